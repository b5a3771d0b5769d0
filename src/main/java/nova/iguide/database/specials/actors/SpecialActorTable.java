/*
 * Stores the cast list of one special, as parsed by a SpecialActorParser, in a local table keyed
 * by special id. sync launches an Android AsyncTask whose onPreExecute deletes the rows of that
 * special only, whose doInBackground inserts one row per parsed actor tagged with the given
 * special id, and whose onPostExecute notifies the callback. Rows of other specials survive each
 * sync, so the table holds the casts of every special synced so far.
 */
package nova.iguide.database.specials.actors;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.specials.actors.OnSpecialActorsUpdatedCallback;
import nova.iguide.network.parser.specials.actors.SpecialActorParser;

public class SpecialActorTable extends Model {

    @Column(name = "specialId")
    public long specialId;

    @Column(name = "actorID")
    public long actorID;
    @Column(name = "name")
    public String name;
    @Column(name = "characterName")
    public String characterName;
    @Column(name = "image")
    public String image;

    public static void sync(Context mContext, SpecialActorParser specialActorParser, OnSpecialActorsUpdatedCallback onSpecialActorsUpdatedCallback, long specialID) {
        new SpecialActorsAsyncTask(mContext, specialActorParser, onSpecialActorsUpdatedCallback, specialID).execute("");
    }

    /**
     * Removes only the rows of the given special; an id with no rows leaves the table unchanged.
     */
    public static void deleteSpecialActorsByIdTable(long specialID) {
        new Delete().from(SpecialActorTable.class).where("specialId = ?", String.valueOf(specialID)).execute();
    }

    public static List<SpecialActorTable> getSpecialActorsByIdTable(long specialID) {
        return new Select().from(SpecialActorTable.class).where("specialId = ?", String.valueOf(specialID)).execute();
    }

    /**
     * Returns the first row whose actorID matches, or null when none does; an actor stored under
     * several specials yields just one of those rows, and the query sets no order to decide which.
     */
    public static SpecialActorTable getSpecialActorsByActorIdTable(long actorID) {
        return new Select().from(SpecialActorTable.class).where("actorID = ?", String.valueOf(actorID)).executeSingle();
    }

    public static class SpecialActorsAsyncTask extends AsyncTask<String, String, String> {
        Context mContext;
        SpecialActorParser specialActorParser;
        long specialId;
        OnSpecialActorsUpdatedCallback onSpecialActorsUpdatedCallback;

        public SpecialActorsAsyncTask(Context mContext, SpecialActorParser specialActorParser, OnSpecialActorsUpdatedCallback onSpecialActorsUpdatedCallback, long specialId) {
            this.mContext = mContext;
            this.specialActorParser = specialActorParser;
            this.onSpecialActorsUpdatedCallback = onSpecialActorsUpdatedCallback;
            this.specialId = specialId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the thread that called execute, before the background inserts, so a re-sync
            // of the same special replaces its cast instead of adding duplicates.
            deleteSpecialActorsByIdTable(this.specialId);
        }

        @Override
        protected String doInBackground(String... params) {

            for (int i = 0; i < specialActorParser.getActors().size(); i++) {
                SpecialActorTable specialActorTable = new SpecialActorTable();
                // The special id comes from the task, not from the parsed actor, which is what
                // ties each row to deleteSpecialActorsByIdTable and getSpecialActorsByIdTable.
                specialActorTable.specialId = specialId;
                specialActorTable.actorID = specialActorParser.getActors().get(i).getActorID();
                // Null name, character name and image each become "", so these stored text columns
                // are never null.
                if (specialActorParser.getActors().get(i).getName() != null) {
                    specialActorTable.name = specialActorParser.getActors().get(i).getName();
                } else {
                    specialActorTable.name = "";
                }
                if (specialActorParser.getActors().get(i).getCharacterName() != null) {
                    specialActorTable.characterName = specialActorParser.getActors().get(i).getCharacterName();
                } else {
                    specialActorTable.characterName = "";
                }
                if (specialActorParser.getActors().get(i).getImage() != null) {
                    specialActorTable.image = specialActorParser.getActors().get(i).getImage();
                } else {
                    specialActorTable.image = "";
                }
                specialActorTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Reached only after every actor row is saved; if the loop throws, this callback does
            // not run.
            onSpecialActorsUpdatedCallback.onSpecialSyncActorsSuccessCallback();
        }
    }

}
