/*
 * Reads the "count" key of a push counter reply, and is 0 when the key is absent.
 */
package nova.iguide.network.parser.push;

import com.google.gson.annotations.SerializedName;

public class PushNotificationCounterParser {

    @SerializedName("count")
    private long count;

    public long getCount() {
        return count;
    }
}
