/*
 * Data holder for one series entry on the home screen, with the same keys and getters as a
 * featured show; Gson fills the fields by their @SerializedName keys, and nothing is computed or
 * checked after parsing.
 */
package nova.iguide.network.parser.home.series;

import com.google.gson.annotations.SerializedName;

public class Series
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

    /**
     * The parental_control key maps to the field parentControl, which is also the name the getter
     * uses.
     */
    @SerializedName("parental_control")
    public long parentControl;

    @SerializedName("reminder")
    public boolean reminder;

    /**
     * The date key is read as a raw long and passed on as is; no unit or time zone is applied
     * here.
     */
    @SerializedName("date")
    public long date;

    @SerializedName("is_series")
    public boolean isSeries;

    /**
     * Gson fills is_series and series_id separately; a missing series_id leaves 0.
     */
    @SerializedName("series_id")
    public long seriesId;

    /**
     * Unlike the other snake_case keys, the channel key is matched as channelId exactly.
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

    public boolean isSeries()
    {
        return isSeries;
    }

    public long getSeriesId()
    {
        return seriesId;
    }

    public long getChannelId()
    {
        return channelId;
    }
}
