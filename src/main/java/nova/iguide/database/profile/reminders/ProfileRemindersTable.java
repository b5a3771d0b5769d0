/*
 * Replaces the stored reminder list with the notifications held by a parser, then offers queries
 * over the stored rows. sync starts an AsyncTask whose onPreExecute wipes the table, whose
 * doInBackground writes one row per notification whose program type is not 2, and whose
 * onPostExecute signals the callback. Readers use getNotification for every stored row or
 * getDemandNotification for rows of type 1, and deleteNotificationById removes the rows of one
 * notification.
 */
package nova.iguide.database.profile.reminders;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.profile.reminders.OnProfileReminderCallback;
import nova.iguide.network.parser.profile.reminders.ProfileRemindersParser;

public class ProfileRemindersTable extends Model {

    @Column(name = "notificationId")
    public long notificationId;


    /**
     * Holds the parser's program id for type 1 notifications and the schedule id for every other
     * stored type, so its meaning depends on notificationType.
     */
    @Column(name = "programId")
    public long programId;

    @Column(name = "programTitle")
    public String programTitle;

    /**
     * Stored as the parser's program date multiplied by 1000.
     */
    @Column(name = "programDate")
    public long programDate;

    @Column(name = "session")
    public String session;

    /**
     * Copied from the parser's program type; type 2 is never stored, and type 1 is what
     * getDemandNotification selects.
     */
    @Column(name = "notificationType")
    public int notificationType;

    @Column(name = "programChannel")
    public String programChannel;

    @Column(name = "scheduleId")
    public long scheduleId;

    @Column(name = "channelId")
    public long channelId;

    /**
     * Performs the full table replacement; the String argument given to execute and the String
     * result are not used by the overrides.
     */
    public static class ProfileRemindersAsyncTask extends AsyncTask<String, String, String> {

        OnProfileReminderCallback onProfileRemindersCallback;
        ProfileRemindersParser profileRemindersParser;

        public ProfileRemindersAsyncTask(ProfileRemindersParser profileRemindersParser, OnProfileReminderCallback onProfileRemindersCallback) {
            this.profileRemindersParser = profileRemindersParser;
            this.onProfileRemindersCallback = onProfileRemindersCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work starts, so the table is emptied
            // before any row is written and ends up holding only this parser's notifications.
            ProfileRemindersTable.deleteNotification();
        }


        @Override
        protected String doInBackground(String... strings) {
            for (int i = 0; i < profileRemindersParser.getNotifications().size(); i++) {
                // Type 2 notifications are skipped entirely; every other type gets exactly one
                // row.
                if (profileRemindersParser.getNotifications().get(i).getProgramType() != 2) {
                    ProfileRemindersTable profileRemindersTable = new ProfileRemindersTable();
                    profileRemindersTable.notificationId = profileRemindersParser.getNotifications().get(i).getNotificationId();
                    // The long literal forces 64-bit multiplication, e.g. 3,000,000 becomes
                    // 3,000,000,000 without int overflow.
                    profileRemindersTable.programDate = profileRemindersParser.getNotifications().get(i).getProgramDate() * 1000L;
                    profileRemindersTable.notificationType = profileRemindersParser.getNotifications().get(i).getProgramType();
                    profileRemindersTable.programChannel = profileRemindersParser.getNotifications().get(i).getProgramChannel();
                    // Session is always written as an empty string on this path.
                    profileRemindersTable.session = "";
                    // A null title is stored as an empty string, so this path never writes null
                    // into programTitle.
                    if (profileRemindersParser.getNotifications().get(i).getProgramTitle() != null) {
                        profileRemindersTable.programTitle = profileRemindersParser.getNotifications().get(i).getProgramTitle();
                    } else {
                        profileRemindersTable.programTitle = "";
                    }
                    profileRemindersTable.scheduleId = profileRemindersParser.getNotifications().get(i).getScheduleID();
                    profileRemindersTable.channelId = profileRemindersParser.getNotifications().get(i).getChannelId();

                    // Type 1 keys the row by program id; any other stored type, e.g. 0 or 3,
                    // reuses the schedule id, which is also copied into scheduleId above.
                    if (profileRemindersParser.getNotifications().get(i).getProgramType() == 1) {
                          profileRemindersTable.programId = profileRemindersParser.getNotifications().get(i).getProgramId();
                    } else {
                        profileRemindersTable.programId = profileRemindersParser.getNotifications().get(i).getScheduleID();
                    }
                    // Each save inserts one new row, since the instance is new and has no
                    // ActiveAndroid id yet.
                    profileRemindersTable.save();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Fires once after every row is saved, with no result passed; on Android's AsyncTask
            // this runs on the UI thread.
            onProfileRemindersCallback.onProfileReminderSuccessCallback();

        }
    }

    /**
     * Returns at once; callers learn that the table is fully rewritten only through the callback.
     */
    public static void sync(ProfileRemindersParser profileRemindersParser, OnProfileReminderCallback onProfileRemindersCallback) {
        new ProfileRemindersAsyncTask(profileRemindersParser, onProfileRemindersCallback).execute("");
    }


    public static void deleteNotification() {
        new Delete().from(ProfileRemindersTable.class).execute();
    }

    /**
     * Removes every row with the given notificationId, which is passed as a bound string argument.
     */
    public static void deleteNotificationById(long notificationID) {
        new Delete().from(ProfileRemindersTable.class)
                .where("notificationId = ?", String.valueOf(notificationID)).execute();
    }

    public static List<ProfileRemindersTable> getNotification() {
        // Returns every stored row, in no specified order.
        return new Select().distinct().from(ProfileRemindersTable.class).execute();
    }

    public static List<ProfileRemindersTable> getDemandNotification() {
        // Limits the result to notificationType 1, whose programId holds the parser's program id.
        return new Select().distinct().from(ProfileRemindersTable.class).where("notificationType = ?", String.valueOf(1)).execute();
    }


}
