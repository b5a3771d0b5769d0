// Part of the stand-in for the app's server: a logged-in user's channels, favourites, reminders,
// settings and inbox.
package nova.iguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static nova.iguide.stub.StandInServer.obj;

final class UserArea {

    /** ShowFav type → kind. */
    private static final String[] FAV_KINDS = {"airing", "ondemand"};
    /** UserNotificationAdd/Remove type → kind. */
    private static final String[] REMINDER_KINDS = {"airing", "series", "ondemand"};

    private UserArea() {
    }

    static void register(StandInServer s) {
        Tv tv = s.tv();
        Users users = s.users();

        // The channel list (AllChannelsParser) of categoryid ("" or 0 = all), with the categories.
        s.on("/ngmobile/Account/GetChannels", r -> {
            Users.User u = r.user();
            int lang = r.lang();
            long category = r.p("categoryid").trim().isEmpty() ? 0 : r.longParam("categoryid", -1);
            List<Object> categories = new ArrayList<>();
            String all = r.t("Όλα τα κανάλια", "All channels");
            categories.add(obj("id", 0L, "name", all, "order", 0L));
            String categoryName = category == 0 ? all : null;
            for (JsonElement e : tv.channelCategories) {
                JsonObject c = e.getAsJsonObject();
                String name = Tv.text(c.get("name"), lang);
                categories.add(obj("id", c.get("id").getAsLong(), "name", name, "order", c.get("order").getAsLong()));
                if (c.get("id").getAsLong() == category) {
                    categoryName = name;
                }
            }
            if (categoryName == null) {
                throw new StandInServer.Fail(404, r.t("Η κατηγορία δεν βρέθηκε.", "Category not found."));
            }
            List<Object> channels = new ArrayList<>();
            for (Tv.Channel c : tv.channels) {
                if (category == 0 || c.inCategory(category)) {
                    channels.add(obj("channelID", c.id, "channelImage", s.url(c.j.get("logo").getAsString()),
                            "channelName", c.name(lang), "fav", u.favChannels.contains(c.id), "order", c.order()));
                }
            }
            List<Object> result = new ArrayList<>();
            result.add(obj("id", category, "name", categoryName, "order", 0L, "channelItems", channels));
            return obj("success", true, "result", result, "categories", categories);
        });

        // Toggles a favourite channel; result = now a favourite.
        s.on("/ngmobile/Account/ChannelFav", r -> {
            Users.User u = r.user();
            long id = r.longParam("channelid", -1);
            if (tv.channel(id) == null) {
                throw new StandInServer.Fail(404, r.t("Το κανάλι δεν βρέθηκε.", "Channel not found."));
            }
            boolean now = !u.favChannels.remove(id);
            if (now) {
                u.favChannels.add(id);
            }
            return obj("result", now, "success", true);
        });

        // Toggles a favourite (type 0 = an airing, which marks its show; 1 = on-demand); result =
        // now a favourite.
        s.on("/ngmobile/Account/ShowFav", r -> {
            Users.User u = r.user();
            String kind = kind(r, FAV_KINDS, r.longParam("type", -1));
            long id = r.longParam("showId", -1);
            if (users.describe(kind, id, r.lang()) == null) {
                throw new StandInServer.Fail(404, r.t("Δεν βρέθηκε.", "Not found."));
            }
            Users.Mark existing = Users.find(u.favs, kind, id);
            if (existing == null && kind.equals("airing")) {
                Tv.Airing a = tv.airing(id);
                for (Users.Mark m : u.favs) {
                    Tv.Airing other = m.kind.equals("airing") ? tv.airing(m.id) : null;
                    if (other != null && other.show.id == a.show.id) {
                        existing = m;
                    }
                }
            }
            if (existing != null) {
                u.favs.remove(existing);
                return obj("result", false, "success", true);
            }
            users.mark(u.favs, kind, id, 0);
            return obj("result", true, "success", true);
        });

        // Reminders: type 0 = an airing (not yet started), 1 = a series, 2 = on-demand. Both calls
        // are idempotent (the app may call them in either direction).
        s.on("/ngmobile/Account/UserNotificationAdd", r -> {
            Users.User u = r.user();
            long type = r.longParam("type", -1);
            String kind = kind(r, REMINDER_KINDS, type);
            long id = r.longParam("showId", -1);
            Users.Item item = users.describe(kind, id, r.lang());
            if (item == null) {
                throw new StandInServer.Fail(404, r.t("Δεν βρέθηκε.", "Not found."));
            }
            if (kind.equals("airing") && item.date <= Tv.now()) {
                throw new StandInServer.Fail(422, r.t("Η εκπομπή έχει ήδη ξεκινήσει.", "The show has already started."));
            }
            if (Users.find(u.reminders, kind, id) == null) {
                users.mark(u.reminders, kind, id, r.longParam("channelId", item.channelId));
            }
            return obj("result", true, "success", true);
        });

        s.on("/ngmobile/Account/UserNotificationRemove", r -> {
            Users.User u = r.user();
            Users.Mark m = Users.find(u.reminders, kind(r, REMINDER_KINDS, r.longParam("type", -1)), r.longParam("showId", -1));
            if (m != null) {
                u.reminders.remove(m);
            }
            return obj("result", false, "success", true);
        });

        // The reminders list (ProfileRemindersParser: {"success", "notifications"}): reminders of
        // airings not yet started, and series with their next airing.
        s.on("/ngmobile/Account/GetUserNotifications", r -> {
            Users.User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Users.Mark m : u.reminders) {
                Users.Item it = users.describe(m.kind, m.id, r.lang());
                if (it == null || m.kind.equals("airing") && it.date <= Tv.now()) {
                    continue;
                }
                list.add(obj("scheduleID", it.scheduleId, "programID", m.id, "programTitle", it.title,
                        "programChannel", it.channelImage, "mobileProgramDate", it.date,
                        "notificationID", m.notificationId, "programType", typeOf(REMINDER_KINDS, m.kind),
                        "channelId", m.channelId, "displayMobile", true));
            }
            return obj("success", true, "notifications", list);
        });

