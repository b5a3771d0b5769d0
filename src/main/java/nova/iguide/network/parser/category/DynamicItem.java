/*
 * Gson fills each field from the key in its annotation, and the getters only read them back, so a
 * missing numeric key reads as 0 and a missing string as null.
 */
package nova.iguide.network.parser.category;

import com.google.gson.annotations.SerializedName;

/**
 * A server-supplied drawer entry; getSeriesItem() is null when the "seriesItem" key is missing.
 */
public class DynamicItem {

    /**
     * Read from "item_id", not "id" as in the drawer Category.
     */
    @SerializedName("item_id")
    private long itemId;
    @SerializedName("title")
    private String title;
    @SerializedName("order")
    private long order;
    @SerializedName("type")
    private long type;
    @SerializedName("image")
    private String image;
    @SerializedName("seriesItem")
    private SeriesItem seriesItem;

    public long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public long getOrder() {
        return order;
    }

    public long getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public SeriesItem getSeriesItem() {
        return seriesItem;
    }
}
