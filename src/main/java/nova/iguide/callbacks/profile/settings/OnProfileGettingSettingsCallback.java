/*
 * Listener notified when profile settings load successfully; it carries no data.
 */
package nova.iguide.callbacks.profile.settings;

public interface OnProfileGettingSettingsCallback {
    void onProfileSettingsSuccessCallback();
}
