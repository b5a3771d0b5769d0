/*
 * Holds the body of a registration response: a success flag, an access token string, and a list of
 * Error entries. The list has no annotation, so Gson reads it from the key "errors"; any missing
 * key leaves its field null or false.
 */
package nova.iguide.network.parser.profile.registration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.profile.registration.error.Error;

public class ProfileRegistration {
    @SerializedName("success")
    private boolean success;

    private List<Error> errors;

    @SerializedName("accessToken")
    private String accessToken;

    public boolean isSuccess() {
        return success;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
