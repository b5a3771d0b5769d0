/*
 * Stores the photo and video items of one special in a single ActiveAndroid table, where the type
 * column separates videos (0) from photos (1). Each sync overload starts a task. The task first
 * deletes the special's existing rows of that type on the thread that calls execute. It then saves
 * one row per parsed item in the background, turning null strings into empty ones, and finally
 * notifies the callback on the main thread. The static select helpers read the rows back using the
 * same specialId and type pair.
 */
package nova.iguide.database.specials.media;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.specials.media.OnSpecialMediaUpdatedCallback;
import nova.iguide.network.parser.specials.photos.SpecialPhotosParser;
import nova.iguide.network.parser.specials.videos.SpecialVideosParser;

/**
 * Each instance is one media row, and the save() inherited from Model writes it. Rows are keyed
 * for lookup by the specialId and type pair, not by a unique id of their own.
 */
public class SpecialMediaTable extends Model {
    @Column(name = "specialId")
    public long specialId;

    /**
     * The photo task sets this to 1 and the video task sets it to 0. Every delete and select
     * helper below filters on it together with specialId.
     */
    @Column(name = "type")
    public long type;

    /**
     * Photo rows always store an empty string here, because only the video task copies a value
     * from the parser.
     */
    @Column(name = "video")
    public String video;

    @Column(name = "image")
    public String image;

    @Column(name = "title")
    public String title;

    @Column(name = "subtitle")
    public String subtitle;

    @Column(name = "shareUrl")
    public String shareUrl;

    /**
     * This is filled only for videos. The photo task always writes an empty string.
     */
    @Column(name = "admanUrl")
    public String admanUrl;

    /**
     * The tasks create rows through this no-argument constructor and then assign each field
     * directly.
     */
    public SpecialMediaTable(){

    }

    /**
     * The empty string passed to execute is ignored, because doInBackground never reads its
     * params.
     */
    public static void sync(Context mContext, SpecialPhotosParser specialPhotosParser, OnSpecialMediaUpdatedCallback onSpecialMediaUpdatedCallback,
                            long specialId){
        new SpecialPhotosMediaAsyncTask(mContext, specialPhotosParser, onSpecialMediaUpdatedCallback, specialId).execute("");
    }

    public static void sync(Context mContext, SpecialVideosParser specialVideosParser, OnSpecialMediaUpdatedCallback onSpecialMediaUpdatedCallback,
                            long specialId){
        new SpecialVideoMediaAsyncTask(mContext, specialVideosParser, onSpecialMediaUpdatedCallback, specialId).execute("");
    }

    /**
     * Replaces all photo rows of one special with the photos currently held by the parser.
     */
    public static class SpecialPhotosMediaAsyncTask extends AsyncTask<String, String, String> {
        Context mContext;
        SpecialPhotosParser specialPhotosParser;
        OnSpecialMediaUpdatedCallback onSpecialMediaUpdatedCallback;
        long specialId;
        public SpecialPhotosMediaAsyncTask(Context mContext, SpecialPhotosParser specialPhotosParser,
                                           OnSpecialMediaUpdatedCallback onSpecialMediaUpdatedCallback, long specialId) {
            this.mContext = mContext;
            this.specialPhotosParser = specialPhotosParser;
            this.onSpecialMediaUpdatedCallback = onSpecialMediaUpdatedCallback;
            this.specialId = specialId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs before doInBackground, so the old photo rows are gone before new ones are
            // saved, and the special's video rows are left alone. For example, a special with 3
            // stored photos and a parser holding 2 ends with exactly 2 photo rows.
            deleteSpecialPhotoMediaByIdTable(specialId);
        }

        @Override
        protected String doInBackground(String... params) {
            // With an empty photo list nothing is saved, but the earlier delete still took effect
            // and the callback still fires.
            for (int k = 0; k< specialPhotosParser.getPhotos().size(); k++){
                SpecialMediaTable specialMediaTable = new SpecialMediaTable();

                specialMediaTable.specialId = specialId;
                specialMediaTable.type = 1;
                specialMediaTable.video = "";

                // Each null getter result is stored as an empty string, so readers of these
                // columns get "" rather than null.
                if (specialPhotosParser.getPhotos().get(k).getImage() != null){
                    specialMediaTable.image = specialPhotosParser.getPhotos().get(k).getImage();
                } else {
                    specialMediaTable.image = "";
                }

                if (specialPhotosParser.getPhotos().get(k).getTitle() != null){
                    specialMediaTable.title = specialPhotosParser.getPhotos().get(k).getTitle();
                } else {
                    specialMediaTable.title = "";
                }

                if (specialPhotosParser.getPhotos().get(k).getSubtitle() != null){
                    specialMediaTable.subtitle = specialPhotosParser.getPhotos().get(k).getSubtitle();
                } else {
                    specialMediaTable.subtitle = "";
                }

                if (specialPhotosParser.getPhotos().get(k).getShareUrl() != null){
                    specialMediaTable.shareUrl = specialPhotosParser.getPhotos().get(k).getShareUrl();
                } else {
                    specialMediaTable.shareUrl = "";
                }

                specialMediaTable.admanUrl = "";

                // Every row is inserted with its own save call as the loop runs.
                specialMediaTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // This runs on the main thread only after every save in doInBackground has finished,
            // so a query made from the callback sees the full new set.
            onSpecialMediaUpdatedCallback.onSpecialSyncMediaSuccessCallback();
        }
    }

