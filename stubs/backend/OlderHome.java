// Part of the stand-in for the app's backend server (which can't be had here): endpoints of the
// older home screens (intro tabs, requirement matches, elites, dates, events, venues, robot and
// automatic chats).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Store.intOf;
import static backend.Store.str;

final class OlderHome {
    private OlderHome() {
    }

    static void register(Api api, BackendServer server, Store store) {
        // intros/matchList, by the matches tab: type 1 = suggested (no answer from me yet, or I said
        // yes and wait), -1 = skipped (I declined), 3 = invited you (they said yes, I have not
        // answered). Mutual intros have left these tabs for the dates.
        server.route("GET", "/api/v2/intros/matchList", api.auth((r, me) -> {
            int type = r.intParam("type", 1);
            int myId = intOf(me, "client_id");
            store.generateIntros(me);
            List<JsonObject> list = new ArrayList<>();
            int suggested = 0, invited = 0;
            for (JsonObject i : store.intros.values()) {
                if (intOf(i, "source_client_id") != myId && intOf(i, "target_client_id") != myId) continue;
                int mine = store.myStatus(i, myId), theirs = store.theirStatus(i, myId);
                int t;
                if (mine == Store.STATUS_DECLINED) t = -1;
                else if (theirs == Store.STATUS_DECLINED || store.mutual(i)) continue;
                else if (theirs >= Store.STATUS_REQUESTED && mine < Store.STATUS_REQUESTED) t = 3;
                else t = 1;
                if (t == 1) suggested++;
                if (t == 3) invited++;
                if (t == type) list.add(api.matchFor(i, myId));
            }
            JsonArray out = new JsonArray();
            for (JsonObject m : Api.paged(list, r.intParam("page", 1), 20)) out.add(m);
            return Http.ok(Api.o("counts", Api.o("suggested_count", suggested, "match_invited_you", invited),
                    "intro_list", out, "message", null));
        }));

        server.route("GET", "/api/v2/client/RequirementMatchList", api.auth((r, me) -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : Api.paged(api.orderedMatchesFor(me), r.intParam("page", 1), r.intParam("page_size", 20))) {
                JsonObject t = api.targetClientFor(o, me);
                JsonObject intro = store.introBetween(intOf(me, "client_id"), intOf(o, "client_id"));
                t.addProperty("client_intro_id", intro == null ? null : String.valueOf(intOf(intro, "client_intro_id")));
                out.add(t);
            }
            return Http.ok(Api.o("matches", out));
        }));

        server.route("POST", "/api/v2/client/requirementSkip", api.auth((r, me) -> {
            int target = api.target(r.param("target_client_id"));
            if (!store.members.containsKey(target)) return Http.error(404, "No such member");
            store.skip(intOf(me, "client_id"), target);
            return Http.ok(Api.o("success", true, "message", "Skipped", "popup_url", null, "newUpdates", new JsonObject()));
        }));

        server.route("GET", "/api/v2/client/elites", api.auth((r, me) -> {
            List<JsonObject> elites = new ArrayList<>();
            for (JsonObject o : api.orderedMatchesFor(me)) if (intOf(o, "membership_level_id") >= 3) elites.add(o);
            JsonArray out = new JsonArray();
            for (JsonObject o : Api.paged(elites, r.intParam("page", 1), r.intParam("page_size", 20))) {
                JsonObject f = store.full(o);
                JsonObject intro = store.introBetween(intOf(me, "client_id"), intOf(o, "client_id"));
                out.add(Api.o("client_id", intOf(o, "client_id"), "client_intro_id", intro == null ? null : String.valueOf(intOf(intro, "client_intro_id")),
                        "first_name", str(f, "first_name"), "age", intOf(f, "age"), "job_title", str(f, "job_title"),
                        "is_verified", intOf(f, "is_verified"), "photo_url", str(f, "photo_url"), "photo_urlS", f.get("photo_urlS")));
            }
            return Http.ok(Api.o("clients", out, "message", elites.isEmpty() ? "No elite members match your filters" : null));
        }));

        server.route("GET", "/api/v2/venue/list", api.auth((r, me) -> {
            String day = r.param("datetime");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("venues")) {
                JsonObject v = e.getAsJsonObject();
                if (intOf(v, "city_id") == intOf(me, "city_id")) out.add(api.venue(v, day));
            }
            int cur = Math.max(1, intOf(me, "default_currency_id"));
            String symbol = "$";
            for (JsonElement e : store.seed.getAsJsonArray("currencies")) {
                if (intOf(e.getAsJsonObject(), "currency_id") == cur) symbol = str(e.getAsJsonObject(), "symbol");
            }
            return Http.ok(Api.o("venues", out, "currency", Api.o("symbol", symbol)));
        }));

        // venue/timeVenueList: the next seven days, each with its free hours and the venues open then.
        server.route("GET", "/api/v2/venue/timeVenueList", api.auth((r, me) -> {
            JsonArray days = new JsonArray();
            java.time.LocalDate today = java.time.LocalDate.now();
            for (int d = 1; d <= 7; d++) {
                String day = today.plusDays(d).toString();
                java.util.TreeMap<Integer, JsonArray> byHour = new java.util.TreeMap<>();
                for (JsonElement e : store.seed.getAsJsonArray("venues")) {
                    JsonObject v = e.getAsJsonObject();
                    if (intOf(v, "city_id") != intOf(me, "city_id")) continue;
                    for (JsonElement h : v.getAsJsonArray("open_hours")) {
                        byHour.computeIfAbsent(h.getAsInt(), k -> new JsonArray()).add(api.venue(v, day));
                    }
                }
                JsonArray timeList = new JsonArray();
                JsonArray timeVenues = new JsonArray();
                for (java.util.Map.Entry<Integer, JsonArray> h : byHour.entrySet()) {
                    String hh = String.format("%02d:00", h.getKey());
                    timeList.add(hh);
                    timeVenues.add(Api.o("time", hh, "venues", h.getValue()));
                }
                String start = byHour.isEmpty() ? null : String.format("%02d:00", byHour.firstKey());
                String end = byHour.isEmpty() ? null : String.format("%02d:00", byHour.lastKey());
                days.add(Api.o("date", day, "time_venue_list", timeVenues,
                        "times", Api.o("start_time", start, "end_time", end, "time_list", timeList)));
            }
            int cur = Math.max(1, intOf(me, "default_currency_id"));
            JsonObject currency = Api.o("symbol", "$");
            for (JsonElement e : store.seed.getAsJsonArray("currencies")) {
                if (intOf(e.getAsJsonObject(), "currency_id") == cur) currency = e.getAsJsonObject().deepCopy();
            }
            return Http.ok(Api.o("currency", currency, "time_list", days));
        }));

        server.route("GET", "/api/v2/venue/availabilityTimeRange", api.auth((r, me) -> {
            JsonArray out = new JsonArray();
            java.time.LocalDate today = java.time.LocalDate.now();
            for (int d = 1; d <= 7; d++) {
                java.time.LocalDate day = today.plusDays(d);
                java.util.TreeSet<Integer> hours = new java.util.TreeSet<>();
                for (JsonElement e : store.seed.getAsJsonArray("venues")) {
                    JsonObject v = e.getAsJsonObject();
                    if (intOf(v, "city_id") != intOf(me, "city_id")) continue;
                    for (JsonElement h : v.getAsJsonArray("open_hours")) hours.add(h.getAsInt());
                }
                // hours already taken by my dates that day are not offered
                for (JsonObject i : store.intros.values()) {
                    String t = str(i, "first_date_time");
                    if (t != null && t.length() >= 13 && t.startsWith(day.toString()) && (intOf(i, "source_client_id") == intOf(me, "client_id") || intOf(i, "target_client_id") == intOf(me, "client_id"))) {
                        hours.remove(Store.toInt(t.substring(11, 13), -1));
                    }
                }
                JsonArray times = new JsonArray();
                for (int h : hours) times.add(day + " " + String.format("%02d:00", h));
                out.add(Api.o("times", Api.o("time_list", times)));
            }
            return Http.ok(out);
        }));

        server.route("GET", "/api/v2/event/list", api.auth((r, me) -> {
            JsonArray out = new JsonArray();
            JsonObject intro = store.intros.get(Store.toInt(r.param("introId", "0"), 0));
            for (JsonElement e : store.seed.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (intOf(ev, "city_id") != intOf(me, "city_id")) continue;
                out.add(dateEvent(api, store, ev, intro != null && intOf(intro, "event_id") == intOf(ev, "event_id")));
            }
            return Http.ok(Api.o("events", out));
        }));

        server.route("GET", "/api/v2/event/info", api.auth((r, me) -> {
            JsonObject ev = api.event(Store.toInt(r.param("eventId", "0"), 0));
            JsonObject intro = store.intros.get(Store.toInt(r.param("introId", "0"), 0));
            if (ev == null && intro != null) ev = api.event(intOf(intro, "event_id"));
            if (ev == null) return Http.error(404, "No such event");
            return Http.ok(Api.o("event", dateEvent(api, store, ev, true)));
        }));

        server.route("GET", "/api/v2/client/currentInviteEvent", api.auth((r, me) -> {
            for (JsonObject i : store.intros.values()) {
                if ((intOf(i, "source_client_id") == intOf(me, "client_id") || intOf(i, "target_client_id") == intOf(me, "client_id")) && intOf(i, "event_id") != 0) {
                    return Http.ok(Api.o("event", dateEvent(api, store, api.event(intOf(i, "event_id")), true)));
                }
            }
            return Http.ok(Api.o("event", null));
        }));

        server.route("POST", "/api/v2/event/joinEvent", api.auth((r, me) -> {
            JsonObject ev = api.event(Store.toInt(r.param("event_id", "0"), 0));
            if (ev == null) return Http.error(404, "No such event");
            java.util.Set<Integer> joined = store.eventJoins.computeIfAbsent(intOf(ev, "event_id"), k -> new java.util.LinkedHashSet<>());
            if (!joined.contains(intOf(me, "client_id")) && joined.size() >= intOf(ev, "capacity")) return Http.error(409, "This event is full");
            joined.add(intOf(me, "client_id"));
            return Http.ok(Api.o("success", true, "joined", joined.size()));
        }));
        server.route("POST", "/api/v2/event/cancelJoin", api.auth((r, me) -> {
            java.util.Set<Integer> joined = store.eventJoins.get(Store.toInt(r.param("event_id", "0"), 0));
            if (joined == null || !joined.remove(intOf(me, "client_id"))) return Http.error(404, "You have not joined this event");
            return Http.ok(Api.o("success", true, "joined", joined.size()));
        }));

        // event/dateEvents: the upcoming events of my city, each with whether I joined it, the
        // members I have a date with there (confirmed) and the others who joined (potential).
        server.route("GET", "/api/v2/event/dateEvents", api.auth((r, me) -> {
            int myId = intOf(me, "client_id");
            JsonObject currency = Api.o("symbol", "$");
            for (JsonElement e : store.seed.getAsJsonArray("currencies")) {
                if (intOf(e.getAsJsonObject(), "currency_id") == Math.max(1, intOf(me, "default_currency_id"))) currency = e.getAsJsonObject().deepCopy();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (intOf(ev, "city_id") != intOf(me, "city_id")) continue;
                int id = intOf(ev, "event_id");
                String when = api.eventTimeOf(ev);
                java.time.LocalDate day = java.time.LocalDate.parse(when.substring(0, 10));
                JsonObject venue = store.venue(intOf(ev, "venue_id"));
                java.util.Set<Integer> joined = store.eventJoins.getOrDefault(id, java.util.Collections.emptySet());
                JsonArray confirmed = new JsonArray(), potential = new JsonArray();
                java.util.Set<Integer> dating = new java.util.HashSet<>();
                for (JsonObject i : store.intros.values()) {
                    if (intOf(i, "event_id") != id || !store.mutual(i)) continue;
                    if (intOf(i, "source_client_id") != myId && intOf(i, "target_client_id") != myId) continue;
                    int other = store.otherSide(i, myId);
                    dating.add(other);
                    confirmed.add(Api.o("client_id", other, "photo_url", str(store.full(store.members.get(other)), "photo_url")));
                }
                for (int c : joined) {
                    if (c == myId || dating.contains(c) || !store.members.containsKey(c)) continue;
                    potential.add(Api.o("client_id", c, "photo_url", str(store.full(store.members.get(c)), "photo_url")));
                }
                int price = Store.toInt(str(ev, "price"), 0);
                out.add(Api.o("event_id", id, "event_name", str(ev, "event_name"), "start_time", when,
                        "event_time_day", when.substring(0, 10), "event_time_time", when.substring(11, 16),
                        "month", day.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.ENGLISH),
                        "day", String.valueOf(day.getDayOfMonth()),
                        "venue_name", venue == null ? null : str(venue, "name"), "venue_address", venue == null ? null : str(venue, "address"),
                        "date_credits", 2, "date_credits_early_bird", 1,
                        "early_bird_date", day.minusDays(3).toString(), "regular_date", day.toString(),
                        "price_includes", str(ev, "description"), "price_online", price, "price_online_discounted", price * 9 / 10,
                        "price_door", price + 100, "price_door_discounted", price, "currency", currency,
                        "isJoined", joined.contains(myId) ? 1 : 0, "confirm_date_matches", confirmed, "potential_date_matches", potential));
            }
            int upcoming = 0;
            for (JsonElement e : out) if (intOf(e.getAsJsonObject(), "isJoined") == 1) upcoming++;
            return Http.ok(Api.o("events", out, "upcoming_count", upcoming, "past_count", 0));
        }));

        server.route("GET", "/api/v2/intros/introInfo", api.auth((r, me) -> {
            JsonObject intro;
            if (r.param("target_user_id") != null) {
                int t = api.target(r.param("target_user_id"));
                if (!store.members.containsKey(t)) return Http.error(404, "No such member");
                intro = store.introFor(intOf(me, "client_id"), t);
            } else {
                intro = store.intros.get(Store.toInt(r.param("intro_id", "0"), 0));
            }
            if (intro == null) return Http.error(404, "No such introduction");
            JsonObject fb = intro.has("feedback") ? intro.getAsJsonObject("feedback") : new JsonObject();
            String other = String.valueOf(store.otherSide(intro, intOf(me, "client_id")));
            return Http.ok(Api.o("intro", Api.o("target_user_date_again", fb.has(other) ? intOf(fb.getAsJsonObject(other), "date_again") : 0)));
        }));

        server.route("POST", "/api/v2/intros/addIntro", api.auth((r, me) -> {
            int t = api.target(r.param("target_client_id"));
            if (!store.members.containsKey(t) || t == intOf(me, "client_id")) return Http.error(404, "No such member");
            JsonObject intro = store.introFor(intOf(me, "client_id"), t);
            int ev = Store.toInt(r.param("event_id", "0"), 0);
            if (ev != 0 && api.event(ev) != null) intro.addProperty("event_id", ev);
            return Http.ok(Api.o("success", true, "client_intro_id", intOf(intro, "client_intro_id")));
        }));

        // Automatic chat from the system member (matchmaker), from the seed lines.
        java.util.function.BiFunction<Http, JsonObject, Http.Reply> autoChat = (r, me) -> {
            int sys = intOf(store.seed, "system_client_id");
            int sent = store.greet(intOf(me, "client_id"));
            return Http.ok(Api.o("success", true, "sent", sent, "chat", Api.o("target_client_id", "c_" + sys)));
        };
        server.route("GET", "/api/v2/client/newUserAutoChat", api.auth(autoChat));
        server.route("GET", "/api/v2/client/autoChat", api.auth(autoChat));
        server.route("POST", "/api/v2/client/startAutoChat", api.auth(autoChat));

        // Robot chat: asks the seed questions in turn; an answer is saved onto the profile.
        server.route("POST", "/api/v2/robotChat/next", api.auth((r, me) -> {
            JsonArray qs = store.seed.getAsJsonArray("robot_questions");
            int step = store.robotStep.getOrDefault(intOf(me, "client_id"), 0);
            if (r.param("name") != null) {
                java.util.Map<String, String> form = new java.util.HashMap<>();
                form.put(r.param("name"), r.param("value", ""));
                store.updateProfile(me, form);
                store.robotStep.put(intOf(me, "client_id"), step + 1);
                String next = step + 1 < qs.size() ? str(qs.get(step + 1).getAsJsonObject(), "question") : "Thank you! Your profile is ready.";
                return Http.ok(Api.o("reply", next));
            }
            if (step >= qs.size()) return Http.ok(Api.o("question", null, "field", null, "filled", true, "options", new JsonArray()));
            JsonObject q = qs.get(step).getAsJsonObject();
            JsonArray opts = new JsonArray();
            if (q.has("options")) for (JsonElement o : q.getAsJsonArray("options")) opts.add(Api.o("id", o.getAsString(), "name", o.getAsString(), "value", o.getAsString()));
            return Http.ok(Api.o("question", str(q, "question"), "field", Api.o("name", str(q, "name")), "filled", me.has(str(q, "name")), "options", opts));
        }));

        // Video call with the matchmaker (client/tencentTlsSig): the caller's call id and the
        // signature issued to it (kept, as the call service would), the room named by the matchmaker.
        server.route("GET", "/api/v2/client/tencentTlsSig", api.auth((r, me) -> {
            String userId = "c_" + intOf(me, "client_id");
            String sig;
            synchronized (store) {
                sig = store.callSigs.computeIfAbsent(userId, k -> store.randomHex(32));
            }
            return Http.ok(Api.o("sdkAppId", Store.toInt(str(store.seed, "tim_sdk_app_id"), 0), "userId", userId, "userSig", sig,
                    "profile", Api.o("client_id", String.valueOf(intOf(store.seed, "system_client_id")))));
        }));
    }

    static void ensureSystemMember(Store store) {
        int sys = intOf(store.seed, "system_client_id");
        if (store.members.containsKey(sys)) return;
        JsonObject m = Api.o("client_id", sys, "first_name", "Matchmaker", "last_name", "Team", "status", "system",
                "membership_level_id", 4, "is_verified", 1, "created_time", System.currentTimeMillis());
        m.add("client_photos", new JsonArray());
        store.members.put(sys, m);
    }

    static JsonObject dateEvent(Api api, Store store, JsonObject ev, boolean selected) {
        String when = api.eventTimeOf(ev);
        JsonObject venue = store.venue(intOf(ev, "venue_id"));
        String venueName = venue == null ? null : str(venue, "name");
        return Api.o("event_id", String.valueOf(intOf(ev, "event_id")), "event_name", str(ev, "event_name"),
                "event_time_day", when.substring(0, 10), "event_time_time", when.substring(11, 16),
                "venue_name", venueName, "is_selected", selected);
    }
}
