/*
 * Gson model of one Content block in a special's description. It mixes numeric ids with optional
 * text, photo, video and link fields, and has only getters, so its values come solely from
 * deserialization.
 */
package nova.iguide.network.parser.specials.description.details.content;

import com.google.gson.annotations.SerializedName;

public class Content {

    /**
     * contentType and type are separate keys, and each defaults to 0 when missing.
     */
    @SerializedName("contentType")
    private long contentType;
    @SerializedName("id")
    private long id;
    /**
     * The order value is kept as read; nothing here sorts the blocks by it.
     */
    @SerializedName("order")
    private long order;
    @SerializedName("type")
    private long type;
    /**
     * Reads the item_ID key as a String, unlike the numeric id.
     */
    @SerializedName("item_ID")
    private String itemId;
    @SerializedName("photo")
    private String photo;
    @SerializedName("text")
    private String text;
    @SerializedName("url")
    private String url;
    @SerializedName("video")
    private String video;
    @SerializedName("videoThumb")
    private String videoThumb;

    public long getContentType() {
        return contentType;
    }

    public long getId() {
        return id;
    }

    public long getOrder() {
        return order;
    }

    public long getType() {
        return type;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPhoto() {
        return photo;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

}
