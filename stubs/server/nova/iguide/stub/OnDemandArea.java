// Part of the stand-in for the app's server: the on-demand catalogue (list with filters, details).
package nova.iguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static nova.iguide.stub.StandInServer.obj;

/**
 * Titles from data/ondemand.json, keyed by movie id (the id the app passes on as demandId, marks
 * as a favourite with ShowFav type 1 and reminds with type 2). A title is on offer until its
 * expiry date; an on-demand reminder is due before that date.
 */
final class OnDemandArea {

    static final int PAGE_SIZE = 20;

    private OnDemandArea() {
    }

    /** The catalogue's titles by movie id, in data order. */
    static Map<Long, JsonObject> titles(StandInServer s) {
        Map<Long, JsonObject> titles = new LinkedHashMap<>();
        for (JsonElement e : s.data("ondemand").getAsJsonArray("titles")) {
            titles.put(e.getAsJsonObject().get("movieId").getAsLong(), e.getAsJsonObject());
        }
        return titles;
    }

    /** Unix seconds of a date given in days from today. */
    static long days(JsonObject title, String key) {
        return Tv.now() / 86400 * 86400 + title.get(key).getAsLong() * 86400;
    }

    static void register(StandInServer s) {
        Tv tv = s.tv();
        Users users = s.users();
        JsonObject data = s.data("ondemand");
        Map<Long, JsonObject> titles = titles(s);
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject());
        }

        users.kind("ondemand", (id, lang) -> {
            JsonObject t = titles.get(id);
            if (t == null) {
                return null;
            }
            Users.Item it = new Users.Item();
            it.title = Tv.text(t.get("title"), lang);
            it.image = s.url(t.get("image").getAsString());
            it.channelId = 999;
            it.date = days(t, "expires");
            return it;
        });

        // The list (OnDemandParser): titles still on offer, newest first, of the category and
        // sub-category named by cat and sub (names in the request's language; "" = all), a page
        // of PAGE_SIZE at a time; the categories, the sub-categories of cat (all when cat is ""),
        // and the featured titles as the top carousel.
        s.on("/ngmobile/Ondemand/List", r -> {
            int lang = r.lang();
            Users.User u = r.userOrNull();
            String cat = r.p("cat").trim();
            String sub = r.p("sub").trim();
            List<Object> categoryList = new ArrayList<>();
            List<Object> subList = new ArrayList<>();
            String catKey = null;
            for (JsonObject c : categories.values()) {
                String name = Tv.text(c.get("name"), lang);
                categoryList.add(obj("name", name));
                if (cat.isEmpty() || cat.equalsIgnoreCase(name)) {
                    catKey = cat.isEmpty() ? "" : c.get("key").getAsString();
                    for (JsonElement e : c.getAsJsonArray("subcategories")) {
                        Map<String, Object> entry = obj("name", Tv.text(e.getAsJsonObject().get("name"), lang));
                        if (!subList.contains(entry)) {
                            subList.add(entry);
                        }
                    }
                }
            }
            if (catKey == null) {
                throw new StandInServer.Fail(404, r.t("Η κατηγορία δεν βρέθηκε.", "Category not found."));
            }
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject t : titles.values()) {
                String subName = subcategoryName(categories.get(t.get("category").getAsString()), t, lang);
                if (days(t, "expires") > Tv.now()
                        && (catKey.isEmpty() || catKey.equals(t.get("category").getAsString()))
                        && (sub.isEmpty() || sub.equalsIgnoreCase(subName))) {
                    matching.add(t);
                }
            }
            matching.sort(Comparator.comparingLong((JsonObject t) -> days(t, "published")).reversed());
            int page = (int) Math.max(1, r.longParam("page", 1));
            List<Object> ondemands = new ArrayList<>();
            List<Object> carousel = new ArrayList<>();
            for (int i = 0; i < matching.size(); i++) {
                JsonObject t = matching.get(i);
                long id = t.get("movieId").getAsLong();
                if (i >= (page - 1) * PAGE_SIZE && i < page * PAGE_SIZE) {
                    ondemands.add(obj("item_id", t.get("itemId").getAsLong(), "movie_id", id,
                            "title", Tv.text(t.get("title"), lang), "image", s.url(t.get("image").getAsString()),
                            "category", Tv.text(categories.get(t.get("category").getAsString()).get("name"), lang),
                            "subcategory", subcategoryName(categories.get(t.get("category").getAsString()), t, lang),
                            "description", Tv.text(t.get("description"), lang),
                            "ageRestriction", t.get("ageRestriction").getAsString(),
                            "expiring_date", days(t, "expires"), "published_date", days(t, "published"),
                            "fav", u != null && Users.find(u.favs, "ondemand", id) != null,
                            "reminder", u != null && Users.find(u.reminders, "ondemand", id) != null));
                }
                if (t.has("featured") && t.get("featured").getAsBoolean()) {
                    carousel.add(s.carousel(id, t.get("image").getAsString(), t));
                }
            }
            return obj("ondemands", ondemands, "topCarousel", carousel, "categories", categoryList,
                    "subcategories", subList);
        });

        // A title's details (OnDemandDetailsParser) by ondemandId = movie id, with its cast and,
        // when it has a video or stream, its carousel page.
        s.on("/ngmobile/Ondemand/ById", r -> {
            int lang = r.lang();
            Users.User u = r.userOrNull();
            long id = r.longParam("ondemandId", -1);
            JsonObject t = titles.get(id);
            if (t == null) {
                throw new StandInServer.Fail(404, r.t("Ο τίτλος δεν βρέθηκε.", "Title not found."));
            }
            JsonObject category = categories.get(t.get("category").getAsString());
            List<Object> actors = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("actors")) {
                JsonObject ref = e.getAsJsonObject();
                JsonObject actor = tv.actors.get(ref.get("id").getAsLong());
                actors.add(obj("actor_id", actor.get("id").getAsLong(), "character_name",
                        Tv.text(ref.get("character"), lang), "image", s.url(actor.get("image").getAsString()),
                        "name", Tv.text(actor.get("name"), lang)));
            }
            Map<String, Object> details = obj("ondemand_id", t.get("itemId").getAsLong(), "movie_id", id,
                    "title", Tv.text(t.get("title"), lang), "image", s.url(t.get("image").getAsString()),
                    "category", Tv.text(category.get("name"), lang),
                    "subcategory", subcategoryName(category, t, lang),
                    "description", Tv.text(t.get("description"), lang),
                    "ageRestriction", t.get("ageRestriction").getAsString(),
                    "expiring_date", days(t, "expires"), "published_date", days(t, "published"),
                    "fav", u != null && Users.find(u.favs, "ondemand", id) != null,
                    "reminder", u != null && Users.find(u.reminders, "ondemand", id) != null,
                    "parentalControl", t.get("parentalControl").getAsInt());
            List<Object> carousel = new ArrayList<>();
            if (t.has("video") || t.has("live_streaming")) {
                carousel.add(s.carousel(id, t.get("image").getAsString(), t));
            }
            return obj("details", details, "topCarousel", carousel, "ondemandActors", actors);
        });
    }

    private static String subcategoryName(JsonObject category, JsonObject title, int lang) {
        for (JsonElement e : category.getAsJsonArray("subcategories")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(title.get("subcategory").getAsString())) {
                return Tv.text(e.getAsJsonObject().get("name"), lang);
            }
        }
        return "";
    }
}
