/*
 * Gson model of one actor entry. Each field is bound to a JSON key by @SerializedName, and the
 * getters and setters read and write those fields without checks or conversion.
 */
package nova.iguide.network.parser.specials.actors;

import com.google.gson.annotations.SerializedName;

public class SpecialActor {

    /**
     * Missing keys leave Gson's defaults: 0 for actorID and null for the strings.
     */
    @SerializedName("actor_id")
    private long actorID;
    /**
     * Bound to the character_name key, and exposed as getCharacterName and setCharacterName.
     */
    @SerializedName("character_name")
    private String character_name;
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;

    public long getActorID() {
        return actorID;
    }

    public String getCharacterName() {
        return character_name;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setActorID(long actorID) {
        this.actorID = actorID;
    }

    public void setCharacterName(String character_name) {
        this.character_name = character_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

}
