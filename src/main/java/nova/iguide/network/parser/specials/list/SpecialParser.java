package nova.iguide.network.parser.specials.list;

import java.util.List;

/**
 * The specials list; binds by field name to the key "specials".
 */
public class SpecialParser {

    private List<Special> specials;

    public List<Special> getSpecials() {
        return specials;
    }
}
