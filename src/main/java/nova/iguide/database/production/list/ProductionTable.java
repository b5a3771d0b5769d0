/*
 * Keeps two lists of productions in one table, told apart by the type column: 0 for the main list
 * built from ProductionParser and 1 for extras built from SpecialDescriptionParser. Each list has
 * its own sync entry point, background task, delete method and select method. Every list query
 * filters on type, so the two lists never overwrite each other. A sync task deletes in
 * onPreExecute, saves one row per parsed item in doInBackground and reports through
 * OnProductionListUpdatedCallback in onPostExecute. The main list can also grow page by page: when
 * isPagingRefreshing is set, the old type 0 rows are kept and the new page is appended.
 */
package nova.iguide.database.production.list;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.production.list.OnProductionListUpdatedCallback;
import nova.iguide.network.parser.production.Production;
import nova.iguide.network.parser.production.ProductionParser;
import nova.iguide.network.parser.specials.description.SpecialDescriptionParser;
import nova.iguide.network.parser.specials.list.Special;

public class ProductionTable extends Model {

    /**
     * The production id as given by the parser; getSpecificProductionTableById looks rows up by
     * this value.
     */
    @Column(name = "productionId") public long productionId;
    @Column(name = "isSeries") public boolean isSeries;
    @Column(name = "seriesId") public long seriesId;
    @Column(name = "title") public String title;
    @Column(name = "subtitle") public String subtitle;
    @Column(name = "shareUrl") public String shareUrl;
    @Column(name = "description") public String description;
    @Column(name = "image") public String image;
    /**
     * 0 marks rows from the main production list and 1 marks extras. Every list read and delete
     * filters on this value.
     */
    @Column(name = "type") public long type;

    public ProductionTable(){
        super();
    }

    /**
     * When isPagingRefreshing is false, the whole main list is replaced. When it is true, the new
     * rows are appended and the result is reported through the paging callback.
     */
    public static void sync(final ProductionParser productionListParser, final OnProductionListUpdatedCallback onProductionListUpdatedCallback, boolean isPagingRefreshing){

        new ProductionListSyncAsyncTask(productionListParser, onProductionListUpdatedCallback, isPagingRefreshing).execute("");
    }

    /**
     * Replaces all extras rows and leaves the main list rows untouched.
     */
    public static void syncExtra(final SpecialDescriptionParser specialDescriptionParser, final OnProductionListUpdatedCallback onProductionListUpdatedCallback){

        new ProductionExtraSyncAsyncTask(specialDescriptionParser, onProductionListUpdatedCallback).execute("");
    }

    public static void deleteProductionsListTable() {
        new Delete().from(ProductionTable.class).where("type = ?", String.valueOf(0)).execute();
    }

    public static void deleteProductionsExtrasTable() {
        new Delete().from(ProductionTable.class).where("type = ?", String.valueOf(1)).execute();
    }

    public static List<ProductionTable> getProductionsListTable() {
        return new Select().from(ProductionTable.class).where("type = ?", String.valueOf(0)).execute();
    }

    public static List<ProductionTable> getProductionsExtrasTable() {
        return new Select().from(ProductionTable.class).where("type = ?", String.valueOf(1)).execute();
    }

    public static ProductionTable getSpecificProductionTableById(long productionId) {
        // Filters only on productionId, not on type. If the same id is stored both as a main list
        // row and as an extra, the row returned is whichever one the query yields first.
        return new Select().from(ProductionTable.class).where("productionId = ?", String.valueOf(productionId)).executeSingle();
    }

    public static class ProductionListSyncAsyncTask extends AsyncTask<String, String, String> {

        ProductionParser productionParser;
        OnProductionListUpdatedCallback onProductionListUpdatedCallback;
        /**
         * Decides both whether the old rows are cleared and which callback is called at the end.
         */
        boolean isPagingRefreshing;

