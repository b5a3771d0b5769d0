/*
 * Reads a favourites add or remove response, which carries two separate flags, "result" and
 * "success". Each flag defaults to false when its key is absent.
 */
package nova.iguide.network.parser.profile.favorites.remove;

import com.google.gson.annotations.SerializedName;

public class ProfileFavoritesAddOrRemoveParser {
    @SerializedName("result")
    private boolean result;

    @SerializedName("success")
    private boolean success;

    public boolean isResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
