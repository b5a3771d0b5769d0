/*
 * Holds a list of SpecialVideos items, exposed by a getter only and null until deserialization
 * fills it.
 */
package nova.iguide.network.parser.specials.videos;

import java.util.List;

public class SpecialVideosParser {

    private List<SpecialVideos> videos;

    public List<SpecialVideos> getVideos() {
        return videos;
    }

}
