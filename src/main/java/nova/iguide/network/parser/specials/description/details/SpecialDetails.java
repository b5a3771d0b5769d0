/*
 * Gson model for the details block of a special: text, image, title and subtitle, ids, a countdown
 * value and an ordered list of Content blocks. It exposes getters only.
 */
package nova.iguide.network.parser.specials.description.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.specials.description.details.content.Content;

public class SpecialDetails {

    @SerializedName("content")
    private String content;
    private List<Content> descriptionOrdered;
    /**
     * A long with no unit given here; an absent key leaves it at 0.
     */
    @SerializedName("event_dates_countDown")
    private long eventDatesCountDown;
    @SerializedName("image")
    private String image;
    @SerializedName("special_id")
    private long specialId;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String title;

    public String getContent() {
        return content;
    }

    public long getEventDatesCountDown() {
        return eventDatesCountDown;
    }

    public long getSpecialId() {
        return specialId;
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public List<Content> getDescriptionOrdered() {
        return descriptionOrdered;
    }

}
