/*
 * Holds one watch-again entry that Gson reads from JSON: a channel id, image, name and date. The
 * fields are public and also exposed through getters. A missing key leaves 0 or null.
 */
package nova.iguide.network.parser.broadcast.watchAgain;

import com.google.gson.annotations.SerializedName;

public class WatchAgain {

    @SerializedName("channelID")
    public long channelId;

    @SerializedName("channelImage")
    public String channelImage;

    @SerializedName("channelName")
    public String channelName;

    @SerializedName("date")
    public long date;

    public long getChannelId() {
        return channelId;
    }

    public long getDate() {
        return date;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

}
