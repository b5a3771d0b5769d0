/*
 * Holds one registration error's "message" text; where imported, this Error hides java.lang.Error.
 */
package nova.iguide.network.parser.profile.registration.error;

import com.google.gson.annotations.SerializedName;

public class Error {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
