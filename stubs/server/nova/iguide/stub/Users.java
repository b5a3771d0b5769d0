// Part of the stand-in for the app's server: accounts, tokens and each user's favourites,
// reminders, settings and inbox, kept in memory (seeded from data/accounts.json).
package nova.iguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Accounts by e-mail, login tokens, uploaded photos, the mails the server "sent" (activation links,
 * new passwords) and the kinds of items a user can mark. A kind ("airing", "series", and later e.g.
 * "ondemand") is registered with a describer that tells what an id names, so favourites, reminders
 * and the inbox can list items of areas added later.
 */
public final class Users {

    /** What a favourite or reminder points at, as the lists show it. */
    public static final class Item {
        public String title = "";
        public String image = "";
        public String channelName = "";
        public String channelImage = "";
        public long channelId;
        /** Unix seconds: the airing's start or the item's own date; 0 when none. */
        public long date;
        /** The airing to open (0 when the item is no airing). */
        public long scheduleId;
    }

    /** Describes an id of one kind for a language; null when the id names nothing. */
    public interface Kind {
        Item describe(long id, int lang);
    }

    /** A favourite or reminder. */
    public static final class Mark {
        public final String kind;
        public final long id;
        public final long channelId;
        public final long notificationId;
        public final long created = Tv.now();

        Mark(String kind, long id, long channelId, long notificationId) {
            this.kind = kind;
            this.id = id;
            this.channelId = channelId;
            this.notificationId = notificationId;
        }
    }

    public static final class User {
        public long id;
        public String email = "", password = "", name = "", surname = "", nomos = "", preference = "";
        public String facebookId = "", photo = "", activationCode = "";
        public boolean isMale, novasubscriber, receiveNews, receiveReminders = true, active;
        public long birthDate;
        public int notificationLang = 1;
        public long liveHours, ondemandHours;
        public final Set<String> devices = new LinkedHashSet<>();
        public final Set<Long> favChannels = new LinkedHashSet<>();
        public final List<Mark> favs = new ArrayList<>();
        public final List<Mark> reminders = new ArrayList<>();
        /** Inbox entries as sent (ProfileInbox keys). */
        public final List<Map<String, Object>> inbox = new ArrayList<>();
        /** Keys of reminders already delivered to the inbox. */
        public final Set<String> delivered = new LinkedHashSet<>();
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byEmail = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Kind> kinds = new HashMap<>();
    /** Uploaded photos by the name UploadTempPhoto gave them. */
    public final Map<String, byte[]> photos = new HashMap<>();
    /** Facebook users the stand-in knows, by their access token. */
    public final Map<String, JsonObject> facebook = new HashMap<>();
    /** Mails "sent": to, subject, text, link. */
    public final List<Map<String, Object>> mails = new ArrayList<>();
    public final JsonObject settings;
    private long nextId = 1;
    private long nextNotification = 1;

