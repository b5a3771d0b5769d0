/*
 * Caches the photos and videos of each production in a single table, where type 0 marks a video
 * row, type 1 marks a photo row, and productionId ties each row to its production. The two sync
 * overloads are chosen by parser type, and each starts its own background task. A task deletes the
 * rows of its own media type for the id in onPreExecute, saves one row per parsed item in
 * doInBackground, then calls onProductionSyncMediaSuccessCallback on the main thread. Every query
 * filters on both productionId and type, so syncing photos leaves that production's videos in
 * place, and the other way round.
 */
package nova.iguide.database.production.media;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.production.media.OnProductionMediaCallback;
import nova.iguide.network.parser.specials.photos.SpecialPhotos;
import nova.iguide.network.parser.specials.photos.SpecialPhotosParser;
import nova.iguide.network.parser.specials.videos.SpecialVideos;
import nova.iguide.network.parser.specials.videos.SpecialVideosParser;

public class ProductionMediaTable extends Model {




    @Column(name = "productionId")
    public long productionId;
    @Column(name = "title")
    public String title;
    @Column(name = "subtitle")
    public String subtitle;
    @Column(name = "shareUrl")
    public String shareUrl;
    /**
     * 0 for a video row and 1 for a photo row; the delete and select helpers rely on this pairing.
     */
    @Column(name = "type")
    public long type;
    /**
     * The photo task stores an empty string here; only the video task copies a parsed value.
     */
    @Column(name = "admanUrl")
    public String admanUrl;
    @Column(name = "image")
    public String image;
    /**
     * The photo task stores an empty string here. For videos it holds the parsed video value, or
     * an empty string when that value is null.
     */
    @Column(name = "video")
    public String video;


    public ProductionMediaTable() {
        super();
    }

    /**
     * The overload is chosen at compile time by the parser's type: a SpecialPhotosParser starts
     * the photo task and a SpecialVideosParser starts the video task. specialId is saved as the
     * productionId of each row.
     */
    public static void sync(final Context mContext, final SpecialPhotosParser specialPhotosParser, final OnProductionMediaCallback onProductionMediaCallback, final long specialId) {
        new ProductionPhotosMediaAsyncTask(mContext, specialPhotosParser, onProductionMediaCallback, specialId).execute("");
    }

    public static void sync(final Context mContext, final SpecialVideosParser specialVideosParser, final OnProductionMediaCallback onProductionMediaCallback, final long specialId) {
        new ProductionVideoMediaAsyncTask(mContext, specialVideosParser, onProductionMediaCallback, specialId).execute("");
    }

    public static void deleteProductionVideoMediaByIdTable(long productionId) {
        // The id is bound as a string and the type as the number 0, so only this production's
        // video rows are removed.
        new Delete().from(ProductionMediaTable.class).where("productionId = ? AND type = ?", String.valueOf(productionId), 0).execute();
    }

    public static void deleteProductionPhotoMediaByIdTable(long productionId) {
        new Delete().from(ProductionMediaTable.class).where("productionId = ? AND type = ?", String.valueOf(productionId), 1).execute();
    }

    public static List<ProductionMediaTable> getProductionVideoMediaByIdTable(long productionId) {
        // Returns the video rows of one production with no ordering applied, so the order is
        // whatever the database yields.
        return new Select().from(ProductionMediaTable.class).where("productionId = ? AND type = ?", String.valueOf(productionId), 0).execute();
    }

    public static List<ProductionMediaTable> getProductionPhotoMediaByIdTable(long productionId) {
        return new Select().from(ProductionMediaTable.class).where("productionId = ? AND type = ?", String.valueOf(productionId), 1).execute();
    }

    public static class ProductionPhotosMediaAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        SpecialPhotosParser specialPhotosParser;
        OnProductionMediaCallback onProductionMediaCallback;
        long specialId;

        public ProductionPhotosMediaAsyncTask(Context mContext, SpecialPhotosParser specialPhotosParser, OnProductionMediaCallback onProductionMediaCallback, long specialId) {
            super();
            this.mContext = mContext;
            this.specialPhotosParser = specialPhotosParser;
            this.onProductionMediaCallback = onProductionMediaCallback;
            this.specialId = specialId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clears only the photo rows for this id, and does so before any new row is saved
            // because onPreExecute finishes before doInBackground begins. For example, 5 stored
            // photos and 3 parsed ones leave 3 photo rows, and any video rows stay untouched.
            deleteProductionPhotoMediaByIdTable(specialId);
        }

