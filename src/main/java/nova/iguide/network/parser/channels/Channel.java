/*
 * One channel as read from JSON: its id, image, name, favourite flag and sort order. Getters
 * expose these fields. Setters let code build a Channel or change its values after parsing, so a
 * parsed instance is not fixed.
 */
package nova.iguide.network.parser.channels;

import com.google.gson.annotations.SerializedName;

public class Channel {

    @SerializedName("channelID")
    private long channelID;

    @SerializedName("channelImage")
    private String channelImage;

    @SerializedName("channelName")
    private String channelName;

    /**
     * The JSON key "fav" maps here. It is read through isFavorite() and written through
     * setIsFavorite, not setFavorite.
     */
    @SerializedName("fav")
    private boolean isFavorite;

    /**
     * The sort position from the response. setOrder overwrites it in place, so a value read later
     * may no longer match the server's.
     */
    @SerializedName("order")
    private long order;

    public void setOrder(long order) {
        this.order = order;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public long getChannelID() {
        return channelID;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public long getOrder() {
        return order;
    }

    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
