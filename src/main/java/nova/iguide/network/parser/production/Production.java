package nova.iguide.network.parser.production;

import com.google.gson.annotations.SerializedName;

/**
 * Class helper for parsing the coproductions contents.
 */
public class Production
{
    /**
     * Unique identifier for each coproduction.
     */
    @SerializedName("item_id")
    private long id;

    /**
     * The url of the image to present.
     */
    @SerializedName("image")
    private String image;

    /**
     * The url of the share button.
     */
    @SerializedName("url")
    private String shareUrl;

    /**
     * The subtitle of the coproduction.
     */
    @SerializedName("subtitle")
    private String subtitle;

    /**
     * The title of the coproductions.
     */
    @SerializedName("title")
    private String title;

    /**
     * The description of the coproductions.
     */
    @SerializedName("description")
    private String description;

    /**
     * If the coproduction is a series value returns true else returns false.
     */
    @SerializedName("is_series")
    private boolean isSeries;

    /**
     * Unique series id of the coproduction.
     */
    @SerializedName("series_id")
    private long seriesId;

    /**
     * Getters only; there are no setters, so the private fields are set only by Gson through
     * reflection.
     */
    public String getDescription()
    {
        return description;
    }

    public long getId()
    {
        // Comes from the JSON key item_id and stays 0 when that key is missing.
        return id;
    }

    public String getImage()
    {
        return image;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isSeries()
    {
        // When this is false, getSeriesId returns 0 if the series_id key was absent.
        return isSeries;
    }

    public long getSeriesId()
    {
        return seriesId;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

}
