package nova.iguide.network.parser.profile.logout;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper that reads only the "success" flag of a logout response.
 */
public class ProfileLogoutParser {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
