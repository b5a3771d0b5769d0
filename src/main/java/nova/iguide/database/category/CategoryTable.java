/*
 * Keeps a local table of browsing categories and a table of dynamic items, both rebuilt from a
 * parsed server response. sync starts OnCategoryAsyncTask. Its onPreExecute wipes both tables, its
 * doInBackground saves each server category with isLocally 0, adds the TV guide entry and saves
 * each dynamic item, and its onPostExecute reports completion through the callback. Built-in
 * entries use zero or negative refIds and extreme ordering values, so queries sorted by ordering
 * ascending put them at or near the start or end of the list.
 */
package nova.iguide.database.category;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.R;
import nova.iguide.callbacks.category.OnCategorySyncCallback;
import nova.iguide.network.parser.category.CategoryParser;
import nova.iguide.network.parser.category.DynamicItem;
import nova.iguide.network.parser.category.SeriesItem;

public class CategoryTable extends Model {

    /**
     * Category id: the server id for rows saved by sync, or a fixed value of zero or below for the
     * built-in entries saved by the insert methods.
     */
    @Column(name = "refId")
    public long refId;

    /**
     * Sort key for every ordered query here; the order is ascending, so smaller values come first.
     */
    @Column(name = "ordering")
    public long ordering;

    /**
     * Origin flag stored as a number: 1 for built-in entries and 0 for rows copied from the
     * server. getWebCategories and getSpecificCategory filter on 0.
     */
    @Column(name = "isLocally")
    public long isLocally;

    @Column(name = "name")
    public String name;

    @Column(name = "icon")
    public String icon;

    public CategoryTable() {
    }

    /**
     * Returns at once because the work runs asynchronously; the tables are complete only when
     * onCategorySyncEnded fires. The task ignores its empty string argument.
     */
    public static void sync(Context context, CategoryParser categoryParser, OnCategorySyncCallback onCategorySyncCallback) {

        OnCategoryAsyncTask onCategoryAsyncTask = new OnCategoryAsyncTask(context, categoryParser, onCategorySyncCallback);
        onCategoryAsyncTask.execute("");

    }

    /**
     * Built-in entries are placed by ordering. Home at Integer.MIN_VALUE, Play Now at MIN_VALUE +
     * 1 and TV Guide at MIN_VALUE + 2 sort first. On Demand at MAX_VALUE - 3, Special at MAX_VALUE
     * - 2, Co-Production at MAX_VALUE - 1 and Competitions at MAX_VALUE sort last. Each call saves
     * a new row, so calling one method twice leaves two rows with the same refId.
     */
    public static void insertHomeCategory(Context context){

        CategoryTable categoryTable = new CategoryTable();
        categoryTable.refId = 0;
        categoryTable.ordering = Integer.MIN_VALUE;
        categoryTable.isLocally = 1;
        categoryTable.icon = "";
        categoryTable.name = context.getResources().getString(R.string.home_category);
        categoryTable.save();

    }

    /**
     * refId -3, second in the leading group.
     */
    public static void insertPlayNowCategory(Context mContext){

        CategoryTable getPlayNowCategoryTable = new CategoryTable();
        getPlayNowCategoryTable.refId = -3;
        getPlayNowCategoryTable.ordering = Integer.MIN_VALUE +1;
        getPlayNowCategoryTable.isLocally = 1;
        getPlayNowCategoryTable.icon = "";
        getPlayNowCategoryTable.name = mContext.getResources().getString(R.string.play_now_category);
        getPlayNowCategoryTable.save();

    }

    /**
     * The only built-in entry that sync creates again after clearing the table.
     */
    public static void insertTVGuideCategory(Context mContext){

        CategoryTable tvGuideCategoryTable = new CategoryTable();
        tvGuideCategoryTable.refId = -5;
        tvGuideCategoryTable.ordering = Integer.MIN_VALUE +2;
        tvGuideCategoryTable.isLocally = 1;
        tvGuideCategoryTable.icon = "";
        tvGuideCategoryTable.name = mContext.getResources().getString(R.string.tvGuide_category);
        tvGuideCategoryTable.save();

    }

    /**
     * First of the four trailing entries, with refId -1.
     */
    public static void insertOnDemandCategory(Context mContext){

        CategoryTable demandCategoryTable = new CategoryTable();
        demandCategoryTable.refId = -1;
        demandCategoryTable.ordering = Integer.MAX_VALUE - 3;
        demandCategoryTable.isLocally = 1;
        demandCategoryTable.icon = "";
        demandCategoryTable.name = mContext.getResources().getString(R.string.onDemand_category);
        demandCategoryTable.save();

    }

    public static void insertSpecialCategory(Context mContext){

        CategoryTable specialCategoryTable = new CategoryTable();
        specialCategoryTable.refId = -2;
        specialCategoryTable.ordering = Integer.MAX_VALUE - 2;
        specialCategoryTable.isLocally = 1;
        specialCategoryTable.icon = "";
        specialCategoryTable.name = mContext.getResources().getString(R.string.special_category);
        specialCategoryTable.save();

    }

    public static void insertCoProductionCategory(Context mContext){

        CategoryTable coProductionCategoryTable = new CategoryTable();
        coProductionCategoryTable.refId = -4;
        coProductionCategoryTable.ordering = Integer.MAX_VALUE - 1;
        coProductionCategoryTable.isLocally = 1;
        coProductionCategoryTable.icon = "";
        coProductionCategoryTable.name = mContext.getResources().getString(R.string.co_production_category);
        coProductionCategoryTable.save();

    }

