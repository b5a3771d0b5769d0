package nova.iguide.network.parser.profile.favorites;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's favorite channels and shows. The lists bind by field name, "channels" and "shows".
 */
public class ProfileFavoritesParser {
    @SerializedName("success")
    private boolean success;

    private List<ProfileFavoritesChannel> channels;

    private List<ProfileFavoritesShows> shows;

    public boolean isSuccess() {
        return success;
    }

    public List<ProfileFavoritesChannel> getChannels() {
        return channels;
    }

    public List<ProfileFavoritesShows> getShows() {
        return shows;
    }
}
