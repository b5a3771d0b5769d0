/*
 * Gson model of one special video: title, subtitle, image, video, ad URL, share URL and a special
 * id. It exposes getters only.
 */
package nova.iguide.network.parser.specials.videos;

import com.google.gson.annotations.SerializedName;

public class SpecialVideos {

    @SerializedName("image")
    private String image;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String title;
    @SerializedName("video")
    private String video;
    /**
     * Stored as a long; it is 0 when the special_id key is absent.
     */
    @SerializedName("special_id")
    private long specialId;
    @SerializedName("admanUrl")
    private String admanUrl;
    /**
     * Unlike Special, which reads its share link from url, this field reads share_url.
     */
    @SerializedName("share_url")
    private String shareUrl;

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public long getSpecialId() {
        return specialId;
    }

    public String getAdmanUrl() {
        return admanUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