        @Override
        protected String doInBackground(String... strings) {

            for (int i = 0; i < specialPhotosParser.getPhotos().size(); i++) {

                ProductionMediaTable specialPhotoTable = new ProductionMediaTable();

                // Every row in this run gets the same id, the one passed to sync.
                specialPhotoTable.productionId = specialId;
                specialPhotoTable.type = 1;
                // Photos have no video, so both video and admanUrl are fixed to empty strings.
                specialPhotoTable.video = "";

                // Each null text field from the parser is stored as an empty string.
                if (specialPhotosParser.getPhotos().get(i).getImage() != null) {
                    specialPhotoTable.image = specialPhotosParser.getPhotos().get(i).getImage();
                } else {
                    specialPhotoTable.image = "";
                }
                if (specialPhotosParser.getPhotos().get(i).getTitle() != null) {
                    specialPhotoTable.title = specialPhotosParser.getPhotos().get(i).getTitle();
                } else {
                    specialPhotoTable.title = "";
                }
                if (specialPhotosParser.getPhotos().get(i).getSubtitle() != null) {
                    specialPhotoTable.subtitle = specialPhotosParser.getPhotos().get(i).getSubtitle();
                } else {
                    specialPhotoTable.subtitle = "";
                }
                if (specialPhotosParser.getPhotos().get(i).getShareUrl() != null) {
                    specialPhotoTable.shareUrl = specialPhotosParser.getPhotos().get(i).getShareUrl();
                } else {
                    specialPhotoTable.shareUrl = "";
                }
                specialPhotoTable.admanUrl = "";


                specialPhotoTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String resultString) {
            super.onPostExecute(resultString);

            // Runs on the main thread after all rows are saved. An empty photo list still reaches
            // this call, with the production's photo rows cleared.
            onProductionMediaCallback.onProductionSyncMediaSuccessCallback();
        }
    }

    public static class ProductionVideoMediaAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        SpecialVideosParser specialVideosParser;
        OnProductionMediaCallback onProductionMediaCallback;
        long productionId;

        public ProductionVideoMediaAsyncTask(Context mContext, SpecialVideosParser specialVideosParser, OnProductionMediaCallback onProductionMediaCallback, long productionId) {
            super();
            this.mContext = mContext;
            this.specialVideosParser = specialVideosParser;
            this.onProductionMediaCallback = onProductionMediaCallback;
            this.productionId = productionId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clears only this production's video rows and leaves its photos in place.
            deleteProductionVideoMediaByIdTable(productionId);
        }

        @Override
        protected String doInBackground(String... strings) {

            for (int i = 0; i < specialVideosParser.getVideos().size(); i++) {

                ProductionMediaTable specialVideoTable = new ProductionMediaTable();

                specialVideoTable.productionId = productionId;
                specialVideoTable.type = 0;
                // Set to empty first; the null check further down replaces it with the parsed
                // video when there is one.
                specialVideoTable.video = "";
                if (specialVideosParser.getVideos().get(i).getImage() != null) {
                    specialVideoTable.image = specialVideosParser.getVideos().get(i).getImage();
                } else {
                    specialVideoTable.image = "";
                }
                if (specialVideosParser.getVideos().get(i).getTitle() != null) {
                    specialVideoTable.title = specialVideosParser.getVideos().get(i).getTitle();
                } else {
                    specialVideoTable.title = "";
                }
                if (specialVideosParser.getVideos().get(i).getShareUrl() != null) {
                    specialVideoTable.shareUrl = specialVideosParser.getVideos().get(i).getShareUrl();
                } else {
                    specialVideoTable.shareUrl = "";
                }
                if (specialVideosParser.getVideos().get(i).getSubtitle() != null) {
                    specialVideoTable.subtitle = specialVideosParser.getVideos().get(i).getSubtitle();
                } else {
                    specialVideoTable.subtitle = "";
                }
                if (specialVideosParser.getVideos().get(i).getAdmanUrl() != null) {
                    specialVideoTable.admanUrl = specialVideosParser.getVideos().get(i).getAdmanUrl();
                } else {
                    specialVideoTable.admanUrl = "";
                }
                if (specialVideosParser.getVideos().get(i).getVideo() != null) {
                    specialVideoTable.video = specialVideosParser.getVideos().get(i).getVideo();
                } else {
                    specialVideoTable.video = "";
                }


                specialVideoTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String resultString) {
            super.onPostExecute(resultString);

            // Uses the same callback as the photo task, so the listener is not told which media
            // type finished.
            onProductionMediaCallback.onProductionSyncMediaSuccessCallback();
        }
    }
}
