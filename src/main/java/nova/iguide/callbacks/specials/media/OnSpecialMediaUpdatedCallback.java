/*
 * Listener notified when special media sync succeeds; it carries no data.
 */
package nova.iguide.callbacks.specials.media;

public interface OnSpecialMediaUpdatedCallback {
    void onSpecialSyncMediaSuccessCallback();
}
