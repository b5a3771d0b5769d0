/*
 * Listener notified when profile favorites load successfully; it carries no data.
 */
package nova.iguide.callbacks.profile.favorites;

public interface OnProfileGettingFavoritesCallback {
    void onProfileFavoritesSuccessCallback();
}
