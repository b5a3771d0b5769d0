/*
 * Top-level channels response: a success flag, the channel groups in result and the channel
 * categories, all read-only after Gson fills them.
 */
package nova.iguide.network.parser.channels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllChannelsParser {

    @SerializedName("success")
    private boolean success;

    /**
     * If the key is absent this stays null, and getResult returns null.
     */
    private List<AllChannelsItem> result;

    private List<ChannelCategory> categories;

    public boolean isSuccess() {
        return success;
    }

    public List<AllChannelsItem> getResult() {
        return result;
    }

    public List<ChannelCategory> getCategories() {
        return categories;
    }
}
