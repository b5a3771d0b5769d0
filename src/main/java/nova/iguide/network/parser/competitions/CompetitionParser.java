/*
 * Wraps the contests list. The public field, the getter and the setter all reach the same list
 * reference.
 */
package nova.iguide.network.parser.competitions;

import java.util.List;

public class CompetitionParser {
    public List<Competition> contests;

    public List<Competition> getContests() {
        return contests;
    }

    public void setContests(List<Competition> contests) {
        this.contests = contests;
    }
}
