package nova.iguide.network.parser.profile.forgot_password;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a password reset: the success flag and the server's message.
 */
public class ProfileForgotPasswordParser {
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
