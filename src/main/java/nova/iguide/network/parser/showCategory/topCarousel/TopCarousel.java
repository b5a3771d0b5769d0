/*
 * Describes one top carousel item read by Gson. It has only getters, so its values come solely
 * from the JSON.
 */
package nova.iguide.network.parser.showCategory.topCarousel;

import com.google.gson.annotations.SerializedName;

public class TopCarousel {

    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * The item id comes from the key "itemID".
     */
    @SerializedName("itemID")
    private long id;
    /**
     * Unlike the search result type, this type is a number and defaults to 0 when missing.
     */
    @SerializedName("type")
    private long type;
    @SerializedName("image")
    private String image;
    /**
     * image, thumbnail and mobileImage are separate string keys, and each getter returns null when
     * its key is absent.
     */
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("mobileImage")
    private String mobileImage;
    @SerializedName("video")
    private String video;

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public long getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getMobileImage() {
        return mobileImage;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideo() {
        return video;
    }
}
