// Part of the stand-in for the app's server: the home screen, what is on now, and a show category.
package nova.iguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static nova.iguide.stub.StandInServer.obj;

final class HomeArea {

    private HomeArea() {
    }

    static void register(StandInServer s) {
        Tv tv = s.tv();
        Users users = s.users();
        JsonObject home = s.data("home");
        JsonObject drawer = s.data("drawer");
        Map<Long, JsonObject> specialsById = new HashMap<>();
        for (JsonElement e : s.data("specials").getAsJsonArray("specials")) {
            specialsById.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }

        // The home screen (HomeParser). Broadcast items are the next airing (starting after now) of
        // the show or series home.json names, with the user's favourite and reminder flags.
        s.on("/ngmobile/Home/Index", r -> {
            Users.User u = r.userOrNull();
            int lang = r.lang();
            long now = Tv.now();
            List<Object> top = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("carousel_top")) {
                JsonObject t = e.getAsJsonObject();
                long type = t.get("content_type").getAsLong();
                if (t.has("show")) {
                    Tv.Airing a = next(tv, x -> x.show.id == t.get("show").getAsLong(), now);
                    if (a != null) {
                        top.add(obj("content_type", type, "content_type_id", a.scheduleId, "item_id", a.show.id,
                                "title", a.show.s("title", lang), "subtitle", a.channel.name(lang),
                                "image", s.url(a.show.s("poster", lang)),
                                "logo", s.url(a.channel.j.get("logo").getAsString()), "url", s.url("/shows/" + a.show.id)));
                    }
                } else if (t.has("actor")) {
                    JsonObject actor = tv.actors.get(t.get("actor").getAsLong());
                    top.add(obj("content_type", type, "content_type_id", actor.get("id").getAsLong(),
                            "item_id", actor.get("id").getAsLong(), "title", Tv.text(actor.get("name"), lang),
                            "subtitle", "", "image", s.url(actor.get("image").getAsString()), "logo", "", "url", ""));
                } else {
                    top.add(obj("content_type", type, "content_type_id", t.get("content_type_id").getAsLong(),
                            "item_id", t.get("content_type_id").getAsLong(), "title", Tv.text(t.get("title"), lang),
                            "subtitle", Tv.text(t.get("subtitle"), lang), "image", s.url(t.get("image").getAsString()),
                            "logo", "", "url", t.has("url") ? s.url(t.get("url").getAsString()) : ""));
                }
            }
            // A specials card takes is_series and series_id from the special's own data.
            List<Object> specials = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("specials_group")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject special = specialsById.get(t.get("content_type_id").getAsLong());
                specials.add(obj("content_type", t.get("content_type").getAsLong(),
                        "content_type_id", t.get("content_type_id").getAsLong(),
                        "item_id", t.get("content_type_id").getAsLong(), "title", Tv.text(t.get("title"), lang),
                        "subtitle", Tv.text(t.get("subtitle"), lang), "blue_title", Tv.text(t.get("blue_title"), lang),
                        "image", s.url(t.get("image").getAsString()), "url", s.url(t.get("url").getAsString()),
                        "is_series", special.get("is_series").getAsBoolean(), "series_id", special.get("series_id").getAsLong()));
            }
            List<Object> series = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("series")) {
                long id = e.getAsLong();
                Tv.Airing a = next(tv, x -> x.show.seriesId() == id, now);
                if (a != null) {
                    series.add(row(s, users, u, a, lang));
                }
            }
            List<Object> featured = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("featured_shows")) {
                long id = e.getAsLong();
                Tv.Airing a = next(tv, x -> x.show.id == id, now);
                if (a != null) {
                    featured.add(row(s, users, u, a, lang));
                }
            }
            return obj("carousel_top", top, "specials_group", specials, "series", series, "featured_shows", featured,
                    "on_demands", new ArrayList<>());
        });

        // What is on now (ShowsNowParser): one group per channel category, each channel with the
        // airing on now and the next one.
        s.on("/ngmobile/Tvguide/Now", r -> {
            Users.User u = r.userOrNull();
            int lang = r.lang();
            long now = Tv.now();
            List<Object> groups = new ArrayList<>();
            for (JsonElement e : tv.channelCategories) {
                JsonObject c = e.getAsJsonObject();
                long category = c.get("id").getAsLong();
                List<Object> channels = new ArrayList<>();
                for (Tv.Channel ch : tv.channels) {
                    if (!ch.inCategory(category)) {
                        continue;
                    }
                    List<Object> schedule = new ArrayList<>();
                    for (Tv.Airing a : tv.between(ch, now, now + 86400)) {
                        if (schedule.size() < 2) {
                            schedule.add(obj("scheduleID", a.scheduleId, "genreID", 0L, "genre", a.show.s("genre", lang),
                                    "timeStartMobile", a.start, "timeEndMobile", a.end, "iconI", false,
                                    "showTitle", a.show.s("title", lang), "date", a.start,
                                    "parentalControl", a.show.n("parentalControl"), "fav", users.favAiring(u, a),
                                    "isPromo", false));
                        }
                    }
                    channels.add(obj("channelID", ch.id, "channelName", ch.name(lang),
                            "channelImage", s.url(ch.j.get("logo").getAsString()), "fav", users.favChannel(u, ch.id),
                            "order", ch.order(), "scheduleList", schedule));
                }
                groups.add(obj("id", category, "name", Tv.text(c.get("name"), lang), "channelItems", channels));
            }
            return obj("showsNow", groups);
        });

        // A show category (ShowCategoryParser) of the drawer, by categoryId: its channels' airings on
        // now (the top carousel) and those starting in the next 12 hours (the highlights). A show
        // category's channels are those of the channel category with the same id.
        s.on("/ngmobile/Category/ById", r -> {
            Users.User u = r.userOrNull();
            int lang = r.lang();
            long id = r.longParam("categoryId", -1);
            String title = null;
            for (JsonElement e : drawer.getAsJsonArray("showCategories")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    title = Tv.text(e.getAsJsonObject().get("name"), lang);
                }
            }
            if (title == null) {
                throw new StandInServer.Fail(404, r.t("Η κατηγορία δεν βρέθηκε.", "Category not found."));
            }
            long now = Tv.now();
            List<Object> carousel = new ArrayList<>();
            List<Object> highlights = new ArrayList<>();
            for (Tv.Airing a : tv.upcoming(x -> x.channel.inCategory(id), now, 1)) {
                String poster = s.url(a.show.s("poster", lang));
                if (a.start <= now) {
                    carousel.add(obj("itemID", a.scheduleId, "type", 1L, "title", a.show.s("title", lang),
                            "subtitle", a.channel.name(lang), "image", poster, "mobileImage", poster,
                            "thumbnail", poster, "video", ""));
                } else if (a.start < now + 12 * 3600) {
                    highlights.add(obj("iD", a.scheduleId, "title", a.show.s("title", lang),
                            "subtitle", a.show.s("genre", lang), "isLive", a.flag("live"), "isPremier", a.flag("premiere"),
                            "channelId", a.channel.id, "date", a.start, "parentalControl", a.show.n("parentalControl"),
                            "seriesId", a.show.seriesId(), "channellImage", s.url(a.channel.j.get("logo").getAsString()),
                            "channellName", a.channel.name(lang), "friendlyUrl", s.url("/shows/" + a.show.id),
                            "image", poster, "summury", a.show.s("summary", lang), "fav", users.favAiring(u, a),
                            "reminder", users.reminded(u, a), "is_series", a.show.seriesId() > 0));
                }
            }
            return obj("title", title, "topcarousel", carousel, "highlights", highlights,
                    "top_highlights", new ArrayList<>(), "news_feed_items", new ArrayList<>());
        });
    }

    /** The first airing that matches and starts after now (within a week), or null. */
    private static Tv.Airing next(Tv tv, java.util.function.Predicate<Tv.Airing> match, long now) {
        for (Tv.Airing a : tv.upcoming(match, now, 7)) {
            if (a.start > now) {
                return a;
            }
        }
        return null;
    }

    /** A series or featured-show row (Series / Shows of HomeParser) for an airing. */
    private static Map<String, Object> row(StandInServer s, Users users, Users.User u, Tv.Airing a, int lang) {
        return obj("content_type", 1L, "content_type_id", a.scheduleId, "item_id", a.show.id,
                "title", a.show.s("title", lang), "subtitle", a.show.s("genre", lang),
                "image", s.url(a.show.s("poster", lang)), "logo", s.url(a.channel.j.get("logo").getAsString()),
                "duration", a.end - a.start, "fav", users.favAiring(u, a), "parental_control", a.show.n("parentalControl"),
                "reminder", users.reminded(u, a), "date", a.start, "is_series", a.show.seriesId() > 0,
                "series_id", a.show.seriesId(), "channelId", a.channel.id);
    }
}
