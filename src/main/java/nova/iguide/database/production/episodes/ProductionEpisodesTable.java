/*
 * Stores the episode list of one production as local database rows and rebuilds it from parsed
 * network data. sync starts a background task that deletes every row for the given productionId,
 * then writes one row per parsed episode, then reports success through the callback on the main
 * thread. Readers use getProductionEpisodeByIdTable to get the rows for one productionId in season
 * and episode order. The productionId column ties these steps together, so a sync replaces the
 * whole set for that id and leaves rows of other productions untouched.
 */
package nova.iguide.database.production.episodes;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.production.episodes.OnProductionEpisodesUpdatedCallback;
import nova.iguide.network.parser.specials.episodes.SpecialEpisodes;
import nova.iguide.network.parser.specials.episodes.SpecialEpisodesParser;

public class ProductionEpisodesTable extends Model {


    @Column(name = "productionId")
    public long productionId;
    @Column(name = "season")
    public long season;
    @Column(name = "movieId")
    public long movieId;
    @Column(name = "episode")
    public long episode;
    @Column(name = "hasData")
    public boolean hasData;
    /**
     * Stored as 1 when the parsed episode is a favourite and 0 otherwise, not as a boolean.
     */
    @Column(name = "isFav")
    public int isFav;
    @Column(name = "showTitle")
    public String showTitle;
    @Column(name = "title")
    public String title;
    @Column(name = "thumbnail")
    public String thumbnail;
    @Column(name = "summary")
    public String summary;


    /**
     * This field has no column annotation, so it is never saved; each row loaded from the database
     * starts with false, and the flag lives only in memory.
     */
    public boolean isClicked;

    public ProductionEpisodesTable() {
        super();
    }

    public static void sync(final Context mContext, final SpecialEpisodesParser specialEpisodesParser, final OnProductionEpisodesUpdatedCallback onProductionEpisodesUpdatedCallback, final long productionId) {
        // The "" argument reaches doInBackground but is not read there; only the constructor
        // arguments steer the task.
        new ProductionEpisodesAsyncTask(mContext, specialEpisodesParser, onProductionEpisodesUpdatedCallback, productionId).execute("");
    }

    public static void deleteProductionEpisodeByIdTable(long productionId) {
        // The id is bound as a string parameter, so only the rows of this one production are
        // removed.
        new Delete().from(ProductionEpisodesTable.class).where("productionId = ?", String.valueOf(productionId)).execute();
    }

    /**
     * Episodes come back sorted by season, then by episode number within each season.
     */
    public static List<ProductionEpisodesTable> getProductionEpisodeByIdTable(long productionId) {
        return new Select().from(ProductionEpisodesTable.class).where("productionId = ?", String.valueOf(productionId)).orderBy("season ASC, episode ASC").execute();
    }

    public static class ProductionEpisodesAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        SpecialEpisodesParser specialEpisodesParser;
        OnProductionEpisodesUpdatedCallback onProductionEpisodesUpdatedCallback;
        long productionId;



        public ProductionEpisodesAsyncTask(Context mContext, SpecialEpisodesParser specialEpisodesParser, OnProductionEpisodesUpdatedCallback onProductionEpisodesUpdatedCallback, long productionId) {
            super();
            this.mContext = mContext;
            this.specialEpisodesParser = specialEpisodesParser;
            this.onProductionEpisodesUpdatedCallback = onProductionEpisodesUpdatedCallback;
            this.productionId = productionId;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // onPreExecute finishes before doInBackground starts, so the old rows are gone before
            // any new row is saved; for example, a production with 10 stored episodes and 8 parsed
            // ones ends with 8 rows, not 18.
            deleteProductionEpisodeByIdTable(productionId);


        }

        @Override
        protected String doInBackground(String... strings) {

            // Each parsed episode becomes one new row. An empty episode list leaves the production
            // with no rows after the delete, and the callback still fires.
            for (int i = 0; i < specialEpisodesParser.getEpisodes().size(); i++) {

                ProductionEpisodesTable productionEpisodeTableTable = new ProductionEpisodesTable();

                productionEpisodeTableTable.productionId = productionId;
                productionEpisodeTableTable.season = specialEpisodesParser.getEpisodes().get(i).getSeason();
                productionEpisodeTableTable.movieId = specialEpisodesParser.getEpisodes().get(i).getMovieId();
                productionEpisodeTableTable.episode = specialEpisodesParser.getEpisodes().get(i).getEpisode();
                productionEpisodeTableTable.hasData = specialEpisodesParser.getEpisodes().get(i).isHasData();

                if (specialEpisodesParser.getEpisodes().get(i).isFav()) {
                    productionEpisodeTableTable.isFav = 1;
                } else {
                    productionEpisodeTableTable.isFav = 0;
                }

                // Null text fields are stored as empty strings, so readers of these columns get an
                // empty string rather than null.
                if (specialEpisodesParser.getEpisodes().get(i).getShowTitle() != null) {
                    productionEpisodeTableTable.showTitle = specialEpisodesParser.getEpisodes().get(i).getShowTitle();
                } else {
                    productionEpisodeTableTable.showTitle = "";
                }

                if (specialEpisodesParser.getEpisodes().get(i).getTitle() != null) {
                    productionEpisodeTableTable.title = specialEpisodesParser.getEpisodes().get(i).getTitle();
                } else {
                    productionEpisodeTableTable.title = "";
                }

                if (specialEpisodesParser.getEpisodes().get(i).getThumbnail() != null) {
                    productionEpisodeTableTable.thumbnail = specialEpisodesParser.getEpisodes().get(i).getThumbnail();
                } else {
                    productionEpisodeTableTable.thumbnail = "";
                }

                if (specialEpisodesParser.getEpisodes().get(i).getSummary() != null) {
                    productionEpisodeTableTable.summary = specialEpisodesParser.getEpisodes().get(i).getSummary();
                } else {
                    productionEpisodeTableTable.summary = "";
                }

                productionEpisodeTableTable.save();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String resultString) {
            super.onPostExecute(resultString);

            // Runs on the main thread only after every row has been saved, so the callback can
            // read the table straight away.
            onProductionEpisodesUpdatedCallback.onProductionSyncEpisodesSuccessCallback();
        }
    }

}
