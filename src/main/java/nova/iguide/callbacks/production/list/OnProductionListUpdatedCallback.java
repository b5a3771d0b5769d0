/*
 * Separate success notices for a full production list sync and paging.
 */
package nova.iguide.callbacks.production.list;

public interface OnProductionListUpdatedCallback {
    void onProductionSyncListSuccessCallback();
    void onProductionSyncPagingListSuccessCallback();
}
