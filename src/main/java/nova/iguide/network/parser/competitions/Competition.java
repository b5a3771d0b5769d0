/*
 * One contest as read from JSON: an active flag with activeFrom and activeTo bounds, an id, title,
 * description and photo, whether the current user takes part, and lists of participants and
 * winners. All fields are private and have getters only, so values come solely from
 * deserialization. Missing booleans read as false, missing numbers as 0, and missing strings or
 * lists as null.
 */
package nova.iguide.network.parser.competitions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nova.iguide.network.parser.competitions.participants.Participants;
import nova.iguide.network.parser.competitions.winners.Winner;

public class Competition {

    @SerializedName("active")
    private boolean active;
    @SerializedName("activeFrom")
    private long activeFrom;
    @SerializedName("activeTo")
    private long activeTo;
    @SerializedName("description")
    private String description;
    /**
     * The mixed-case key "iD" maps to id.
     */
    @SerializedName("iD")
    private long id;
    @SerializedName("photo")
    private String photo;
    @SerializedName("title")
    private String title;
    @SerializedName("userParticipating")
    private boolean userParticipating;

    /**
     * participants and winners have no annotation, so Gson matches them by field name. An absent
     * key leaves the list null.
     */
    private List<Participants>participants;
    private List<Winner> winners;

    public boolean isActive() {
        return active;
    }

    public List<Participants> getParticipants() {
        return participants;
    }

    public List<Winner> getWinners() {
        return winners;
    }

    public long getActiveFrom() {
        return activeFrom;
    }

    public long getActiveTo() {
        return activeTo;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUserParticipating() {
        return userParticipating;
    }
}
