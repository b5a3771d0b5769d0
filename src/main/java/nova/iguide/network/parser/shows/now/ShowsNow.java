package nova.iguide.network.parser.shows.now;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.shows.channel.Channel;

/**
 * A channel group with what its channels show now; the same shape as AllChannelsItem. The group
 * id comes from the JSON key "id" and the channels from "channelItems".
 */
public class ShowsNow {

    @SerializedName("id")
    private long channelGroupID;

    @SerializedName("name")
    private String name;

    private List<Channel> channelItems;

    public long getChannelGroupID() {
        return channelGroupID;
    }

    public String getName() {
        return name;
    }

    public List<Channel> getChannels() {
        return channelItems;
    }
}
