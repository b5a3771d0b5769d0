/*
 * Wraps a notification language response: the "success" flag and a single NotificationLanguage
 * under "notificationsLanguage". In ProfileDetails the same key holds a list.
 */
package nova.iguide.network.parser.profile.notification_languge;

import com.google.gson.annotations.SerializedName;

public class NotificationLanguageParser {
    @SerializedName("success")
    private boolean success;

    @SerializedName("notificationsLanguage")
    private NotificationLanguage notificationsLanguage;

    public boolean isSuccess() {
        return success;
    }

    public NotificationLanguage getNotificationsLanguage() {
        return notificationsLanguage;
    }
}
