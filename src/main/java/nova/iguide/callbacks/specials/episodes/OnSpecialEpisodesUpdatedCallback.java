/*
 * Listener notified when special episodes sync succeeds; it carries no data.
 */
package nova.iguide.callbacks.specials.episodes;

public interface OnSpecialEpisodesUpdatedCallback {
    void onSpecialSyncEpisodesSuccessCallback();
}
