// Part of the stand-in for the app's server: specials and co-productions (lists, details, episodes, videos, photos).
package nova.iguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static nova.iguide.stub.StandInServer.obj;

/**
 * Specials (data/specials.json) and co-productions (data/productions.json). Both kinds share one id
 * space: the app asks for a special's or a co-production's episodes, videos and photos by the same
 * specialid, and for the details of a special under /ngmobile, of a co-production under /mobile.
 */
final class SpecialsArea {

    private SpecialsArea() {
    }

    static void register(StandInServer s) {
        JsonObject specials = s.data("specials");
        JsonObject productions = s.data("productions");
        JsonArray specialList = specials.getAsJsonArray("specials");
        JsonArray productionList = productions.getAsJsonArray("coproductions");

        // The lists (SpecialParser, ProductionParser), page by page (page 1 first; a page past the end is empty).
        s.on("/ngmobile/Specials/List", r -> obj("specials",
                page(s, r, specialList, specials.get("pageSize").getAsInt())));
        s.on("/ngmobile/Coproductions/List", r -> obj("coproductions",
                page(s, r, productionList, productions.get("pageSize").getAsInt())));

        // The details (SpecialDescriptionParser): a special, or under /mobile a co-production; the
        // other items of its list are its "specials" (the extras row).
        s.on("/ngmobile/Specials/byid", r -> details(s, r, specialList));
        s.on("/mobile/Specials/byid", r -> details(s, r, productionList));

        // Episodes of one season (SpecialEpisodesParser); season -1 = the latest season.
        s.on("/ngmobile/Specials/Episodes", r -> {
            JsonObject item = find(r, specialList, productionList);
            JsonArray episodes = item.has("episodes") ? item.getAsJsonArray("episodes") : new JsonArray();
            TreeSet<Long> seasons = new TreeSet<>();
            for (JsonElement e : episodes) {
                seasons.add(e.getAsJsonObject().get("season").getAsLong());
            }
            long season = r.longParam("season", -1);
            if (season == -1 && !seasons.isEmpty()) {
                season = seasons.last();
            }
            List<Object> list = new ArrayList<>();
            for (JsonElement el : episodes) {
                JsonObject e = el.getAsJsonObject();
                if (e.get("season").getAsLong() != season) {
                    continue;
                }
                String summary = Tv.text(e.get("summary"), r.lang());
                list.add(obj("episode", e.get("episode").getAsLong(), "isFav", false, "hasData", !summary.isEmpty(),
                        "iD", e.get("id").getAsLong(), "movieID", e.get("id").getAsLong(),
                        "showTitle", Tv.text(item.get("title"), r.lang()), "season", season, "summary", summary,
                        "thumbnail", s.url("/img/episodes/" + e.get("id").getAsLong() + ".png"),
                        "title", Tv.text(e.get("title"), r.lang())));
            }
            List<Object> seasonList = new ArrayList<>();
            for (long n : seasons) {
                seasonList.add(obj("season_number", n));
            }
            return obj("episodes", list, "seasons", seasonList, "seasons_count", seasons.size());
        });

        // Videos and photos of a special or co-production (SpecialVideosParser, SpecialPhotosParser).
        s.on("/ngmobile/Specials/Videos", r -> {
            JsonObject item = find(r, specialList, productionList);
            List<Object> list = new ArrayList<>();
            for (JsonElement el : array(item, "videos")) {
                JsonObject v = el.getAsJsonObject();
                list.add(obj("image", s.url(v.get("image").getAsString()), "subtitle", Tv.text(v.get("subtitle"), r.lang()),
                        "title", Tv.text(v.get("title"), r.lang()), "video", s.url(v.get("video").getAsString()),
                        "special_id", item.get("id").getAsLong(), "admanUrl", "",
                        "share_url", s.url(v.get("share_url").getAsString())));
            }
            return obj("videos", list);
        });
        s.on("/ngmobile/Specials/Photos", r -> {
            JsonObject item = find(r, specialList, productionList);
            List<Object> list = new ArrayList<>();
            for (JsonElement el : array(item, "photos")) {
                JsonObject p = el.getAsJsonObject();
                list.add(obj("image", s.url(p.get("image").getAsString()), "title", Tv.text(p.get("title"), r.lang()),
                        "subtitle", Tv.text(p.get("subtitle"), r.lang()), "share_url", s.url(p.get("share_url").getAsString())));
            }
            return obj("photos", list);
        });
    }

