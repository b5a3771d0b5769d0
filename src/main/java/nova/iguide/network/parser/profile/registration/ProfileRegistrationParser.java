/*
 * Unwraps the registration reply, whose body sits under the "response" key as a
 * ProfileRegistration; the body is null when that key is absent.
 */
package nova.iguide.network.parser.profile.registration;

import com.google.gson.annotations.SerializedName;

public class ProfileRegistrationParser {
    @SerializedName("response")
    private ProfileRegistration response;

    public ProfileRegistration getResponse() {
        return response;
    }
}
