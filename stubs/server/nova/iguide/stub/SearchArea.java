// Part of the stand-in for the app's server: search over shows, on-demand titles, actors and specials.
package nova.iguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static nova.iguide.stub.StandInServer.obj;

/**
 * A term matches an item whose title (an actor: name), or the name of someone in its cast,
 * contains it, ignoring case and accents. Specials are searched when data/specials.json exists.
 */
final class SearchArea {

    private static final String[] TYPES = {"Show", "Ondemand", "Actor", "Special"};

    private SearchArea() {
    }

    static void register(StandInServer s) {
        Tv tv = s.tv();

        // The types offered as filters (SearchTypeParser): key = label, value = the type sent back.
        s.on("/ngmobile/search/GetTypes", r -> {
            String[] labels = {r.t("Εκπομπές", "Shows"), r.t("On demand", "On demand"),
                    r.t("Ηθοποιοί", "Actors"), r.t("Αφιερώματα", "Specials")};
            List<Object> types = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                types.add(obj("key", labels[i], "value", TYPES[i]));
            }
            return obj("searchTypes", types);
        });

        // The results (SearchResultParser) for term and type ("" = all), page pg of pagesize.
        s.on("/ngmobile/search", r -> {
            int lang = r.lang();
            String term = fold(r.p("term").trim());
            String type = r.p("type").trim();
            if (!type.isEmpty() && !java.util.Arrays.asList(TYPES).contains(type)) {
                throw new StandInServer.Fail(422, r.t("Μη έγκυρος τύπος.", "Invalid type."));
            }
            List<Map<String, Object>> results = new ArrayList<>();
            if (!term.isEmpty() && (type.isEmpty() || type.equals("Show"))) {
                for (Tv.Show show : tv.shows.values()) {
                    if (matches(term, show.s("title", lang), show.j.getAsJsonArray("actors"), tv, lang)) {
                        Tv.Airing next = tv.nextOfShow(show.id);
                        results.add(result(show.id, "Show", show.s("title", lang), show.s("logline", lang),
                                s.url(show.s("poster", lang)), next == null ? 0 : next.start, s.url("/shows/" + show.id)));
                    }
                }
            }
            if (!term.isEmpty() && (type.isEmpty() || type.equals("Ondemand"))) {
                for (JsonObject t : OnDemandArea.titles(s).values()) {
                    String title = Tv.text(t.get("title"), lang);
                    if (OnDemandArea.days(t, "expires") > Tv.now() && matches(term, title, t.getAsJsonArray("actors"), tv, lang)) {
                        results.add(result(t.get("movieId").getAsLong(), "Ondemand", title,
                                Tv.text(t.get("description"), lang), s.url(t.get("image").getAsString()),
                                OnDemandArea.days(t, "published"), ""));
                    }
                }
            }
            if (!term.isEmpty() && (type.isEmpty() || type.equals("Actor"))) {
                for (JsonObject a : tv.actors.values()) {
                    String name = Tv.text(a.get("name"), lang);
                    if (fold(name).contains(term)) {
                        results.add(result(a.get("id").getAsLong(), "Actor", name, Tv.text(a.get("content"), lang),
                                s.url(a.get("image").getAsString()), 0, ""));
                    }
                }
            }
            if (!term.isEmpty() && (type.isEmpty() || type.equals("Special"))) {
                for (JsonElement e : specials(s)) {
                    JsonObject sp = e.getAsJsonObject();
                    String title = Tv.text(sp.get("title"), lang);
                    long id = sp.has("id") ? sp.get("id").getAsLong() : sp.get("iD").getAsLong();
                    if (fold(title).contains(term)) {
                        results.add(result(id, "Special", title, Tv.text(sp.get("description"), lang),
                                s.url(Tv.text(sp.get("image"), lang)), 0, s.url(Tv.text(sp.get("url"), lang))));
                    }
                }
            }
            int size = (int) Math.max(1, r.longParam("pagesize", 250));
            int page = (int) Math.max(1, r.longParam("pg", 1));
            int from = Math.min(results.size(), (page - 1) * size);
            return obj("results", new ArrayList<>(results.subList(from, Math.min(results.size(), from + size))));
        });
    }

    private static Map<String, Object> result(long id, String type, String title, String description,
                                              String image, long date, String url) {
        String shortDescription = description.replaceAll("<[^>]*>", "");
        return obj("externalID", id, "iD", id, "languageID", 0L, "relatedDate", date, "description", description,
                "image", image, "shortDescription", shortDescription, "title", title, "urlID", String.valueOf(id),
                "type", type, "friendlyUrl", url);
    }

    /** The specials of data/specials.json, or none when that file is not there. */
    private static JsonArray specials(StandInServer s) {
        try {
            JsonArray list = s.data("specials").getAsJsonArray("specials");
            return list != null ? list : new JsonArray();
        } catch (IllegalStateException e) {
            return new JsonArray();
        }
    }

    private static boolean matches(String term, String title, JsonArray cast, Tv tv, int lang) {
        if (fold(title).contains(term)) {
            return true;
        }
        for (JsonElement e : cast) {
            JsonObject actor = tv.actors.get(e.getAsJsonObject().get("id").getAsLong());
            if (actor != null && fold(Tv.text(actor.get("name"), lang)).contains(term)) {
                return true;
            }
        }
        return false;
    }

    /** Lower case without accents (and final sigma as sigma), for matching. */
    static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).replace('ς', 'σ');
    }
}
