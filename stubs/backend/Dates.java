// Part of the stand-in for the app's backend server (which can't be had here): the older "My dates"
// list (intros/dateList), derived from the intros' date details and their action log.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.Store.intOf;
import static backend.Store.str;

final class Dates {
    private Dates() {
    }

    /** Tab codes of the older date list (fra.DateFragment). */
    static final int UPCOMING = 1, PAST = 2, PENDING = 3, ONE_ON_ONE = 4, CANCELLED = -1;

    /**
     * Date-side statuses as the older list reads them: 1 asked to confirm, 2 in (invited or
     * confirmed, waiting for the other), 3 confirmed by both; -2 cancelled it, -3 was cancelled on.
     */
    static final int ASKED = 1, IN = 2, BOTH = 3, CANCELLED_BY = -2, CANCELLED_ON = -3;

    private static final java.util.Set<String> ACTS_WITH_DATE = java.util.Set.of("dateVenueInvite", "changeDate", "changeDateTime", "changeTime",
            "reschedule", "dateEventInvite", "changeDateEventInvite");

    static void register(Api api, BackendServer server, Store store) {
        // intros/dateList: my dates of one tab, seen from me (source = me, target = the other).
        server.route("GET", "/api/v2/intros/dateList", api.auth((r, me) -> {
            int type = r.intParam("type", ONE_ON_ONE);
            int myId = intOf(me, "client_id");
            long now = System.currentTimeMillis();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : store.intros.values()) {
                if (intOf(i, "source_client_id") != myId && intOf(i, "target_client_id") != myId) continue;
                if (!store.members.containsKey(store.otherSide(i, myId))) continue;
                boolean dated = i.has("first_date_time");
                boolean past = dated && i.has("first_date_ms") && i.get("first_date_ms").getAsLong() < now;
                boolean both = store.myStatus(i, myId) == Store.STATUS_CONFIRMED && store.theirStatus(i, myId) == Store.STATUS_CONFIRMED;
                boolean in;
                switch (type) {
                    case UPCOMING:
                    case ONE_ON_ONE:
                        in = dated && !past;
                        break;
                    case PENDING:
                        in = dated && !past && !both;
                        break;
                    case PAST:
                        in = past;
                        break;
                    case CANCELLED: {
                        JsonObject last = lastDateAction(i);
                        in = !dated && last != null && "cancel".equals(str(last, "act_type"));
                        break;
                    }
                    default:
                        in = false;
                }
                if (in) list.add(date(api, store, i, myId));
            }
            list.sort((a, b) -> String.valueOf(str(a, "dt_arrange_time_string")).compareTo(String.valueOf(str(b, "dt_arrange_time_string"))));
            JsonArray out = new JsonArray();
            for (JsonObject d : Api.paged(list, r.intParam("page", 1), 20)) out.add(d);
            return Http.ok(Api.o("counts", new JsonObject(), "dates", out, "message", null));
        }));
    }

    /** The last action of the log that set or cancelled a date, or null. */
    private static JsonObject lastDateAction(JsonObject intro) {
        JsonObject last = null;
        for (JsonElement e : intro.getAsJsonArray("actions")) {
            String act = str(e.getAsJsonObject(), "act_type");
            if ("cancel".equals(act) || act != null && ACTS_WITH_DATE.contains(act)) last = e.getAsJsonObject();
        }
        return last;
    }

    /** An intro with a date in the data.date.Date form, seen from me. */
    static JsonObject date(Api api, Store store, JsonObject intro, int me) {
        int otherId = store.otherSide(intro, me);
        JsonObject f = store.full(store.members.get(otherId));
        JsonObject d = new JsonObject();
        d.add("client_intro_id", intro.get("client_intro_id"));
        d.add("first_name", f.get("first_name"));
        d.add("photo_url", f.get("photo_url"));
        d.add("photos", f.get("photos"));
        d.addProperty("target_user_id", otherId);
        d.add("target_user_age", f.get("age"));
        d.add("target_user_name", f.get("first_name"));
        d.add("target_user_job_title", f.get("job_title"));
        d.add("target_user_rating_level", f.get("rating_level_name"));
        d.add("target_user_rating_level_id", f.get("rating_level_id"));
        d.add("photo_verified", f.get("is_verified"));

        int mine = store.myStatus(intro, me), theirs = store.theirStatus(intro, me);
        String when = str(intro, "first_date_time");
        JsonObject last = lastDateAction(intro);
        if (when == null && last != null && "cancel".equals(str(last, "act_type"))) {
            boolean cancelledByMe = intOf(last, "client_id") == me;
            d.addProperty("source_user_intro_status_id", cancelledByMe ? CANCELLED_BY : CANCELLED_ON);
            d.addProperty("target_user_intro_status_id", cancelledByMe ? CANCELLED_ON : CANCELLED_BY);
            when = cancelledTime(api, intro);
        } else {
            boolean both = mine == Store.STATUS_CONFIRMED && theirs == Store.STATUS_CONFIRMED;
            d.addProperty("source_user_intro_status_id", side(mine, both));
            d.addProperty("target_user_intro_status_id", side(theirs, both));
        }

        String hour = hourOf(when);
        JsonObject fb = feedback(intro, otherId), myFb = feedback(intro, me);
        d.addProperty("target_user_chemistry_rating", intOf(fb, "chemistry_rating"));
        d.addProperty("target_user_date_again", intOf(fb, "date_again"));
        d.addProperty("target_user_enjoy_date", intOf(fb, "enjoy_date"));
        d.addProperty("target_user_feedback_created_time", fb.has("created_time") ? format(fb.get("created_time").getAsLong()) : null);
        d.addProperty("source_user_feedback_created_time", myFb.has("created_time") ? format(myFb.get("created_time").getAsLong()) : null);

        JsonObject venue = store.venue(intOf(intro, "first_date_venue_id"));
        JsonObject ev = intOf(intro, "event_id") == 0 ? null : api.event(intOf(intro, "event_id"));
        d.addProperty("venue_name", venue == null ? null : str(venue, "name"));
        d.addProperty("venue_address", venue == null ? null : str(venue, "address"));
        d.addProperty("price_includes", ev != null ? str(ev, "description") : venue == null ? null : str(venue, "description"));
        d.add("event", ev != null ? OlderHome.dateEvent(api, store, ev, true)
                : Api.o("event_id", null, "event_name", null, "event_time_day", when == null ? null : when.substring(0, 10),
                "event_time_time", hour, "venue_name", venue == null ? null : str(venue, "name")));
        d.addProperty("dt_arrange_time_string", when);
        if (when != null) {
            LocalDate day = LocalDate.parse(when.substring(0, 10));
            d.addProperty("day", String.valueOf(day.getDayOfMonth()));
            d.addProperty("month", day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            d.addProperty("event_time_time", hour);
        }

        java.util.Map<String, Object> st = api.labelStateFor(intro, me);
        d.addProperty("flow_tag", (String) null);
        d.addProperty("horizontal_overlay_text", (String) st.get("label"));
        d.addProperty("horizontal_overlay_text_color", (String) st.get("color"));
        JsonObject buttons = new JsonObject();
        if (!fb.keySet().isEmpty()) buttons.addProperty("view_feedback", 1);
        else if (intro.has("first_date_ms") && intro.get("first_date_ms").getAsLong() < System.currentTimeMillis()) buttons.addProperty("submit_feedback", 1);
        d.add("action_buttons", buttons);
        return d;
    }

    /** The hour of a date's time; none ("") where the older venue invite sent its day alone ("2026-12-19"). */
    private static String hourOf(String when) {
        return when == null ? null : when.length() >= 16 ? when.substring(11, 16) : "";
    }

    private static int side(int status, boolean both) {
        if (both) return BOTH;
        return status == Store.STATUS_INVITED || status == Store.STATUS_CONFIRMED ? IN : ASKED;
    }

    /** The time of the date that was cancelled: the last one an action of the log set. */
    private static String cancelledTime(Api api, JsonObject intro) {
        String when = null;
        for (JsonElement e : intro.getAsJsonArray("actions")) {
            JsonObject a = e.getAsJsonObject();
            if (!ACTS_WITH_DATE.contains(String.valueOf(str(a, "act_type")))) continue;
            JsonObject ev = a.has("event_id") ? api.event(Store.toInt(str(a, "event_id"), 0)) : null;
            if (ev != null) when = api.eventTimeOf(ev);
            for (String k : new String[]{"date_time", "datetime", "request_datetime"}) if (a.has(k)) when = str(a, k);
        }
        return when == null || when.length() < 10 ? null : when;
    }

    private static JsonObject feedback(JsonObject intro, int by) {
        JsonObject fb = intro.has("feedback") ? intro.getAsJsonObject("feedback") : new JsonObject();
        return fb.has(String.valueOf(by)) ? fb.getAsJsonObject(String.valueOf(by)) : new JsonObject();
    }

    private static String format(long ms) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
