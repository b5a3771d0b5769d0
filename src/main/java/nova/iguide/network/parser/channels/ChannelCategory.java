package nova.iguide.network.parser.channels;

import com.google.gson.annotations.SerializedName;

/**
 * A channel category; its id is sent back as the category filter of the channel list.
 */
public class ChannelCategory {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
