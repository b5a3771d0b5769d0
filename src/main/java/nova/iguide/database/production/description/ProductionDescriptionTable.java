/*
 * ActiveAndroid table holding one description header row per production, together with the sync
 * that rebuilds it from a parsed special. The AsyncTask copies the special's details and its first
 * top-info program entry into a new header. Inside one transaction it deletes the production's old
 * header and ContentTable rows, saves the new header and writes one ContentTable row per ordered
 * description item. The callback then runs on the main thread, and
 * getCurrentProductionDescriptionTable reads the header back by production id.
 */
package nova.iguide.database.production.description;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import nova.iguide.callbacks.production.description.OnProductionDescriptionUpdatedCallback;
import nova.iguide.database.specials.description.content.ContentTable;
import nova.iguide.network.parser.specials.description.SpecialDescriptionParser;

public class ProductionDescriptionTable extends Model {

    @Column(name = "title")
    public String title;

    @Column(name = "subtitle")
    public String subtitle;

    @Column(name = "image")
    public String image;

    @Column(name = "content")
    public String content;

    @Column(name = "genre")
    public String genre;

    @Column(name = "duration")
    public long duration;

    @Column(name = "channelName")
    public String channelName;

    @Column(name = "episode")
    public long episode;

    @Column(name = "channel_image")
    public String channelImage;

    /**
     * Stored scaled by 1000 during sync, unlike duration and timeCountDown, which are copied
     * unscaled.
     */
    @Column(name = "nextDayTime")
    public long nextDayTime;

    /**
     * Falls back to -1, not 0, when no top-info program entry exists.
     */
    @Column(name = "parentalControl")
    public long parentalControl;

    @Column(name = "timeCountDown")
    public long timeCountDown;

    /**
     * Copied from the special id, and used both to replace old header rows and as ContentTable's
     * specialId.
     */
    @Column(name = "productionId")
    public long productionId;


    public static void sync(Context mContext, SpecialDescriptionParser specialDescriptionParser,
                            OnProductionDescriptionUpdatedCallback onProductionDescriptionUpdatedCallback){
        // The empty string passed to execute is never read.
        new ProductionDescriptionAsyncTask(mContext, specialDescriptionParser, onProductionDescriptionUpdatedCallback).execute("");

    }

    public static class ProductionDescriptionAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        SpecialDescriptionParser specialDescriptionParser;
        OnProductionDescriptionUpdatedCallback onProductionDescriptionUpdatedCallback;

