/*
 * Listener notified when production actors sync succeeds; it carries no data.
 */
package nova.iguide.callbacks.production.actors;

public interface OnProductionActorsUpdateCallback {
    void onProductionSyncActorsSuccessCallback();
}
