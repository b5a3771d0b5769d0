/*
 * Gson model for one broadcast entry, filled from JSON through the field annotations. Each JSON
 * key maps to a public field that also has a getter, so callers may read either one. Keys absent
 * from the JSON leave their fields at Java defaults: 0 for numbers, false for flags and null for
 * strings. A missing "movieID" therefore looks the same as an id of 0.
 */
package nova.iguide.network.parser.broadcast;

import com.google.gson.annotations.SerializedName;

/**
 * Χειρισμός δεδομένων που αφορούν τις προβολές
 */

public class Broadcast {

    /**
     * Read from "show_id", not from "id".
     */
    @SerializedName("show_id")
    public long id;
    @SerializedName("date")
    public long date;
    /**
     * Server keys mix snake_case and camelCase; this one is "movieID", while "channelId" below
     * differs again, so each annotation must match the server's key exactly.
     */
    @SerializedName("movieID")
    public long movieId;
    @SerializedName("series_id")
    public long seriesId;
    @SerializedName("channel_name")
    public String channellName;
    @SerializedName("channel_image")
    public String channellImage;
    @SerializedName("reminder")
    public boolean reminder;
    @SerializedName("fav")
    public boolean fav;
    @SerializedName("title")
    public String title;
    @SerializedName("is_series")
    public boolean isSeries;
    @SerializedName("logline")
    public String logline;
    @SerializedName("category")
    public String category;
    @SerializedName("subcategory")
    public String subcategory;
    @SerializedName("genre")
    public String genre;
    /**
     * The JSON "description" lands in summury and is read through getSummury.
     */
    @SerializedName("description")
    public String summury;
    @SerializedName("poster_image")
    public String posterImg;
    /**
     * A JSON null here, as for any primitive field, leaves the value at 0 instead of failing the
     * parse.
     */
    @SerializedName("parentalControl")
    public int parentalControl;
    @SerializedName("duration")
    public int duration;
    @SerializedName("episodeNo")
    public int episodeNo;
    @SerializedName("is_live")
    public boolean isLive;
    @SerializedName("is_premier")
    public boolean isPremier;
    /**
     * The JSON "url" becomes shareUrl.
     */
    @SerializedName("url")
    public String shareUrl;
    @SerializedName("channelId")
    public long channelId;
    /**
     * Kept as a String, so Gson reads a JSON number here as its text; for example, 42 becomes
     * "42".
     */
    @SerializedName("production_year")
    public String productionYear;

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public long getMovieId() {
        return movieId;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public String getChannellImage() {
        return channellImage;
    }

    public String getChannellName() {
        return channellName;
    }

    public String getLogline() {
        return logline;
    }

    public String getCategory() {
        return category;
    }

    public String getSummury() {
        return summury;
    }

    public String getTitle() {
        return title;
    }

    public String getGenre() {
        return genre;
    }

    public int getParentalControl() {
        return parentalControl;
    }

    public int getDuration() {
        return duration;
    }

    public int getEpisodeNo() {
        return episodeNo;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public boolean isReminder() {
        return reminder;
    }

    public boolean isFav() {
        return fav;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isPremier() {
        return isPremier;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getProductionYear() {
        return productionYear;
    }
}
