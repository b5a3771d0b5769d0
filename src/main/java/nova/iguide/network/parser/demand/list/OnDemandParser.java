/*
 * On-demand list response: items, top carousel, categories and subcategories. Both category lists
 * use the Category type from demand.list.category.
 */
package nova.iguide.network.parser.demand.list;

import java.util.List;

import nova.iguide.network.parser.demand.list.category.Category;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;

public class OnDemandParser {

    /**
     * These package-private fields have no annotations, so Gson matches the keys by field name.
     */
    List<OnDemand> ondemands;

    List<TopCarousel> topCarousel;

    List<Category> categories;

    List<Category> subcategories;

    public List<OnDemand> getOndemands() {
        return ondemands;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Category> getSubcategories() {
        return subcategories;
    }

    public List<TopCarousel> getTopCarousel() {
        return topCarousel;
    }
}
