/*
 * Listener notified when the profile inbox loads successfully; no data.
 */
package nova.iguide.callbacks.profile.inbox;

public interface OnProfileInboxCallback {
    void onProfileInboxSuccessCallback();
}
