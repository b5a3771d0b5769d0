/*
 * Listener notified when production media sync succeeds; it carries no data.
 */
package nova.iguide.callbacks.production.media;

public interface OnProductionMediaCallback {
    void onProductionSyncMediaSuccessCallback();
}
