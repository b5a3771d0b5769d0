/*
 * ActiveAndroid table of cast members, with one row per actor per production, keyed by production
 * id. sync replaces the stored cast for one production. Its AsyncTask deletes that production's
 * rows in onPreExecute on the calling thread, writes one row per parsed actor in doInBackground,
 * and then reports success through the callback on the main thread. Static query helpers read rows
 * back by production id or by actor id.
 */
package nova.iguide.database.production.actors;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import nova.iguide.callbacks.production.actors.OnProductionActorsUpdateCallback;
import nova.iguide.network.parser.specials.actors.SpecialActorParser;

//==============================================================================================
// PRODUCTION ACTOR TABLE
//==============================================================================================

public class ProductionActorTable extends Model {

    @Column(name = "characterName")
    public String characterName;

    @Column(name = "image")
    public String image;

    @Column(name = "name")
    public String name;

    @Column(name = "actorID")
    public long actorID;

    @Column(name = "productionId")
    public long productionId;

    public static void sync(Context mContext, SpecialActorParser specialActorParser,
                            OnProductionActorsUpdateCallback onProductionActorsUpdateCallback,
                            long productionId) {
        // The empty string passed to execute is never read by doInBackground.
        new ProductionActorsAsyncTask(
                mContext, specialActorParser, onProductionActorsUpdateCallback, productionId
        ).execute("");
    }

    public static class ProductionActorsAsyncTask extends  AsyncTask<String, String, String> {

        Context mContext;
        SpecialActorParser specialActorParser;
        OnProductionActorsUpdateCallback onProductionActorsUpdateCallback;
        long productionId;

        public ProductionActorsAsyncTask(Context mContext,
                                         SpecialActorParser specialActorParser,
                                         OnProductionActorsUpdateCallback onProductionActorsUpdateCallback,
                                         long productionId){

            this.mContext = mContext;
            this.specialActorParser = specialActorParser;
            this.onProductionActorsUpdateCallback = onProductionActorsUpdateCallback;
            this.productionId = productionId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the production's rows before the inserts keeps actors from an earlier sync
            // from lingering, and an empty actor list leaves the production with no rows at all.
            ProductionActorTable.deleteProductionActorsByIdTable(productionId);
        }

        @Override
        protected String doInBackground(String... urls) {
            // Each actor becomes a new row saved on its own, with no transaction around the loop,
            // so an exception partway through leaves the rows saved so far. A null name, character
            // name or image is stored as an empty string, while the actor id is copied as is.
            for (int i = 0; i < specialActorParser.getActors().size(); i++){
                ProductionActorTable productionActorTable = new ProductionActorTable();

                productionActorTable.productionId = productionId;
                productionActorTable.actorID = specialActorParser.getActors().get(i).getActorID();

                if (specialActorParser.getActors().get(i).getName() != null)
                    productionActorTable.name = specialActorParser.getActors().get(i).getName();
                else
                    productionActorTable.name = "";

                if (specialActorParser.getActors().get(i).getCharacterName() != null)
                    productionActorTable.characterName = specialActorParser.getActors().get(i).getCharacterName();
                else
                    productionActorTable.characterName = "";

                if (specialActorParser.getActors().get(i).getImage() != null)
                    productionActorTable.image = specialActorParser.getActors().get(i).getImage();
                else
                    productionActorTable.image = "";

                productionActorTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread once every row has been saved.
            onProductionActorsUpdateCallback.onProductionSyncActorsSuccessCallback();
        }
    }

    public static void deleteProductionActorsByIdTable(long productionId){
        // The id is bound as a string argument of the where clause, and the same form is used by
        // both queries below.
        new Delete().from(ProductionActorTable.class).where("productionId = ?", String.valueOf(productionId)).execute();
    }

    public static List<ProductionActorTable> getProductionActorsByIdTable(long productionId){
        return new Select().from(ProductionActorTable.class).where("productionId = ?", String.valueOf(productionId)).execute();
    }

    /**
     * executeSingle yields at most one row, or null when none matches. The same actor id may be
     * stored under several productions, and this query does not decide which of those rows comes
     * back.
     */
    public static ProductionActorTable getProductionActorsByActorIdTable(long actorId){
        return new Select().from(ProductionActorTable.class).where("actorID = ?", String.valueOf(actorId)).executeSingle();
    }
}
