/*
 * Guide response whose "result" key holds a list of Guide entries.
 */
package nova.iguide.network.parser.guide;

import java.util.List;

public class GuideParser {

    private List<Guide> result;

    public List<Guide> getResult() {
        return result;
    }

}
