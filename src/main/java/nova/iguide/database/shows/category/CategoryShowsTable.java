/*
 * Mirrors the shows-now list from a ShowsNowParser into a local table of channel-group id and name
 * pairs. sync starts a task that first empties the whole table in onPreExecute, then in
 * doInBackground inserts one row per parsed entry, and finally in onPostExecute tells the callback
 * that the category sync finished. The static read and delete helpers act on every row, with no
 * filter.
 */
package nova.iguide.database.shows.category;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.List;

import nova.iguide.callbacks.shows.OnShowsUpdatedCallback;
import nova.iguide.network.parser.shows.now.ShowsNowParser;

public class CategoryShowsTable extends Model {
    @Column(name = "channelGroupId")
    public long channelGroupId;
    @Column(name = "name")
    public String name;

    /**
     * Returns at once; the table is rewritten asynchronously, and the callback signals when the
     * rewrite is done.
     */
    public static void sync(ShowsNowParser showsNowParser, OnShowsUpdatedCallback onShowsUpdatedCallback) {
        new CategoryShowsSyncAsyncTask(showsNowParser, onShowsUpdatedCallback).execute("");
    }

    public static void deleteCategoryShowsTable() {
        new Delete().from(CategoryShowsTable.class).execute();
    }

    public static List<CategoryShowsTable> getCategoryShowsTable() {
        return new Select().from(CategoryShowsTable.class).execute();
    }

    public static class CategoryShowsSyncAsyncTask extends AsyncTask<String, String, String> {
        OnShowsUpdatedCallback onShowsUpdatedCallback;
        ShowsNowParser showsNowParser;

        public CategoryShowsSyncAsyncTask(ShowsNowParser showsNowParser, OnShowsUpdatedCallback onShowsUpdatedCallback) {
            this.onShowsUpdatedCallback = onShowsUpdatedCallback;
            this.showsNowParser = showsNowParser;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wipe runs before any insert, so rows left by an earlier sync never mix with the
            // new list.
            deleteCategoryShowsTable();
        }

        @Override
        protected String doInBackground(String... params) {

            for (int i = 0; i < showsNowParser.getShowsNow().size(); i++) {
                CategoryShowsTable categoryShowsTable = new CategoryShowsTable();
                categoryShowsTable.channelGroupId = showsNowParser.getShowsNow().get(i).getChannelGroupID();
                // A null name is stored as an empty string, so readers get "" rather than null.
                if (showsNowParser.getShowsNow().get(i).getName() != null) {
                    categoryShowsTable.name = showsNowParser.getShowsNow().get(i).getName();
                } else {
                    categoryShowsTable.name = "";
                }
                // Each save is its own write with no transaction, so a query made during the loop
                // sees only the rows saved so far.
                categoryShowsTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            onShowsUpdatedCallback.onShowsSyncCategorySuccessCallback();
        }
    }
}
