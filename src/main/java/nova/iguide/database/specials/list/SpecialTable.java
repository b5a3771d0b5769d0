/*
 * Stores specials as ActiveAndroid rows split into two sets by the type column: 0 for the main
 * list and 1 for extras. sync and syncExtra each start a background task. The task may clear its
 * own set, then inserts one row per parsed special with that set's type, then calls back on the
 * given listener. The list set can be rebuilt or, for paging, appended to, while the extras set is
 * always rebuilt. The getters read one set by type, or one row by specialId across both sets.
 */
package nova.iguide.database.specials.list;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.List;

import nova.iguide.callbacks.specials.list.OnSpecialListUpdatedCallback;
import nova.iguide.network.parser.specials.description.SpecialDescriptionParser;
import nova.iguide.network.parser.specials.list.Special;
import nova.iguide.network.parser.specials.list.SpecialParser;

public class SpecialTable extends Model {

    @Column(name = "specialId")
    public long specialId;
    @Column(name = "isSeries")
    public boolean isSeries;
    @Column(name = "seriesId")
    public long seriesId;
    @Column(name = "title")
    public String title;
    @Column(name = "subtitle")
    public String subtitle;
    @Column(name = "description")
    public String description;
    @Column(name = "image")
    public String image;
    @Column(name = "shareUrl")
    public String shareUrl;
    /**
     * Chooses the set a row belongs to. SpecialListSyncAsyncTask writes 0 and
     * SpecialExtraSyncAsyncTask writes 1, and each delete and list getter filters on one of these
     * values.
     */
    @Column(name = "type")
    public long type;


    public SpecialTable() {
        super();
    }

    /**
     * When isPagingRefreshing is false, all type 0 rows are replaced. When it is true, they are
     * kept and the new page is added. Example: a first page of 20, then a second page of 20 with
     * paging true, leaves 40 list rows. Returns before any row is written.
     */
    public static void sync(SpecialParser specialsParser, OnSpecialListUpdatedCallback onSpecialListUpdatedCallback,
                            boolean isPagingRefreshing) {
        SpecialListSyncAsyncTask specialListSyncAsyncTask = new SpecialListSyncAsyncTask(specialsParser,
                onSpecialListUpdatedCallback, isPagingRefreshing);
        specialListSyncAsyncTask.execute("");
    }

    /**
     * Replaces all type 1 rows with the parser's specials and leaves the type 0 list rows
     * untouched.
     */
    public static void syncExtra(SpecialDescriptionParser specialParser, OnSpecialListUpdatedCallback
            onSpecialListUpdatedCallback) {
        SpecialExtraSyncAsyncTask specialExtraSyncAsyncTask = new SpecialExtraSyncAsyncTask(specialParser, onSpecialListUpdatedCallback);
        specialExtraSyncAsyncTask.execute("");
    }

    /**
     * Removes only main list rows, so extras with type 1 survive. deleteSpecialsExtrasTable does
     * the reverse.
     */
    public static void deleteSpecialsListTable() {
        new Delete().from(SpecialTable.class).where("type = ?", String.valueOf(0)).execute();
    }

    public static void deleteSpecialsExtrasTable() {
        new Delete().from(SpecialTable.class).where("type = ?", String.valueOf(1)).execute();
    }

    public static List<SpecialTable> getSpecialsListTable() {
        return new Select().from(SpecialTable.class).where("type = ?", String.valueOf(0)).execute();
    }

    public static List<SpecialTable> getSpecialsExtrasTable() {
        return new Select().from(SpecialTable.class).where("type = ?", String.valueOf(1)).execute();
    }

    /**
     * Matches specialId in both sets, and executeSingle yields one row, or null when no row has
     * that id. If the same id is stored both as a list row and as an extra, the query does not fix
     * which one is returned.
     */
    public static SpecialTable getSpecificSpecialTableById(long specialId) {
        return new Select().from(SpecialTable.class).where("specialId = ?", String.valueOf(specialId)).executeSingle();
    }

    /**
     * Carries one list sync run. The paging flag decides both whether old rows are cleared and
     * which callback fires at the end.
     */
    public static class SpecialListSyncAsyncTask extends AsyncTask<String, String, String> {

        SpecialParser specialParser;
        OnSpecialListUpdatedCallback onSpecialListUpdatedCallback;
        boolean isPagingRefreshing;

        public SpecialListSyncAsyncTask(SpecialParser specialParser, OnSpecialListUpdatedCallback onSpecialListUpdatedCallback,
                                        boolean isPagingRefreshing) {
            this.onSpecialListUpdatedCallback = onSpecialListUpdatedCallback;
            this.specialParser = specialParser;
            this.isPagingRefreshing = isPagingRefreshing;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing happens before doInBackground inserts, so a full refresh never mixes old
            // and new rows. In paging mode nothing is removed, and each new SpecialTable is saved
            // as a new row, so a page synced twice is stored twice.
            if (!isPagingRefreshing) {
                deleteSpecialsListTable();
            }

        }

