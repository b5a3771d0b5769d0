/*
 * Keeps one description row per special, plus its ordered content items in ContentTable, built
 * from a SpecialDescriptionParser. sync starts an Android AsyncTask whose doInBackground, inside
 * one ActiveAndroid transaction, deletes the stored description and content rows for the parsed
 * special id, writes a fresh description row, then writes one ContentTable row per ordered
 * description item. The special id is read from the parsed details, not passed in, and ties both
 * tables together. Once doInBackground returns, onPostExecute calls the description callback.
 */
package nova.iguide.database.specials.description;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import nova.iguide.callbacks.specials.description.OnSpecialDescriptionUpdatedCallback;
import nova.iguide.database.specials.description.content.ContentTable;
import nova.iguide.network.parser.specials.description.SpecialDescriptionParser;

public class SpecialDescriptionTable extends Model {

    @Column(name = "title")
    public String title;
    @Column(name = "subtitle")
    public String subtitle;
    @Column(name = "image")
    public String image;
    @Column(name = "content")
    public String content;
    @Column(name = "timeCountDown")
    public long timeCountDown;

    @Column(name = "specialId")
    public long specialId;
    @Column(name = "genre")
    public String genre;
    @Column(name = "episode")
    public long episode;
    @Column(name = "duration")
    public long duration;
    @Column(name = "parentalControl")
    public long parentalControl;
    @Column(name = "nextDayTime")
    public long nextDayTime;
    @Column(name = "channel_image")
    public String channelImage;
    @Column(name = "channelName")
    public String channelName;


    public static void sync(Context mContext, SpecialDescriptionParser specialDescriptionParser, OnSpecialDescriptionUpdatedCallback onSpecialDescriptionUpdatedCallback) {
        new SpecialDescriptionAsyncTask(mContext, specialDescriptionParser, onSpecialDescriptionUpdatedCallback).execute("");
    }

    /**
     * Returns one matching row or null. Each sync replaces the stored row of its special, so at
     * most one row matches.
     */
    public static SpecialDescriptionTable getCurrentSpecialDescriptionTable(long specialID) {
        return new Select().from(SpecialDescriptionTable.class).where("specialId = ? ", String.valueOf(specialID)).executeSingle();
    }


    /**
     * Keeps the parser and callback; every row value is read from the parser when doInBackground
     * runs, not in the constructor.
     */
    public static class SpecialDescriptionAsyncTask extends AsyncTask<String, String, String> {
        Context mContext;
        SpecialDescriptionParser specialDescriptionParser;
        OnSpecialDescriptionUpdatedCallback onSpecialDescriptionUpdatedCallback;

        public SpecialDescriptionAsyncTask(Context mContext, SpecialDescriptionParser specialDescriptionParser, OnSpecialDescriptionUpdatedCallback onSpecialDescriptionUpdatedCallback) {
            this.mContext = mContext;
            this.specialDescriptionParser = specialDescriptionParser;
            this.onSpecialDescriptionUpdatedCallback = onSpecialDescriptionUpdatedCallback;
        }

