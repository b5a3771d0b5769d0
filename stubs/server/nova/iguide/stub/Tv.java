// Part of the stand-in for the app's server: the TV catalogue (channels, shows, actors) and the
// airings, laid on real dates from the time-of-day schedules in data/channels.json.
package nova.iguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Channels, shows and actors from data/channels.json, shows.json and actors.json. Each channel has
 * one daily schedule of {"at": "HH:mm", "show": id}; an airing lasts until the next one starts (the
 * last until the first of the next day), so every moment has something on. Airings are laid on any
 * date in the JVM's time zone; an airing's schedule id is epochDay*10000 + channelId*100 + index,
 * so ids stay stable across requests and decode back to their airing.
 */
public final class Tv {

    public static final class Channel {
        public final JsonObject j;
        public final long id;
        final List<int[]> slots = new ArrayList<>(); // {minute of day, show id, index in data}

        Channel(JsonObject j) {
            this.j = j;
            this.id = j.get("id").getAsLong();
        }

        public String name(int lang) {
            return text(j.get("name"), lang);
        }

        public long order() {
            return j.get("order").getAsLong();
        }

        public boolean inCategory(long category) {
            for (JsonElement c : j.getAsJsonArray("categories")) {
                if (c.getAsLong() == category) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class Show {
        public final JsonObject j;
        public final long id;

        Show(JsonObject j) {
            this.j = j;
            this.id = j.get("id").getAsLong();
        }

        /** A text field in the language (fields may be {"el":..,"en":..} or plain); "" if absent. */
        public String s(String key, int lang) {
            return text(j.get(key), lang);
        }

        public long n(String key) {
            JsonElement e = j.get(key);
            return e == null ? 0 : e.getAsLong();
        }

        public long seriesId() {
            return n("seriesId");
        }
    }

    public static final class Airing {
        public final long scheduleId;
        public final Channel channel;
        public final Show show;
        public final long start;
        public final long end;
        public final JsonObject slot;

        Airing(long scheduleId, Channel channel, Show show, long start, long end, JsonObject slot) {
            this.scheduleId = scheduleId;
            this.channel = channel;
            this.show = show;
            this.start = start;
            this.end = end;
            this.slot = slot;
        }

        public boolean flag(String key) {
            return slot.has(key) && slot.get(key).getAsBoolean();
        }
    }

    private final StandInServer server;
    public final ZoneId zone = ZoneId.systemDefault();
    public final List<Channel> channels = new ArrayList<>();
    public final JsonArray channelCategories;
    public final Map<Long, Show> shows = new LinkedHashMap<>();
    public final Map<Long, JsonObject> actors = new LinkedHashMap<>();

    Tv(StandInServer server) {
        this.server = server;
        JsonObject data = server.data("channels");
        channelCategories = data.getAsJsonArray("categories");
        for (JsonElement e : server.data("shows").getAsJsonArray("shows")) {
            Show s = new Show(e.getAsJsonObject());
            shows.put(s.id, s);
        }
        for (JsonElement e : server.data("actors").getAsJsonArray("actors")) {
            actors.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("channels")) {
            Channel c = new Channel(e.getAsJsonObject());
            if (c.id < 1 || c.id > 99) {
                throw new IllegalStateException("channel ids run 1..99: " + c.id);
            }
            JsonArray schedule = c.j.getAsJsonArray("schedule");
            for (int i = 0; i < schedule.size(); i++) {
                JsonObject slot = schedule.get(i).getAsJsonObject();
                long show = slot.get("show").getAsLong();
                if (!shows.containsKey(show)) {
                    throw new IllegalStateException("channel " + c.id + " names unknown show " + show);
                }
                c.slots.add(new int[]{LocalTime.parse(slot.get("at").getAsString()).toSecondOfDay() / 60, (int) show, i});
            }
            c.slots.sort(Comparator.comparingInt(a -> a[0]));
            channels.add(c);
        }
        channels.sort(Comparator.comparingLong(Channel::order));
    }

    /** Picks the language's text from {"el":..,"en":..}, or the plain value; "" if absent. */
    public static String text(JsonElement e, int lang) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(lang == 2 ? "en" : "el");
            return v != null ? v.getAsString() : o.has("el") ? o.get("el").getAsString() : "";
        }
        return e.getAsString();
    }

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    public String url(String path) {
        return server.url(path);
    }

    public Channel channel(long id) {
        for (Channel c : channels) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public LocalDate date(long epochSecond) {
        return Instant.ofEpochSecond(epochSecond).atZone(zone).toLocalDate();
    }

    /** The channel's airings that start on the date, in order. */
    public List<Airing> day(Channel c, LocalDate date) {
        List<Airing> out = new ArrayList<>();
        long midnight = date.atStartOfDay(zone).toEpochSecond();
        long nextMidnight = date.plusDays(1).atStartOfDay(zone).toEpochSecond();
        JsonArray schedule = c.j.getAsJsonArray("schedule");
        for (int i = 0; i < c.slots.size(); i++) {
            int[] slot = c.slots.get(i);
            long start = midnight + slot[0] * 60L;
            long end = i + 1 < c.slots.size() ? midnight + c.slots.get(i + 1)[0] * 60L
                    : nextMidnight + c.slots.get(0)[0] * 60L;
            long id = date.toEpochDay() * 10000L + c.id * 100L + i;
            out.add(new Airing(id, c, shows.get((long) slot[1]), start, end,
                    schedule.get(slot[2]).getAsJsonObject()));
        }
        return out;
    }

    /** The channel's airings that overlap [from, to), in order. */
    public List<Airing> between(Channel c, long from, long to) {
        List<Airing> out = new ArrayList<>();
        for (LocalDate d = date(from).minusDays(1); !d.isAfter(date(to)); d = d.plusDays(1)) {
            for (Airing a : day(c, d)) {
                if (a.end > from && a.start < to) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    /** The airing a schedule id names, or null. */
    public Airing airing(long scheduleId) {
        if (scheduleId < 10000) {
            return null;
        }
        Channel c = channel((scheduleId / 100) % 100);
        int index = (int) (scheduleId % 100);
        if (c == null || index >= c.slots.size()) {
            return null;
        }
        for (Airing a : day(c, LocalDate.ofEpochDay(scheduleId / 10000))) {
            if (a.scheduleId == scheduleId) {
                return a;
            }
        }
        return null;
    }

    /** Airings on any channel that match and end after {@code after}, within {@code days}, by start. */
    public List<Airing> upcoming(Predicate<Airing> match, long after, int days) {
        List<Airing> out = new ArrayList<>();
        for (Channel c : channels) {
            for (Airing a : between(c, after, after + days * 86400L)) {
                if (match.test(a)) {
                    out.add(a);
                }
            }
        }
        out.sort(Comparator.comparingLong(a -> a.start));
        return out;
    }

    /** The airing on now or next of a show (within a week), or null. */
    public Airing nextOfShow(long showId) {
        List<Airing> list = upcoming(a -> a.show.id == showId, now(), 7);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The airing on now or next of any show of a series (within a week), or null. */
    public Airing nextOfSeries(long seriesId) {
        List<Airing> list = upcoming(a -> seriesId > 0 && a.show.seriesId() == seriesId, now(), 7);
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean seriesExists(long seriesId) {
        for (Show s : shows.values()) {
            if (seriesId > 0 && s.seriesId() == seriesId) {
                return true;
            }
        }
        return false;
    }
}
