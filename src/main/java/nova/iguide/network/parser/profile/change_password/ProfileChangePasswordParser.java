package nova.iguide.network.parser.profile.change_password;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that reads only the "success" flag of a change password response.
 */
public class ProfileChangePasswordParser {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
