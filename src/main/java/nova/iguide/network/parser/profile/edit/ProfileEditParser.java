/*
 * Reads the "success" flag from a profile edit response; the flag stays false when the key is
 * absent.
 */
package nova.iguide.network.parser.profile.edit;

import com.google.gson.annotations.SerializedName;

public class ProfileEditParser {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {

    }
}
