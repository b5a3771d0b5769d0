/*
 * Holds two lists, show categories and dynamic items. The fields carry no @SerializedName, so
 * under Gson's default naming they match the keys "showCategories" and "dynamicItems".
 */
package nova.iguide.network.parser.category;

import java.util.List;

public class CategoryParser {
    List<Category> showCategories;
    List<DynamicItem> dynamicItems;

    public List<Category> getShowCategories() {
        return showCategories;
    }

    public List<DynamicItem> getDynamicItems() {
        return dynamicItems;
    }

}
