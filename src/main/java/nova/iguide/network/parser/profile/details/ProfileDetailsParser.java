/*
 * Wraps a profile response: the "success" flag and the "user" object, which Gson reads as a
 * ProfileDetails. The setters let code fill the wrapper by hand.
 */
package nova.iguide.network.parser.profile.details;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailsParser {
    @SerializedName("success")
    private boolean success;

    @SerializedName("user")
    private ProfileDetails user;

    public boolean isSuccess() {
        return success;
    }

    public ProfileDetails getUser() {
        return user;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUser(ProfileDetails user) {
        this.user = user;
    }
}
