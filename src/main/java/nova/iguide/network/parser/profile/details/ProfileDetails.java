/*
 * Holds one user's profile as Gson reads it from a JSON object, each field filled from the key
 * named in its annotation and left at its Java default (0, false or null) when that key is absent.
 * Apart from getActiveNotificationLanguage, the getters return the stored values unchanged.
 */
package nova.iguide.network.parser.profile.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.profile.notification_languge.NotificationLanguage;

public class ProfileDetails {
    @SerializedName("user_id")
    private long id;

    @SerializedName("email")
    private String email;

    @SerializedName("profilePic")
    private String file;

    @SerializedName("name")
    private String firstName;

    @SerializedName("surname")
    private String lastName;

    @SerializedName("userBirthDate")
    private long birthdate;

    /**
     * Filled from the JSON key "isMale", so isGender returns true for a male user, and false both
     * for other users and when the key is missing.
     */
    @SerializedName("isMale")
    private boolean gender;

    @SerializedName("facebookId")
    private String facebookId;

    @SerializedName("facebookUser")
    private boolean facebookUser;

    @SerializedName("nomos")
    private String region;

    @SerializedName("preference")
    private String preference;

    @SerializedName("novasubscriber")
    private boolean novasubscriber;

    @SerializedName("receiveNews")
    private boolean receiveNews;

    @SerializedName("receiveReminders")
    private boolean receiveReminders;

    @SerializedName("isNewsletterSubscriber")
    private boolean isNewsletterSubscriber;

    /**
     * Null when the response omits the key; getActiveNotificationLanguage allows for that.
     */
    @SerializedName("notificationsLanguage")
    private List<NotificationLanguage> notificationsLanguage;

    public boolean isNewsletterSubscriber() {
        return isNewsletterSubscriber;
    }

    public boolean isFacebookUser() {
        return facebookUser;
    }

    public boolean isGender() {
        return gender;
    }

    public boolean isNovasubscriber() {
        return novasubscriber;
    }

    public boolean isReceiveNews() {
        return receiveNews;
    }

    public boolean isReceiveReminders() {
        return receiveReminders;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFile() {
        return file;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRegion() {
        return region;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getPreference() {
        return preference;
    }

    public List<NotificationLanguage> getNotificationsLanguage() {
        return notificationsLanguage;
    }

    /**
     * Scans the list in order and returns the first entry whose isActive is true. For entries (1,
     * false), (2, true), (3, true) it returns the one with languageId 2. Returns null when the
     * list is null, empty or has no active entry, so callers must check the result. A null element
     * in the list would throw on isActive.
     */
    public NotificationLanguage getActiveNotificationLanguage() {
        if (notificationsLanguage != null && !notificationsLanguage.isEmpty()) {
            for (NotificationLanguage notificationLanguage : notificationsLanguage) {
                if (notificationLanguage.isActive()) {
                    return notificationLanguage;
                }
            }
        }

        return null;
    }
}
