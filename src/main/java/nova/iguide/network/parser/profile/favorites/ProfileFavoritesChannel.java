/*
 * Holds one favourite channel read by Gson: its id from "channelID", and its image and name from
 * "channelImage" and "channelName". Keys match by exact case, so a key "channelId" would leave the
 * id at 0.
 */
package nova.iguide.network.parser.profile.favorites;

import com.google.gson.annotations.SerializedName;

public class ProfileFavoritesChannel {
    @SerializedName("channelID")
    private long channelId;

    @SerializedName("channelImage")
    private String channelImage;

    @SerializedName("channelName")
    private String channelName;

    public long getChannelId() {
        return channelId;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }
}
