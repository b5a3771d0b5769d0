package nova.iguide.network.parser.profile.settings.set_up;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that reads only the "success" flag of a settings update response.
 */
public class ProfileSettingParser {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
