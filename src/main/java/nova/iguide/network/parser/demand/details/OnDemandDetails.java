/*
 * Full detail for one on-demand item as read from JSON: ids, title, image, category and
 * subcategory, description, age restriction, expiry and publish times, favourite and reminder
 * flags, and a parental-control value. It mirrors OnDemand, but its id comes from "ondemand_id"
 * and it adds parentalControl. All fields are private with getters only.
 */
package nova.iguide.network.parser.demand.details;

import com.google.gson.annotations.SerializedName;

public class OnDemandDetails {

    /**
     * Read from "ondemand_id", while the list entry OnDemand takes its itemId from "item_id".
     */
    @SerializedName("ondemand_id")
    private long itemId;
    @SerializedName("movie_id")
    private long movieId;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("category")
    private String category;
    @SerializedName("subcategory")
    private String subcategory;
    @SerializedName("description")
    private String description;
    /**
     * The age restriction stays text, whereas parentalControl below is an int.
     */
    @SerializedName("ageRestriction")
    private String ageRestriction;
    /**
     * Both dates are read as longs, and this class fixes no unit for them.
     */
    @SerializedName("expiring_date")
    private long expiringDate;
    @SerializedName("published_date")
    private long publishedDate;
    @SerializedName("fav")
    private boolean fav;
    @SerializedName("reminder")
    private boolean reminder;
    /**
     * An absent key gives 0.
     */
    @SerializedName("parentalControl")
    private int parentalControl;

    public boolean isFav() {
        return fav;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public long getItemId() {
        return itemId;
    }

    public long getMovieId() {
        return movieId;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getTitle() {
        return title;
    }

    public long getExpiringDate() {
        return expiringDate;
    }

    public long getPublishedDate() {
        return publishedDate;
    }

    public String getAgeRestriction() {
        return ageRestriction;
    }

    public boolean isReminder() {
        return reminder;
    }

    public int getParentalControl() {
        return parentalControl;
    }
}
