package nova.iguide.network.parser.profile.activation;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an account activation: the success flag and the server's message.
 */
public class ProfileActivationParser {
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
