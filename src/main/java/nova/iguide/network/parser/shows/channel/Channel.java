/*
 * Holds one channel and its schedule entries. Gson fills it from JSON, and its setters let code
 * build or change a channel afterwards.
 */
package nova.iguide.network.parser.shows.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.shows.channel.schedule.Schedule;

public class Channel {

    @SerializedName("channelID")
    private long channelID;
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("channelImage")
    private String channelImage;
    /**
     * Both isFavorite and isFav return this flag, and setIsFavorite is its only setter.
     */
    @SerializedName("fav")
    private boolean fav;
    /**
     * Read from the "order" key, but it can be replaced later with setOrder.
     */
    @SerializedName("order")
    private long order;
    /**
     * Without an annotation, this list is read from the key "scheduleList". It is null when that
     * key is absent, until setScheduleList is called.
     */
    private List<Schedule> scheduleList;

    public void setOrder(long order) {
        this.order = order;
    }

    public boolean isFavorite() {
        return fav;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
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

    public void setIsFavorite(boolean fav) {
        this.fav = fav;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public boolean isFav() {
        return fav;
    }
}
