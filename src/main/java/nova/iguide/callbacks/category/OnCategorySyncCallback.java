/*
 * Listener notified when category synchronisation ends; it carries no data.
 */
package nova.iguide.callbacks.category;

public interface OnCategorySyncCallback {
    void onCategorySyncEnded();
}