        // The favourites (ProfileFavoritesParser: {"success", "channels", "shows"}).
        s.on("/ngmobile/Account/GetUserFav", r -> {
            Users.User u = r.user();
            List<Object> channels = new ArrayList<>();
            for (long id : u.favChannels) {
                Tv.Channel c = tv.channel(id);
                channels.add(obj("channelID", id, "channelImage", s.url(c.j.get("logo").getAsString()),
                        "channelName", c.name(r.lang())));
            }
            List<Object> shows = new ArrayList<>();
            for (Users.Mark m : u.favs) {
                Users.Item it = users.describe(m.kind, m.id, r.lang());
                if (it == null) {
                    continue;
                }
                if (m.kind.equals("airing")) {
                    Tv.Airing next = tv.nextOfShow(tv.airing(m.id).show.id);
                    if (next != null) {
                        it = GuideArea.item(tv, next, r.lang());
                    }
                }
                shows.add(obj("date", it.date, "movieID", m.id, "channelImage", it.channelImage,
                        "channelName", it.channelName, "name", it.title, "type", typeOf(FAV_KINDS, m.kind)));
            }
            return obj("success", true, "channels", channels, "shows", shows);
        });

        // Reminder lead times (ProfileGettingSettingsParser), from data/settings.json.
        s.on("/mobile/Account/GetUserSettingsList", r -> {
            Users.User u = r.user();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : users.settings.getAsJsonArray("timesettings")) {
                JsonObject o = e.getAsJsonObject();
                list.add(obj("hours", o.get("hours").getAsLong(), "langID", (long) r.lang(),
                        "rowID", o.get("rowID").getAsLong(), "statusChangedDate", users.settings.get("changed").getAsLong(),
                        "displayName", Tv.text(o.get("displayName"), r.lang()), "status", "active",
                        "type", o.get("type").getAsString()));
            }
            return obj("success", true, "userLiveTimeSetting", u.liveHours,
                    "userOndemandTimeSetting", u.ondemandHours, "timesettings", list);
        });

        // Sets both lead times; each must be one of the offered hours of its type.
        s.on("/mobile/Account/SetUserSettings", r -> {
            Users.User u = r.user();
            long live = r.longParam("userLiveTimeSetting", -1);
            long ondemand = r.longParam("userOndemandTimeSetting", -1);
            if (!offered(users, "live", live) || !offered(users, "ondemand", ondemand)) {
                throw new StandInServer.Fail(422, r.t("Μη έγκυρη ρύθμιση.", "Invalid setting."));
            }
            u.liveHours = live;
            u.ondemandHours = ondemand;
            return obj("success", true);
        });

        // Here "language" is the notification language (1 Greek, 2 English), not the UI's.
        s.on("/ngmobile/account/SetUserNotificationsLang", r -> {
            Users.User u = r.user();
            String lang = r.p("language").trim();
            if (!lang.equals("1") && !lang.equals("2")) {
                throw new StandInServer.Fail(422, "language must be 1 or 2");
            }
            u.notificationLang = Integer.parseInt(lang);
            return obj("success", true, "notificationsLanguage", obj("languageId", u.notificationLang, "active", true));
        });

        // The inbox (ProfileInboxParser): the welcome message and every reminder that came due
        // (its start minus the user's lead time has passed), delivered once each in the user's
        // notification language. The reply shows each entry's status as it was; once shown, an
        // entry counts as read.
        s.on("/ngmobile/Account/GetInbox", r -> {
            Users.User u = r.user();
            deliver(tv, users, u, u.notificationLang);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : u.inbox) {
                list.add(0, new java.util.LinkedHashMap<>(m));
                m.put("status", 1);
            }
            return obj("success", true, "inbox", list);
        });

        // The unread count (PushNotificationCounterParser).
        s.on("/ngmobile/Account/GetInboxCount", r -> {
            Users.User u = r.user();
            deliver(tv, users, u, u.notificationLang);
            long unread = 0;
            for (Map<String, Object> m : u.inbox) {
                if (((Number) m.get("status")).intValue() == 0) {
                    unread++;
                }
            }
            return obj("count", unread);
        });
    }

    private static String kind(StandInServer.Req r, String[] kinds, long type) {
        if (type < 0 || type >= kinds.length) {
            throw new StandInServer.Fail(422, r.t("Μη έγκυρος τύπος.", "Invalid type."));
        }
        return kinds[(int) type];
    }

    private static int typeOf(String[] kinds, String kind) {
        for (int i = 0; i < kinds.length; i++) {
            if (kinds[i].equals(kind)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean offered(Users users, String type, long hours) {
        for (JsonElement e : users.settings.getAsJsonArray("timesettings")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsString().equals(type) && o.get("hours").getAsLong() == hours) {
                return true;
            }
        }
        return false;
    }

    /** Moves reminders that came due into the inbox (series: each airing since the reminder was set). */
    private static void deliver(Tv tv, Users users, Users.User u, int lang) {
        long now = Tv.now();
        for (Users.Mark m : u.reminders) {
            List<Users.Item> due = new ArrayList<>();
            if (m.kind.equals("series")) {
                long lead = u.liveHours * 3600;
                for (Tv.Airing a : tv.upcoming(x -> x.show.seriesId() == m.id, m.created, 8)) {
                    if (a.start >= m.created && a.start - lead <= now) {
                        due.add(GuideArea.item(tv, a, lang));
                    }
                }
            } else {
                Users.Item it = users.describe(m.kind, m.id, lang);
                long lead = (m.kind.equals("airing") ? u.liveHours : u.ondemandHours) * 3600;
                if (it != null && it.date > 0 && it.date - lead <= now) {
                    due.add(it);
                }
            }
            for (Users.Item it : due) {
                String key = m.kind + ":" + m.id + ":" + it.scheduleId;
                if (u.delivered.add(key)) {
                    u.inbox.add(obj("iD", it.scheduleId != 0 ? it.scheduleId : m.id,
                            "notificationId", users.nextNotificationId(), "programDateUniversalDateTime", it.date,
                            "programImage", it.channelImage.isEmpty() ? it.image : it.channelImage,
                            "programTitle", it.title, "name", u.name, "userId", u.id,
                            "notificationType", "reminder", "status", 0));
                }
            }
        }
    }
}
