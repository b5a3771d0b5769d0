/*
 * Wraps a list of SpecialActor entries; the list stays null unless deserialization or setActors
 * fills it.
 */
package nova.iguide.network.parser.specials.actors;

import java.util.List;

public class SpecialActorParser {

    private List<SpecialActor> actors;

    public List<SpecialActor> getActors() {
        return actors;
    }

    public void setActors(List<SpecialActor> actors) {
        this.actors = actors;
    }

}
