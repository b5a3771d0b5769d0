package nova.iguide.network.parser.specials.photos;

import com.google.gson.annotations.SerializedName;

/**
 * A photo of a special or production; the share link key is "share_url", as in SpecialVideos.
 */
public class SpecialPhotos {

    @SerializedName("image")
    private String image;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("share_url")
    private String shareUrl;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
