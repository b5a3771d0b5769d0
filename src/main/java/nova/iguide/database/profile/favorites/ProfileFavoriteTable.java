/*
 * Keeps a local copy of the user's favorite channels and TV shows in one ActiveAndroid table,
 * telling them apart by localType: 0 for channels and 1 for shows. sync hands a parsed server
 * response to FavoritesAsyncTask. That task wipes every stored favorite on the calling thread,
 * inserts the parsed channels and then the shows in the background, and finally calls back on the
 * main thread. The static queries read that same table, so a query made while a sync is running
 * may see it empty or partly filled.
 */
package nova.iguide.database.profile.favorites;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.profile.favorites.OnProfileGettingFavoritesCallback;
import nova.iguide.network.parser.profile.favorites.ProfileFavoritesParser;

public class ProfileFavoriteTable extends Model {

    @Column(name = "name")
    public String name;

    @Column(name = "channelImage")
    public String channelImage;

    /**
     * Holds the channel ID for channel rows and the movie ID for show rows.
     */
    @Column(name = "refId")
    public long refId;

    /**
     * 0 for a channel and 1 for a show; the two sectioned queries and the ordering in
     * getAllFavoriteList rely on exactly these values.
     */
    @Column(name = "localType")
    public long localType;

    /**
     * Only set for show rows; channel rows keep the field default of 0.
     */
    @Column(name = "showType")
    public long showType;

    /**
     * Method to initiate FavoritesAsyncTask
     *
     * @param onProfileGettingFavoritesCallback - Callback to listen whether the tasks are done
     * @param profileFavoritesParser - Object to parse the object value from API
     */

    public static void sync(ProfileFavoritesParser profileFavoritesParser, OnProfileGettingFavoritesCallback onProfileGettingFavoritesCallback) {
        new FavoritesAsyncTask(profileFavoritesParser, onProfileGettingFavoritesCallback).execute("");
    }

    /**
     * Method to get all favorite list (channel and TV show)
     */

    public static List<ProfileFavoriteTable> getAllFavoriteList() {

        // Sorting by localType ascending puts every channel (0) before every show (1); order
        // within each group is left to the database.
        return new Select().from(ProfileFavoriteTable.class).orderBy("localType ASC").execute();
    }

    /**
     * Method to get all channel favorite list
     */

    public static List<ProfileFavoriteTable> getChannelFavoriteSectionedList() {
        return new Select().distinct().from(ProfileFavoriteTable.class).where("localtype = ?", String.valueOf(0)).execute();
    }

    /**
     * Method to get all TV show favorite list
     */

    public static List<ProfileFavoriteTable> getShowFavoriteSectionedList() {
        return new Select().distinct().from(ProfileFavoriteTable.class).where("localtype = ?", String.valueOf(1)).execute();
    }

    /**
     * Method to delete a favorite by its reference id
     *
     * @param teamId - Reference ID of the favorite to be deleted
     */

    public static void deleteFavoriteTeamById(long teamId) {
        // Matches on refId alone, so a channel and a show that share the same ID are both removed.
        new Delete().from(ProfileFavoriteTable.class).where("refId = ? ", String.valueOf(teamId)).execute();
    }

    /**
     * Method to check whether any favorite has been added
     */

    public static boolean hasAddedFavoriteTeams() {

        List<ProfileFavoriteTable> allFavoritesList = getAllFavoriteList();

        if (allFavoritesList != null) {
            // Loads every row just to count them: true when at least one channel or show is
            // stored, false for an empty table.
            return allFavoritesList.size() > 0;
        }

        return false;
    }

    /**
     * Async task to replace the stored favorites in local database
     */

    public static class FavoritesAsyncTask extends AsyncTask<String, String, String> {

        OnProfileGettingFavoritesCallback onProfileGettingFavoritesCallback;
        ProfileFavoritesParser profileFavoritesParser;

        public FavoritesAsyncTask(ProfileFavoritesParser profileFavoritesParser, OnProfileGettingFavoritesCallback onProfileGettingFavoritesCallback) {
            this.onProfileGettingFavoritesCallback = onProfileGettingFavoritesCallback;
            this.profileFavoritesParser = profileFavoritesParser;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clears all stored favorites on the calling thread before the background inserts
            // start, so the table ends up holding only the new response instead of a merge with
            // older rows.
            new Delete().from(ProfileFavoriteTable.class).execute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Each channel becomes its own saved row; a null name or image is stored as an empty
            // string so readers need no null checks.
            for (int i = 0; i < profileFavoritesParser.getChannels().size(); i++) {

                ProfileFavoriteTable profileFavoriteTable = new ProfileFavoriteTable();

                if (profileFavoritesParser.getChannels().get(i).getChannelName() != null)
                    profileFavoriteTable.name = profileFavoritesParser.getChannels().get(i).getChannelName();
                else
                    profileFavoriteTable.name = "";

                if (profileFavoritesParser.getChannels().get(i).getChannelImage() != null)
                    profileFavoriteTable.channelImage = profileFavoritesParser.getChannels().get(i).getChannelImage();
                else
                    profileFavoriteTable.channelImage = "";

                profileFavoriteTable.refId = profileFavoritesParser.getChannels().get(i).getChannelId();
                profileFavoriteTable.localType = 0;
                profileFavoriteTable.save();
            }

            // Shows are inserted after the channels with localType 1, taking refId from the movie
            // ID and also recording showType.
            for (int i = 0; i < profileFavoritesParser.getShows().size(); i++) {

                ProfileFavoriteTable profileFavoriteTable = new ProfileFavoriteTable();

                if (profileFavoritesParser.getShows().get(i).getName() != null)
                    profileFavoriteTable.name = profileFavoritesParser.getShows().get(i).getName();
                else
                    profileFavoriteTable.name = "";

                if (profileFavoritesParser.getShows().get(i).getChannelImage() != null)
                    profileFavoriteTable.channelImage = profileFavoritesParser.getShows().get(i).getChannelImage();
                else
                    profileFavoriteTable.channelImage = "";

                profileFavoriteTable.refId = profileFavoritesParser.getShows().get(i).getMovieId();
                profileFavoriteTable.localType = 1;
                profileFavoriteTable.showType = profileFavoritesParser.getShows().get(i).getType();
                profileFavoriteTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Runs on the main thread after every row has been saved, so the callback can read the
            // table straight away.
            onProfileGettingFavoritesCallback.onProfileFavoritesSuccessCallback();
        }
    }
}
