/*
 * Mirrors the server's contest list and each contest's winners in two tables. sync runs
 * CompetitionsAsyncTask, which empties both tables, saves one row per contest and one winner row
 * per winner linked by contest id, then calls the success callback. Each contest row also stores
 * the sync time in seconds. The active and ended queries compare that time against the contest's
 * activeFrom and activeTo.
 */
package nova.iguide.database.competitions;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.competitions.OnCompetitionsUpdatedCallback;
import nova.iguide.database.competitions.winners.WinnerCompetitionTable;
import nova.iguide.network.parser.competitions.CompetitionParser;

public class CompetitionTable extends Model {

    @Column(name = "refId")
    public long refId;

    @Column(name = "title")
    public String title;

    @Column(name = "description")
    public String description;

    @Column(name = "photo")
    public String photo;

    @Column(name = "activeFrom")
    public long activeFrom;

    @Column(name = "activeTo")
    public long activeTo;

    @Column(name = "userParticipating")
    public boolean userParticipating;

    /**
     * Holds Unix time in seconds, taken when the row was saved, despite the name. The value does
     * not change afterward, so the queries judge activity as of the last sync.
     */
    @Column(name = "currentDateMillis")
    public long currentDateMillis;

    public static void sync(CompetitionParser competitionParser, OnCompetitionsUpdatedCallback onCompetitionsUpdatedCallback) {

        CompetitionsAsyncTask competitionsAsyncTask = new CompetitionsAsyncTask(competitionParser, onCompetitionsUpdatedCallback);
        competitionsAsyncTask.execute("");

    }

    public static void deleteCompetitions() {

        new Delete().from(CompetitionTable.class).execute();

    }

    public static void deleteWinnersCompetitions() {

        new Delete().from(WinnerCompetitionTable.class).execute();

    }

    /**
     * BETWEEN includes both ends. Example: a row saved at 1000 with activeFrom 900 and activeTo
     * 1100 is active, and it stays in this list until the next sync, even after time 1100 has
     * passed.
     */
    public static List<CompetitionTable> getActiveCompetitionsList() {

        return new Select()
                .from(CompetitionTable.class)
                .where("currentDateMillis BETWEEN activeFrom AND activeTo")
                .execute();

    }

    /**
     * Returns contests whose end lies before the sync time. A contest whose activeFrom is after
     * the sync time appears in neither this list nor the active one.
     */
    public static List<CompetitionTable> getNotActiveCompetitionsList() {

        return new Select()
                .from(CompetitionTable.class)
                .where("currentDateMillis > activeTo")
                .execute();

    }

    /**
     * Returns the first row with this contest id, or null when there is none.
     */
    public static CompetitionTable getCompetitionTable(long refId) {

        return new Select()
                .from(CompetitionTable.class)
                .where("refId = ?" , String.valueOf(refId))
                .executeSingle();

    }

    public static class CompetitionsAsyncTask extends AsyncTask<String, String, String> {

        private CompetitionParser competitionParser;
        private OnCompetitionsUpdatedCallback onCompetitionsUpdatedCallback;

        public CompetitionsAsyncTask(CompetitionParser competitionParser, OnCompetitionsUpdatedCallback onCompetitionsUpdatedCallback) {
            this.competitionParser = competitionParser;
            this.onCompetitionsUpdatedCallback = onCompetitionsUpdatedCallback;
        }

        /**
         * Clears contests and winners on the main thread before the background inserts, so the
         * tables hold only the current response.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            deleteCompetitions();
            deleteWinnersCompetitions();

        }

        @Override
        protected String doInBackground(String... strings) {

            // Each contest is saved before its winners. Winners carry the contest id in refId
            // rather than a database reference, which is how getWinnersCompetitionTable finds
            // them.
            for(int i=0; i<competitionParser.getContests().size(); i++){

                CompetitionTable competitionTable = new CompetitionTable();
                competitionTable.refId = competitionParser.getContests().get(i).getId();
                competitionTable.title = competitionParser.getContests().get(i).getTitle();
                competitionTable.description = competitionParser.getContests().get(i).getDescription();
                competitionTable.photo = competitionParser.getContests().get(i).getPhoto();
                competitionTable.activeFrom = competitionParser.getContests().get(i).getActiveFrom();
                competitionTable.activeTo = competitionParser.getContests().get(i).getActiveTo();
                competitionTable.userParticipating = competitionParser.getContests().get(i).isUserParticipating();
                // Integer division by 1000 turns milliseconds into whole seconds; for example,
                // 5500 becomes 5.
                competitionTable.currentDateMillis = System.currentTimeMillis() / 1000;
                competitionTable.save();

                for(int j = 0; j < competitionParser.getContests().get(i).getWinners().size(); j++) {

                    WinnerCompetitionTable winnerCompetitionTable = new WinnerCompetitionTable();
                    winnerCompetitionTable.refId = competitionParser.getContests().get(i).getId();
                    winnerCompetitionTable.title = competitionParser.getContests().get(i).getWinners().get(j).getUser();
                    winnerCompetitionTable.save();

                }

            }

            return null;
        }

        /**
         * Runs on the main thread after every contest and winner row has been saved.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            onCompetitionsUpdatedCallback.onCompetitionsUpdatedSuccessCallback();

        }

    }

}