        public ProductionListSyncAsyncTask(ProductionParser productionParser, OnProductionListUpdatedCallback onProductionListUpdatedCallback, boolean isPagingRefreshing) {
            super();
            this.onProductionListUpdatedCallback = onProductionListUpdatedCallback;
            this.productionParser = productionParser;
            this.isPagingRefreshing = isPagingRefreshing;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A paging load keeps the rows already stored. For example, a first load of 20 items
            // followed by a paging load of 20 more leaves 40 type 0 rows, while a later non-paging
            // load of 20 leaves just 20.
            if(!isPagingRefreshing) {
                deleteProductionsListTable();
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            // Rows are saved in the parser's list order, but getProductionsListTable applies no
            // ordering when it reads them back.
            for (int i = 0; i < productionParser.getProductions().size(); i++) {

                ProductionTable featuredTable = new ProductionTable();

                featuredTable.productionId = productionParser.getProductions().get(i).getId();
                featuredTable.isSeries = productionParser.getProductions().get(i).isSeries();
                featuredTable.seriesId = productionParser.getProductions().get(i).getSeriesId();

                // Null strings become empty strings, so readers of these columns get an empty
                // string rather than null.
                if(productionParser.getProductions().get(i).getTitle() != null) {
                    featuredTable.title = productionParser.getProductions().get(i).getTitle();
                }else{
                    featuredTable.title = "";
                }
                if(productionParser.getProductions().get(i).getShareUrl() != null) {
                    featuredTable.shareUrl = productionParser.getProductions().get(i).getShareUrl();
                }else{
                    featuredTable.shareUrl = "";
                }
                if(productionParser.getProductions().get(i).getSubtitle() != null) {
                    featuredTable.subtitle = productionParser.getProductions().get(i).getSubtitle();
                }else{
                    featuredTable.subtitle = "";
                }
                if(productionParser.getProductions().get(i).getDescription() != null) {
                    featuredTable.description = productionParser.getProductions().get(i).getDescription();
                }else{
                    featuredTable.description = "";
                }
                if(productionParser.getProductions().get(i).getImage() != null) {
                    featuredTable.image = productionParser.getProductions().get(i).getImage();
                }else{
                    featuredTable.image = "";
                }
                // Marks the row as part of the main list, so deleteProductionsListTable and
                // getProductionsListTable pick it up.
                featuredTable.type = 0;

                featuredTable.save();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String resultString) {
            super.onPostExecute(resultString);

            // A full load reports onProductionSyncListSuccessCallback, while a paging load reports
            // onProductionSyncPagingListSuccessCallback instead, so the listener can tell the two
            // apart.
            if (!isPagingRefreshing) {
                onProductionListUpdatedCallback.onProductionSyncListSuccessCallback();
            } else {
                onProductionListUpdatedCallback.onProductionSyncPagingListSuccessCallback();
            }

        }
    }

    public static class ProductionExtraSyncAsyncTask extends AsyncTask<String, String, String> {

        SpecialDescriptionParser specialDescriptionParser;
        OnProductionListUpdatedCallback onProductionListUpdatedCallback;

        public ProductionExtraSyncAsyncTask(SpecialDescriptionParser specialDescriptionParser, OnProductionListUpdatedCallback onProductionListUpdatedCallback) {
            super();
            this.onProductionListUpdatedCallback = onProductionListUpdatedCallback;
            this.specialDescriptionParser = specialDescriptionParser;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each extras sync clears every extras row first; extras have no paging mode.
            deleteProductionsExtrasTable();

        }

        @Override
        protected String doInBackground(String... strings) {

            for (int i = 0; i < specialDescriptionParser.getSpecials().size(); i++) {

                ProductionTable featuredTable = new ProductionTable();

                featuredTable.productionId = specialDescriptionParser.getSpecials().get(i).getId();
                featuredTable.seriesId = specialDescriptionParser.getSpecials().get(i).getSeriesId();
                featuredTable.isSeries = specialDescriptionParser.getSpecials().get(i).isSeries();
                if(specialDescriptionParser.getSpecials().get(i).getTitle() != null) {
                    featuredTable.title = specialDescriptionParser.getSpecials().get(i).getTitle();
                }else{
                    featuredTable.title = "";
                }
                // The special items give no share URL here, so this task stores it as an empty
                // string.
                featuredTable.shareUrl = "";
                if(specialDescriptionParser.getSpecials().get(i).getSubtitle() != null) {
                    featuredTable.subtitle = specialDescriptionParser.getSpecials().get(i).getSubtitle();
                }else{
                    featuredTable.subtitle = "";
                }
                if(specialDescriptionParser.getSpecials().get(i).getDescription() != null) {
                    featuredTable.description = specialDescriptionParser.getSpecials().get(i).getDescription();
                }else{
                    featuredTable.description = "";
                }
                if(specialDescriptionParser.getSpecials().get(i).getImage() != null) {
                    featuredTable.image = specialDescriptionParser.getSpecials().get(i).getImage();
                }else{
                    featuredTable.image = "";
                }
                // Marks the row as an extra, so getProductionsExtrasTable reads it and
                // deleteProductionsExtrasTable clears it.
                featuredTable.type = 1;

                featuredTable.save();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String resultString) {
            super.onPostExecute(resultString);

            // Reports through the same callback as a full main list sync, so the call alone does
            // not tell the listener which list changed.
            onProductionListUpdatedCallback.onProductionSyncListSuccessCallback();
        }
    }
}