        @Override
        protected String doInBackground(String... urls) {

            for (int i = 0; i < specialParser.getSpecials().size(); i++) {
                SpecialTable specialTable = new SpecialTable();
                // Row fields are copied one by one from the parsed Special at index i. The numeric
                // fields and isSeries are taken as they are.
                specialTable.specialId = specialParser.getSpecials().get(i).getId();
                specialTable.seriesId = specialParser.getSpecials().get(i).getSeriesId();
                specialTable.isSeries = specialParser.getSpecials().get(i).isSeries();

                // Null strings from the parser become empty strings, so title, subtitle,
                // description, image and shareUrl are non-null for rows written here.
                if (specialParser.getSpecials().get(i).getTitle() != null) {
                    specialTable.title = specialParser.getSpecials().get(i).getTitle();
                } else {
                    specialTable.title = "";
                }

                if (specialParser.getSpecials().get(i).getSubtitle() != null) {
                    specialTable.subtitle = specialParser.getSpecials().get(i).getSubtitle();
                } else {
                    specialTable.subtitle = "";
                }

                if (specialParser.getSpecials().get(i).getDescription() != null) {
                    specialTable.description = specialParser.getSpecials().get(i).getDescription();
                } else {
                    specialTable.description = "";
                }

                if (specialParser.getSpecials().get(i).getImage() != null) {
                    specialTable.image = specialParser.getSpecials().get(i).getImage();
                } else {
                    specialTable.image = "";
                }

                if (specialParser.getSpecials().get(i).getShareUrl() != null) {
                    specialTable.shareUrl = specialParser.getSpecials().get(i).getShareUrl();
                } else {
                    specialTable.shareUrl = "";
                }

                // Marks the row as part of the main list, the set that deleteSpecialsListTable and
                // getSpecialsListTable work on.
                specialTable.type = 0;

                specialTable.save();

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Picks the callback by mode so the receiver can tell a full reload from an added
            // page. Either one fires only after every row is saved.
            if (!isPagingRefreshing) {
                onSpecialListUpdatedCallback.onSpecialSyncListSuccessCallback();
            } else {
                onSpecialListUpdatedCallback.onSpecialSyncPagingListSuccessCallback();
            }
        }
    }


    /**
     * Uses the same copying as the list task, but over the specials of a SpecialDescriptionParser,
     * with no paging mode and with type 1 rows.
     */
    public static class SpecialExtraSyncAsyncTask extends AsyncTask<String, String, String> {

        OnSpecialListUpdatedCallback onSpecialListUpdatedCallback;
        SpecialDescriptionParser specialDescriptionParser;

        public SpecialExtraSyncAsyncTask(SpecialDescriptionParser specialDescriptionParser,
                                         OnSpecialListUpdatedCallback onSpecialListUpdatedCallback) {
            this.onSpecialListUpdatedCallback = onSpecialListUpdatedCallback;
            this.specialDescriptionParser = specialDescriptionParser;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Always clears the extras before inserting, so each extras sync leaves only the
            // parser's current specials in type 1.
            deleteSpecialsExtrasTable();

        }

        @Override
        protected String doInBackground(String... urls) {

            for (int i = 0; i < specialDescriptionParser.getSpecials().size(); i++) {
                SpecialTable specialTable = new SpecialTable();
                specialTable.specialId = specialDescriptionParser.getSpecials().get(i).getId();
                specialTable.seriesId = specialDescriptionParser.getSpecials().get(i).getSeriesId();
                specialTable.isSeries = specialDescriptionParser.getSpecials().get(i).isSeries();

                if (specialDescriptionParser.getSpecials().get(i).getTitle() != null) {
                    specialTable.title = specialDescriptionParser.getSpecials().get(i).getTitle();
                } else {
                    specialTable.title = "";
                }

                if (specialDescriptionParser.getSpecials().get(i).getSubtitle() != null) {
                    specialTable.subtitle = specialDescriptionParser.getSpecials().get(i).getSubtitle();
                } else {
                    specialTable.subtitle = "";
                }

                if (specialDescriptionParser.getSpecials().get(i).getDescription() != null) {
                    specialTable.description = specialDescriptionParser.getSpecials().get(i).getDescription();
                } else {
                    specialTable.description = "";
                }

                if (specialDescriptionParser.getSpecials().get(i).getImage() != null) {
                    specialTable.image = specialDescriptionParser.getSpecials().get(i).getImage();
                } else {
                    specialTable.image = "";
                }

                if (specialDescriptionParser.getSpecials().get(i).getShareUrl() != null) {
                    specialTable.shareUrl = specialDescriptionParser.getSpecials().get(i).getShareUrl();
                } else {
                    specialTable.shareUrl = "";
                }


                // Marks the row as an extra, so the list delete and list getter leave it alone.
                specialTable.type = 1;

                specialTable.save();

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Reports through the same callback as a full list sync, so the receiver cannot tell
            // from the call which set changed.
            onSpecialListUpdatedCallback.onSpecialSyncListSuccessCallback();
        }
    }

}
