/*
 * Stores the items from the category sync response, each with an ordering key and optional series
 * details; the CategoryTable sync task clears and refills this table.
 */
package nova.iguide.database.category;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class DynamicItemTable extends Model {

    @Column(name = "itemId")
    public long itemId;

    @Column(name = "title")
    public String title;

    @Column(name = "ordering")
    public long ordering;

    @Column(name = "type")
    public long type;

    @Column(name = "image")
    public String image;

    @Column(name = "seriesId")
    public long seriesId;

    /**
     * The series fields keep their default values when the parsed item had no series data.
     */
    @Column(name = "isSeries")
    public boolean isSeries;

    @Column(name = "seriesShareUrl")
    public String seriesShareUrl;

    public DynamicItemTable() {
    }

    public static void deleteDynamicItems() {

        new Delete().from(DynamicItemTable.class).execute();

    }

    /**
     * Returns all items sorted by ordering ascending.
     */
    public static List<DynamicItemTable> getAllDynamicItems() {

        return new Select().distinct()
                .from(DynamicItemTable.class)
                .orderBy("ordering ASC")
                .execute();

    }

}
