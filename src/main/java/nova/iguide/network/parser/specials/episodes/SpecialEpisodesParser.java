/*
 * Gson model for an episodes response: the episode list, the seasons list and a separate season
 * count. The count is stored as read and is not derived from the size of either list.
 */
package nova.iguide.network.parser.specials.episodes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.specials.episodes.seasons.SpecialSeasons;

public class SpecialEpisodesParser {

    private List<SpecialEpisodes> episodes;
    private List<SpecialSeasons> seasons;
    @SerializedName("seasons_count")
    private long seasonsCount;

    public List<SpecialEpisodes> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<SpecialEpisodes> episodes) {
        this.episodes = episodes;
    }

    public long getSeasonsCount() {
        return seasonsCount;
    }

    public void setSeasonsCount(long seasonsCount) {
        this.seasonsCount = seasonsCount;
    }

    /**
     * Returns the whole seasons list, not one season number; each SpecialSeasons holds its own
     * number.
     */
    public List<SpecialSeasons> getSeasonNumber() {
        return seasons;
    }

}
