/*
 * Wraps the validation reply: a success flag, an access token and the nested registration fields,
 * all read by Gson from the keys in the annotations.
 */
package nova.iguide.network.parser.profile.validation;

import com.google.gson.annotations.SerializedName;

public class ProfileFacebookValidationParser {

    @SerializedName("success")
    private boolean success;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("registrationFields")
    private ProfileFacebookRegistration registrationFields;

    public boolean isSuccess() {
        return success;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Returns null when the reply has no "registrationFields" key. Unlike the nested getters,
     * getAccessToken also passes null through.
     */
    public ProfileFacebookRegistration getRegistrationFields() {
        return registrationFields;
    }
}
