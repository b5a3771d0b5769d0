/*
 * Holds the single GuideDetails found under "result". The setter replaces that object.
 */
package nova.iguide.network.parser.guide.details;

public class GuideDetailsParser {

    private GuideDetails result;

    public GuideDetails getResult() {
        return result;
    }

    public void setResult(GuideDetails result) {
        this.result = result;
    }
}
