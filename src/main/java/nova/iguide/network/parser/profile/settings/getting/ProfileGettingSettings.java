/*
 * Holds one time setting entry: hours, language id, row id and status change date as numbers, and
 * display name, status and type as strings. Each field is read-only after parsing and keeps 0 or
 * null when its key is absent.
 */
package nova.iguide.network.parser.profile.settings.getting;

import com.google.gson.annotations.SerializedName;

public class ProfileGettingSettings {
    @SerializedName("hours")
    private long hours;

    @SerializedName("langID")
    private long langID;

    @SerializedName("rowID")
    private long rowID;

    @SerializedName("statusChangedDate")
    private long statusChangedDate;

    @SerializedName("displayName")
    private String displayName;

    /**
     * A string here, unlike the int status in ProfileInbox, so comparisons must use string values.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("type")
    private String type;

    public long getHours() {
        return hours;
    }

    public long getLangID() {
        return langID;
    }

    public long getRowID() {
        return rowID;
    }

    public long getStatusChangedDate() {
        return statusChangedDate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
