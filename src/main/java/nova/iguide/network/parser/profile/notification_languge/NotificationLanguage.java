/*
 * Holds one notification language entry: its numeric id from "languageId" and an "active" flag,
 * which ProfileDetails.getActiveNotificationLanguage checks.
 */
package nova.iguide.network.parser.profile.notification_languge;

import com.google.gson.annotations.SerializedName;

public class NotificationLanguage {
    @SerializedName("languageId")
    private int languageId;

    @SerializedName("active")
    private boolean active;

    public int getLanguageId() {
        return languageId;
    }

    public boolean isActive() {
        return active;
    }
}
