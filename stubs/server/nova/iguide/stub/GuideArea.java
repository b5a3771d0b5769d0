// Part of the stand-in for the app's server: the guide area (the guide around now, a channel's
// day, show details, actors, the drawer categories) and the generated images under /img.
package nova.iguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static nova.iguide.stub.StandInServer.obj;

final class GuideArea {

    private GuideArea() {
    }

    static void register(StandInServer s) {
        Tv tv = s.tv();
        Users users = s.users();

        users.kind("airing", (id, lang) -> {
            Tv.Airing a = tv.airing(id);
            return a == null ? null : item(tv, a, lang);
        });
        users.kind("series", (id, lang) -> {
            if (!tv.seriesExists(id)) {
                return null;
            }
            Tv.Airing next = tv.nextOfSeries(id);
            Users.Item it = next == null ? new Users.Item() : item(tv, next, lang);
            for (Tv.Show show : tv.shows.values()) {
                if (show.seriesId() == id) {
                    it.title = show.s("title", lang);
                    break;
                }
            }
            return it;
        });

        // The guide grid (GuideParser): every channel's airings from 24 h before to 24 h after now,
        // or within from/to (Unix seconds, at most 8 days).
        s.on("/ngmobile/Tvguide/Guide", r -> {
            Users.User u = r.userOrNull();
            long now = Tv.now();
            long from = r.longParam("from", now - 86400);
            long to = Math.min(r.longParam("to", now + 86400), from + 8 * 86400);
            List<Object> result = new ArrayList<>();
            for (Tv.Channel c : tv.channels) {
                List<Object> events = new ArrayList<>();
                for (Tv.Airing a : tv.between(c, from, to)) {
                    events.add(obj("duration", a.end - a.start, "end", a.end, "fav", users.favAiring(u, a),
                            "schedule_id", a.scheduleId, "start", a.start, "title", a.show.s("title", r.lang())));
                }
                result.add(obj("channel_id", c.id, "channel_name", c.name(r.lang()),
                        "channel_image", s.url(c.j.get("logo").getAsString()), "fav", users.favChannel(u, c.id),
                        "order", c.order(), "events", events));
            }
            return obj("result", result);
        });

        // A channel's day (GuideDetailsParser): the airings on during today, or date=yyyy-MM-dd, so
        // the one running across midnight is there too.
        s.on("/ngmobile/Tvguide/ById", r -> {
            Users.User u = r.userOrNull();
            Tv.Channel c = tv.channel(r.longParam("channel", -1));
            if (c == null) {
                throw new StandInServer.Fail(404, r.t("Το κανάλι δεν βρέθηκε.", "Channel not found."));
            }
            LocalDate day;
            try {
                day = r.p("date").isEmpty() ? tv.date(Tv.now()) : LocalDate.parse(r.p("date"));
            } catch (DateTimeParseException e) {
                throw new StandInServer.Fail(422, r.t("Μη έγκυρη ημερομηνία.", "Invalid date."));
            }
            List<Object> events = new ArrayList<>();
            for (Tv.Airing a : tv.between(c, day.atStartOfDay(tv.zone).toEpochSecond(), day.plusDays(1).atStartOfDay(tv.zone).toEpochSecond())) {
                events.add(obj("duration", a.end - a.start, "end", a.end, "fav", users.favAiring(u, a),
                        "genre", a.show.s("genre", r.lang()), "is_series", a.show.seriesId() > 0,
                        "parentalControl", a.show.n("parentalControl"), "reminder", users.reminded(u, a),
                        "schedule_id", a.scheduleId, "seriesId", a.show.seriesId(), "start", a.start,
                        "summary", a.show.s("summary", r.lang()), "title", a.show.s("title", r.lang())));
            }
            return obj("result", obj("channel_id", c.id, "channel_name", c.name(r.lang()), "events", events));
        });

        // Show details (BroadcastParser) for showId = a schedule id, or a show id (its airing on now
        // or next).
        s.on("/ngmobile/Tvguide/Show", r -> {
            Users.User u = r.userOrNull();
            long id = r.longParam("showId", -1);
            Tv.Airing a = tv.airing(id);
            if (a == null && tv.shows.containsKey(id)) {
                a = tv.nextOfShow(id);
            }
            if (a == null) {
                throw new StandInServer.Fail(404, r.t("Η εκπομπή δεν βρέθηκε.", "Show not found."));
            }
            int lang = r.lang();
            Tv.Show show = a.show;
            List<Object> actors = new ArrayList<>();
            for (JsonElement e : show.j.getAsJsonArray("actors")) {
                JsonObject ref = e.getAsJsonObject();
                JsonObject actor = tv.actors.get(ref.get("id").getAsLong());
                actors.add(obj("actor_id", actor.get("id").getAsLong(), "character_name",
                        Tv.text(ref.get("character"), lang), "image", s.url(actor.get("image").getAsString()),
                        "name", Tv.text(actor.get("name"), lang)));
            }
            final long showId = show.id;
            final long after = a.end;
            List<Object> again = new ArrayList<>();
            for (Tv.Airing other : tv.upcoming(x -> x.show.id == showId && x.start >= after, after, 7)) {
                if (again.size() < 5) {
                    again.add(obj("channelID", other.channel.id, "channelImage",
                            s.url(other.channel.j.get("logo").getAsString()),
                            "channelName", other.channel.name(lang), "date", other.start));
                }
            }
            List<Object> carousel = new ArrayList<>();
            carousel.add(s.carousel(show.id, show.s("poster", lang), show.j));
            Map<String, Object> details = obj("show_id", a.scheduleId, "date", a.start, "movieID", show.id,
                    "series_id", show.seriesId(), "channel_name", a.channel.name(lang),
                    "channel_image", s.url(a.channel.j.get("logo").getAsString()),
                    "reminder", users.reminded(u, a), "fav", users.favAiring(u, a),
                    "title", show.s("title", lang), "is_series", show.seriesId() > 0,
                    "logline", show.s("logline", lang), "category", show.s("category", lang),
                    "subcategory", show.s("subcategory", lang), "genre", show.s("genre", lang),
                    "description", show.s("summary", lang), "poster_image", s.url(show.s("poster", lang)),
                    "parentalControl", show.n("parentalControl"), "duration", a.end - a.start,
                    "episodeNo", show.n("episode"), "is_live", a.flag("live"), "is_premier", a.flag("premiere"),
                    "url", s.url("/shows/" + show.id), "channelId", a.channel.id,
                    "production_year", show.s("year", lang));
            return obj("show", details, "director", show.s("director", lang), "actors", actors,
                    "watch_again", again, "top_carousel", carousel);
        });

        // An actor (ActorParser: {"actor": Actor}).
        s.on("/ngmobile/Actor/byid", r -> {
            JsonObject actor = tv.actors.get(r.longParam("actorId", -1));
            if (actor == null) {
                throw new StandInServer.Fail(404, r.t("Ο ηθοποιός δεν βρέθηκε.", "Actor not found."));
            }
            List<Object> photos = new ArrayList<>();
            for (JsonElement e : actor.getAsJsonArray("photos")) {
                photos.add(obj("title", Tv.text(e.getAsJsonObject().get("title"), r.lang()),
                        "image", s.url(e.getAsJsonObject().get("image").getAsString())));
            }
            return obj("actor", obj("iD", actor.get("id").getAsLong(), "name", Tv.text(actor.get("name"), r.lang()),
                    "content", Tv.text(actor.get("content"), r.lang()), "actorPhotos", photos));
        });

        // The drawer (CategoryParser): show categories and dynamic items, by order; a type-1 item
        // (a show) takes the show's title and poster when it has none of its own.
        JsonObject drawer = s.data("drawer");
        s.on("/ngmobile/Category/List", r -> {
            int lang = r.lang();
            List<Map<String, Object>> categories = new ArrayList<>();
            for (JsonElement e : drawer.getAsJsonArray("showCategories")) {
                JsonObject c = e.getAsJsonObject();
                categories.add(obj("id", c.get("id").getAsLong(), "order", c.get("order").getAsLong(),
                        "name", Tv.text(c.get("name"), lang)));
            }
            categories.sort(Comparator.comparingLong(m -> (Long) m.get("order")));
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement e : drawer.getAsJsonArray("dynamicItems")) {
                JsonObject d = e.getAsJsonObject();
                long itemId = d.get("itemId").getAsLong();
                long type = d.get("type").getAsLong();
                Tv.Show show = type == 1 ? tv.shows.get(itemId) : null;
                String title = Tv.text(d.get("title"), lang);
                String image = Tv.text(d.get("image"), lang);
                Map<String, Object> m = obj("item_id", itemId,
                        "title", title.isEmpty() && show != null ? show.s("title", lang) : title,
                        "order", d.get("order").getAsLong(), "type", type,
                        "image", s.url(image.isEmpty() && show != null ? show.s("poster", lang) : image));
                if (d.has("seriesItem")) {
                    JsonObject si = d.getAsJsonObject("seriesItem");
                    m.put("seriesItem", obj("iD", si.get("iD").getAsLong(), "isSeries", si.get("isSeries").getAsBoolean(),
                            "url", s.url(si.get("url").getAsString())));
                }
                items.add(m);
            }
            items.sort(Comparator.comparingLong(m -> (Long) m.get("order")));
            return obj("showCategories", categories, "dynamicItems", items);
        });

