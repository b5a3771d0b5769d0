package nova.iguide.network.parser.actors;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the actor details response; getActor() is null when the "actor" key is missing.
 */
public class ActorParser {

    @SerializedName("actor")
    private Actor actor;

    public Actor getActor() {
        return actor;
    }
}