        public ProductionDescriptionAsyncTask(Context mContext, SpecialDescriptionParser specialDescriptionParser,
                                              OnProductionDescriptionUpdatedCallback onProductionDescriptionUpdatedCallback){

            this.mContext = mContext;
            this.specialDescriptionParser = specialDescriptionParser;
            this.onProductionDescriptionUpdatedCallback = onProductionDescriptionUpdatedCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            // The transaction makes the replace atomic. If any step throws, endTransaction runs
            // without setTransactionSuccessful, so the deletes roll back and the previous rows
            // remain.
            ActiveAndroid.beginTransaction();
            try {
                // Existing header and content rows for the same productionId are removed before
                // saving, so each sync leaves a single header row for it.
                ProductionDescriptionTable productionDescriptionTable = new ProductionDescriptionTable();

                // getSpecialDetails is read without a null check, so the parser must already hold
                // the special's details.
                productionDescriptionTable.title = specialDescriptionParser.getSpecialDetails().getTitle();
                productionDescriptionTable.subtitle = specialDescriptionParser.getSpecialDetails().getSubtitle();
                productionDescriptionTable.image = specialDescriptionParser.getSpecialDetails().getImage();
                productionDescriptionTable.content = specialDescriptionParser.getSpecialDetails().getContent();
                productionDescriptionTable.timeCountDown = specialDescriptionParser.getSpecialDetails().getEventDatesCountDown();
                productionDescriptionTable.productionId = specialDescriptionParser.getSpecialDetails().getSpecialId();

                // Only the first top-info entry is used. A null list and an empty list both get
                // the same defaults: empty genre and channel strings, zero for episode, duration
                // and nextDayTime, and -1 for parental control.
                if (specialDescriptionParser.getTopInfoProgram() != null) {

                    if (specialDescriptionParser.getTopInfoProgram().size() > 0) {
                        productionDescriptionTable.genre = specialDescriptionParser.getTopInfoProgram().get(0).getGenre();
                        productionDescriptionTable.episode = specialDescriptionParser.getTopInfoProgram().get(0).getEpeisodeNo();
                        productionDescriptionTable.duration = specialDescriptionParser.getTopInfoProgram().get(0).getDuration();
                        productionDescriptionTable.parentalControl = specialDescriptionParser.getTopInfoProgram().get(0).getParentalControl();
                        // Example: a nextDay of 1700000000 is stored as 1700000000000, and the
                        // 1000L literal keeps the product in long arithmetic.
                        productionDescriptionTable.nextDayTime = specialDescriptionParser.getTopInfoProgram().get(0).getNextDay() * 1000L;
                        productionDescriptionTable.channelImage = specialDescriptionParser.getTopInfoProgram().get(0).getChannellImage();
                        productionDescriptionTable.channelName = specialDescriptionParser.getTopInfoProgram().get(0).getChannellName();
                    } else {
                        productionDescriptionTable.genre = "";
                        productionDescriptionTable.episode = 0;
                        productionDescriptionTable.duration = 0;
                        productionDescriptionTable.parentalControl = -1;
                        productionDescriptionTable.nextDayTime = 0;
                        productionDescriptionTable.channelName = "";
                        productionDescriptionTable.channelImage = "";
                    }
                } else {
                    productionDescriptionTable.genre = "";
                    productionDescriptionTable.episode = 0;
                    productionDescriptionTable.duration = 0;
                    productionDescriptionTable.parentalControl = -1;
                    productionDescriptionTable.nextDayTime = 0;
                    productionDescriptionTable.channelName = "";
                    productionDescriptionTable.channelImage = "";
                }

                // The deletes run after the new header is built but before it is saved, so they
                // cannot remove the header about to be written. The special's content rows are
                // cleared as well, because the loop below rebuilds them.
                new Delete().from(ProductionDescriptionTable.class).where("productionId = ?", String.valueOf(productionDescriptionTable.productionId)).execute();
                new Delete().from(ContentTable.class).where("specialId = ?", String.valueOf(productionDescriptionTable.productionId)).execute();
                productionDescriptionTable.save();
                // Each ordered description item becomes one ContentTable row tagged with the same
                // special id, with its order, type and strings copied as they come, nulls
                // included.
                for (int i = 0; i < specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().size(); i++) {

                    ContentTable content = new ContentTable();

                    content.specialId = specialDescriptionParser.getSpecialDetails().getSpecialId();
                    content.order = specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getOrder();
                    content.text = specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getText();
                    content.video = specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getVideo();
                    content.videoThumb = specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getVideoThumb();
                    content.photo = specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getPhoto();
                    content.type = specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getContentType();
                    content.url = specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getUrl();
                    content.itemId = specialDescriptionParser.getSpecialDetails().getDescriptionOrdered().get(i).getItemId();
                    content.save();
                }

                // Reaching this line inside the try is what commits the deletes and inserts
                // together.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after the transaction has ended.
            onProductionDescriptionUpdatedCallback.onProductionSyncDescriptionSuccessCallback();
        }
    }

    /**
     * Returns null when no row exists for the id, for example before the first sync finishes, and
     * the trailing space in the where clause does not change the query.
     */
    public static ProductionDescriptionTable getCurrentProductionDescriptionTable(long productionId){
        return new Select().from(ProductionDescriptionTable.class).where("productionId = ? ", String.valueOf(productionId)).executeSingle();
    }

}
