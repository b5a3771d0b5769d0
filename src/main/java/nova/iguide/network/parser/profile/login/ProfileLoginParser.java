package nova.iguide.network.parser.profile.login;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a login: the success flag and the access token of the new session.
 */
public class ProfileLoginParser {
    @SerializedName("success")
    private boolean success;
    @SerializedName("accessToken")
    private String accessToken;

    public boolean isSuccess() {
        return success;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
