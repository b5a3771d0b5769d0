/*
 * Gson model for one actor, holding a name, text content, a numeric id and a list of photos.
 */
package nova.iguide.network.parser.actors;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.actors.actorPhotos.ActorPhotos;

/**
 * Χειρισμός Ηθοποιών
 */

public class Actor {

    @SerializedName("name")
    private String name;
    @SerializedName("content")
    private String content;
    /**
     * The JSON key is "iD" with exactly that casing.
     */
    @SerializedName("iD")
    private long actorId;
    /**
     * Has no annotation, so Gson matches the JSON key "actorPhotos" by field name; the field stays
     * null when that key is absent.
     */
    private List<ActorPhotos> actorPhotos;

    public long getActorId() {
        return actorId;
    }
    public String getContent() {
        return content;
    }
    public String getName() {
        return name;
    }



    public List<ActorPhotos> getActorPhotos(){
        return actorPhotos;
    }

}
