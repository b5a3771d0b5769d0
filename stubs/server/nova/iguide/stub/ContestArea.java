// Part of the stand-in for the app's server: contests (the list with winners, entering one).
package nova.iguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static nova.iguide.stub.StandInServer.obj;

/**
 * Contests from data/contests.json, running from "from" to "to" (days from today). Each user may
 * enter a running contest once; the entries are kept in memory, seeded from the data.
 */
final class ContestArea {

    private ContestArea() {
    }

    static void register(StandInServer s) {
        Users users = s.users();
        Map<Long, JsonObject> contests = new LinkedHashMap<>();
        Map<Long, Set<Long>> entries = new LinkedHashMap<>();
        for (JsonElement e : s.data("contests").getAsJsonArray("contests")) {
            JsonObject c = e.getAsJsonObject();
            long id = c.get("id").getAsLong();
            contests.put(id, c);
            entries.put(id, new LinkedHashSet<>());
            for (JsonElement p : c.getAsJsonArray("participants")) {
                entries.get(id).add(users.byEmail(p.getAsString()).id);
            }
        }

        // The contests (CompetitionParser), with the entries, the winners and whether the token's
        // user takes part.
        s.on("/mobile/Contests/List", r -> {
            Users.User u = r.userOrNull();
            List<Object> list = new ArrayList<>();
            for (JsonObject c : contests.values()) {
                long id = c.get("id").getAsLong();
                List<Object> participants = new ArrayList<>();
                for (long user : entries.get(id)) {
                    participants.add(obj("contest", id, "user", user));
                }
                List<Object> winners = new ArrayList<>();
                for (JsonElement w : c.getAsJsonArray("winners")) {
                    winners.add(obj("contest", id, "user", w.getAsString()));
                }
                long from = OnDemandArea.days(c, "from");
                long to = OnDemandArea.days(c, "to");
                list.add(obj("active", from <= Tv.now() && Tv.now() <= to, "activeFrom", from, "activeTo", to,
                        "description", Tv.text(c.get("description"), r.lang()), "iD", id,
                        "photo", s.url(c.get("photo").getAsString()), "title", Tv.text(c.get("title"), r.lang()),
                        "userParticipating", u != null && entries.get(id).contains(u.id),
                        "participants", participants, "winners", winners));
            }
            return obj("contests", list);
        });

        // Enters the token's user in a running contest (CompetitionAddParticipantsParser); a
        // second entry is refused with success false.
        s.on("/ngmobile/Contests/AddParticipant", r -> {
            Users.User u = r.user();
            long id = r.longParam("Contest", -1);
            JsonObject c = contests.get(id);
            if (c == null) {
                throw new StandInServer.Fail(404, r.t("Ο διαγωνισμός δεν βρέθηκε.", "Contest not found."));
            }
            if (Tv.now() < OnDemandArea.days(c, "from") || Tv.now() > OnDemandArea.days(c, "to")) {
                throw new StandInServer.Fail(422, r.t("Ο διαγωνισμός δεν είναι ενεργός.", "The contest is not running."));
            }
            if (!entries.get(id).add(u.id)) {
                return obj("success", false, "message",
                        r.t("Συμμετέχετε ήδη σε αυτόν τον διαγωνισμό.", "You already take part in this contest."));
            }
            return obj("success", true, "message", r.t("Η συμμετοχή σας καταχωρήθηκε.", "Your entry has been registered."));
        });
    }
}
