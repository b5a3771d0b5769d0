/*
 * Gson model of one special in a list: title, subtitle, description, image, share URL, an item id
 * and series data. Its fields are read only through getters.
 */
package nova.iguide.network.parser.specials.list;

import com.google.gson.annotations.SerializedName;

public class Special {

    @SerializedName("description")
    private String description;
    /**
     * The item_id key fills id.
     */
    @SerializedName("item_id")
    private long id;
    @SerializedName("image")
    private String image;
    /**
     * isSeries and seriesId are separate keys that nothing here ties together; seriesId is 0 when
     * absent.
     */
    @SerializedName("is_series")
    private boolean isSeries;
    @SerializedName("series_id")
    private long seriesId;
    /**
     * The JSON key url is stored as shareUrl.
     */
    @SerializedName("url")
    private String shareUrl;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String title;

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

}
