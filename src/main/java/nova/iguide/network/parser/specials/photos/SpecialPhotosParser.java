/*
 * Holds a list of SpecialPhotos items, exposed by a getter only and null until deserialization
 * fills it.
 */
package nova.iguide.network.parser.specials.photos;

import java.util.List;

public class SpecialPhotosParser {

    private List<SpecialPhotos> photos;

    public List<SpecialPhotos> getPhotos() {
        return photos;
    }

}
