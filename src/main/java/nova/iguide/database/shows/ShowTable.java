/*
 * Caches a now-playing snapshot of channels: one row per parsed channel, holding its current show
 * and the title of the next one. sync runs an AsyncTask from the Fabric SDK's concurrency package
 * that empties the table first, walks every channel of every parsed group in doInBackground, saves
 * rows, and then calls the callback. getNowShows returns one row per channel id ordered by channel
 * ordering, and getNowFavoritesShows returns the rows flagged as favorite.
 */
package nova.iguide.database.shows;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.List;

import nova.iguide.callbacks.shows.OnShowsUpdatedCallback;
import nova.iguide.network.parser.shows.now.ShowsNowParser;

public class ShowTable extends Model {

    @Column(name = "channelId")
    public long channelId;

    @Column(name = "channelName")
    public String channelName;

    @Column(name = "channelIcon")
    public String channelIcon;

    /**
     * Channel sort key used, ascending, by both queries.
     */
    @Column(name = "ordering")
    public long ordering;

    @Column(name = "scheduleId")
    public long scheduleId;

    /**
     * Copied unscaled from the schedule, unlike dateStart and dateEnd, which are multiplied by
     * 1000.
     */
    @Column(name = "date")
    public long date;

    @Column(name = "dateEnd")
    public long dateEnd;

    @Column(name = "dateStart")
    public long dateStart;

    @Column(name = "genre")
    public String genre;

    @Column(name = "showTitle")
    public String showTitle;

    @Column(name = "parentalControl")
    public long parentalControl;

    /**
     * Title of the second schedule entry, or empty when the channel has fewer than two entries.
     */
    @Column(name = "nextShowTitle")
    public String nextShowTitle;

    /**
     * 1 for a favorite channel, 0 otherwise; stays 0 when the channel has no schedule entries,
     * because the flag is only set in the non-empty branch.
     */
    @Column(name = "isFavorite")
    public int isFavorite;

    /**
     * Follows AsyncTask hook order: onPreExecute, then doInBackground, then onPostExecute.
     */
    public static class ShowsSyncAsyncTask extends AsyncTask<String, String, String> {

        ShowsNowParser showsNowParser;
        OnShowsUpdatedCallback onShowsUpdatedCallback;

        public ShowsSyncAsyncTask(ShowsNowParser showsNowList, OnShowsUpdatedCallback onShowsUpdatedCallback) {
            this.onShowsUpdatedCallback = onShowsUpdatedCallback;
            showsNowParser = showsNowList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears all rows first, so after completion the table holds only this parser's
            // channels.
            ShowTable.deleteShowsTable();
        }


        @Override
        protected String doInBackground(String... strings) {
            // The outer loop walks the parsed groups and the inner loop their channels; a channel
            // listed in two groups yields two rows, which getNowShows collapses by channelId.
            for (int i = 0; i < showsNowParser.getShowsNow().size(); i++) {
                for (int j = 0; j < showsNowParser.getShowsNow().get(i).getChannels().size(); j++) {
                    ShowTable showTable = new ShowTable();
                    showTable.channelId = showsNowParser.getShowsNow().get(i).getChannels().get(j).getChannelID();
                    if (showsNowParser.getShowsNow().get(i).getChannels().get(j).getChannelName() != null) {
                        showTable.channelName = showsNowParser.getShowsNow().get(i).getChannels().get(j).getChannelName();
                    } else {
                        showTable.channelName = "";
                    }
                    if (showsNowParser.getShowsNow().get(i).getChannels().get(j).getChannelImage() != null) {
                        showTable.channelIcon = showsNowParser.getShowsNow().get(i).getChannels().get(j).getChannelImage();
                    } else {
                        showTable.channelIcon = "";
                    }
                    showTable.ordering = showsNowParser.getShowsNow().get(i).getChannels().get(j).getOrder();
                    // Entry 0 of the schedule list is treated as the current show; for a list of
                    // three entries these fields come from entry 0, nextShowTitle from entry 1,
                    // and entry 2 is ignored.
                    if (showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().size() > 0) {
                        showTable.scheduleId = showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().get(0).getScheduleId();
                        showTable.date = showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().get(0).getDate();
                        // The long literal keeps the multiplication in 64-bit arithmetic, e.g.
                        // 3,000,000 becomes 3,000,000,000 with no int overflow.
                        showTable.dateEnd = showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().get(0).getTimeEnd() * 1000L;
                        showTable.dateStart = showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().get(0).getTimeStart() * 1000L;
                        showTable.genre = showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().get(0).getType();
                        showTable.showTitle = showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().get(0).getShowTitle();
                        showTable.parentalControl = showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().get(0).getParentalControl();

                        if (showsNowParser.getShowsNow().get(i).getChannels().get(j).isFav()) {
                            showTable.isFavorite = 1;
                        } else {
                            showTable.isFavorite = 0;
                        }

                    } else {
                        // With no schedule entries both times get this fixed constant and the text
                        // fields become empty, while scheduleId, date and isFavorite keep their
                        // default 0.
                        showTable.dateEnd = -62135596800L;
                        showTable.dateStart = -62135596800L;
                        showTable.genre = "";
                        showTable.showTitle = "";
                        showTable.parentalControl = 0;
                    }
                    // Checked separately from the branch above, so an empty list and a one-entry
                    // list both give an empty next title.
                    if (showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().size() > 1) {

                        showTable.nextShowTitle = showsNowParser.getShowsNow().get(i).getChannels().get(j).getScheduleList().get(1).getShowTitle();
                    } else {
                        showTable.nextShowTitle = "";
                    }

                    // Inserts a new row per channel; nothing here updates existing rows.
                    showTable.save();

                }

            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Signals completion once every row has been saved.
            onShowsUpdatedCallback.onShowsSyncListSuccessCallback();
        }
    }


    /**
     * Returns at once; rows are saved one at a time, so the table is complete only when the
     * callback fires.
     */
    public static void sync(ShowsNowParser showsNowParser, OnShowsUpdatedCallback onShowsUpdatedCallback) {
        new ShowsSyncAsyncTask(showsNowParser, onShowsUpdatedCallback).execute("");
    }


    public static void deleteShowsTable() {
        new Delete().from(ShowTable.class).execute();
    }


    public static List<ShowTable> getNowShows() {
        // groupBy channelId leaves one row per channel, with SQLite choosing which of the
        // duplicate rows is returned.
        return new Select().from(ShowTable.class).orderBy("ordering ASC").groupBy("channelId").execute();
    }

    public static List<ShowTable> getNowFavoritesShows() {
        // No grouping here, so a favorite channel that appears in several groups is returned once
        // per stored row.
        return new Select().from(ShowTable.class).orderBy("ordering ASC").where("isFavorite = ?", String.valueOf(1)).execute();
    }


}
