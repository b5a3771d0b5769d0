/*
 * Gson model of one episode of a special: ids, season and episode numbers, titles, summary,
 * thumbnail, and favourite and data flags. It exposes getters only.
 */
package nova.iguide.network.parser.specials.episodes;

import com.google.gson.annotations.SerializedName;

public class SpecialEpisodes {

    @SerializedName("episode")
    private long episode;
    /**
     * Boolean keys default to false when absent, so a missing isFav reads as not favourite.
     */
    @SerializedName("isFav")
    private boolean isFav;
    @SerializedName("hasData")
    private boolean hasData;
    /**
     * The JSON key is iD with that exact capitalisation. Gson matches keys case-sensitively, so a
     * key named id or ID would leave this field at 0.
     */
    @SerializedName("iD")
    private long id;
    @SerializedName("movieID")
    private long movieId;
    @SerializedName("showTitle")
    private String showTitle;
    @SerializedName("season")
    private long season;
    @SerializedName("summary")
    private String summary;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("title")
    private String title;

    public long getEpisode() {
        return episode;
    }

    public boolean isFav() {
        return isFav;
    }

    public long getId() {
        return id;
    }

    public long getMovieId() {
        return movieId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public long getSeason() {
        return season;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasData() {
        return hasData;
    }

}
