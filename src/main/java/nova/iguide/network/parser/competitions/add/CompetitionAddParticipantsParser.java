package nova.iguide.network.parser.competitions.add;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to joining a contest: the success flag and the message shown to the user.
 */
public class CompetitionAddParticipantsParser {

    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
