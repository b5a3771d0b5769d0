/*
 * A named channel group with a sort order and its channels. Gson fills every field from JSON, and
 * setters let code build or change groups afterwards.
 */
package nova.iguide.network.parser.channels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllChannelsItem {
    /**
     * The JSON key "id" lands in channelGroupID, not in a field called id.
     */
    @SerializedName("id")
    private long channelGroupID;

    /**
     * Has no annotation, so under Gson's default naming it reads the key "channelItems".
     * getChannels and setChannels read and replace this same list reference.
     */
    private List<Channel> channelItems;

    @SerializedName("name")
    private String name;

    @SerializedName("order")
    private long order;

    public void setChannels(List<Channel> channels) {
        this.channelItems = channels;
    }

    public List<Channel> getChannels() {
        return channelItems;
    }

    public long getChannelGroupID() {
        return channelGroupID;
    }

    public long getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public void setChannelGroupID(long channelGroupID) {
        this.channelGroupID = channelGroupID;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }
}
