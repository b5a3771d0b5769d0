/*
 * Separate success notices for the shows list sync and category sync.
 */
package nova.iguide.callbacks.shows;

public interface OnShowsUpdatedCallback {
    void onShowsSyncListSuccessCallback();
    void onShowsSyncCategorySuccessCallback();
}
