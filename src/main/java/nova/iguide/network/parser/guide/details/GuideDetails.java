/*
 * Detailed guide for one channel: the "channel_id" and "channel_name" keys plus a list of
 * EventDetails.
 */
package nova.iguide.network.parser.guide.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.guide.details.events.EventDetails;

public class GuideDetails {

    @SerializedName("channel_id")
    public long channel_id;

    @SerializedName("channel_name")
    public String channel_name;

    /**
     * Read under the key "events". It stays null if the key is absent.
     */
    private List<EventDetails> events;

    public List<EventDetails> getEvents() {
        return events;
    }

    public long getChannelId() {
        return channel_id;
    }

    public String getChanneName() {
        return channel_name;
    }
}
