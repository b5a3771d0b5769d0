/*
 * Maps a table of content rows, each tied to a special by specialId, and reads every row for one
 * special in a single query with no sort applied.
 */
package nova.iguide.database.specials.description.content;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.util.List;

public class ContentTable extends Model {

    @Column(name = "itemId")
    public String itemId;
    @Column(name = "url")
    public String url;
    @Column(name = "type")
    public long type;
    @Column(name = "photo")
    public String photo;
    @Column(name = "text")
    public String text;
    @Column(name = "video")
    public String video;
    @Column(name = "videoThumb")
    public String videoThumb;
    @Column(name = "ordering")
    public long order;
    @Column(name = "specialId")
    public long specialId;

    public ContentTable() {
        super();
    }


    public static List<ContentTable> getContentTableById(long specialId) {
        return new Select().from(ContentTable.class).where("specialId = ?", String.valueOf(specialId)).execute();
    }
}
