/*
 * Plain data holder for one on-demand item in the home response; Gson fills the public fields by
 * the keys in their @SerializedName annotations, and each getter returns its field as stored.
 */
package nova.iguide.network.parser.home.demand;

import com.google.gson.annotations.SerializedName;

public class Demand
{
    /**
     * Keys missing from the JSON leave primitive fields at 0 or false and strings at null, so
     * callers cannot tell an absent value from a real zero.
     */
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
     * The JSON key is parental_control while the field and its getter use parentControl; the field
     * can be renamed freely, but the key must match the response.
     */
    @SerializedName("parental_control")
    public long parentControl;

    @SerializedName("reminder")
    public boolean reminder;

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
}
