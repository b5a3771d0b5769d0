/*
 * Links one user to one contest, both read as numeric ids from the keys "contest" and "user".
 */
package nova.iguide.network.parser.competitions.participants;

import com.google.gson.annotations.SerializedName;

public class Participants {
    @SerializedName("contest")
    private long contest;
    @SerializedName("user")
    private long user;

    public long getContest() {
        return contest;
    }

    public long getUser() {
        return user;
    }
}