        // The web pages the data names (/pages/<name>, data/pages.json): a small HTML page each.
        JsonObject pages = s.data("pages");
        s.on("/pages/*", r -> {
            JsonObject page = pages.getAsJsonObject(r.path.substring("/pages/".length()).replaceAll("/+$", ""));
            if (page == null) {
                throw new StandInServer.Fail(404, r.t("Η σελίδα δεν βρέθηκε.", "Page not found."));
            }
            String title = Tv.text(page.get("title"), r.lang());
            return new StandInServer.Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + title + "</title></head><body><h1>" + title + "</h1>" + Tv.text(page.get("text"), r.lang())
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });

        // Any image under /img: a PNG drawn from its name (w, h optional, default 64).
        s.on("/img/*", r -> image(r.path, (int) r.longParam("w", 64), (int) r.longParam("h", 64)));
    }

    static Users.Item item(Tv tv, Tv.Airing a, int lang) {
        Users.Item it = new Users.Item();
        it.title = a.show.s("title", lang);
        it.image = tv.url(a.show.s("poster", lang));
        it.channelName = a.channel.name(lang);
        it.channelImage = tv.url(a.channel.j.get("logo").getAsString());
        it.channelId = a.channel.id;
        it.date = a.start;
        it.scheduleId = a.scheduleId;
        return it;
    }

    /** A w x h PNG whose colours come from the name, so each image is its own and stable. */
    static StandInServer.Reply image(String name, int w, int h) throws IOException {
        w = Math.max(1, Math.min(w, 1000));
        h = Math.max(1, Math.min(h, 1000));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = name.hashCode();
        g.setColor(new Color(Color.HSBtoRGB((hash & 0xff) / 255f, 0.55f, 0.85f)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(Color.HSBtoRGB(((hash >> 8) & 0xff) / 255f, 0.35f, 0.98f)));
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        return png(img);
    }

    static StandInServer.Reply png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInServer.Reply(200, "image/png", out.toByteArray());
    }
}
