/*
 * Listener notified after competitions update successfully; it carries no data.
 */
package nova.iguide.callbacks.competitions;

public interface OnCompetitionsUpdatedCallback {
    void onCompetitionsUpdatedSuccessCallback();
}
