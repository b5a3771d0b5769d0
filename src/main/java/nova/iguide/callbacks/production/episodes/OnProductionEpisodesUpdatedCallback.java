/*
 * Listener notified when production episodes sync succeeds; it carries no data.
 */
package nova.iguide.callbacks.production.episodes;

public interface OnProductionEpisodesUpdatedCallback {
    void onProductionSyncEpisodesSuccessCallback();
}