    /**
     * Takes the highest int ordering, so it ends an ordered list unless a server order is equal or
     * larger.
     */
    public static void insertCompetitionsCategory(Context mContext){

        CategoryTable coProductionCategoryTable = new CategoryTable();
        coProductionCategoryTable.refId = -6;
        coProductionCategoryTable.ordering = Integer.MAX_VALUE;
        coProductionCategoryTable.isLocally = 1;
        coProductionCategoryTable.icon = "";
        coProductionCategoryTable.name = mContext.getResources().getString(R.string.competitions_category);
        coProductionCategoryTable.save();

    }

    /**
     * Removes built-in and server rows alike; the sync task calls it before inserting again.
     */
    public static void deleteCategories() {

        new Delete().from(CategoryTable.class).execute();

    }

    /**
     * Returns built-in and server rows together, sorted by ordering ascending, so the leading
     * built-in entries come first.
     */
    public static List<CategoryTable> getAllCategories() {

        return new Select().distinct()
                .from(CategoryTable.class)
                .orderBy("ordering ASC")
                .execute();

    }

    /**
     * Returns server rows only (isLocally 0), sorted by ordering.
     */
    public static List<CategoryTable> getWebCategories() {

        return new Select().distinct()
                .from(CategoryTable.class)
                .where("isLocally= ?" , String.valueOf(0))
                .orderBy("ordering ASC")
                .execute();

    }

    /**
     * Looks up a row by refId and returns the first match, or null when none matches. Built-in
     * entries can be fetched by their fixed ids, for example -5 for the TV guide.
     */
    public static CategoryTable getSpecificCategories(long refId) {

        return new Select().distinct()
                .from(CategoryTable.class)
                .where("refId= ?" , String.valueOf(refId))
                .executeSingle();

    }

    /**
     * Returns the server category with the smallest ordering and skips built-in rows; the result
     * is null when sync saved none.
     */
    public static CategoryTable getSpecificCategory() {

        return new Select().distinct()
                .from(CategoryTable.class)
                .where("isLocally= ?" , String.valueOf(0))
                .orderBy("ordering ASC")
                .executeSingle();

    }

    /**
     * Holds the parser and callback across the three AsyncTask stages; the Context is used to read
     * the TV guide name from string resources.
     */
    public static class OnCategoryAsyncTask extends AsyncTask<String, String, String> {

        CategoryParser categoryParser;
        OnCategorySyncCallback onCategorySyncCallback;
        Context mContext;

        public OnCategoryAsyncTask(Context context, CategoryParser categoryParser, OnCategorySyncCallback onCategorySyncCallback) {
            this.categoryParser = categoryParser;
            this.onCategorySyncCallback = onCategorySyncCallback;
            mContext = context;
        }

        /**
         * Runs on the main thread before the background work, so both tables are empty when the
         * inserts begin. Without it, each sync would append duplicate rows.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            deleteCategories();
            DynamicItemTable.deleteDynamicItems();

        }

        /**
         * A null category list skips only the server categories; the TV guide row and the dynamic
         * items are still written. Each save is a separate insert, so a failure partway through
         * keeps the rows already saved.
         */
        @Override
        protected String doInBackground(String... strings) {

            if (categoryParser.getShowCategories() != null) {

                for (int i = 0; i < categoryParser.getShowCategories().size(); i++) {

                    CategoryTable categoryTable = new CategoryTable();
                    categoryTable.refId = categoryParser.getShowCategories().get(i).getId();
                    categoryTable.ordering = categoryParser.getShowCategories().get(i).getOrder();
                    categoryTable.name = categoryParser.getShowCategories().get(i).getName();
                    categoryTable.isLocally = 0;
                    categoryTable.icon = "";
                    categoryTable.save();

                }

            }

            // Added again because onPreExecute removed every row, built-in ones included.
            insertTVGuideCategory(mContext);

            // Dynamic items are copied field by field. Series fields are filled only when the item
            // carries a SeriesItem; otherwise they keep their defaults of 0, false and null.
            if(categoryParser.getDynamicItems() != null){

                for(DynamicItem dynamicItem : categoryParser.getDynamicItems()){

                    DynamicItemTable dynamicItemTable = new DynamicItemTable();
                    dynamicItemTable.itemId = dynamicItem.getItemId();
                    dynamicItemTable.title = dynamicItem.getTitle();
                    dynamicItemTable.ordering = dynamicItem.getOrder();
                    dynamicItemTable.type = dynamicItem.getType();
                    dynamicItemTable.image = dynamicItem.getImage();

                    if(dynamicItem.getSeriesItem() != null){

                        SeriesItem seriesItem = dynamicItem.getSeriesItem();

                        dynamicItemTable.seriesId = seriesItem.getiD();
                        dynamicItemTable.isSeries = seriesItem.isSeries();
                        dynamicItemTable.seriesShareUrl = seriesItem.getUrl();

                    }

                    dynamicItemTable.save();

                }

            }

            // The result is unused; onPostExecute only signals completion.
            return null;

        }

        /**
         * Runs on the main thread after doInBackground returns, so the callback can read the
         * rebuilt tables straight away.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            onCategorySyncCallback.onCategorySyncEnded();

        }

    }

}
