/*
 * Caches the on-demand catalogue from a parsed server response. sync launches OnDemandAsyncTask:
 * onPreExecute empties the table, and doInBackground saves one row per item inside a single
 * transaction, replacing null text fields with empty strings. onPostExecute then reports success
 * through the callback. Reads return the whole table or one row by its demand item id.
 */
package nova.iguide.database.demand;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.demand.OnDemandListUpdatedCallback;
import nova.iguide.network.parser.demand.list.OnDemandParser;

public class DemandTable extends Model {

    /**
     * Item id from the server; getDemandTableById searches this column, not movieId.
     */
    @Column(name = "demandId")
    public long demandId;

    @Column(name = "movieId")
    public long movieId;

    @Column(name = "expiringDate")
    public long expiringDate;

    @Column(name = "publishedDate")
    public long publishedDate;

    @Column(name = "title")
    public String title;

    @Column(name = "description")
    public String description;

    @Column(name = "image")
    public String image;

    @Column(name = "category")
    public String category;

    @Column(name = "subcategory")
    public String subcategory;

    @Column(name = "ageRestriction")
    public String ageRestriction;

    @Column(name = "isFav")
    public boolean isFav;

    @Column(name = "isReminder")
    public boolean isReminder;

    /**
     * Returns at once; the table is refilled only when onDemandListUpdatedSuccessCallback is
     * called.
     */
    public static void sync(Context context, OnDemandParser onDemandParser, OnDemandListUpdatedCallback onDemandListUpdatedCallback) {

        OnDemandAsyncTask onDemandAsyncTask = new OnDemandAsyncTask(context, onDemandParser, onDemandListUpdatedCallback);
        onDemandAsyncTask.execute("");

    }

    public static void deleteDemandTable() {

        new Delete().from(DemandTable.class).execute();

    }

    /**
     * Has no order clause, so rows come back in whatever order the database returns.
     */
    public static List<DemandTable> getDemandTable() {

        return new Select()
                .from(DemandTable.class)
                .execute();

    }

    /**
     * Matches on demandId and returns the first hit, or null when none matches.
     */
    public static DemandTable getDemandTableById(long itemId) {

        return new Select()
                .from(DemandTable.class)
                .where("demandId = ?" , String.valueOf(itemId))
                .executeSingle();

    }

    public static class OnDemandAsyncTask extends AsyncTask<String, String, String> {

        OnDemandParser onDemandParser;
        OnDemandListUpdatedCallback onDemandListUpdatedCallback;
        Context mContext;

        public OnDemandAsyncTask(Context context, OnDemandParser onDemandParser, OnDemandListUpdatedCallback onDemandListUpdatedCallback) {

            this.onDemandListUpdatedCallback = onDemandListUpdatedCallback;
            this.onDemandParser = onDemandParser;
            this.mContext = context;

        }

        /**
         * The delete runs outside the later transaction. If the inserts roll back, the table is
         * left empty rather than holding the previous list.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            deleteDemandTable();

        }

        @Override
        protected String doInBackground(String... strings) {

            // Wrapping every save in one transaction writes the whole batch at once instead of
            // committing each row.
            ActiveAndroid.beginTransaction();

            try {

                for (int i = 0; i < onDemandParser.getOndemands().size(); i++) {

                    DemandTable demandTable = new DemandTable();
                    demandTable.demandId = onDemandParser.getOndemands().get(i).getItemId();
                    demandTable.movieId = onDemandParser.getOndemands().get(i).getMovieId();
                    demandTable.expiringDate = onDemandParser.getOndemands().get(i).getExpiringDate();
                    demandTable.publishedDate = onDemandParser.getOndemands().get(i).getPublishedDate();

                    // Null text fields become empty strings, so title, description, image,
                    // category, subcategory and ageRestriction are never null in rows saved here.
                    if(onDemandParser.getOndemands().get(i).getTitle() != null) {
                        demandTable.title = onDemandParser.getOndemands().get(i).getTitle();
                    }else {
                        demandTable.title = "";
                    }

                    if(onDemandParser.getOndemands().get(i).getDescription() != null) {
                        demandTable.description = onDemandParser.getOndemands().get(i).getDescription();
                    }else {
                        demandTable.description = "";
                    }

                    if(onDemandParser.getOndemands().get(i).getImage() != null) {
                        demandTable.image = onDemandParser.getOndemands().get(i).getImage();
                    }else {
                        demandTable.image = "";
                    }

                    if(onDemandParser.getOndemands().get(i).getCategory() != null) {
                        demandTable.category = onDemandParser.getOndemands().get(i).getCategory();
                    }else {
                        demandTable.category = "";
                    }

                    if(onDemandParser.getOndemands().get(i).getSubcategory() != null) {
                        demandTable.subcategory = onDemandParser.getOndemands().get(i).getSubcategory();
                    }else {
                        demandTable.subcategory = "";
                    }

                    if(onDemandParser.getOndemands().get(i).getAgeRestriction() != null) {
                        demandTable.ageRestriction = onDemandParser.getOndemands().get(i).getAgeRestriction();
                    }else {
                        demandTable.ageRestriction = "";
                    }

                    demandTable.isFav = onDemandParser.getOndemands().get(i).isFav();
                    demandTable.isReminder = onDemandParser.getOndemands().get(i).isReminder();
                    demandTable.save();

                }

                // Reached only when every save succeeded. If any save throws, endTransaction in
                // the finally block rolls back the whole batch, and the exception continues out of
                // doInBackground.
                ActiveAndroid.setTransactionSuccessful();

            } finally {

                ActiveAndroid.endTransaction();

            }

            return null;

        }

        /**
         * Runs on the main thread after the transaction has closed, so the callback sees the
         * committed rows.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            onDemandListUpdatedCallback.onDemandListUpdatedSuccessCallback();

        }

    }

}
