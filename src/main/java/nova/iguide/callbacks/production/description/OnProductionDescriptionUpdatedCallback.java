/*
 * Listener notified when production description sync succeeds; it carries no data.
 */
package nova.iguide.callbacks.production.description;

public interface OnProductionDescriptionUpdatedCallback {
    void onProductionSyncDescriptionSuccessCallback();
}
