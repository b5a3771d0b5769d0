/*
 * Gson model for a special's description payload. It groups the details block, related specials,
 * top carousel items and top programme info, and has only getters, so Gson fills its fields by
 * reflection.
 */
package nova.iguide.network.parser.specials.description;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.specials.description.details.SpecialDetails;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;
import nova.iguide.network.parser.specials.description.topInfoProgramme.TopInfoProgramme;
import nova.iguide.network.parser.specials.list.Special;

public class SpecialDescriptionParser {

    @SerializedName("details")
    private SpecialDetails specialDetails;
    private List<Special> specials;
    private List<TopCarousel> topCarousel;
    private List<TopInfoProgramme> top_info_program;

    public List<Special> getSpecials() {
        return specials;
    }

    public List<TopCarousel> getTopCarousel() {
        return topCarousel;
    }

    public List<TopInfoProgramme> getTopInfoProgram() {
        return top_info_program;
    }

    public SpecialDetails getSpecialDetails() {
        return specialDetails;
    }

}