    private static List<Object> page(StandInServer s, StandInServer.Req r, JsonArray items, int size) {
        long page = Math.max(1, r.longParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (int) ((page - 1) * size); i < items.size() && i < page * size; i++) {
            list.add(summary(s, r, items.get(i).getAsJsonObject()));
        }
        return list;
    }

    /** A list item (specials.list.Special, production.Production). */
    private static Object summary(StandInServer s, StandInServer.Req r, JsonObject o) {
        return obj("item_id", o.get("id").getAsLong(), "title", Tv.text(o.get("title"), r.lang()),
                "subtitle", Tv.text(o.get("subtitle"), r.lang()), "description", Tv.text(o.get("description"), r.lang()),
                "image", s.url(o.get("image").getAsString()), "url", s.url(o.get("url").getAsString()),
                "is_series", o.get("is_series").getAsBoolean(), "series_id", o.get("series_id").getAsLong());
    }

    private static Object details(StandInServer s, StandInServer.Req r, JsonArray items) {
        JsonObject item = byId(items, r.longParam("specialId", -1));
        if (item == null) {
            throw new StandInServer.Fail(404, r.t("Δεν βρέθηκε.", "Not found."));
        }
        List<Object> content = new ArrayList<>();
        int order = 0;
        for (JsonElement el : array(item, "content")) {
            JsonObject c = el.getAsJsonObject();
            order++;
            content.add(obj("contentType", c.get("type").getAsLong(), "id", order, "order", order, "type", c.get("type").getAsLong(),
                    "item_ID", c.has("item_ID") ? c.get("item_ID").getAsString() : "",
                    "photo", c.has("photo") ? s.url(c.get("photo").getAsString()) : "",
                    "text", Tv.text(c.get("text"), r.lang()), "url", c.has("url") ? c.get("url").getAsString() : "",
                    "video", c.has("video") ? s.url(c.get("video").getAsString()) : "",
                    "videoThumb", c.has("videoThumb") ? s.url(c.get("videoThumb").getAsString()) : ""));
        }
        List<Object> others = new ArrayList<>();
        for (JsonElement el : items) {
            if (el.getAsJsonObject() != item) {
                others.add(summary(s, r, el.getAsJsonObject()));
            }
        }
        // Its next airing (top_info_program), when the item names the show it airs as.
        Tv.Airing next = item.has("show") ? s.tv().nextOfShow(item.get("show").getAsLong()) : null;
        List<Object> info = new ArrayList<>();
        if (next != null) {
            info.add(obj("channel_image", s.url(next.channel.j.get("logo").getAsString()), "channel_name", next.channel.name(r.lang()),
                    "duration", next.end - next.start, "epeisode_no", next.show.n("episode"), "genre", next.show.s("genre", r.lang()),
                    "next_day", next.start, "parental_control", next.show.n("parentalControl")));
        }
        Object detailsObj = obj("content", Tv.text(item.get("description"), r.lang()),
                "event_dates_countDown", next == null ? 0 : Math.max(0, next.start - Tv.now()),
                "image", s.url(item.get("image").getAsString()), "special_id", item.get("id").getAsLong(),
                "subtitle", Tv.text(item.get("subtitle"), r.lang()), "title", Tv.text(item.get("title"), r.lang()),
                "descriptionOrdered", content);
        List<Object> carousel = new ArrayList<>();
        carousel.add(s.carousel(item.get("id").getAsLong(), item.get("image").getAsString(), item));
        return obj("details", detailsObj, "specials", others, "topCarousel", carousel, "top_info_program", info);
    }

    private static JsonObject find(StandInServer.Req r, JsonArray a, JsonArray b) {
        long id = r.longParam("specialid", -1);
        JsonObject item = byId(a, id);
        if (item == null) {
            item = byId(b, id);
        }
        if (item == null) {
            throw new StandInServer.Fail(404, r.t("Δεν βρέθηκε.", "Not found."));
        }
        return item;
    }

    private static JsonObject byId(JsonArray items, long id) {
        for (JsonElement el : items) {
            if (el.getAsJsonObject().get("id").getAsLong() == id) {
                return el.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }
}
