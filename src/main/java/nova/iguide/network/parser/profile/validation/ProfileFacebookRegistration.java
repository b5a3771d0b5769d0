/*
 * Holds the registration fields returned with a Facebook validation reply, each field filled by
 * Gson from the JSON key named in its annotation. Every String getter turns a missing or null
 * value into an empty string, so callers can use the text without null checks. Boolean and long
 * fields fall back to false and 0 when their keys are absent.
 */
package nova.iguide.network.parser.profile.validation;

import com.google.gson.annotations.SerializedName;

public class ProfileFacebookRegistration {
    @SerializedName("termsAccepted")
    private boolean acceptTerms;
    @SerializedName("novasubscriber")
    private boolean isNewsletterSubscriber;
    /**
     * Read as a raw long with no conversion, and 0 when the key is missing.
     */
    @SerializedName("userBirthDate")
    private long birthdate;
    @SerializedName("confirmEmail")
    private String confirmEmail;
    @SerializedName("email")
    private String email;
    @SerializedName("avatar")
    private String file;
    @SerializedName("name")
    private String firstName;
    @SerializedName("surname")
    private String lastName;
    /**
     * Filled from the JSON key "nomos" and read through getRegion.
     */
    @SerializedName("nomos")
    private String region;
    @SerializedName("preference")
    private String preference;
    @SerializedName("facebookID")
    private String facebookId;
    @SerializedName("receiveReminders")
    private boolean receiveReminders;
    @SerializedName("receiveNews")
    private boolean receiveNews;
    /**
     * Filled from the key "isMale", so isGender returns true exactly when that key is true.
     */
    @SerializedName("isMale")
    private boolean gender;

    public boolean isAcceptTerms() {
        return acceptTerms;
    }

    public boolean isNewsletterSubscriber() {
        return isNewsletterSubscriber;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public String getConfirmEmail() {
        return confirmEmail != null ? confirmEmail : "";
    }

    public String getEmail() {
        return email != null ? email : "";
    }

    public String getFile() {
        return file != null ? file : "";
    }

    public String getFirstName() {
        return firstName != null ? firstName : "";
    }

    public String getLastName() {
        return lastName != null ? lastName : "";
    }

    public String getRegion() {
        return region != null ? region : "";
    }

    public String getPreference() {
        return preference != null ? preference : "";
    }

    public String getFacebookId() {
        return facebookId != null ? facebookId : "";
    }

    public boolean isReceiveReminders() {
        return receiveReminders;
    }

    public boolean isReceiveNews() {
        return receiveNews;
    }

    public boolean isGender() {
        return gender;
    }
}
