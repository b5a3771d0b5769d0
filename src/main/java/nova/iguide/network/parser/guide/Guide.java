/*
 * One channel row in the programme guide: channel id, name, image, favourite flag and order from
 * snake_case keys, plus the channel's events.
 */
package nova.iguide.network.parser.guide;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.guide.events.Event;

public class Guide {

    /**
     * Has no annotation, so Gson reads the key "events".
     */
    private List<Event> events;

    @SerializedName("channel_id")
    public long channel_id;

    @SerializedName("channel_name")
    public String channel_name;

    @SerializedName("channel_image")
    public String channel_image;

    /**
     * fav is public but has no getter, unlike the other fields.
     */
    @SerializedName("fav")
    public boolean fav;

    /**
     * order is an int here, while Channel stores order as a long.
     */
    @SerializedName("order")
    public int order;

    public List<Event> getEvents() {
        return events;
    }

    public long getChannelId() {
        return channel_id;
    }

    public String getChannelImage() {
        return channel_image;
    }

    public String getChannelName() {
        return channel_name;
    }

    public int getOrder() {
        return order;
    }
}
