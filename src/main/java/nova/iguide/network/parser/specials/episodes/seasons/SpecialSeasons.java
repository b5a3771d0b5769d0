/*
 * Gson model holding one season number, bound to the JSON key season_number and defaulting to 0
 * when absent.
 */
package nova.iguide.network.parser.specials.episodes.seasons;

import com.google.gson.annotations.SerializedName;

public class SpecialSeasons {

    @SerializedName("season_number")
    private long seasonNumber;

    public long getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(long seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

}
