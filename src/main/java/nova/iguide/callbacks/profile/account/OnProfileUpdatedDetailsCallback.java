/*
 * Listener notified when profile details load successfully; it carries no data.
 */
package nova.iguide.callbacks.profile.account;

public interface OnProfileUpdatedDetailsCallback {
    void onProfileDetailsSuccessCallback();
}
