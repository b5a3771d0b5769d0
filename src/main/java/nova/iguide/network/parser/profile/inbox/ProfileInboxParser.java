/*
 * Wraps an inbox response: the "success" flag and a list of ProfileInbox entries. The list has no
 * annotation, so Gson reads it from the key "inbox".
 */
package nova.iguide.network.parser.profile.inbox;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileInboxParser {
    @SerializedName("success")
    private boolean success;

    private List<ProfileInbox> inbox;

    public boolean isSuccess() {
        return success;
    }

    public List<ProfileInbox> getInbox() {
        return inbox;
    }
}
