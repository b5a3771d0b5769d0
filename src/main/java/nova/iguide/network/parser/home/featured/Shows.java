/*
 * Data holder for one featured show in the home response, filled by Gson through the
 * @SerializedName keys. It carries the same fields as an on-demand item plus a date, series data
 * and a channel id, and each getter returns its field as stored.
 */
package nova.iguide.network.parser.home.featured;

import com.google.gson.annotations.SerializedName;

public class Shows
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

    @SerializedName("logo")
    public String logo;

    @SerializedName("duration")
    public long duration;

    @SerializedName("fav")
    public boolean fav;

    @SerializedName("parental_control")
    public long parentControl;

    @SerializedName("reminder")
    public boolean reminder;

    @SerializedName("date")
    public long date;

    /**
     * Gson sets series_id and is_series independently, so a 0 here can mean the key was absent;
     * read it together with isSeries.
     */
    @SerializedName("series_id")
    public long seriesId;

    @SerializedName("is_series")
    public boolean isSeries;

    /**
     * This key is camelCase, unlike the snake_case keys around it, so it must stay exactly
     * channelId for Gson to match it.
     */
    @SerializedName("channelId")
    public long channelId;

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public long getItemId()
    {
        return itemId;
    }

    public String getImage()
    {
        return image;
    }

    public long getContentType()
    {
        return contentType;
    }

    public long getContentTypeId()
    {
        return contentTypeId;
    }

    public long getDuration()
    {
        return duration;
    }

    public long getParentControl()
    {
        return parentControl;
    }

    public String getLogo()
    {
        return logo;
    }

    public boolean isFav()
    {
        return fav;
    }

    public boolean isReminder()
    {
        return reminder;
    }

    public long getDate()
    {
        return date;
    }

    public long getSeriesId()
    {
        return seriesId;
    }

    public boolean isSeries()
    {
        return isSeries;
    }

    public long getChannelId()
    {
        return channelId;
    }
}
