// Part of the stand-in for the app's backend server (which can't be had here): one handler per
// endpoint of the app's Retrofit interfaces (MelbedexApi, ApiMelbedexCom, ProfileApi). Every answer
// is computed from the Store's state and has the field names and types of the app's model class.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import static backend.Store.intOf;
import static backend.Store.str;

public class Api {
    private final BackendServer server;
    private final Store store;

    public Api(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Runs a handler for the member of the request's token; 401 for an unknown token. */
    private java.util.function.Function<Http, Http.Reply> authed(BiFunction<Http, JsonObject, Http.Reply> h) {
        return r -> {
            JsonObject me = store.memberByToken(r.token);
            if (me == null) return Http.error(401, "Unauthorised: please sign in again");
            return h.apply(r, me);
        };
    }

    private void get(String path, BiFunction<Http, JsonObject, Http.Reply> h) {
        server.route("GET", path, authed(h));
    }

    private void post(String path, BiFunction<Http, JsonObject, Http.Reply> h) {
        server.route("POST", path, authed(h));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static Http.Reply success() {
        return Http.ok(obj("success", true));
    }

    private static int id(JsonObject m) {
        return intOf(m, "client_id");
    }

    /** Accepts "c_12", "12" or "e_12" (employee: the system member). */
    private int parseTarget(String s) {
        if (s == null) return 0;
        s = s.trim();
        if (s.startsWith("e_")) return intOf(store.seed, "system_client_id");
        if (s.startsWith("c_")) s = s.substring(2);
        return Store.toInt(s, 0);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = 20;
        if (page <= 0) page = 1;
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String fmt(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).format(DT);
    }

    public void register() {
        registerSignIn();
        registerProfile();
        registerMatches();
        registerChat();
        registerSettings();
        registerOlderHome();
        Dates.register(this, server, store);
    }

    // ================================================================== 1. sign-in

    private JsonObject login(JsonObject m, boolean newUser) {
        String token = store.issueAccessToken(id(m));
        return obj("access_token", token,
                "profileUrl", store.baseUrl() + "/api/v2/client/client?id=" + id(m),
                "client_id", id(m),
                "is_new_user", newUser || intOf(m, "onboarding_step_completed") == 0 ? 1 : 0,
                // Read by VerifyMobileCodeActivity through getDefault_currency_id.
                "default_currency_id", intOf(m, "default_currency_id"));
    }

    private void registerSignIn() {
        server.route("GET", "/api/v2/authorise/accountExist", r ->
                Http.ok(obj("is_exist", store.memberByPhone(r.param("country"), r.param("mobile")) != null)));

        server.route("POST", "/api/v2/authorise/getVerificationCode", r -> {
            String country = r.param("country"), mobile = r.param("mobile");
            if (Store.clean(mobile).isEmpty()) {
                return Http.ok(obj("success", false, "output", obj("error", obj("body", "Please enter your mobile number")).toString()));
            }
            String code = store.sendCode(country, mobile);
            if (code == null) {
                return Http.ok(obj("success", false, "output", obj("temporarily_locked", "1").toString()));
            }
            return success();
        });

        server.route("POST", "/api/v2/authorise/verifyVerificationCode", r -> {
            String country = r.param("country"), mobile = r.param("mobile");
            String token = store.verifyCode(country, mobile, r.param("code"));
            if (token == null) return Http.error(422, "The verification code is incorrect");
            boolean isNew = store.memberByPhone(country, mobile) == null;
            return Http.ok(obj("is_new_user", isNew, "authoriseToken", token, "error", obj("body", null)));
        });

        server.route("POST", "/api/v2/authorise/register", r -> {
            String country = r.param("country"), mobile = r.param("mobile");
            if (Store.clean(mobile).isEmpty()) return Http.error(422, "Mobile number is required");
            boolean[] created = {false};
            JsonObject m = store.memberForPhone(country, mobile, created);
            return Http.ok(login(m, created[0]));
        });

        java.util.function.Function<Http, Http.Reply> loginHandler = r -> {
            String phone = store.phoneOfLoginToken(r.param("token"));
            if (phone == null) return Http.error(401, "This sign-in link has expired");
            String[] cm = phone.split("\\|", -1);
            boolean[] created = {false};
            JsonObject m = store.memberForPhone(cm[0], cm[1], created);
            if (!"active".equals(str(m, "status")) && !"paused".equals(str(m, "status"))) {
                return Http.error(403, "This account has been deleted");
            }
            return Http.ok(login(m, created[0]));
        };
        server.route("POST", "/api/v2/authorise/login", loginHandler);
        server.route("POST", "/api/v2/authorise/testLogin", loginHandler);

        server.route("POST", "/api/v2/authorise/verifyPhone", r -> {
            String mobile = Store.clean(r.param("mobile"));
            if (!mobile.equals(str(store.seed, "test_mobile"))) return Http.error(403, "Not a test number");
            return Http.ok(obj("token", store.newLoginToken(str(store.seed, "test_country"), mobile)));
        });

        get("/api/v2/authorise/newToken", (r, me) -> {
            store.accessTokens.remove(r.token.replaceFirst("^Bearer ", "").trim());
            return Http.ok(obj("access_token", store.issueAccessToken(id(me))));
        });

        get("/api/v2/client/me", (r, me) -> {
            JsonObject client = store.client(me);
            return Http.ok(obj("client", client, "paid_amount_string", client.get("paid_amount_string"),
                    "booking", store.booking(id(me)), "store", store.seed.get("store").deepCopy()));
        });

        server.route("GET", "/api/v2/index/detectCity", r -> {
            int cityId = deviceCity();
            return Http.ok(obj("city", cityX(store.city(cityId))));
        });

        java.util.function.Function<Http, Http.Reply> startup = r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("cities")) cities.add(startupCity(e.getAsJsonObject()));
            JsonObject links = store.seed.getAsJsonObject("links");
            JsonObject nav = new JsonObject();
            for (String k : new String[]{"account/credits", "account/intros", "account/profile", "account/venues"}) {
                nav.add(k, links.get(k).deepCopy());
            }
            return Http.ok(obj("bottomNav", nav, "cities", cities, "debug", new JsonArray(), "links", links.deepCopy(),
                    "tim_sdk_app_id", str(store.seed, "tim_sdk_app_id")));
        };
        server.route("GET", "/api/v2/index/startup", startup);

        server.route("GET", "/api/v2/index/siteByIp", r -> {
            JsonObject city = store.city(deviceCity());
            JsonObject country = store.country(intOf(city, "country_id"));
            return Http.ok(obj("city_id", intOf(city, "city_id"), "city_name", str(city, "city_name"),
                    "country_id", intOf(country, "country_id"), "country_phone_code", intOf(country, "country_phone_code"),
                    "iso2", str(country, "iso2"), "site", str(city, "city_url"),
                    "events", store.cityHasEvents(intOf(city, "city_id")) ? 1 : 0,
                    "allow_matchmakers", intOf(city, "allow_matchmakers")));
        });

        server.route("GET", "/api/v2/index/CountryCodes", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("countries")) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("country_id", intOf(c, "country_id"), "country_name", str(c, "country_name"),
                        "iso2", str(c, "iso2"), "country_phone_code", String.valueOf(intOf(c, "country_phone_code"))));
            }
            return Http.ok(obj("countries", out));
        });
    }

    /**
     * The city the server places the device in by its address: here a setting (system property
     * backend.city, a city id), else the seed's default city.
     */
    private int deviceCity() {
        return Integer.getInteger("backend.city", intOf(store.seed, "default_city_id"));
    }

    private JsonObject cityX(JsonObject city) {
        JsonObject country = store.country(intOf(city, "country_id"));
        JsonObject o = city.deepCopy();
        for (String k : new String[]{"chat_app", "country_name", "country_phone_code", "default_currency_id",
                "default_language_id", "has_phone_area_code", "iso2"}) {
            o.add(k, country.get(k));
        }
        return o;
    }

    private JsonObject startupCity(JsonObject city) {
        JsonObject o = city.deepCopy();
        o.add("country", store.country(intOf(city, "country_id")).deepCopy());
        JsonArray langs = new JsonArray();
        int order = 1;
        for (JsonElement e : store.seed.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject();
            langs.add(obj("country_id", intOf(city, "country_id"), "country_language_id", intOf(city, "country_id") * 10 + intOf(l, "language_id"),
                    "description", str(l, "description"), "lang_code", str(l, "lang_code"),
                    "language_id", intOf(l, "language_id"), "view_order", order++));
        }
        o.add("supportedLanguages", langs);
        return o;
    }

    // ================================================================== 2. profile and onboarding

    private void registerProfile() {
        BiFunction<Http, JsonObject, Http.Reply> saveProfile = (r, me) -> {
            store.updateProfile(me, r.params);
            JsonObject client = store.client(me);
            JsonArray ages = client.getAsJsonArray("age_ranges");
            return Http.ok(obj("success", true, "client", client,
                    "ageRanges", obj("age_min", ages.get(0), "age_max", ages.get(1))));
        };
        post("/api/v2/client/profile", saveProfile);
        server.route("PUT", "/api/v2/client/profile", authed(saveProfile));

        get("/api/v2/attribute/all", (r, me) -> Http.ok(attributes()));
        server.route("GET", "/api/v2/attribute/all", r -> Http.ok(attributes()));
        String[][] lists = {{"childPlan", "childPlans"}, {"childStatus", "childStatus"},
                {"relationshipStatus", "relationshipStatus"}, {"educationLevel", "educationLevel"},
                {"callTimeSlot", "callTimeSlot"}, {"annualIncome", "annualIncome"}};
        for (String[] l : lists) {
            server.route("GET", "/api/attribute/" + l[0], r -> Http.ok(store.seed.getAsJsonObject("attributes").get(l[1]).deepCopy()));
        }

        post("/api/v2/client/photo", (r, me) -> {
            byte[] bytes = null;
            for (byte[] b : r.files.values()) bytes = b;
            if (bytes == null || bytes.length == 0) return Http.error(422, "No photo was sent");
            boolean identity = "1".equals(r.param("is_identity", "0").trim()) || "true".equals(r.param("is_identity", "").trim());
            String file = store.storeUpload("c" + id(me), bytes);
            JsonObject p = store.addPhoto(me, file, identity);
            return Http.ok(obj("photo", store.photoJson(p)));
        });

        get("/api/v2/client/photos", (r, me) -> Http.ok(obj("photos", store.photos(me))));

        post("/api/v2/client/delPhoto", (r, me) -> {
            int pid = Store.toInt(r.param("client_photo_id", ""), -1);
            JsonArray list = me.getAsJsonArray("client_photos");
            for (int i = 0; i < list.size(); i++) {
                JsonObject p = list.get(i).getAsJsonObject();
                if (intOf(p, "client_photo_id") == pid) {
                    list.remove(i);
                    if (intOf(p, "is_primary") == 1) {
                        for (JsonElement e : list) {
                            if (intOf(e.getAsJsonObject(), "is_identity") != 1) {
                                e.getAsJsonObject().addProperty("is_primary", 1);
                                break;
                            }
                        }
                    }
                    return Http.ok(obj("success", true, "photos", store.photos(me)));
                }
            }
            return Http.error(404, "No such photo");
        });

        post("/api/v2/client/primaryPhoto", (r, me) -> {
            int pid = Store.toInt(r.param("client_photo_id", ""), -1);
            boolean found = false;
            for (JsonElement e : me.getAsJsonArray("client_photos")) {
                if (intOf(e.getAsJsonObject(), "client_photo_id") == pid) found = true;
            }
            if (!found) return Http.error(404, "No such photo");
            for (JsonElement e : me.getAsJsonArray("client_photos")) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("is_primary", intOf(p, "client_photo_id") == pid ? 1 : 0);
            }
            return Http.ok(obj("success", true, "photos", store.photos(me)));
        });
    }

    /** AttributeResponse (and GetAttrsResponse, whose lists share the keys) from the seed lists. */
    private JsonObject attributes() {
        JsonObject a = store.seed.getAsJsonObject("attributes");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"ages", "gender", "relationshipType", "relationshipStatus", "religion", "smoking",
                "drinking", "educationLevel", "ethnicity", "exercise", "freeTime", "morningPerson", "foodHabit",
                "childPlans", "childStatus", "annualIncome", "residentialStatus", "nationality"}) {
            JsonArray arr = a.getAsJsonArray(k).deepCopy();
            if (k.equals("gender") || k.equals("educationLevel") || k.equals("annualIncome")) {
                for (JsonElement e : arr) e.getAsJsonObject().addProperty("selected", false);
            }
            o.add(k, arr);
        }
        return o;
    }

    // ================================================================== 3. matches and filters

    static final String TARGET_CLIENT = "client_id:I username:s name:s first_name:s last_name:s self_intro:s "
            + "horoscope:s language_id:I lang_code:s nationality_id:I nationality:s ethnicity_id:I ethnicity:s "
            + "surname:s firstname:s food_habit:s food_habit_id:I height:I default_currency_id:I age:I dob:s "
            + "university_name:s education_level_id:I education_level:s job_title:s rating_level_id:I "
            + "rating_level_name:s relationship_status_id:I relationship_status:s religion_id:I religion:s city_id:I "
            + "city_name:s last_active_time:s last_active_timestamp:l photo_url:s photo_verified:I drinking_id:I "
            + "drinking_status:s smoking_id:I smoking_status:s child_status_id:I child_status:s child_plans:s "
            + "child_plans_id:I work_lick_children:s annual_income:s identity_card:s preferred_call_time_slot_ids:o "
            + "cur_membership_level:o cur_membership_level_active:I cur_membership_level_expiry_date:s "
            + "membership_level_id:I membership_level_expiry_date:s melbedex_username:s is_verified:I "
            + "profile_verified:I identity_card_verified:I annual_income_id:I msg_received_count:s msg_total:i "
            + "personal_matchmakers:o personal_matchmaker_employee_ids:o photo_cdn_base:s call_time_slots:s photos:o "
            + "primary_photo:s agnostic:s";

    private JsonObject targetClient(JsonObject other, JsonObject me) {
        JsonObject f = store.full(other);
        f.addProperty("surname", str(other, "last_name"));
        f.addProperty("firstname", str(other, "first_name"));
        f.addProperty("photo_verified", intOf(other, "is_verified"));
        f.addProperty("profile_verified", intOf(other, "is_verified"));
        f.addProperty("identity_card_verified", intOf(other, "is_verified"));
        f.addProperty("cur_membership_level_active", 1);
        f.addProperty("melbedex_username", "c_" + id(other));
        f.addProperty("photo_cdn_base", store.baseUrl() + "/photos/");
        long active = Math.max(other.get("created_time").getAsLong(), lastActivity(id(other)));
        f.addProperty("last_active_timestamp", active / 1000);
        f.addProperty("last_active_time", fmt(active));
        int total = store.conversation(id(me), id(other)).size();
        f.addProperty("msg_total", total);
        f.addProperty("msg_received_count", String.valueOf(store.unread(id(me), id(other))));
        f.add("personal_matchmakers", new JsonArray());
        f.add("personal_matchmaker_employee_ids", new JsonArray());
        f.add("preferred_call_time_slot_ids", new JsonArray());
        return Store.Shape.of(f, TARGET_CLIENT);
    }

    private long lastActivity(int clientId) {
        long t = 0;
        for (JsonObject m : store.messages) if (intOf(m, "from") == clientId) t = Math.max(t, m.get("time_ms").getAsLong());
        return t;
    }

    private JsonElement venueJson(int venueId) {
        JsonObject v = store.venue(venueId);
        return v == null ? JsonNull.INSTANCE : venue(v, null);
    }

    /** Label text and buttons for an intro, from the two sides' statuses. */
    private Map<String, Object> labelState(JsonObject intro, int me) {
        Map<String, Object> s = new LinkedHashMap<>();
        int mine = intro == null ? 0 : store.myStatus(intro, me);
        int theirs = intro == null ? 0 : store.theirStatus(intro, me);
        boolean mutual = intro != null && store.mutual(intro);
        String label;
        String color;
        if (intro == null || mine <= Store.STATUS_VIEWED && theirs < Store.STATUS_REQUESTED) {
            label = "New match";
            color = "#E91E63";
        } else if (mine == Store.STATUS_DECLINED || theirs == Store.STATUS_DECLINED) {
            label = "Not a match";
            color = "#9E9E9E";
        } else if (mine == Store.STATUS_CONFIRMED && theirs == Store.STATUS_CONFIRMED) {
            label = "Date confirmed";
            color = "#4CAF50";
        } else if (mine >= Store.STATUS_INVITED || theirs >= Store.STATUS_INVITED) {
            label = "Date invitation";
            color = "#FF9800";
        } else if (mutual) {
            label = "It's mutual";
            color = "#4CAF50";
        } else if (mine == Store.STATUS_REQUESTED) {
            label = "Waiting for reply";
            color = "#2196F3";
        } else {
            label = "Wants to meet you";
            color = "#FF5722";
        }
        s.put("label", label);
        s.put("color", color);
        s.put("mutual", mutual);
        s.put("mine", mine);
        s.put("theirs", theirs);
        return s;
    }

    private JsonObject labelArray(String text, String color) {
        return obj("text", text, "color", color, "bold", "1");
    }

    private JsonObject matchChild(JsonObject me, JsonObject other) {
        JsonObject intro = store.introBetween(id(me), id(other));
        Map<String, Object> st = labelState(intro, id(me));
        boolean mutual = (Boolean) st.get("mutual");
        JsonObject i = new JsonObject();
        i.add("client_intro_id", intro == null ? JsonNull.INSTANCE : intro.get("client_intro_id"));
        i.addProperty("source_client_id", intro == null ? id(me) : intOf(intro, "source_client_id"));
        i.addProperty("source_intro_status_id", intro == null ? 0 : intOf(intro, "source_intro_status_id"));
        i.addProperty("target_client_id", intro == null ? id(other) : intOf(intro, "target_client_id"));
        i.addProperty("target_intro_status_id", intro == null ? 0 : intOf(intro, "target_intro_status_id"));
        int venueId = intro == null ? 0 : intOf(intro, "first_date_venue_id");
        i.add("first_date_venue_id", venueId == 0 ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(venueId));
        i.add("first_date_venue", venueJson(venueId));
        i.add("first_date_time", intro == null ? JsonNull.INSTANCE : nullable(intro.get("first_date_time")));
        JsonElement v = venueJson(venueId);
        i.add("venue_name", v.isJsonObject() ? v.getAsJsonObject().get("name") : JsonNull.INSTANCE);
        i.add("venue", v);
        i.addProperty("msg_total", store.conversation(id(me), id(other)).size());
        JsonObject buttons = obj("next_match", 1, "skip", mutual ? 0 : 1, "confirm", mutual ? 1 : 0, "change", mutual ? 1 : 0,
                "re_match", 0, "melbedex", 0, "start_date", mutual ? 1 : 0, "go_chat", mutual ? 1 : 0, "go_chat_upgrade", 0);
        JsonArray arr = new JsonArray();
        arr.add(labelArray((String) st.get("label"), (String) st.get("color")));
        JsonObject lb = obj("label", st.get("label"), "label_color", st.get("color"), "can_chat", mutual, "time_left", 0,
                "date_title", intro != null && intro.has("first_date_time") ? "Date on " + str(intro, "first_date_time") : null,
                "buttons", buttons, "label_array", arr);
        return obj("intro", i, "label_button", lb, "target_client", targetClient(other, me));
    }

    private static JsonElement nullable(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    private JsonObject newMatchChild(JsonObject me, JsonObject other) {
        JsonObject intro = store.introBetween(id(me), id(other));
        Map<String, Object> st = labelState(intro, id(me));
        boolean mutual = (Boolean) st.get("mutual");
        JsonObject i = new JsonObject();
        int venueId = intro == null ? 0 : intOf(intro, "first_date_venue_id");
        boolean confirmed = intro != null && intOf(intro, "source_intro_status_id") == Store.STATUS_CONFIRMED
                && intOf(intro, "target_intro_status_id") == Store.STATUS_CONFIRMED;
        i.add("chat_end_time", JsonNull.INSTANCE);
        i.add("chat_start_time", intro == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(fmt(intro.get("created_time").getAsLong())));
        i.addProperty("chat_total", store.conversation(id(me), id(other)).size());
        i.add("client_intro_id", intro == null ? JsonNull.INSTANCE : intro.get("client_intro_id"));
        i.add("first_date_time", intro == null ? JsonNull.INSTANCE : nullable(intro.get("first_date_time")));
        i.add("first_date_venue", venueJson(venueId));
        i.add("first_date_venue_id", venueId == 0 ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(venueId));
        i.addProperty("is_chat_expired", 0);
        i.addProperty("is_chat_upcoming", mutual ? 0 : 1);
        i.addProperty("is_date_confirmed", confirmed ? 1 : 0);
        i.addProperty("is_date_upcoming", venueId != 0 && !confirmed ? 1 : 0);
        i.addProperty("sfield", 0);
        i.addProperty("source_client_id", intro == null ? id(me) : intOf(intro, "source_client_id"));
        i.addProperty("source_intro_status_id", intro == null ? 0 : intOf(intro, "source_intro_status_id"));
        i.addProperty("target_client_id", intro == null ? id(other) : intOf(intro, "target_client_id"));
        i.addProperty("target_intro_status_id", intro == null ? 0 : intOf(intro, "target_intro_status_id"));
        i.add("venue", venueJson(venueId));
        JsonObject buttons = obj("arrange_date", mutual ? 1 : 0, "go_chat", mutual ? 1 : 0, "go_chat_upgrade", 0, "melbedex", 0,
                "next_match", 1, "re_match", 0, "re_match_upgrade", 0, "skip", mutual ? 0 : 1);
        JsonArray arr = new JsonArray();
        arr.add(labelArray((String) st.get("label"), (String) st.get("color")));
        JsonObject lb = obj("buttons", buttons, "can_chat", mutual,
                "date_title", intro != null && intro.has("first_date_time") ? "Date on " + str(intro, "first_date_time") : null,
                "label", st.get("label"), "label_array", arr, "label_color", st.get("color"));
        return obj("intro", i, "label_button", lb, "target_client", targetClient(other, me));
    }

    /** My matches, each an intro of mine (made for a member listed the first time), newest intro first. */
    private List<JsonObject> orderedMatches(JsonObject me, boolean verifiedOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.matchesFor(me)) {
            if (verifiedOnly && intOf(o, "is_verified") != 1) continue;
            if (store.myStatus(store.introFor(id(me), id(o)), id(me)) == Store.STATUS_DECLINED) continue;
            list.add(o);
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> -intOf(store.introBetween(id(me), id(o)), "client_intro_id")));
        return list;
    }

    private void registerMatches() {
        post("/api/v2/lsv6/generateIntros", (r, me) -> {
            int n = store.generateIntros(me);
            return Http.ok(obj("success", true, "message", n + " new introductions"));
        });

        get("/api/v2/lsv6/newMatches", (r, me) -> {
            boolean verified = r.params.containsKey("is_verified") && r.intParam("is_verified", 0) == 1;
            List<JsonObject> all = orderedMatches(me, verified);
            // New matches are those I have not yet viewed (setView) or answered.
            all.removeIf(o -> store.myStatus(store.introBetween(id(me), id(o)), id(me)) != Store.STATUS_NEW);
            if (r.params.containsKey("page")) all = page(all, r.intParam("page", 1), r.intParam("page_size", 20));
            JsonArray out = new JsonArray();
            for (JsonObject o : all) out.add(matchChild(me, o));
            return Http.ok(obj("matches", out));
        });

        get("/api/v2/lsv6/matchList", (r, me) -> {
            List<JsonObject> all = page(orderedMatches(me, false), r.intParam("page", 1), r.intParam("page_size", 20));
            JsonArray out = new JsonArray();
            for (JsonObject o : all) out.add(newMatchChild(me, o));
            return Http.ok(obj("matches", out));
        });

        get("/api/v2/lsv6/previewMatches", (r, me) -> {
            List<JsonObject> all = page(orderedMatches(me, false), 1, r.intParam("page_size", 6));
            JsonArray out = new JsonArray();
            for (JsonObject o : all) out.add(newMatchChild(me, o));
            return Http.ok(obj("matches", out));
        });

        get("/api/v2/lsv6/myCount", (r, me) -> {
            int pending = 0;
            for (JsonObject i : store.intros.values()) {
                if ((intOf(i, "source_client_id") == id(me) || intOf(i, "target_client_id") == id(me))
                        && store.theirStatus(i, id(me)) == Store.STATUS_REQUESTED && store.myStatus(i, id(me)) < Store.STATUS_REQUESTED) pending++;
            }
            return Http.ok(obj("unread_count", store.unread(id(me), 0), "match_count", store.matchesFor(me).size(), "request_count", pending));
        });

        get("/api/v2/client/client", (r, me) -> {
            int target = parseTarget(r.param("id"));
            JsonObject other = target == 0 ? me : store.members.get(target);
            if (other == null) return Http.error(404, "No such member");
            JsonObject intro = other == me ? null : store.introBetween(id(me), target);
            return Http.ok(obj("client", store.client(other),
                    "client_intro_id", intro == null ? null : String.valueOf(intOf(intro, "client_intro_id")),
                    "match", other == me ? null : match(intro == null ? store.newIntro(id(me), target, 0) : intro, id(me)),
                    "label_btn", other == me ? new JsonObject() : profileLabel(intro, id(me)),
                    "can_view", other == me || "active".equals(str(other, "status"))));
        });

        post("/api/v2/intros/actionDate", this::actionDate);

        get("/api/v2/client/requirement", (r, me) -> Http.ok(obj("requirement",
                Store.Shape.of(store.requirementOf(id(me)), Store.REQUIREMENT))));
        post("/api/v2/client/requirement", (r, me) -> {
            store.saveRequirement(id(me), r.params);
            return Http.ok(obj("success", true, "requirement", Store.Shape.of(store.requirementOf(id(me)), Store.REQUIREMENT),
                    "total_match", store.matchesFor(me).size()));
        });
    }

    /** The label and buttons of the older profile page, from the intro between me and the member. */
    private JsonObject profileLabel(JsonObject intro, int me) {
        Map<String, Object> st = labelState(intro, me);
        boolean mutual = (Boolean) st.get("mutual");
        boolean declined = intro != null && ((int) st.get("mine") == Store.STATUS_DECLINED || (int) st.get("theirs") == Store.STATUS_DECLINED);
        boolean dated = intro != null && intro.has("first_date_time");
        int open = !declined && !mutual ? 1 : 0;
        JsonObject buttons = obj("date", open, "start_date", open, "arrange_date", mutual && !dated ? 1 : 0, "date_again", 0,
                "skip", intro != null ? open : 0, "change", mutual && dated ? 1 : 0,
                "confirm", mutual && dated && (int) st.get("mine") != Store.STATUS_CONFIRMED ? 1 : 0,
                "submit_feedback", 0, "view_feedback", 0, "cancel", mutual && dated ? 1 : 0,
                "go_chat", mutual ? 1 : 0, "review_chat", 0);
        return obj("label", st.get("label"), "label_color", st.get("color"), "time_left", 0,
                "date_title", dated ? "Date on " + str(intro, "first_date_time") : null, "buttons", buttons);
    }

    static final String MATCH = "client_intro_id:i first_name:s photo_url:s photos:o event_id:s target_user_id:i "
            + "target_user_age:i target_user_gender:s target_user_job_title:s target_user_identity_card_verified:i "
            + "target_user_membership_level_id:i target_user_rating_level:s target_user_rating_level_id:i "
            + "target_user_intro_status_id:i source_user_intro_status_id:i target_user_chemistry_rating:i "
            + "target_user_date_again:i target_user_enjoy_date:i intro_employee_id:i photo_verified:i flow_tag:s event:o "
            + "dt_arrange_time_timestamp:l horizontal_overlay_text:s horizontal_overlay_text_color:s action_buttons:o needDate:b "
            + "chat_total:i";

    /** An intro in the data.date.Match form, seen from me. */
    private JsonObject match(JsonObject intro, int me) {
        JsonObject other = store.members.get(store.otherSide(intro, me));
        JsonObject f = store.full(other);
        Map<String, Object> st = labelState(intro, me);
        JsonObject m = new JsonObject();
        m.add("client_intro_id", intro.get("client_intro_id"));
        m.add("first_name", f.get("first_name"));
        m.add("photo_url", f.get("photo_url"));
        m.add("photos", f.get("photos"));
        int eventId = intOf(intro, "event_id");
        m.addProperty("event_id", eventId == 0 ? null : String.valueOf(eventId));
        m.addProperty("target_user_id", id(other));
        m.add("target_user_age", f.get("age"));
        m.add("target_user_gender", f.get("gender"));
        m.add("target_user_job_title", f.get("job_title"));
        m.add("target_user_identity_card_verified", f.get("is_verified"));
        m.add("target_user_membership_level_id", f.get("membership_level_id"));
        m.add("target_user_rating_level", f.get("rating_level_name"));
        m.add("target_user_rating_level_id", f.get("rating_level_id"));
        m.addProperty("target_user_intro_status_id", store.theirStatus(intro, me));
        m.addProperty("source_user_intro_status_id", store.myStatus(intro, me));
        JsonObject fb = feedbackOf(intro, id(other));
        m.addProperty("target_user_chemistry_rating", intOf(fb, "chemistry_rating"));
        m.addProperty("target_user_date_again", intOf(fb, "date_again"));
        m.addProperty("target_user_enjoy_date", intOf(fb, "enjoy_date"));
        m.addProperty("intro_employee_id", 0);
        m.add("photo_verified", f.get("is_verified"));
        m.addProperty("flow_tag", (String) st.get("label"));
        if (eventId != 0) {
            JsonObject ev = event(eventId);
            m.add("event", ev == null ? obj("event_id", String.valueOf(eventId), "event_name", null) : OlderHome.dateEvent(this, store, ev, true));
        }
        m.addProperty("dt_arrange_time_timestamp", intro.has("first_date_ms") ? intro.get("first_date_ms").getAsLong() / 1000 : 0);
        m.addProperty("horizontal_overlay_text", (String) st.get("label"));
        m.addProperty("horizontal_overlay_text_color", (String) st.get("color"));
        JsonObject actions = new JsonObject();
        for (String a : nextActions(intro, me)) actions.addProperty(a, 1);
        m.add("action_buttons", actions);
        m.addProperty("needDate", (Boolean) st.get("mutual") && !intro.has("first_date_time"));
        m.addProperty("chat_total", store.conversation(me, id(other)).size());
        return Store.Shape.of(m, MATCH);
    }

    private List<String> nextActions(JsonObject intro, int me) {
        List<String> a = new ArrayList<>();
        int mine = store.myStatus(intro, me), theirs = store.theirStatus(intro, me);
        if (mine == Store.STATUS_DECLINED || theirs == Store.STATUS_DECLINED) return a;
        if (mine < Store.STATUS_REQUESTED) {
            a.add(theirs >= Store.STATUS_REQUESTED ? "accept" : "request");
            a.add("decline");
        } else if (store.mutual(intro)) {
            if (!intro.has("first_date_time")) a.add("dateVenueInvite");
            else if (mine != Store.STATUS_CONFIRMED) a.add("confirm");
            a.add("calendarTap");
        }
        return a;
    }

    private JsonObject feedbackOf(JsonObject intro, int by) {
        JsonObject fb = intro.has("feedback") ? intro.getAsJsonObject("feedback") : new JsonObject();
        return fb.has(String.valueOf(by)) ? fb.getAsJsonObject(String.valueOf(by)) : new JsonObject();
    }

    /** intros/actionDate: records an action on the intro between me and the target. */
    private Http.Reply actionDate(Http r, JsonObject me) {
        String act = r.param("act_type", "");
        JsonObject intro = null;
        int introId = Store.toInt(r.param("intro_id", "0"), 0);
        if (introId > 0) {
            intro = store.intros.get(introId);
            if (intro == null || (intOf(intro, "source_client_id") != id(me) && intOf(intro, "target_client_id") != id(me))) {
                return Http.error(404, "No such introduction");
            }
        } else {
            int target = parseTarget(r.param("target_client_id"));
            // The older venue invite names a curated match or an elite by the intro's id here, a searched member by theirs.
            JsonObject named = store.intros.get(target);
            if (named != null && (intOf(named, "source_client_id") == id(me) || intOf(named, "target_client_id") == id(me))) {
                intro = named;
            } else {
                if (target == 0 || !store.members.containsKey(target) || target == id(me)) return Http.error(404, "No such member");
                intro = store.introFor(id(me), target);
            }
        }
        int other = store.otherSide(intro, id(me));
        String message;
        String eventId = r.param("event_id");
        switch (act) {
            case "setView":
                if (store.myStatus(intro, id(me)) < Store.STATUS_VIEWED) store.setStatus(intro, id(me), Store.STATUS_VIEWED);
                message = "Viewed";
                break;
            case "request":
            case "like":
                store.setStatus(intro, id(me), Store.STATUS_REQUESTED);
                message = store.mutual(intro) ? "It's a match! You can now arrange a date." : "Your request has been sent";
                break;
            case "accept":
                store.setStatus(intro, id(me), Store.STATUS_ACCEPTED);
                message = store.mutual(intro) ? "It's a match! You can now arrange a date." : "Accepted";
                break;
            case "decline":
            case "skip":
                store.skip(id(me), other);
                store.setStatus(intro, id(me), Store.STATUS_DECLINED);
                message = "Declined";
                break;
            case "calendarTap":
                intro.addProperty("calendar_tapped_" + id(me), System.currentTimeMillis());
                message = "Added to calendar";
                break;
            case "dateVenueInvite":
            case "changeDate":
            case "changeDateTime":
            case "changeDateVenueInvite":
            case "changeTime":
            case "reschedule": {
                String when = r.param("date_time", r.param("datetime", r.param("request_datetime", null)));
                if (when != null) setDateTime(intro, when);
                String venue = r.param("venue_id");
                if (venue != null && !venue.isEmpty()) intro.addProperty("first_date_venue_id", Store.toInt(venue, 0));
                store.setStatus(intro, id(me), Store.STATUS_INVITED);
                if (store.theirStatus(intro, id(me)) == Store.STATUS_CONFIRMED) store.setStatus(intro, other, Store.STATUS_INVITED);
                message = "Your date invitation has been sent";
                break;
            }
            case "dateEventInvite":
            case "changeDateEventInvite": {
                int ev = Store.toInt(eventId, 0);
                if (event(ev) == null) return Http.error(404, "No such event");
                intro.addProperty("event_id", ev);
                JsonObject e = event(ev);
                setDateTime(intro, eventTime(e));
                intro.addProperty("first_date_venue_id", intOf(e, "venue_id"));
                store.setStatus(intro, id(me), Store.STATUS_INVITED);
                message = "Your event invitation has been sent";
                break;
            }
            case "confirm":
            case "doubleConfirm":
                if (!intro.has("first_date_time")) {
                    return Http.ok(obj("success", false, "message", "There is no date to confirm yet", "popup_url", null, "newUpdates", new JsonObject()));
                }
                store.setStatus(intro, id(me), Store.STATUS_CONFIRMED);
                if (store.theirStatus(intro, id(me)) == Store.STATUS_CONFIRMED || store.theirStatus(intro, id(me)) == Store.STATUS_INVITED) {
                    message = store.theirStatus(intro, id(me)) == Store.STATUS_CONFIRMED ? "Your date is confirmed" : "Confirmed";
                } else {
                    message = "Confirmed";
                }
                if (intOf(intro, "event_id") != 0) store.eventJoins.computeIfAbsent(intOf(intro, "event_id"), k -> new java.util.LinkedHashSet<>()).add(id(me));
                break;
            case "cancel":
                intro.remove("first_date_time");
                intro.remove("first_date_ms");
                intro.remove("first_date_venue_id");
                intro.remove("event_id");
                store.setStatus(intro, id(me), Store.STATUS_ACCEPTED);
                if (store.theirStatus(intro, id(me)) > Store.STATUS_ACCEPTED) store.setStatus(intro, other, Store.STATUS_ACCEPTED);
                message = "The date has been cancelled";
                break;
            default:
                return Http.error(422, "Unknown action: " + act);
        }
        JsonObject log = obj("act_type", act, "client_id", id(me), "time_ms", System.currentTimeMillis(), "result", message);
        for (Map.Entry<String, String> e : r.params.entrySet()) if (!e.getKey().equals("act_type")) log.addProperty(e.getKey(), e.getValue());
        intro.getAsJsonArray("actions").add(log);
        Map<String, Object> st = labelState(intro, id(me));
        // The app shows a message as an error notice: a done action carries none.
        return Http.ok(obj("success", true, "message", null, "popup_url", null, "newUpdates",
                obj("horizontal_overlay_text", st.get("label"), "horizontal_overlay_text_color", st.get("color"))));
    }

    private void setDateTime(JsonObject intro, String when) {
        intro.addProperty("first_date_time", when);
        try {
            String w = when.trim().replace('T', ' ');
            if (w.length() == 16) w += ":00";
            if (w.length() == 10) w += " 23:59:59"; // a day without an hour lasts the whole day
            intro.addProperty("first_date_ms", LocalDateTime.parse(w, DT).atZone(ZONE).toInstant().toEpochMilli());
        } catch (RuntimeException e) {
            intro.remove("first_date_ms");
        }
    }

    // ================================================================== events and venues (helpers)

    JsonObject event(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("events")) {
            if (intOf(e.getAsJsonObject(), "event_id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private String eventTime(JsonObject e) {
        LocalDate d = LocalDate.now(ZONE).plusDays(intOf(e, "days_from_now"));
        return d + " " + str(e, "time") + ":00";
    }

    /** A venue in the data.date.Venue form; times are the free hours on the day asked. */
    JsonObject venue(JsonObject v, String day) {
        JsonArray times = new JsonArray();
        for (JsonElement h : v.getAsJsonArray("open_hours")) times.add(String.format("%02d:00", h.getAsInt()));
        return obj("venue_id", intOf(v, "venue_id"), "name", str(v, "name"), "venue_name", str(v, "name"),
                "address", str(v, "address"), "description", str(v, "description"),
                "cuisine_type", obj("description", str(v, "cuisine")),
                "times", times, "date_credit_offer", null, "default_price", str(v, "default_price"),
                "default_price_discounted", str(v, "default_price"), "invoice_company_name", str(v, "name"),
                "minimum_charge_amount", str(v, "minimum_charge_amount"), "priceTag", str(v, "price_range"),
                "price_range", obj("description", str(v, "price_range")), "primary_photo", obj("photo_url", store.photoUrl("venue_" + intOf(v, "venue_id") + ".png")),
                "time", day, "timeTag", day, "is_selected", false, "date_credit_cost", intOf(v, "date_credit_cost"),
                "venue_price_range_id", intOf(v, "venue_price_range_id"));
    }

    // ================================================================== 4. chat

    private JsonObject contactTarget(JsonObject other) {
        JsonObject f = store.full(other);
        return obj("en_id", "c_" + id(other), "client_id", "c_" + id(other), "first_name", str(f, "first_name"),
                "gender", str(f, "gender"), "tencent_im_userID", "c_" + id(other), "photo_url", str(f, "photo_url"));
    }

    private boolean canChat(int me, int other) {
        if (other == intOf(store.seed, "system_client_id")) return true;
        JsonObject intro = store.introBetween(me, other);
        return intro != null && store.mutual(intro);
    }

    private JsonObject relayMessage(JsonObject m) {
        String photo = str(m, "photo");
        return obj("id", intOf(m, "id"), "from", "c_" + intOf(m, "from"), "to", "c_" + intOf(m, "to"),
                "type", str(m, "type"), "text", str(m, "msg"), "payload", str(m, "payload"),
                "photo_url", photo == null ? null : store.photoUrl(photo), "time_ms", m.get("time_ms").getAsLong(),
                "is_read", intOf(m, "read"), "from_name", memberName(intOf(m, "from")), "from_photo_url", memberPhoto(intOf(m, "from")),
                "to_name", memberName(intOf(m, "to")), "to_photo_url", memberPhoto(intOf(m, "to")));
    }

    private String memberName(int id) {
        JsonObject m = store.members.get(id);
        return m == null ? null : str(store.full(m), "first_name");
    }

    private String memberPhoto(int id) {
        JsonObject m = store.members.get(id);
        return m == null ? null : str(store.full(m), "photo_url");
    }

    private int typeCode(String type) {
        return "image".equals(type) ? 2 : "custom".equals(type) ? 3 : 1;
    }

    private void registerChat() {
        get("/api/v2/im/contacts", (r, me) -> {
            Map<Integer, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : store.messages) {
                int f = intOf(m, "from"), t = intOf(m, "to");
                if (f == id(me)) last.put(t, m);
                else if (t == id(me)) last.put(f, m);
            }
            for (JsonObject i : store.intros.values()) {
                if (!store.mutual(i)) continue;
                int o = -1;
                if (intOf(i, "source_client_id") == id(me)) o = intOf(i, "target_client_id");
                if (intOf(i, "target_client_id") == id(me)) o = intOf(i, "source_client_id");
                if (o > 0 && !last.containsKey(o)) last.put(o, null);
            }
            List<Map.Entry<Integer, JsonObject>> entries = new ArrayList<>(last.entrySet());
            entries.sort(Comparator.comparingLong(e -> e.getValue() == null ? 0 : -e.getValue().get("time_ms").getAsLong()));
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, JsonObject> e : page(entries, r.intParam("page", 1), 20)) {
                JsonObject other = store.members.get(e.getKey());
                if (other == null) continue;
                JsonObject m = e.getValue();
                int unread = store.unread(id(me), e.getKey());
                JsonObject c = new JsonObject();
                c.addProperty("client_msg_id", m == null ? null : String.valueOf(intOf(m, "id")));
                c.addProperty("from_client_id", m == null ? null : "c_" + intOf(m, "from"));
                c.add("from_employee_id", JsonNull.INSTANCE);
                c.addProperty("to_client_id", m == null ? null : "c_" + intOf(m, "to"));
                c.add("to_employee_id", JsonNull.INSTANCE);
                c.addProperty("msg_type", m == null ? null : str(m, "type"));
                c.add("client_msg_template_id", JsonNull.INSTANCE);
                c.addProperty("is_read", unread > 0 ? "0" : "1");
                c.addProperty("is_replied", m != null && intOf(m, "from") == id(me) ? "1" : "0");
                c.addProperty("type", m == null ? null : String.valueOf(typeCode(str(m, "type"))));
                c.addProperty("msg", m == null ? null : str(m, "msg"));
                c.addProperty("photo_path", m == null || str(m, "photo") == null ? null : store.photoUrl(str(m, "photo")));
                c.addProperty("sent_time", m == null ? 0 : m.get("time_ms").getAsLong() / 1000);
                c.add("pn_open_time", JsonNull.INSTANCE);
                c.addProperty("extras", m == null ? null : str(m, "payload"));
                c.addProperty("tim_random", m == null ? null : String.valueOf(intOf(m, "id")));
                c.addProperty("tim_sequence", m == null ? null : String.valueOf(intOf(m, "id")));
                c.addProperty("unread_count", String.valueOf(unread));
                c.addProperty("can_chat", canChat(id(me), e.getKey()) ? "1" : "0");
                c.addProperty("target_client_id", "c_" + e.getKey());
                c.add("target", contactTarget(other));
                out.add(c);
            }
            return Http.ok(obj("contacts", out));
        });

        get("/api/v2/im/history", (r, me) -> {
            int other = parseTarget(r.param("conversation_id"));
            List<JsonObject> conv = new ArrayList<>(store.conversation(id(me), other));
            java.util.Collections.reverse(conv); // newest first, page 1 is the latest
            JsonArray out = new JsonArray();
            for (JsonObject m : page(conv, r.intParam("page", 1), r.intParam("page_size", 20))) {
                JsonObject extras = null;
                String payload = str(m, "payload");
                if (payload != null && payload.trim().startsWith("{")) {
                    try {
                        JsonObject p = com.google.gson.JsonParser.parseString(payload).getAsJsonObject();
                        extras = obj("t", p.has("t") ? str(p, "t") : null, "id", p.has("id") ? str(p, "id") : null,
                                "func", p.has("func") ? str(p, "func") : null);
                    } catch (RuntimeException ignored) {
                        extras = null;
                    }
                }
                JsonObject mm = new JsonObject();
                mm.addProperty("client_msg_id", String.valueOf(intOf(m, "id")));
                mm.addProperty("from_client_id", String.valueOf(intOf(m, "from")));
                mm.addProperty("to_client_id", String.valueOf(intOf(m, "to")));
                mm.addProperty("msg", str(m, "msg"));
                mm.addProperty("type", typeCode(str(m, "type")));
                mm.addProperty("sent_time", m.get("time_ms").getAsLong() / 1000);
                mm.addProperty("photo_url", str(m, "photo") == null ? null : store.photoUrl(str(m, "photo")));
                mm.add("extras", extras == null ? JsonNull.INSTANCE : extras);
                mm.add("employee", obj("employee_id", null, "first_name", null, "last_name", null));
                mm.add("from_employee", JsonNull.INSTANCE);
                out.add(mm);
            }
            return Http.ok(obj("messages", out));
        });

        get("/api/v2/im/chatTarget", (r, me) -> {
            int other = parseTarget(r.param("conversation_id"));
            JsonObject target = store.members.get(other);
            if (target == null) return Http.error(404, "No such member");
            JsonObject intro = store.introBetween(id(me), other);
            boolean can = canChat(id(me), other);
            String reason = null;
            if (!can) {
                if (intro != null && (store.myStatus(intro, id(me)) == Store.STATUS_DECLINED || store.theirStatus(intro, id(me)) == Store.STATUS_DECLINED)) {
                    reason = "This introduction has ended";
                } else {
                    reason = "You can chat once you both said yes";
                }
            }
            if (!"active".equals(str(target, "status"))) {
                can = false;
                reason = "This member is not available";
            }
            JsonArray times = new JsonArray();
            if (intro != null && intro.has("first_date_time")) times.add(obj("text", str(intro, "first_date_time")));
            return Http.ok(obj("can_chat", can, "canot_chat_reason", reason,
                    "client_intro", obj("client_intro_status", intro == null ? null : store.myStatus(intro, id(me)), "match_time_array", times),
                    "target_client", obj("client_intro_status", intro == null ? null : store.theirStatus(intro, id(me)))));
        });

        // Relay for the Tencent IM stand-in.
        post("/api/v2/im/send", (r, me) -> {
            int to = parseTarget(r.param("to"));
            if (!store.members.containsKey(to) || to == id(me)) return Http.error(404, "No such member");
            String type = r.param("type", "text");
            String photo = null;
            if (!r.files.isEmpty()) photo = store.storeUpload("im" + id(me), r.files.values().iterator().next());
            String text = r.param("text", r.param("msg", "text".equals(type) ? r.param("payload") : null));
            JsonObject m = store.addMessage(id(me), to, type, text, photo, r.param("payload"));
            return Http.ok(obj("success", true, "message", relayMessage(m)));
        });
        get("/api/v2/im/poll", (r, me) -> {
            long since = 0;
            try {
                since = Long.parseLong(r.param("since", "0").trim());
            } catch (RuntimeException ignored) {
                since = 0;
            }
            JsonArray out = new JsonArray();
            long latest = since;
            for (JsonObject m : store.messages) {
                long t = m.get("time_ms").getAsLong();
                if (intOf(m, "to") == id(me) && t > since) {
                    out.add(relayMessage(m));
                    latest = Math.max(latest, t);
                }
            }
            return Http.ok(obj("messages", out, "now", latest));
        });
        post("/api/v2/im/read", (r, me) -> {
            int other = parseTarget(r.param("conversation_id", r.param("target", r.param("to"))));
            return Http.ok(obj("success", true, "marked", store.markRead(id(me), other)));
        });

        // Older chat.
        get("/api/v2/client/messages", (r, me) -> {
            int sys = intOf(store.seed, "system_client_id");
            // mode 1 without a target: the member's conversation with their matchmaker
            boolean matchmaker = "1".equals(r.param("mode")) && (r.param("target_client_id") == null || r.param("target_client_id").isEmpty());
            int other = matchmaker ? sys : parseTarget(r.param("target_client_id"));
            JsonObject target = store.members.get(other);
            if (target == null) return Http.error(404, "No such member");
            List<JsonObject> conv = new ArrayList<>(store.conversation(id(me), other));
            java.util.Collections.reverse(conv);
            // Newest first, as the chat lists add them from the bottom up.
            List<JsonObject> pg = new ArrayList<>(page(conv, r.intParam("page", 1), 20));
            JsonArray msgs = new JsonArray();
            for (JsonObject m : pg) {
                // The matchmaker is staff, not a client: its side carries no client id. A message
                // without text or photo has "" there; extras only where the payload names a type.
                JsonObject extras = null;
                String payload = str(m, "payload");
                if (payload != null && payload.trim().startsWith("{")) {
                    JsonObject p = com.google.gson.JsonParser.parseString(payload).getAsJsonObject();
                    if (p.has("t")) extras = obj("t", str(p, "t"), "id", p.has("id") ? str(p, "id") : null);
                }
                msgs.add(obj("client_msg_id", intOf(m, "id"), "client_msg_template_id", 0, "client_msg_template_target_id", null,
                        "from_client_id", intOf(m, "from") == sys ? 0 : intOf(m, "from"), "to_client_id", intOf(m, "to") == sys ? 0 : intOf(m, "to"),
                        "msg", str(m, "msg") == null ? "" : str(m, "msg"),
                        "photo_url", str(m, "photo") == null ? "" : store.photoUrl(str(m, "photo")),
                        "sent_time", m.get("time_ms").getAsLong() / 1000, "extras", extras));
            }
            JsonObject intro = store.introBetween(id(me), other);
            boolean can = canChat(id(me), other);
            JsonObject fb = intro == null ? new JsonObject() : feedbackOf(intro, other);
            JsonObject f = store.full(target);
            long timeLeft = 0;
            if (intro != null && intro.has("first_date_ms")) timeLeft = Math.max(0, (intro.get("first_date_ms").getAsLong() - System.currentTimeMillis()) / 1000);
            Map<String, Object> st = labelState(intro, id(me));
            boolean mutual = (Boolean) st.get("mutual");
            return Http.ok(obj("messages", msgs,
                    "client_intro", intro == null ? null : obj("client_intro_id", String.valueOf(intOf(intro, "client_intro_id")),
                            "target_user_chemistry_rating", String.valueOf(intOf(fb, "chemistry_rating")),
                            "target_user_date_again", String.valueOf(intOf(fb, "date_again")),
                            "target_user_enjoy_date", String.valueOf(intOf(fb, "enjoy_date"))),
                    "target_client", obj("client_id", other, "first_name", str(f, "first_name"), "photo_url", str(f, "photo_url") == null ? "" : str(f, "photo_url"),
                            "is_verified", intOf(f, "is_verified"), "rating_level_id", intOf(f, "rating_level_id"),
                            "last_active_text", fmt(Math.max(target.get("created_time").getAsLong(), lastActivity(other)))),
                    "date_title", intro != null && intro.has("first_date_time") ? "Date on " + str(intro, "first_date_time") : null,
                    "time_left", timeLeft, "can_chat", can, "label", other == sys ? null : st.get("label"), "label_color", st.get("color"),
                    "chat_close_left", 0,
                    // The matchmaker (however the app names it) is no match: no date label and no date buttons.
                    "buttons", other == sys ? null : obj("cancel", intro != null && intro.has("first_date_time") ? 1 : 0, "change", mutual ? 1 : 0,
                            "confirm", mutual && intro.has("first_date_time") ? 1 : 0, "date", mutual ? 1 : 0, "date_again", 0,
                            "get_gold", 0, "get_platinum", 0, "go_chat", can ? 1 : 0, "review_chat", 0, "skip", mutual ? 0 : 1,
                            "submit_feedback", intro != null && intro.has("first_date_ms") && intro.get("first_date_ms").getAsLong() < System.currentTimeMillis() ? 1 : 0,
                            "view_feedback", 0)));
        });

        post("/api/v2/client/sendMessage", (r, me) -> {
            int to = parseTarget(r.param("target_client_id", r.param("to_client_id")));
            String photo = null;
            if (!r.files.isEmpty()) photo = store.storeUpload("chat" + id(me), r.files.values().iterator().next());
            // A picture without a target is only stored: the older chat sends its path over the socket.
            if (to == 0 && photo != null) return Http.ok(obj("success", true, "photo_path", store.photoUrl(photo)));
            if (!store.members.containsKey(to)) return Http.error(404, "No such member");
            String text = r.param("msg", r.param("message"));
            if (photo == null && (text == null || text.isEmpty())) return Http.error(422, "Empty message");
            JsonObject m = store.addMessage(id(me), to, photo != null ? "image" : "text", text, photo,
                    "1".equals(r.param("is_date_chat")) ? "{\"is_date_chat\":\"1\"}" : null);
            return Http.ok(obj("success", true, "photo_path", photo == null ? null : store.photoUrl(photo), "client_msg_id", intOf(m, "id")));
        });

        post("/api/v2/client/readConversation", (r, me) -> {
            int other = parseTarget(r.param("target_client_id"));
            return Http.ok(obj("success", true, "marked", store.markRead(id(me), other)));
        });

        get("/api/v2/client/chatList", (r, me) -> {
            Map<Integer, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : store.messages) {
                if (intOf(m, "from") == id(me)) last.put(intOf(m, "to"), m);
                else if (intOf(m, "to") == id(me)) last.put(intOf(m, "from"), m);
            }
            for (JsonObject i : store.intros.values()) {
                if (!store.mutual(i)) continue;
                int o = intOf(i, "source_client_id") == id(me) ? intOf(i, "target_client_id")
                        : intOf(i, "target_client_id") == id(me) ? intOf(i, "source_client_id") : -1;
                if (o > 0 && !last.containsKey(o)) last.put(o, null);
            }
            List<Map.Entry<Integer, JsonObject>> entries = new ArrayList<>(last.entrySet());
            entries.sort(Comparator.comparingLong(e -> e.getValue() == null ? 0 : -e.getValue().get("time_ms").getAsLong()));
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, JsonObject> e : entries) {
                JsonObject other = store.members.get(e.getKey());
                if (other == null) continue;
                JsonObject m = e.getValue();
                JsonObject intro = store.introBetween(id(me), e.getKey());
                Map<String, Object> st = labelState(intro, id(me));
                int unread = store.unread(id(me), e.getKey());
                JsonObject f = store.full(other);
                JsonObject c = obj("client_id", String.valueOf(e.getKey()), "target_client_id", String.valueOf(e.getKey()),
                        "client_msg_id", m == null ? null : String.valueOf(intOf(m, "id")),
                        "from_client_id", m == null ? null : String.valueOf(intOf(m, "from")),
                        "to_client_id", m == null ? null : String.valueOf(intOf(m, "to")),
                        "msg", m == null ? null : str(m, "msg"),
                        "photo_path", m == null || str(m, "photo") == null ? null : store.photoUrl(str(m, "photo")),
                        "is_read", unread > 0 ? "0" : "1", "unread_count", unread,
                        "is_replied", m != null && intOf(m, "from") == id(me) ? "1" : "0",
                        "sent_time", m == null ? 0 : m.get("time_ms").getAsLong() / 1000,
                        "membership_level_id", String.valueOf(intOf(other, "membership_level_id")),
                        "label", st.get("label"), "label_color", st.get("color"), "time_left", 0,
                        "first_date_timestamp", intro != null && intro.has("first_date_ms") ? intro.get("first_date_ms").getAsLong() / 1000 : 0,
                        "can_chat", canChat(id(me), e.getKey()),
                        "target", obj("client_id", String.valueOf(e.getKey()), "first_name", str(f, "first_name"),
                                "gender", str(f, "gender"), "photo_url", str(f, "photo_url")));
                if (intro != null) c.add("intro", obj("client_intro_id", intOf(intro, "client_intro_id"),
                        "source_client_id", intOf(intro, "source_client_id"), "target_client_id", intOf(intro, "target_client_id")));
                out.add(c);
            }
            return Http.ok(obj("employee_contacts", new JsonArray(), "contacts", out));
        });
        get("/api/v2/client/unreadMessageCount", (r, me) -> Http.ok(obj("count", store.unread(id(me), 0))));
    }

    // ================================================================== 5. settings and membership (below)
    private void registerSettings() {
        Settings.register(this, server, store);
    }

    private void registerOlderHome() {
        OlderHome.register(this, server, store);
    }

    // helpers the other route groups use
    java.util.function.Function<Http, Http.Reply> auth(BiFunction<Http, JsonObject, Http.Reply> h) {
        return authed(h);
    }

    JsonObject matchChildFor(JsonObject me, JsonObject other) {
        return matchChild(me, other);
    }

    JsonObject targetClientFor(JsonObject other, JsonObject me) {
        return targetClient(other, me);
    }

    JsonObject matchFor(JsonObject intro, int me) {
        return match(intro, me);
    }

    List<JsonObject> orderedMatchesFor(JsonObject me) {
        return orderedMatches(me, false);
    }

    Map<String, Object> labelStateFor(JsonObject intro, int me) {
        return labelState(intro, me);
    }

    String eventTimeOf(JsonObject e) {
        return eventTime(e);
    }

    static JsonObject o(Object... kv) {
        return obj(kv);
    }

    static <T> List<T> paged(List<T> all, int page, int size) {
        return page(all, page, size);
    }

    int target(String s) {
        return parseTarget(s);
    }

    static final Map<String, String> NO_FIELDS = new HashMap<>();
}
