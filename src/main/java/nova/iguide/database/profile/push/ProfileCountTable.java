/*
 * ActiveAndroid model with a single persisted long column, count.
 */
package nova.iguide.database.profile.push;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class ProfileCountTable extends Model {

    @Column(name = "count")
    public long count;

}
