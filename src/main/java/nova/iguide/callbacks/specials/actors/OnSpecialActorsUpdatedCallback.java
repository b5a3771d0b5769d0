/*
 * Listener notified when special actors sync succeeds; it carries no data.
 */
package nova.iguide.callbacks.specials.actors;

public interface OnSpecialActorsUpdatedCallback {
    void onSpecialSyncActorsSuccessCallback();
}
