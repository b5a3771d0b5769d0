/*
 * Holds one favourite show read by Gson: a date, an id, a name and a numeric type, plus the
 * channel image and name. Each field keeps its default (0 or null) when its key is missing.
 */
package nova.iguide.network.parser.profile.favorites;

import com.google.gson.annotations.SerializedName;

public class ProfileFavoritesShows {
    @SerializedName("date")
    private long date;

    /**
     * Mapped from "movieID" with a capital "ID"; Gson matches keys by exact case.
     */
    @SerializedName("movieID")
    private long movieId;

    @SerializedName("channelImage")
    private String channelImage;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private long type;

    public long getDate() {
        return date;
    }

    public long getMovieId() {
        return movieId;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getName() {
        return name;
    }

    public long getType() {
        return type;
    }
}
