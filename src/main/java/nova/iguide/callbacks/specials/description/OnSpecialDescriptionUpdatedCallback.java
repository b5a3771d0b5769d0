/*
 * Listener notified when special description sync succeeds; it carries no data.
 */
package nova.iguide.callbacks.specials.description;

public interface OnSpecialDescriptionUpdatedCallback {
    void onSpecialSyncDescriptionSuccessCallback();
}
