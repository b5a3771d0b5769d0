package nova.iguide.network.parser.search.type;

import com.google.gson.annotations.SerializedName;

/**
 * A search type: the key is the label shown, the value is sent as the search type.
 */
public class SearchType {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
