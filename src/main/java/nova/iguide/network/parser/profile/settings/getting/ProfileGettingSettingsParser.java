/*
 * Wraps the settings response: the "success" flag, two numbers from "userLiveTimeSetting" and
 * "userOndemandTimeSetting", and the list of ProfileGettingSettings entries. The list has no
 * annotation, so Gson reads it from the key "timesettings". getSettings and setSettings expose it.
 */
package nova.iguide.network.parser.profile.settings.getting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileGettingSettingsParser {
    @SerializedName("success")
    private boolean success;

    @SerializedName("userLiveTimeSetting")
    private long userLiveTimeSetting;

    @SerializedName("userOndemandTimeSetting")
    private long userOndemandTimeSetting;

    /**
     * Package-private, so classes in this package can also reach it directly, besides the getter
     * and setter.
     */
    List<ProfileGettingSettings> timesettings;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ProfileGettingSettings> getSettings() {
        return timesettings;
    }

    public void setSettings(List<ProfileGettingSettings> timesettings) {
        this.timesettings = timesettings;
    }

    public long getUserLiveTimeSetting() {
        return userLiveTimeSetting;
    }

    public long getUserOndemandTimeSetting() {
        return userOndemandTimeSetting;
    }
}
