package nova.iguide.database.profile.account;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import nova.iguide.callbacks.profile.account.OnProfileUpdatedDetailsCallback;
import nova.iguide.network.parser.profile.details.ProfileDetailsParser;
import nova.iguide.network.parser.profile.notification_languge.NotificationLanguage;

/**
 * The stored profile is one row. Reads use executeSingle, and the write paths delete every row
 * before inserting a new one.
 */
public class ProfileTable extends Model {

    @Column(name = "email")
    public String email;

    @Column(name = "firstName")
    public String firstName;

    @Column(name = "lastName")
    public String lastName;

    @Column(name = "profileId")
    public long profileId;

    @Column(name = "birthdate")
    public long birthdate;

    @Column(name = "picture")
    public String picture;

    @Column(name = "gender")
    public long gender;

    /**
     * 1 means logged in. Any other value, including the default 0, reads as logged out in
     * isLogged().
     */
    @Column(name = "isLoggedIn")
    public int isLoggedIn;

    @Column(name = "region")
    public String region;

    @Column(name = "sessionToken")
    public String sessionToken;

    @Column(name = "facebookId")
    public String facebookId;

    @Column(name = "receiveNews")
    public boolean receiveNews;

    @Column(name = "receiveReminders")
    public boolean receiveReminders;

    @Column(name = "facebookUser")
    public boolean facebookUser;

    @Column(name = "novasubscriber")
    public boolean novasubscriber;

    @Column(name = "isNewsletterSubscriber")
    public boolean isNewsletterSubscriber;

    @Column(name = "NotificationLanguage")
    public int notificationLanguage;

    /**
     * Function to check if there is a stored ProfileTable object marked as logged in
     *
     * @return - True if a profile exists and is logged in
     */

    public static boolean isLogged() {
        // Null when the table is empty, so a missing profile counts as logged out.
        ProfileTable profileTable = getProfile();

        if (profileTable == null)
            return false;

        return profileTable.isLoggedIn == 1;
    }

    /**
     * Function to log out by removing the stored profile
     */

    public static void setLogoutProfile() {
        // Removes every row, not only the current profile, so any later read of the profile
        // returns null.
        new Delete().from(ProfileTable.class).execute();
    }

    /**
     * Function to get ProfileTable object which is always one object to search from the
     * Profile Table
     *
     * @return - ProfileTable
     */

    public static ProfileTable getProfile() {
        // Returns the first row, or null when the table is empty.
        return new Select().from(ProfileTable.class).executeSingle();
    }

    /**
     * Function to delete the entry of ProfileTable
     */

    public static void deleteProfile() {
        new Delete().from(ProfileTable.class).execute();
    }

    /**
     * Function to enter or replace Access Token to the ProfileTable
     *
     * @param sessionToken - String of the session token to store
     */

    public static void setAccessTokenToProfile(String sessionToken) {

        //before saving always delete first any existing entry
        //so that there will always be one entry at a time
        deleteProfile();

        ProfileTable profileTable;

        //reuse a logged in entry if one exists, otherwise create a new one
        if (isLogged()) {
            profileTable = getProfile();
        } else {
            profileTable = new ProfileTable();
        }

        // Only the token is set here. Every other column keeps its Java default until
        // updateProfileDetails fills it in.
        profileTable.sessionToken = sessionToken;
        profileTable.save();
    }

    /**
     * Function to update new Details provided by the Profile Details update profile
     *
     * @param profileDetailsParser             - Object to parse the object value from API
     * @param onProfileUpdatedDetailsCallback- Callback to listen whether the tasks are done
     */

    public static void updateProfileDetails(ProfileDetailsParser profileDetailsParser, OnProfileUpdatedDetailsCallback onProfileUpdatedDetailsCallback) {
        // Runs on a background thread. The callback fires on the main thread after the save, or
        // immediately when no profile row exists.
        new ProfileAsyncTask(profileDetailsParser, onProfileUpdatedDetailsCallback).execute("");
    }

    /**
     * Function to update the selected notification language
     *
     * @param languageId - Integer of the processed language ID
     */

    public static void updateProfileNotificationLanguage(int languageId) {
        //check if there is a logged in profile before calling the getProfile()
        //because otherwise getProfile() may return a null value
        if (!isLogged())
            return;

        // Not null here, because isLogged() returned true just above.
        ProfileTable profileTable = getProfile();
        profileTable.notificationLanguage = languageId;
        profileTable.save();
    }

    /**
     * Async task to save the new Profiles data against to the local database
     */

    public static class ProfileAsyncTask extends AsyncTask<String, String, String> {

        OnProfileUpdatedDetailsCallback onProfileUpdatedDetailsCallback;
        ProfileDetailsParser profileDetailsParser;

        public ProfileAsyncTask(ProfileDetailsParser profileDetailsParser, OnProfileUpdatedDetailsCallback onProfileUpdatedDetailsCallback) {
            this.onProfileUpdatedDetailsCallback = onProfileUpdatedDetailsCallback;
            this.profileDetailsParser = profileDetailsParser;
        }

        @Override
        protected String doInBackground(String... params) {
            ProfileTable profileTable = ProfileTable.getProfile();

            // With no stored row, nothing is created. The callback still reports success.
            if (profileTable != null) {

                profileTable.profileId = profileDetailsParser.getUser().getId();
                profileTable.facebookId = profileDetailsParser.getUser().getFacebookId();
                profileTable.receiveNews = profileDetailsParser.getUser().isReceiveNews();
                profileTable.receiveReminders = profileDetailsParser.getUser().isReceiveReminders();
                profileTable.facebookUser = profileDetailsParser.getUser().isFacebookUser();
                profileTable.novasubscriber = profileDetailsParser.getUser().isNovasubscriber();
                // The mapping is inverted: isGender() true stores 0 and false stores 1.
                profileTable.gender = profileDetailsParser.getUser().isGender() ? 0 : 1;
                profileTable.birthdate = profileDetailsParser.getUser().getBirthdate();
                // Filling in the details also marks the profile as logged in for isLogged().
                profileTable.isLoggedIn = 1;
                profileTable.isNewsletterSubscriber = profileDetailsParser.getUser().isNewsletterSubscriber();

                NotificationLanguage notificationLanguage = profileDetailsParser.getUser().getActiveNotificationLanguage();

                if (notificationLanguage != null) {
                    profileTable.notificationLanguage = notificationLanguage.getLanguageId();
                } else {
                    // Falls back to language id 1 when the user has no active notification
                    // language.
                    profileTable.notificationLanguage = 1;
                }

                // Null text fields are stored as empty strings, so readers of these columns never
                // see null from this path.
                if (profileDetailsParser.getUser().getEmail() != null)
                    profileTable.email = profileDetailsParser.getUser().getEmail();
                else
                    profileTable.email = "";

                if (profileDetailsParser.getUser().getFirstName() != null)
                    profileTable.firstName = profileDetailsParser.getUser().getFirstName();
                else
                    profileTable.firstName = "";

                if (profileDetailsParser.getUser().getLastName() != null)
                    profileTable.lastName = profileDetailsParser.getUser().getLastName();
                else
                    profileTable.lastName = "";

                if (profileDetailsParser.getUser().getFile() != null)
                    profileTable.picture = profileDetailsParser.getUser().getFile();
                else
                    profileTable.picture = "";

                if (profileDetailsParser.getUser().getRegion() != null)
                    profileTable.region = profileDetailsParser.getUser().getRegion();
                else
                    profileTable.region = "";

                profileTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Called whether or not a row was updated.
            onProfileUpdatedDetailsCallback.onProfileDetailsSuccessCallback();
        }
    }
}
