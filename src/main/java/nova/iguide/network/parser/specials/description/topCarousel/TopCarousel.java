/*
 * Gson model for one top carousel item: id, type, image, video, live streaming value and ad URL.
 * Setters exist for four fields only, so live_streaming and admanUrl can be filled only by
 * deserialization.
 */
package nova.iguide.network.parser.specials.description.topCarousel;

import com.google.gson.annotations.SerializedName;

public class TopCarousel {

    @SerializedName("admanUrl")
    private String admanUrl;
    @SerializedName("carousel_id")
    private long carouselId;
    /**
     * The JSON key image is stored as thumbnail, so getThumbnail and setThumbnail read and write
     * the image value.
     */
    @SerializedName("image")
    private String thumbnail;
    @SerializedName("live_streaming")
    private String live_streaming;
    /**
     * An int, unlike the long carouselId; an absent key gives 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("video")
    private String video;

    public long getCarouselId() {
        return carouselId;
    }

    public String getVideo() {
        return video;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setCarouselId(long carouselId) {
        this.carouselId = carouselId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLiveStreaming() {
        return live_streaming;
    }

    public String getAdmanUrl() {
        return admanUrl;
    }
}
