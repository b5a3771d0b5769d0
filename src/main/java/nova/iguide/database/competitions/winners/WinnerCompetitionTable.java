/*
 * Stores winner rows keyed by the id of the contest they belong to; the competitions sync fills
 * them, and a lookup returns every winner of one contest.
 */
package nova.iguide.database.competitions.winners;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.util.List;

public class WinnerCompetitionTable extends Model {

    @Column(name = "refId")
    public long refId;

    /**
     * Holds the winner's user value taken from the parsed contest.
     */
    @Column(name = "title")
    public String title;

    public static List<WinnerCompetitionTable> getWinnersCompetitionTable(long refId) {

        return new Select()
                .from(WinnerCompetitionTable.class)
                .where("refId = ?" , String.valueOf(refId))
                .execute();

    }

}
