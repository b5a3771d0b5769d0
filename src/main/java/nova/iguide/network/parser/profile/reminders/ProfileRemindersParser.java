package nova.iguide.network.parser.profile.reminders;

import java.util.List;

/**
 * The user's reminders; the list binds by field name to the key "notifications".
 */
public class ProfileRemindersParser {

    private List<ProfileReminders> notifications;

    public List<ProfileReminders> getNotifications() {
        return notifications;
    }
}
