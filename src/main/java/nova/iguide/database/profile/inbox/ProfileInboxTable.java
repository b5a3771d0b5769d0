/*
 * Stores the user's inbox notifications in an ActiveAndroid table and offers queries that split
 * them by read state and by notificationType. syncProfileInbox starts ProfileInboxAsyncTask. That
 * task deletes every stored notification on the calling thread, saves one row per parsed inbox
 * entry in the background, and then reports success on the main thread. Rows written by that task
 * always carry notificationType 1 and ordering 1; the type-0 queries and deletes act on rows this
 * task never produces.
 */
package nova.iguide.database.profile.inbox;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.profile.inbox.OnProfileInboxCallback;
import nova.iguide.network.parser.profile.inbox.ProfileInboxParser;

public class ProfileInboxTable extends Model {

    @Column(name = "notificationId")
    public long notificationId;

    @Column(name = "programDate")
    public long programDate;

    @Column(name = "programChannel")
    public String programChannel;

    @Column(name = "session")
    public String session;

    @Column(name = "isRead")
    public int isRead;

    @Column(name = "programTitle")
    public String programTitle;

    @Column(name = "programId")
    public String programId;

    /**
     * 1 for rows saved from the inbox parser; getWarplyNotification reads the rows of type 0.
     */
    @Column(name = "notificationType")
    public int notificationType;

    /**
     * Sort key for getNotification; the sync task gives every row 1, so it does not order those
     * rows among themselves.
     */
    @Column(name = "ordering")
    public int ordering;

    /**
     * Universal method to sync all profile inbox
     */

    public static void syncProfileInbox(ProfileInboxParser profileInboxParser, OnProfileInboxCallback onProfileInboxCallback) {
        new ProfileInboxAsyncTask(profileInboxParser, onProfileInboxCallback).execute("");
    }

    /**
     * Function to delete the notification
     */
    public static void deleteNotification() {

        // Removes rows of every type, including type-0 ones.
        new Delete()
                .from(ProfileInboxTable.class)
                .execute();
    }

    public static void deleteNonWarplyNotification() {

        // Leaves type-0 rows in place and removes only type-1 rows, which are the kind the sync
        // task writes.
        new Delete()
                .from(ProfileInboxTable.class)
                .where("notificationType = ?", String.valueOf(1))
                .execute();
    }

    /**
     * Function to delete the notification by id
     */
    public static void deleteNotificationPerInboxId(long notificationId) {

        // Removes every row with this notificationId; if none matches, nothing is deleted.
        new Delete()
                .from(ProfileInboxTable.class)
                .where("notificationId = ?", String.valueOf(notificationId))
                .execute();
    }

    /**
     * Function to get all notifications by order
     *
     * @return - List<ProfileInboxTable>
     */
    public static List<ProfileInboxTable> getNotification() {
        return new Select()
                .distinct()
                .from(ProfileInboxTable.class)
                .orderBy("ordering ASC")
                .execute();
    }

    /**
     * Function to get all unread notifications
     *
     * @return - List<ProfileInboxTable>
     */
    public static List<ProfileInboxTable> getUnreadNotification() {
        // isRead holds the parsed status copied as it is, so only rows whose status was exactly 0
        // count as unread.
        return new Select()
                .distinct()
                .from(ProfileInboxTable.class)
                .where("isRead = 0")
                .execute();
    }

    /**
     * Function to get all notifications by notificationType
     *
     * @return - List<ProfileInboxTable>
     */
    public static List<ProfileInboxTable> getNotWarplyNotification() {
        return new Select()
                .distinct()
                .from(ProfileInboxTable.class)
                .where("notificationType = ?", String.valueOf(1))
                .execute();
    }

    /**
     * Function to get all warply notifications by notificationType
     *
     * @return - List<ProfileInboxTable>
     */
    public static List<ProfileInboxTable> getWarplyNotification() {
        return new Select()
                .distinct()
                .from(ProfileInboxTable.class)
                .where("notificationType = ?", String.valueOf(0))
                .execute();
    }

    /**
     * Async task to replace the stored notification list with the inbox entries
     */

    public static class ProfileInboxAsyncTask extends AsyncTask<String, String, String> {

        ProfileInboxParser profileInboxParser;
        OnProfileInboxCallback onProfileInboxCallback;

        public ProfileInboxAsyncTask(ProfileInboxParser profileInboxParser, OnProfileInboxCallback onProfileInboxCallback) {
            this.profileInboxParser = profileInboxParser;
            this.onProfileInboxCallback = onProfileInboxCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the calling thread before doInBackground, so the table is emptied of all
            // types, not only type 1, and then refilled from this response alone.
            ProfileInboxTable.deleteNotification();
        }

        @Override
        protected String doInBackground(String... params) {

            for (int i = 0; i < profileInboxParser.getInbox().size(); i++) {

                ProfileInboxTable profileInboxTable = new ProfileInboxTable();
                profileInboxTable.notificationId = profileInboxParser.getInbox().get(i).getNotificationId();
                // The long literal keeps the multiplication in 64-bit arithmetic; a date of 1500
                // is stored as 1500000.
                profileInboxTable.programDate = profileInboxParser.getInbox().get(i).getNotificationDate() * 1000L;
                profileInboxTable.notificationType = 1;
                profileInboxTable.ordering = 1;
                // The channel image goes into programChannel and the channel name into
                // programTitle, with a null name stored as an empty string.
                profileInboxTable.programChannel = profileInboxParser.getInbox().get(i).getChannelImage();
                profileInboxTable.session = "";

                if (profileInboxParser.getInbox().get(i).getChannelName() != null)
                    profileInboxTable.programTitle = profileInboxParser.getInbox().get(i).getChannelName();
                else
                    profileInboxTable.programTitle = "";

                profileInboxTable.isRead = profileInboxParser.getInbox().get(i).getStatus();
                // The numeric ID is turned into text because the programId column is a String.
                profileInboxTable.programId = String.valueOf(profileInboxParser.getInbox().get(i).getId());

                profileInboxTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Called on the main thread once every inbox entry has been saved.
            onProfileInboxCallback.onProfileInboxSuccessCallback();
        }
    }
}
