/*
 * Gson model for one actor photo, holding its title and an image string read from "image".
 */
package nova.iguide.network.parser.actors.actorPhotos;

import com.google.gson.annotations.SerializedName;

public class ActorPhotos {

    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
