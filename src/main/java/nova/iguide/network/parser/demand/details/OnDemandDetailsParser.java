/*
 * Response for one on-demand item: top carousel entries, the details object under "details" and an
 * actor list. It reuses TopCarousel and SpecialActor from the specials package.
 */
package nova.iguide.network.parser.demand.details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.specials.actors.SpecialActor;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;

public class OnDemandDetailsParser {

    private List<TopCarousel> topCarousel;

    @SerializedName("details")
    private OnDemandDetails onDemandDetails;

    /**
     * Has no annotation, so Gson reads the key "ondemandActors". getActors returns this list.
     */
    private List<SpecialActor>ondemandActors;

    public List<TopCarousel> getTopCarousel() {
        return topCarousel;
    }

    public List<SpecialActor>  getActors() {
        return ondemandActors;
    }

    public OnDemandDetails getOnDemandDetails() {
        return onDemandDetails;
    }

}
