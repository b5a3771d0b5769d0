/*
 * Replaces the stored profile settings with those from a parser and exposes lookups by setting
 * type. sync runs an AsyncTask that clears the table in onPreExecute, inserts one row per parsed
 * setting in doInBackground, and notifies the callback in onPostExecute. The two query methods
 * filter on the type column for the literal values live and ondemand.
 */
package nova.iguide.database.profile.settings;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.profile.settings.OnProfileGettingSettingsCallback;
import nova.iguide.network.parser.profile.settings.getting.ProfileGettingSettingsParser;

public class ProfileSettingTable extends Model {

    /**
     * Does a full replace rather than a merge: no row survives from before the sync.
     */
    public static class GettingSettingsAsyncTask extends AsyncTask<String, String, String> {

        ProfileGettingSettingsParser profileGettingSettingsParser;
        OnProfileGettingSettingsCallback onProfileGettingSettingsCallback;

        public GettingSettingsAsyncTask(ProfileGettingSettingsParser profileGettingSettingsParser, OnProfileGettingSettingsCallback onProfileGettingSettingsCallback) {
            this.profileGettingSettingsParser = profileGettingSettingsParser;
            this.onProfileGettingSettingsCallback = onProfileGettingSettingsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs before the inserts, so a sync with zero settings leaves the table empty.
            ProfileSettingTable.deleteSettings();
        }


        @Override
        protected String doInBackground(String... strings) {
            for (int i = 0; i < profileGettingSettingsParser.getSettings().size(); i++) {
                ProfileSettingTable profileSettingTable = new ProfileSettingTable();
                profileSettingTable.rowId = profileGettingSettingsParser.getSettings().get(i).getRowID();
                profileSettingTable.langId = profileGettingSettingsParser.getSettings().get(i).getLangID();
                profileSettingTable.statusChangedDate = profileGettingSettingsParser.getSettings().get(i).getStatusChangedDate();
                profileSettingTable.hours = profileGettingSettingsParser.getSettings().get(i).getHours();
                // Null display names and types become empty strings; a row with an empty type
                // matches neither query below.
                if (profileGettingSettingsParser.getSettings().get(i).getDisplayName() != null) {
                    profileSettingTable.displayName = profileGettingSettingsParser.getSettings().get(i).getDisplayName();
                } else {
                    profileSettingTable.displayName = "";
                }
                if (profileGettingSettingsParser.getSettings().get(i).getType() != null) {
                    profileSettingTable.type = profileGettingSettingsParser.getSettings().get(i).getType();
                } else {
                    profileSettingTable.type = "";
                }
                // Each new instance is inserted as its own row, so duplicate settings from the
                // parser are kept as separate rows.
                profileSettingTable.save();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Called once after the loop, with no result or error information passed.
            onProfileGettingSettingsCallback.onProfileSettingsSuccessCallback();

        }
    }

    /**
     * Returns immediately; reads made before the callback fires may see an empty or partly filled
     * table.
     */
    public static void sync(ProfileGettingSettingsParser profileGettingSettingsParser, OnProfileGettingSettingsCallback onProfileGettingSettingsCallback) {
        new GettingSettingsAsyncTask(profileGettingSettingsParser, onProfileGettingSettingsCallback).execute("");
    }

    public static void deleteSettings() {
        new Delete().from(ProfileSettingTable.class).execute();
    }

    @Column(name = "langId")
    public long langId;

    @Column(name = "rowId")
    public long rowId;

    @Column(name = "statusChangedDate")
    public long statusChangedDate;

    @Column(name = "hours")
    public long hours;

    @Column(name = "displayName")
    public String displayName;

    @Column(name = "type")
    public String type;


    public static List<ProfileSettingTable> getSettingsOnLiveRemindersTable() {
        // Matches the type column exactly, so a parsed type spelled differently, such as Live, is
        // not returned.
        return new Select().from(ProfileSettingTable.class).where("type = 'live'").execute();
    }

    public static List<ProfileSettingTable> getSettingsOnDemandRemindersTable() {
        // Same exact match as above, against ondemand.
        return new Select().from(ProfileSettingTable.class).where("type = 'ondemand'").execute();
    }
}