        @Override
        protected void onPreExecute() {
            // Does nothing beyond the base call; unlike the actor and category syncs, the old rows
            // are deleted inside the background transaction instead of here.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // If any step below throws, setTransactionSuccessful is skipped and endTransaction
            // rolls back the deletes and inserts together, so the previous rows of this special
            // stay as they were.
            ActiveAndroid.beginTransaction();
            try {
                // Both deletes use the parsed special id, so only this special's description and
                // content rows are replaced; other specials are untouched.
                new Delete().from(SpecialDescriptionTable.class).where("specialId = ? ", String.valueOf(specialDescriptionParser.getSpecialDetails().getSpecialId())).execute();
                new Delete().from(ContentTable.class).where("specialId = ?", String.valueOf(specialDescriptionParser.getSpecialDetails().getSpecialId())).execute();
                SpecialDescriptionTable specialDescriptionTable = new SpecialDescriptionTable();
                specialDescriptionTable.title = specialDescriptionParser.getSpecialDetails().getTitle();
                specialDescriptionTable.subtitle = specialDescriptionParser.getSpecialDetails().getSubtitle();
                specialDescriptionTable.image = specialDescriptionParser.getSpecialDetails().getImage();
                specialDescriptionTable.content = specialDescriptionParser.getSpecialDetails().getContent();
                // The countdown is copied as parsed, with no unit conversion, unlike nextDayTime
                // below.
                specialDescriptionTable.timeCountDown = specialDescriptionParser.getSpecialDetails().getEventDatesCountDown();
                specialDescriptionTable.specialId=specialDescriptionParser.getSpecialDetails().getSpecialId();

                // Only the first top-info program is used; a null or an empty list gives the same
                // defaults: empty strings, 0 for episode, duration and nextDayTime, and -1 for
                // parentalControl. For example, a next-day value of 3600 is stored as 3600000.
                if (specialDescriptionParser.getTopInfoProgram() != null) {
                    if (specialDescriptionParser.getTopInfoProgram().size() > 0) {
                        specialDescriptionTable.genre = specialDescriptionParser.getTopInfoProgram().get(0).getGenre();
                        specialDescriptionTable.episode = specialDescriptionParser.getTopInfoProgram().get(0).getEpeisodeNo();
                        specialDescriptionTable.duration = specialDescriptionParser.getTopInfoProgram().get(0).getDuration();
                        specialDescriptionTable.parentalControl = specialDescriptionParser.getTopInfoProgram().get(0).getParentalControl();
                        // seconds to milliseconds
                        specialDescriptionTable.nextDayTime = (specialDescriptionParser.getTopInfoProgram().get(0).getNextDay()) * 1000L;
                        specialDescriptionTable.channelImage = specialDescriptionParser.getTopInfoProgram().get(0).getChannellImage();
                        specialDescriptionTable.channelName = specialDescriptionParser.getTopInfoProgram().get(0).getChannellName();
                    } else {
                        specialDescriptionTable.genre = "";
                        specialDescriptionTable.episode = 0;
                        specialDescriptionTable.duration = 0;
                        specialDescriptionTable.parentalControl = -1;
                        specialDescriptionTable.nextDayTime = 0;
                        specialDescriptionTable.channelName = "";
                        specialDescriptionTable.channelImage = "";

                    }

                } else {
                    specialDescriptionTable.genre = "";
                    specialDescriptionTable.episode = 0;
                    specialDescriptionTable.duration = 0;
                    specialDescriptionTable.parentalControl = -1;
                    specialDescriptionTable.nextDayTime = 0;
                    specialDescriptionTable.channelName = "";
                    specialDescriptionTable.channelImage = "";
                }
                specialDescriptionTable.save();
                // One ContentTable row per ordered description item; the stored order comes from
                // each item's own order value, not from the loop index, and an empty list leaves
                // the special with no content rows.
                for (int i = 0; i < specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().size(); i++) {
                    ContentTable contentTable = new ContentTable();
                    contentTable.specialId = specialDescriptionParser.getSpecialDetails().getSpecialId();
                    contentTable.order=specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getOrder();
                    contentTable.text=specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getText();
                    contentTable.video=specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getVideo();
                    contentTable.videoThumb=specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getVideoThumb();
                    contentTable.photo=specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getPhoto();
                    contentTable.type=specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getContentType();
                    contentTable.url=specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getUrl();
                    contentTable.itemId=specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getItemId();
                    contentTable.save();
                }
                // Marks the transaction for commit; it is reached only if the description and all
                // content rows were saved without an exception.
                ActiveAndroid.setTransactionSuccessful();

            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs only after doInBackground has returned, so the callback fires after the
            // transaction has ended.
            onSpecialDescriptionUpdatedCallback.onSpecialSyncDescriptionSuccessCallback();
        }
    }
}
