/*
 * Data holder for one item of the specials group, filled by Gson. Unlike the other home items, it
 * has no logo, duration or flags, but it adds a blue title and a share link.
 */
package nova.iguide.network.parser.home.specials;

import com.google.gson.annotations.SerializedName;

public class Special
{
    @SerializedName("content_type")
    public long contentType;

    @SerializedName("content_type_id")
    public long contentTypeId;

    @SerializedName("image")
    public String image;

    @SerializedName("item_id")
    public long itemId;

    @SerializedName("subtitle")
    public String  subtitle;

    @SerializedName("title")
    public String  title;

    /**
     * If is_series is absent, isSeries stays false and seriesId stays 0.
     */
    @SerializedName("is_series")
    public boolean isSeries;

    @SerializedName("series_id")
    public long seriesId;

    /**
     * blue_title is kept as a separate string from title; nothing here combines them.
     */
    @SerializedName("blue_title")
    public String  blueTitle;

    /**
     * The JSON key is url, which is read into shareUrl and returned by getShareUrl.
     */
    @SerializedName("url")
    public String  shareUrl;

    public long getContentType()
    {
        return contentType;
    }

    public long getContentTypeId()
    {
        return contentTypeId;
    }

    public String getImage()
    {
        return image;
    }

    public long getItemId()
    {
        return itemId;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public String getBlueTitle()
    {
        return blueTitle;
    }

    public boolean isSeries()
    {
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
