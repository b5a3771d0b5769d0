/*
 * Holds one inbox notification entry read by Gson. The fields are read-only after parsing and keep
 * their Java default when their key is missing.
 */
package nova.iguide.network.parser.profile.inbox;

import com.google.gson.annotations.SerializedName;

public class ProfileInbox {
    /**
     * Mapped from the key "iD" exactly as cased; a key spelled "id" would not match and would
     * leave the value at 0.
     */
    @SerializedName("iD")
    private long id;

    @SerializedName("notificationId")
    private long notificationId;

    /**
     * getNotificationDate returns the value of "programDateUniversalDateTime".
     */
    @SerializedName("programDateUniversalDateTime")
    private long notificationDate;

    /**
     * The fields named channelImage and channelName are filled from "programImage" and
     * "programTitle", so their getters return those program values.
     */
    @SerializedName("programImage")
    private String channelImage;

    @SerializedName("programTitle")
    private String channelName;

    @SerializedName("name")
    private String name;

    @SerializedName("userId")
    private long userId;

    @SerializedName("notificationType")
    private String notificationType;

    @SerializedName("status")
    private int status;

    public long getId() {
        return id;
    }

    public long getNotificationDate() {
        return notificationDate;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getUserId() {
        return userId;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getName() {
        return name;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public int getStatus() {
        return status;
    }
}
