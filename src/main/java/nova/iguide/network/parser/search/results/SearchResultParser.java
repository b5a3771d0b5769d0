/*
 * Holds the result list, which Gson fills by field name from the key "results".
 */
package nova.iguide.network.parser.search.results;

import java.util.List;

/**
 * Search Result Parser
 */
public class SearchResultParser {

    private List<SearchResult> results;

    public List<SearchResult> getResults() {
        return results;
    }
}
