/*
 * Listener notified when profile reminders load successfully; it carries no data.
 */
package nova.iguide.callbacks.profile.reminders;

public interface OnProfileReminderCallback {
    void onProfileReminderSuccessCallback();
}
