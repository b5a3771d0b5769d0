/*
 * A plain Gson holder: each field is filled from the key in its annotation, so absent keys leave
 * id and order at 0 and name null.
 */
package nova.iguide.network.parser.category;

import com.google.gson.annotations.SerializedName;

/**
 * A show category of the drawer.
 */
public class Category {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("order")
    private long order;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getOrder() {
        return order;
    }
}
