package nova.iguide.network.parser.demand.list.category;

import com.google.gson.annotations.SerializedName;

/**
 * An on-demand category or subcategory; its name is the list filter value.
 */
public class Category {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
