/*
 * One entry in an on-demand list, read from JSON with getters only. It uses the same keys as
 * OnDemandDetails except that the id comes from "item_id", and it has no parental-control value.
 */
package nova.iguide.network.parser.demand.list;

import com.google.gson.annotations.SerializedName;

public class OnDemand {

    /**
     * The key here is "item_id", while the details response uses "ondemand_id" for the same
     * getItemId.
     */
    @SerializedName("item_id")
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
    @SerializedName("ageRestriction")
    private String ageRestriction;
    /**
     * The expiry and publish times are plain longs, with 0 when absent.
     */
    @SerializedName("expiring_date")
    private long expiringDate;
    @SerializedName("published_date")
    private long publishedDate;
    /**
     * fav and reminder default to false when their keys are missing.
     */
    @SerializedName("fav")
    private boolean fav;
    @SerializedName("reminder")
    private boolean reminder;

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
}
