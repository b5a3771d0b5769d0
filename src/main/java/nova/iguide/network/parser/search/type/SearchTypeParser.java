/*
 * Holds the list that Gson reads by field name from the key "searchTypes".
 */
package nova.iguide.network.parser.search.type;

import java.util.List;

/**
 * Search Type Parser
 */
public class SearchTypeParser {

    private List<SearchType> searchTypes;

    public List<SearchType> getSearchTypes() {
        return searchTypes;
    }
}
