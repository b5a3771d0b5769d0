/*
 * Describes one highlighted entry of a show category, filled by Gson from the keys in the
 * annotations and read through getters only. String fields stay null, and numeric and boolean
 * fields stay 0 or false, when their keys are missing.
 */
package nova.iguide.network.parser.showCategory.topHighlights;

import com.google.gson.annotations.SerializedName;

public class TopHighlights {

    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * Key matching is case-sensitive, so the id is read only from the key "iD".
     */
    @SerializedName("iD")
    private long id;
    @SerializedName("isLive")
    private boolean isLive;
    @SerializedName("isPremier")
    private boolean isPremier;
    @SerializedName("channelId")
    private long channelId;
    @SerializedName("date")
    private long date;
    @SerializedName("parentalControl")
    private long parentalControl;
    @SerializedName("seriesId")
    private long seriesId;
    /**
     * The channel image and name use the keys "channellImage" and "channellName", and the getters
     * keep that spelling.
     */
    @SerializedName("channellImage")
    private String channellImage;
    @SerializedName("channellName")
    private String channellName;
    @SerializedName("friendlyUrl")
    private String friendlyUrl;
    @SerializedName("image")
    private String image;
    /**
     * Read from the key "summury". Any rename of this field must keep the annotation value, or the
     * JSON will no longer bind.
     */
    @SerializedName("summury")
    private String summury;
    /**
     * The last three flags map from the keys "fav", "reminder" and "is_series" and are exposed as
     * isFav, isReminder and isSeries.
     */
    @SerializedName("fav")
    private boolean isFav;
    @SerializedName("reminder")
    private boolean isReminder;
    @SerializedName("is_series")
    private boolean isSeries;

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isPremier() {
        return isPremier;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getDate() {
        return date;
    }

    public long getParentalControl() {
        return parentalControl;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public String getChannellImage() {
        return channellImage;
    }

    public String getChannellName() {
        return channellName;
    }

    public String getFriendlyUrl() {
        return friendlyUrl;
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummury() {
        return summury;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public boolean isSeries() {
        return isSeries;
    }
}
