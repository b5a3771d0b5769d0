/*
 * Stores the episodes of a special as ActiveAndroid rows keyed by specialId, filled from an
 * episode list the caller has already parsed. sync starts a background task. The task first
 * deletes every row for that specialId, then inserts one row per parsed episode, then notifies the
 * callback, so the stored set for a special is replaced rather than merged.
 * getSpecialEpisodeByIdTable reads that set back, and deleteSpecialEpisodeByIdTable clears it. The
 * parser is read only after the delete, so it must be fully populated before sync is called.
 */
package nova.iguide.database.specials.episodes;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.specials.episodes.OnSpecialEpisodesUpdatedCallback;
import nova.iguide.network.parser.specials.episodes.SpecialEpisodes;
import nova.iguide.network.parser.specials.episodes.SpecialEpisodesParser;

public class SpecialEpisodesTable extends Model {

    @Column(name = "specialId")
    public long specialId;
    @Column(name = "season")
    public long season;
    @Column(name = "movieId")
    public long movieId;
    @Column(name = "episode")
    public long episode;
    @Column(name = "hasData")
    public boolean hasData;
    /**
     * Favourite flag kept as 1 or 0, converted from the parsed boolean in doInBackground, so code
     * reading it must compare with 1.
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

    public boolean isClicked;

    public SpecialEpisodesTable() {
        super();
    }

    /**
     * Returns at once, and the rows are written later by the task. A read made right after this
     * call can see the old set or a partly rewritten one, so wait for the callback before reading.
     */
    public static void sync(Context mContext, SpecialEpisodesParser specialEpisodesParser,
                            OnSpecialEpisodesUpdatedCallback onSpecialEpisodesUpdatedCallback, long specialId) {
        SpecialEpisodesAsyncTask specialEpisodesAsyncTask = new SpecialEpisodesAsyncTask(mContext, specialEpisodesParser, onSpecialEpisodesUpdatedCallback, specialId);
        specialEpisodesAsyncTask.execute("");
    }

    /**
     * Removes every episode row for one special, binding the id as a string parameter the same way
     * the select below does.
     */
    public static void deleteSpecialEpisodeByIdTable(long specialId) {
        new Delete().from(SpecialEpisodesTable.class).where("specialId = ?", String.valueOf(specialId)).execute();
    }

    public static List<SpecialEpisodesTable> getSpecialEpisodeByIdTable(long specialId) {
        // Rows come back sorted by season, then by episode number within each season.
        return new Select().from(SpecialEpisodesTable.class).where("specialId = ?", String.valueOf(specialId)).orderBy("season ASC, episode ASC").execute();
    }


    /**
     * Holds the inputs of one sync run. An AsyncTask can execute only once, so sync creates a new
     * instance per call.
     */
    public static class SpecialEpisodesAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        SpecialEpisodesParser specialEpisodesParser;
        OnSpecialEpisodesUpdatedCallback onSpecialEpisodesUpdatedCallback;
        long specialId;


        public SpecialEpisodesAsyncTask(Context context, SpecialEpisodesParser specialEpisodesParser,
                                        OnSpecialEpisodesUpdatedCallback onSpecialEpisodesUpdatedCallback, long specialId) {
            this.mContext = context;
            this.specialEpisodesParser = specialEpisodesParser;
            this.onSpecialEpisodesUpdatedCallback = onSpecialEpisodesUpdatedCallback;
            this.specialId = specialId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs before doInBackground, so the old rows for this special are gone before any new
            // row is saved, and a repeated sync does not duplicate episodes.
            deleteSpecialEpisodeByIdTable(specialId);

        }

        @Override
        protected String doInBackground(String... urls) {

            // An empty episode list leaves the special with no rows at all, yet onPostExecute
            // still reports success.
            for (int i = 0; i < specialEpisodesParser.getEpisodes().size(); i++) {
                SpecialEpisodesTable specialEpisodesTable = new SpecialEpisodesTable();
                specialEpisodesTable.specialId = specialId;
                specialEpisodesTable.season = specialEpisodesParser.getEpisodes().get(i).getSeason();
                specialEpisodesTable.movieId = specialEpisodesParser.getEpisodes().get(i).getMovieId();
                specialEpisodesTable.episode = specialEpisodesParser.getEpisodes().get(i).getEpisode();
                specialEpisodesTable.hasData = specialEpisodesParser.getEpisodes().get(i).isHasData();

                // Example: a parsed episode whose isFav() is true is stored with isFav 1, and one
                // whose isFav() is false with 0.
                if (specialEpisodesParser.getEpisodes().get(i).isFav()) {
                    specialEpisodesTable.isFav = 1;
                } else {
                    specialEpisodesTable.isFav = 0;
                }

                // Null text fields are stored as empty strings, so readers get a non-null
                // showTitle, title, thumbnail and summary for rows written here.
                if (specialEpisodesParser.getEpisodes().get(i).getShowTitle() != null) {
                    specialEpisodesTable.showTitle = specialEpisodesParser.getEpisodes().get(i).getShowTitle();
                } else {
                    specialEpisodesTable.showTitle = "";
                }

                if (specialEpisodesParser.getEpisodes().get(i).getTitle() != null) {
                    specialEpisodesTable.title = specialEpisodesParser.getEpisodes().get(i).getTitle();
                } else {
                    specialEpisodesTable.title = "";
                }

                if (specialEpisodesParser.getEpisodes().get(i).getThumbnail() != null) {
                    specialEpisodesTable.thumbnail = specialEpisodesParser.getEpisodes().get(i).getThumbnail();
                } else {
                    specialEpisodesTable.thumbnail = "";
                }

                if (specialEpisodesParser.getEpisodes().get(i).getSummary() != null) {
                    specialEpisodesTable.summary = specialEpisodesParser.getEpisodes().get(i).getSummary();
                } else {
                    specialEpisodesTable.summary = "";
                }

                // Each episode is inserted by its own save call, in the parser's list order. Read
                // order comes from the query's sort, not from this loop.
                specialEpisodesTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Fires on completion, after all rows are saved, so the receiver can read the full set
            // at this point.
            onSpecialEpisodesUpdatedCallback.onSpecialSyncEpisodesSuccessCallback();
        }
    }


}