    /**
     * This is the video counterpart of the photo task. It works the same way but with type 0, and
     * it also copies the video and admanUrl fields.
     */
    public static class SpecialVideoMediaAsyncTask extends AsyncTask<String, String, String> {
        Context mContext;
        SpecialVideosParser specialVideosParser;
        OnSpecialMediaUpdatedCallback onSpecialMediaUpdatedCallback;
        long specialId;
        public SpecialVideoMediaAsyncTask(Context mContext, SpecialVideosParser specialVideosParser,
                                          OnSpecialMediaUpdatedCallback onSpecialMediaUpdatedCallback, long specialId) {
            this.mContext = mContext;
            this.specialVideosParser = specialVideosParser;
            this.onSpecialMediaUpdatedCallback = onSpecialMediaUpdatedCallback;
            this.specialId = specialId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This clears only type 0 rows, so stored photos of the same special survive a video
            // sync.
            deleteSpecialVideoMediaByIdTable(specialId);
        }

        @Override
        protected String doInBackground(String... params) {
            for (int k = 0; k< specialVideosParser.getVideos().size(); k++){
                SpecialMediaTable specialMediaTable = new SpecialMediaTable();

                specialMediaTable.specialId = specialId;
                // The type must stay 0 so that deleteSpecialVideoMediaByIdTable and
                // getSpecialVideoMediaByIdTable find this row.
                specialMediaTable.type = 0;

                if (specialVideosParser.getVideos().get(k).getVideo() != null){
                    specialMediaTable.video = specialVideosParser.getVideos().get(k).getVideo();
                } else {
                    specialMediaTable.video = "";
                }

                if (specialVideosParser.getVideos().get(k).getImage() != null){
                    specialMediaTable.image = specialVideosParser.getVideos().get(k).getImage();
                } else {
                    specialMediaTable.image = "";
                }

                if (specialVideosParser.getVideos().get(k).getTitle() != null){
                    specialMediaTable.title = specialVideosParser.getVideos().get(k).getTitle();
                } else {
                    specialMediaTable.title = "";
                }

                if (specialVideosParser.getVideos().get(k).getSubtitle() != null){
                    specialMediaTable.subtitle = specialVideosParser.getVideos().get(k).getSubtitle();
                } else {
                    specialMediaTable.subtitle = "";
                }

                if (specialVideosParser.getVideos().get(k).getShareUrl() != null){
                    specialMediaTable.shareUrl = specialVideosParser.getVideos().get(k).getShareUrl();
                } else {
                    specialMediaTable.shareUrl = "";
                }

                // This is the only place admanUrl gets a non-empty value.
                if (specialVideosParser.getVideos().get(k).getAdmanUrl() != null){
                    specialMediaTable.admanUrl = specialVideosParser.getVideos().get(k).getAdmanUrl();
                } else {
                    specialMediaTable.admanUrl = "";
                }

                specialMediaTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The success callback is the only result signal, because the task always returns
            // null.
            onSpecialMediaUpdatedCallback.onSpecialSyncMediaSuccessCallback();
        }
    }

    // type 0 = video, type 1 = photo
    public static void deleteSpecialVideoMediaByIdTable(long specialIdDB){
        // The specialId is bound as its decimal string, for example 42 becomes "42", and type is
        // bound as 0.
        new Delete().from(SpecialMediaTable.class)
                .where("specialId = ? AND type = ?", String.valueOf(specialIdDB), 0).execute();
    }

    /**
     * This is called from the photo task's onPreExecute, and it matches rows with type 1 only.
     */
    public static void deleteSpecialPhotoMediaByIdTable(long specialIdDB){
        new Delete().from(SpecialMediaTable.class)
                .where("specialId = ? AND type = ?", String.valueOf(specialIdDB), 1).execute();
    }

    /**
     * Returns the video rows of one special, which the video task wrote as type 0.
     */
    public static List<SpecialMediaTable> getSpecialVideoMediaByIdTable(long specialIdDB){
        return new Select().from(SpecialMediaTable.class)
                .where("specialId = ? AND type = ?", String.valueOf(specialIdDB), 0)
                .execute();
    }

    /**
     * Returns the photo rows of one special, which the photo task wrote as type 1.
     */
    public static List<SpecialMediaTable> getSpecialPhotoMediaByIdTable(long specialIdDB){
        return new Select().from(SpecialMediaTable.class)
                .where("specialId = ? AND type = ?", String.valueOf(specialIdDB), 1)
                .execute();
    }
}