    Users(StandInServer server) {
        this.server = server;
        settings = server.data("settings");
        JsonObject data = server.data("accounts");
        for (JsonElement e : data.getAsJsonArray("facebookUsers")) {
            facebook.put(e.getAsJsonObject().get("token").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            User u = create(a.get("email").getAsString());
            u.password = a.get("password").getAsString();
            u.name = a.get("name").getAsString();
            u.surname = a.get("surname").getAsString();
            u.nomos = a.get("nomos").getAsString();
            u.isMale = a.get("isMale").getAsBoolean();
            u.birthDate = a.get("birthDate").getAsLong();
            u.facebookId = a.has("facebookID") ? a.get("facebookID").getAsString() : "";
            u.photo = a.has("photo") ? a.get("photo").getAsString() : "";
            u.notificationLang = a.get("notificationLang").getAsInt();
            u.receiveNews = a.get("receiveNews").getAsBoolean();
            u.novasubscriber = a.get("novasubscriber").getAsBoolean();
            if (a.get("active").getAsBoolean()) {
                activate(u);
            } else {
                mailActivation(u);
            }
            for (JsonElement c : a.getAsJsonArray("favChannels")) {
                u.favChannels.add(c.getAsLong());
            }
        }
    }

    /** A new inactive account (see mailActivation). */
    public User create(String email) {
        User u = new User();
        u.id = nextId++;
        u.email = email.trim();
        u.liveHours = settings.get("defaultLiveHours").getAsLong();
        u.ondemandHours = settings.get("defaultOndemandHours").getAsLong();
        u.activationCode = newToken().substring(0, 16);
        byEmail.put(u.email.toLowerCase(Locale.ROOT), u);
        return u;
    }

    /**
     * "Sends" the activation link (see lastLink and /standin/Mail). Like the real server's mail, it
     * names the app's server host, which the app opens (its manifest filter) and whose path it then
     * calls on the server it talks to.
     */
    public void mailActivation(User u) {
        mail(u.email, "Activate your account", "Open the link to activate your account.",
                ACTIVATION_LINK + u.activationCode);
    }

    /** The mailed activation link before its code. */
    public static final String ACTIVATION_LINK = "https://www.guide-api.example/ngmobile/Account/Activate?code=";

    public void activate(User u) {
        if (u.active) {
            return;
        }
        u.active = true;
        Map<String, Object> welcome = StandInServer.obj("iD", 0L, "notificationId", nextNotification++,
                "programDateUniversalDateTime", Tv.now(), "programImage", server.url("/img/logo.png"),
                "programTitle", u.notificationLang == 2 ? "Welcome!" : "Καλώς ήρθατε!",
                "name", u.name, "userId", u.id, "notificationType", "message", "status", 0);
        u.inbox.add(welcome);
    }

    public User byEmail(String email) {
        return email == null ? null : byEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    public User byActivationCode(String code) {
        for (User u : byEmail.values()) {
            if (!code.isEmpty() && code.equals(u.activationCode)) {
                return u;
            }
        }
        return null;
    }

    public User byFacebookId(String facebookId) {
        for (User u : byEmail.values()) {
            if (!facebookId.isEmpty() && facebookId.equals(u.facebookId)) {
                return u;
            }
        }
        return null;
    }

    public User byToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    public String login(User u) {
        String token = newToken();
        tokens.put(token, u);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A stable made-up Facebook id for a token the stand-in does not know. */
    public static String facebookIdOf(String token) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
            long v = 0;
            for (int i = 0; i < 6; i++) {
                v = (v << 8) | (d[i] & 0xff);
            }
            return String.valueOf(v);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void mail(String to, String subject, String text, String link) {
        mails.add(StandInServer.obj("to", to, "subject", subject, "text", text, "link", link));
    }

    /** The latest link mailed to the address ("" if none): the activation link for a new account. */
    public String lastLink(String to) {
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (String.valueOf(mails.get(i).get("to")).equalsIgnoreCase(to)) {
                return String.valueOf(mails.get(i).get("link"));
            }
        }
        return "";
    }

    public long nextNotificationId() {
        return nextNotification++;
    }

    // ---- kinds of markable items ----

    public void kind(String name, Kind describer) {
        kinds.put(name, describer);
    }

    /** What the id of the kind names, or null (also when no area serves that kind yet). */
    public Item describe(String kind, long id, int lang) {
        Kind k = kinds.get(kind);
        return k == null ? null : k.describe(id, lang);
    }

    public static Mark find(List<Mark> marks, String kind, long id) {
        for (Mark m : marks) {
            if (m.kind.equals(kind) && m.id == id) {
                return m;
            }
        }
        return null;
    }

    public Mark mark(List<Mark> marks, String kind, long id, long channelId) {
        Mark m = new Mark(kind, id, channelId, nextNotification++);
        marks.add(m);
        return m;
    }

    /** True when the user has marked the show this airing shows as a favourite (any of its airings). */
    public boolean favAiring(User u, Tv.Airing a) {
        if (u == null) {
            return false;
        }
        for (Mark m : u.favs) {
            if (m.kind.equals("airing")) {
                Tv.Airing other = server.tv().airing(m.id);
                if (other != null && other.show.id == a.show.id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when a reminder is set for the airing or for its series. */
    public boolean reminded(User u, Tv.Airing a) {
        return u != null && (find(u.reminders, "airing", a.scheduleId) != null
                || a.show.seriesId() > 0 && find(u.reminders, "series", a.show.seriesId()) != null);
    }

    public boolean favChannel(User u, long channelId) {
        return u != null && u.favChannels.contains(channelId);
    }
}
