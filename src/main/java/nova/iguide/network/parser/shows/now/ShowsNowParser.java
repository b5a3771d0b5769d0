/*
 * Holds one list of ShowsNow items, read and replaced through a plain getter and setter, with no
 * checks.
 */
package nova.iguide.network.parser.shows.now;

import java.util.List;

public class ShowsNowParser {

    private List<ShowsNow> showsNow;

    public List<ShowsNow> getShowsNow() {
        return showsNow;
    }

    public void setShowsNow(List<ShowsNow> showsNow) {
        this.showsNow = showsNow;
    }
}
