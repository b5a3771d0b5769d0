/*
 * Pairs a contest id with a winner. Unlike Participants, "user" is read as a String here, not a
 * number.
 */
package nova.iguide.network.parser.competitions.winners;

import com.google.gson.annotations.SerializedName;

public class Winner {

    @SerializedName("contest")
    private long contest;
    @SerializedName("user")
    private String user;

    public long getContest() {
        return contest;
    }

    public String getUser() {
        return user;
    }
}
