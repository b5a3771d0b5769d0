/*
 * Gson model for a broadcast detail reply: the broadcast itself under "show", a director name,
 * actors, watch-again items and a top carousel. The three list fields have no annotation, so Gson
 * matches the JSON keys "actors", "watch_again" and "top_carousel" by field name. Any absent key
 * leaves its field null.
 */
package nova.iguide.network.parser.broadcast;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.broadcast.watchAgain.WatchAgain;
import nova.iguide.network.parser.specials.actors.SpecialActor;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;

/**
 * Χειρισμός δεδομένων που αφορούν τις προβολές
 */

public class BroadcastParser {


    @SerializedName("show")
    public Broadcast show;

    @SerializedName("director")
    public String director;
    public List<SpecialActor> actors;
    public List<WatchAgain> watch_again;
    private List<TopCarousel> top_carousel;


    public Broadcast getShow() {
        return show;
    }

    public String getDirector() {
        return director;
    }

    /**
     * Replaces the parsed broadcast; getShow returns whatever was set last.
     */
    public void setShow(Broadcast show) {
        this.show = show;

    }

    public List<SpecialActor> getActors() {
        return actors;
    }

    public List<WatchAgain> getWatchAgain() {
        return watch_again;
    }

    public List<TopCarousel> getTopCarousel() {
        return top_carousel;
    }
}
