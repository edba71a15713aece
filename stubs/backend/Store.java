// Part of the stand-in for the app's backend server (which can't be had here): the server's state.
// Everything starts from the one seed file seed.json (other members, photos, venues, events, option
// lists, cities, membership levels) and then changes as the app calls the endpoints: members,
// tokens, SMS codes, profiles, photos, filters, intros and date actions, event joins,
// conversations and messages, call-back requests, receipts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Store {
    /** How many codes one number may ask for within the lock window. */
    public static final int MAX_SENDS = 5;
    public static final long LOCK_WINDOW_MS = 10 * 60 * 1000L;

    public final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private String baseUrl = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT;

    /** Members by client id; each is a flat object of Client fields plus the server's own keys. */
    final Map<Integer, JsonObject> members = new TreeMap<>();
    /** Access tokens (Authorization) to client id. */
    final Map<String, Integer> accessTokens = new HashMap<>();
    /** Login tokens (authoriseToken, verifyPhone token) to "country|mobile". */
    final Map<String, String> loginTokens = new HashMap<>();
    /** The last code sent to "country|mobile". */
    final Map<String, String> codes = new HashMap<>();
    /** Send times per "country|mobile", for the lock. */
    final Map<String, List<Long>> sendTimes = new HashMap<>();
    /** Every SMS "sent", oldest first. */
    public final List<String> smsOutbox = new ArrayList<>();
    /** Stored image bytes by file name (served under /photos/). */
    final Map<String, byte[]> photoFiles = new HashMap<>();
    /** Saved filters (Requirement fields) per client id. */
    final Map<Integer, JsonObject> requirements = new HashMap<>();
    /** Members I skipped, per client id. */
    final Map<Integer, Set<Integer>> skipped = new HashMap<>();
    /** Intros by id: source_client_id, target_client_id, statuses, date details, action log. */
    final Map<Integer, JsonObject> intros = new TreeMap<>();
    /** Event id to joined client ids. */
    final Map<Integer, Set<Integer>> eventJoins = new HashMap<>();
    /** All messages, oldest first. */
    final List<JsonObject> messages = new ArrayList<>();
    /** Call-back (consultation) bookings. */
    final List<JsonObject> consultations = new ArrayList<>();
    /** Bank receipts and in-app purchase attempts. */
    final List<JsonObject> payments = new ArrayList<>();
    /** Reviews (app ratings) and date feedback. */
    final List<JsonObject> reviews = new ArrayList<>();
    /** Robot chat position per member. */
    final Map<Integer, Integer> robotStep = new HashMap<>();
    /** Video-call signatures issued, by call user id. */
    public final Map<String, String> callSigs = new HashMap<>();

    int nextClientId = 1001;
    int nextPhotoId = 1;
    int nextIntroId = 1;
    int nextMessageId = 1;
    int nextConsultationId = 1;
    long lastMessageTime = 0;

    public Store(Reader seedReader) {
        seed = JsonParser.parseReader(seedReader).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject src = e.getAsJsonObject().deepCopy();
            JsonArray photos = src.has("photos") ? src.remove("photos").getAsJsonArray() : new JsonArray();
            int id = src.get("client_id").getAsInt();
            src.addProperty("status", "active");
            src.addProperty("created_time", System.currentTimeMillis());
            src.add("client_photos", new JsonArray());
            members.put(id, src);
            nextClientId = Math.max(nextClientId, id + 1);
            for (JsonElement p : photos) {
                JsonObject po = p.getAsJsonObject();
                String file = po.get("file").getAsString();
                photoFiles.put(file, solidPng(64, 64, po.get("color").getAsString()));
                addPhoto(src, file, false);
            }
            greet(id);
        }
        for (JsonElement e : seed.getAsJsonArray("venues")) {
            JsonObject v = e.getAsJsonObject();
            photoFiles.put("venue_" + v.get("venue_id").getAsInt() + ".png", solidPng(64, 48, v.get("color").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject v = e.getAsJsonObject();
            photoFiles.put("event_" + v.get("event_id").getAsInt() + ".png", solidPng(64, 48, v.get("color").getAsString()));
        }
    }

    void setBaseUrl(String url) {
        baseUrl = url;
    }

    public String baseUrl() {
        return baseUrl;
    }

    String photoUrl(String file) {
        return file == null ? null : baseUrl + "/photos/" + file;
    }

    public byte[] photoBytes(String name) {
        return photoFiles.get(name);
    }

    // ------------------------------------------------------------------ sign-in

    static String phoneKey(String country, String mobile) {
        return clean(country) + "|" + clean(mobile);
    }

    static String clean(String s) {
        return s == null ? "" : s.replace("+", "").replace(" ", "").trim();
    }

    public JsonObject memberByPhone(String country, String mobile) {
        String c = clean(country), m = clean(mobile);
        for (JsonObject member : members.values()) {
            if (m.equals(str(member, "phone_number")) && (c.isEmpty() || c.equals(str(member, "country_phone_code")))) {
                return member;
            }
        }
        return null;
    }

    /** Makes and "sends" a code; null when the number is locked (too many sends). */
    String sendCode(String country, String mobile) {
        String key = phoneKey(country, mobile);
        long now = System.currentTimeMillis();
        List<Long> times = sendTimes.computeIfAbsent(key, k -> new ArrayList<>());
        times.removeIf(t -> now - t > LOCK_WINDOW_MS);
        if (times.size() >= MAX_SENDS) return null;
        times.add(now);
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(key, code);
        String sms = "SMS to +" + clean(country) + " " + clean(mobile) + ": your code is " + code;
        smsOutbox.add(sms);
        System.out.println(sms);
        return code;
    }

    /** The last code sent to that number, or null: for tests in the same JVM (the SMS outbox). */
    public synchronized String lastSmsCode(String country, String mobile) {
        return codes.get(phoneKey(country, mobile));
    }

    /** The last SMS text sent, or null. */
    public synchronized String lastSms() {
        return smsOutbox.isEmpty() ? null : smsOutbox.get(smsOutbox.size() - 1);
    }

    /** Checks a code; a right code is used up and gives a new login token for the number. */
    String verifyCode(String country, String mobile, String code) {
        String key = phoneKey(country, mobile);
        String expected = codes.get(key);
        if (expected == null || code == null || !expected.equals(code.trim())) return null;
        codes.remove(key);
        sendTimes.remove(key);
        return newLoginToken(country, mobile);
    }

    String newLoginToken(String country, String mobile) {
        String token = "lt" + randomHex(16);
        loginTokens.put(token, phoneKey(country, mobile));
        return token;
    }

    /** The number a login token stands for, or null. */
    String phoneOfLoginToken(String token) {
        return token == null ? null : loginTokens.get(clean(token));
    }

    /** Creates the member for a number if none exists. */
    JsonObject memberForPhone(String country, String mobile, boolean[] created) {
        JsonObject m = memberByPhone(country, mobile);
        if (m != null) return m;
        if (created != null) created[0] = true;
        int id = nextClientId++;
        m = new JsonObject();
        m.addProperty("client_id", id);
        m.addProperty("country_phone_code", clean(country));
        m.addProperty("phone_number", clean(mobile));
        int city = cityForPhoneCode(clean(country));
        m.addProperty("city_id", city);
        m.addProperty("default_currency_id", city);
        m.addProperty("language_id", 1);
        m.addProperty("lang_code", "en_US");
        m.addProperty("membership_level_id", 1);
        m.addProperty("rating_level_id", 1);
        m.addProperty("is_verified", 0);
        m.addProperty("onboarding_step_completed", 0);
        m.addProperty("notification_email_all", 1);
        m.addProperty("notification_push_all", 1);
        m.addProperty("privacy_mode", 0);
        m.addProperty("status", "active");
        m.addProperty("is_new_user", 1);
        m.addProperty("created_time", System.currentTimeMillis());
        m.add("client_photos", new JsonArray());
        members.put(id, m);
        greet(id);
        return m;
    }

    /** The team's greeting (the seed's auto chat lines) from the system member, once per member; gives the lines sent. */
    int greet(int member) {
        int sys = seed.get("system_client_id").getAsInt();
        if (!conversation(member, sys).isEmpty()) return 0;
        for (JsonElement line : seed.getAsJsonArray("auto_chat")) addMessage(sys, member, "text", line.getAsString(), null, null);
        return seed.getAsJsonArray("auto_chat").size();
    }

    int cityForPhoneCode(String phoneCode) {
        for (JsonElement e : seed.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("country_phone_code").getAsString().equals(phoneCode)) {
                for (JsonElement ce : seed.getAsJsonArray("cities")) {
                    if (ce.getAsJsonObject().get("country_id").getAsInt() == c.get("country_id").getAsInt()) {
                        return ce.getAsJsonObject().get("city_id").getAsInt();
                    }
                }
            }
        }
        return seed.get("default_city_id").getAsInt();
    }

    /** A new access token for a member. */
    String issueAccessToken(int clientId) {
        String token = "at" + clientId + "x" + randomHex(20);
        accessTokens.put(token, clientId);
        return token;
    }

    /** The member an Authorization token belongs to, or null. */
    public JsonObject memberByToken(String token) {
        if (token == null) return null;
        Integer id = accessTokens.get(token.replaceFirst("^Bearer ", "").trim());
        return id == null ? null : members.get(id);
    }

    /** Test helper: signs a member in directly and gives its access token. */
    public synchronized String accessTokenFor(int clientId) {
        return issueAccessToken(clientId);
    }

    /** The seed's venue with this id, or null. */
    JsonObject venue(int venueId) {
        for (JsonElement e : seed.getAsJsonArray("venues")) {
            if (intOf(e.getAsJsonObject(), "venue_id") == venueId) return e.getAsJsonObject();
        }
        return null;
    }

    public synchronized JsonObject member(int clientId) {
        return members.get(clientId);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ profiles and photos

    /** Client field names and types: i int, I Integer, s String, o anything (computed). */
    static final Map<String, String> CLIENT_FIELDS = fields(
            "client_id:i first_name:s last_name:s name:s username:s age:i gender:s gender_id:s age_id:i dob:s email:s phone_number:s "
                    + "country_phone_code:s default_currency_id:i language_id:i lang_code:s membership_level_id:i "
                    + "membership_has_expired:i cur_membership_level:o rating_level_id:i is_verified:i verified_time:s "
                    + "primary_photo:s photo_url:s photo_urlS:o photos:o client_photos:o client_intro_id:s match:o "
                    + "personal_matchmakers:o booking:o store:o date_credits:i event_tickets:i call_time_slots:s "
                    + "paid_amount_string:s notification_email_all:i notification_push_all:i privacy_mode:i "
                    + "tencent_im_userID:s annual_income:s annual_income_id:i child_plans:s child_plans_id:i "
                    + "child_status:s child_status_id:i drinking_status:s drinking_id:s education_level:s "
                    + "education_level_id:i ethnicity:s ethnicity_id:s exercise_id:i free_time_id:i morning_person_id:i "
                    + "food_habit:s height:i job_title:s university_name:s nationality:s nationality_id:s "
                    + "relationship_status:s relationship_status_id:i religion:s religion_id:s smoking_status:s "
                    + "smoking_id:s self_intro:s horoscope:s identity_card:s identity_card_proof:s "
                    + "photo_id_disapproved_time:s residential_status_id:I total_match:I onboarding_step_completed:i "
                    + "show_dia_call_back_section:i city_free_trial_offer:i age_ranges:o client_requirement:o "
                    + "client_status_id:i client_status:o city:o");

    /** Attribute id field -> (option list in seed attributes, description field in Client). */
    static final String[][] DESCRIBED = {
            {"education_level_id", "educationLevel", "education_level"},
            {"annual_income_id", "annualIncome", "annual_income"},
            {"child_plans_id", "childPlans", "child_plans"},
            {"child_status_id", "childStatus", "child_status"},
            {"drinking_id", "drinking", "drinking_status"},
            {"ethnicity_id", "ethnicity", "ethnicity"},
            {"nationality_id", "nationality", "nationality"},
            {"relationship_status_id", "relationshipStatus", "relationship_status"},
            {"religion_id", "religion", "religion"},
            {"smoking_id", "smoking", "smoking_status"},
            {"food_habit_id", "foodHabit", "food_habit"},
    };

    static Map<String, String> fields(String spec) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String f : spec.trim().split("\\s+")) {
            int c = f.lastIndexOf(':');
            m.put(f.substring(0, c), f.substring(c + 1));
        }
        return m;
    }

    /** Writes form fields onto a member, converting to the declared Client types. */
    void updateProfile(JsonObject m, Map<String, String> form) {
        for (Map.Entry<String, String> e : form.entrySet()) {
            String key = e.getKey(), value = e.getValue();
            if (key.equals("birthday") || key.equals("date_of_birth")) key = "dob";
            if (key.equals("ageId")) key = "age_id";
            if (key.equals("looks_importance") || key.equals("income_importance")) {
                JsonObject req = m.has("client_requirement_bean") ? m.getAsJsonObject("client_requirement_bean") : new JsonObject();
                req.addProperty(key, toInt(value, 0));
                m.add("client_requirement_bean", req);
                continue;
            }
            if (key.equals("gender")) value = genderCode(value);
            if (key.equals("height")) value = value.replace("cm", "").trim(); // the older wizard sends "170cm"
            String type = CLIENT_FIELDS.get(key);
            if (type == null || type.equals("o")) {
                m.addProperty(key, value); // kept, though not part of Client (dia_call_back, ...)
            } else if (type.equals("i") || type.equals("I")) {
                m.addProperty(key, toInt(value, 0));
            } else {
                m.addProperty(key, value);
            }
        }
        if (form.containsKey("dia_call_back")) {
            m.addProperty("show_dia_call_back_section", toInt(form.get("dia_call_back"), 0));
        }
        m.remove("is_new_user");
    }

    static String genderCode(String v) {
        if (v == null) return null;
        String s = v.trim().toLowerCase();
        if (s.equals("1") || s.startsWith("m")) return "m";
        if (s.equals("2") || s.startsWith("f") || s.startsWith("w")) return "f";
        return s;
    }

    static int toInt(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static int intOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return toInt(e.getAsString(), 0);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The option object with that id from a seed attribute list, or null. */
    JsonObject option(String list, int id) {
        JsonArray arr = seed.getAsJsonObject("attributes").getAsJsonArray(list);
        if (arr == null) return null;
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                if (f.getKey().endsWith("_id") && f.getValue().getAsInt() == id) return o;
            }
        }
        return null;
    }

    String describe(String list, int id) {
        JsonObject o = option(list, id);
        return o == null ? null : str(o, "description");
    }

    static int age(String dob) {
        try {
            return Period.between(LocalDate.parse(dob.trim().substring(0, 10)), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    JsonObject addPhoto(JsonObject m, String file, boolean identity) {
        JsonObject p = new JsonObject();
        p.addProperty("client_photo_id", nextPhotoId++);
        p.addProperty("file", file);
        JsonArray list = m.getAsJsonArray("client_photos");
        if (identity) {
            m.addProperty("identity_card_proof", file);
            p.addProperty("is_identity", 1);
        } else {
            boolean first = true;
            for (JsonElement e : list) if (intOf(e.getAsJsonObject(), "is_primary") == 1) first = false;
            p.addProperty("is_primary", first ? 1 : 0);
        }
        p.addProperty("is_approved", 1);
        p.addProperty("is_verified", identity ? 0 : 1);
        list.add(p);
        return p;
    }

    /** The member's non-identity photos as Photo objects. */
    JsonArray photos(JsonObject m) {
        JsonArray out = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("client_photos")) {
            JsonObject p = e.getAsJsonObject();
            if (intOf(p, "is_identity") == 1) continue;
            out.add(photoJson(p));
        }
        return out;
    }

    JsonObject photoJson(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("client_photo_id", intOf(p, "client_photo_id"));
        String url = photoUrl(str(p, "file"));
        o.addProperty("photo_url", url);
        o.addProperty("url", url);
        o.addProperty("is_primary", intOf(p, "is_primary"));
        o.addProperty("is_approved", intOf(p, "is_approved"));
        o.addProperty("is_verified", intOf(p, "is_verified"));
        return o;
    }

    String primaryPhotoUrl(JsonObject m) {
        String first = null;
        for (JsonElement e : m.getAsJsonArray("client_photos")) {
            JsonObject p = e.getAsJsonObject();
            if (intOf(p, "is_identity") == 1) continue;
            if (first == null) first = photoUrl(str(p, "file"));
            if (intOf(p, "is_primary") == 1) return photoUrl(str(p, "file"));
        }
        return first;
    }

    List<String> photoUrls(JsonObject m) {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : photos(m)) urls.add(e.getAsJsonObject().get("photo_url").getAsString());
        return urls;
    }

    JsonObject level(int id) {
        for (JsonElement e : seed.getAsJsonArray("membership_levels")) {
            if (e.getAsJsonObject().get("membership_level_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Whether the city holds any of the seed's events (the site then shows its Events tab). */
    boolean cityHasEvents(int cityId) {
        for (JsonElement e : seed.getAsJsonArray("events")) if (intOf(e.getAsJsonObject(), "city_id") == cityId) return true;
        return false;
    }

    JsonObject city(int id) {
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("city_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return seed.getAsJsonArray("cities").get(0).getAsJsonObject();
    }

    JsonObject country(int id) {
        for (JsonElement e : seed.getAsJsonArray("countries")) {
            if (e.getAsJsonObject().get("country_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return seed.getAsJsonArray("countries").get(0).getAsJsonObject();
    }

    /** A member with every computed field filled: descriptions, age, photos, level. */
    JsonObject full(JsonObject m) {
        JsonObject o = m.deepCopy();
        for (String[] d : DESCRIBED) {
            int id = intOf(m, d[0]);
            if (id > 0) o.addProperty(d[2], describe(d[1], id));
        }
        String first = str(m, "first_name"), last = str(m, "last_name");
        o.addProperty("name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        // The name the member goes by, which the older Me page shows with the age.
        o.addProperty("username", first == null ? "" : first);
        o.addProperty("tencent_im_userID", "c_" + intOf(m, "client_id"));
        o.addProperty("age", age(str(m, "dob")));
        int statusId = "paused".equals(str(m, "status")) ? -1 : 1;
        o.addProperty("client_status_id", statusId);
        o.add("client_status", Api.o("client_status_id", statusId));
        o.add("city", Shape.of(city(intOf(m, "city_id")), "city_id:i city_name:s city_url:s bank_name:s bank_account_name:s bank_account_number:s"));
        String primary = primaryPhotoUrl(m);
        o.addProperty("photo_url", primary);
        o.addProperty("primary_photo", primary);
        JsonArray urls = new JsonArray();
        for (String u : photoUrls(m)) urls.add(u);
        o.add("photos", urls);
        o.add("photo_urlS", urls.deepCopy());
        o.add("client_photos", photos(m));
        o.addProperty("identity_card_proof", photoUrl(str(m, "identity_card_proof")));
        JsonObject lvl = level(Math.max(1, intOf(m, "membership_level_id")));
        if (lvl != null) {
            JsonObject cur = new JsonObject();
            cur.addProperty("membership_level_id", intOf(lvl, "membership_level_id"));
            cur.addProperty("description", str(lvl, "description"));
            cur.addProperty("color_code", str(lvl, "color_code"));
            cur.addProperty("date_credits_per_month", intOf(lvl, "date_credits_per_month"));
            cur.addProperty("language_id", 1);
            cur.addProperty("view_order", intOf(lvl, "view_order"));
            o.add("cur_membership_level", cur);
            o.addProperty("rating_level_name", str(lvl, "description"));
        }
        JsonObject city = city(Math.max(1, intOf(m, "city_id")));
        o.addProperty("city_name", str(city, "city_name"));
        o.addProperty("membership_has_expired", 0);
        JsonObject req = m.has("client_requirement_bean") ? m.getAsJsonObject("client_requirement_bean") : new JsonObject();
        JsonObject cr = new JsonObject();
        cr.addProperty("income_importance", intOf(req, "income_importance"));
        cr.addProperty("looks_importance", intOf(req, "looks_importance"));
        cr.addProperty("relationship_type_ids", str(m, "relationship_type_ids"));
        o.add("client_requirement", cr);
        JsonObject r = requirementOf(intOf(m, "client_id"));
        JsonArray ages = new JsonArray();
        ages.add(intOf(r, "age_range_min"));
        ages.add(intOf(r, "age_range_max"));
        o.add("age_ranges", ages);
        int matches = 0;
        for (JsonObject other : members.values()) if (other != m && passes(m, other)) matches++;
        o.addProperty("total_match", matches);
        o.addProperty("paid_amount_string", paidAmount(intOf(m, "client_id")));
        o.add("store", seed.get("store").deepCopy());
        o.add("booking", booking(intOf(m, "client_id")));
        return o;
    }

    String paidAmount(int clientId) {
        int total = 0;
        for (JsonObject p : payments) {
            if (intOf(p, "client_id") == clientId && "paid".equals(str(p, "status"))) total += intOf(p, "amount");
        }
        return String.valueOf(total);
    }

    /** The member's open call-back booking as ClientMe.BookingBean, or JSON null. */
    JsonElement booking(int clientId) {
        for (JsonObject c : consultations) {
            if (intOf(c, "client_id") == clientId && "booked".equals(str(c, "status"))) {
                JsonObject b = new JsonObject();
                b.addProperty("consultation_id", String.valueOf(intOf(c, "consultation_id")));
                b.addProperty("date_format", str(c, "consultation_time"));
                b.addProperty("date_format_long", java.time.Instant.ofEpochMilli(c.get("time_ms").getAsLong())
                        .atZone(java.time.ZoneId.systemDefault())
                        .format(java.time.format.DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy, HH:mm", java.util.Locale.ENGLISH)));
                return b;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** A member in the Client form (exactly its fields and types). */
    JsonObject client(JsonObject m) {
        JsonObject c = Shape.of(full(m), CLIENT_FIELDS);
        if (c.get("cur_membership_level").isJsonObject()) {
            c.add("cur_membership_level", Shape.of(c.getAsJsonObject("cur_membership_level"), "description:s color_code:s"));
        }
        return c;
    }

    // ------------------------------------------------------------------ filters and matches

    /** My saved filters in the Requirement form; defaults from my own gender and age. */
    /** My saved filters, as the tests read them. */
    public synchronized JsonObject requirementFor(int clientId) {
        return requirementOf(clientId).deepCopy();
    }

    /** Who joined the event, as the tests read it. */
    public synchronized Set<Integer> joinedEvent(int eventId) {
        return new java.util.HashSet<>(eventJoins.getOrDefault(eventId, java.util.Collections.emptySet()));
    }

    JsonObject requirementOf(int clientId) {
        JsonObject r = requirements.get(clientId);
        if (r != null) return r;
        JsonObject me = members.get(clientId);
        r = new JsonObject();
        String g = me == null ? null : str(me, "gender");
        r.addProperty("gender", "m".equals(g) ? "f" : "f".equals(g) ? "m" : null);
        r.addProperty("age_range_min", 18);
        r.addProperty("age_range_max", 99);
        r.addProperty("height_min", 0);
        r.addProperty("height_max", 0);
        return r;
    }

    static final String[] REQUIREMENT_FIELDS = ("gender:s age_range_min:i age_range_max:i height_min:i height_max:i "
            + "height_importance_id:i must_be_verified:i ethnicity_ids:s ethnicity_importance_id:i "
            + "relationship_status_ids:s relationship_status_importance_id:i religion_ids:s religion_importance_id:i "
            + "smoking_ids:s smoking_importance_id:i drinking_ids:s drinking_importance_id:i food_habit_ids:s "
            + "food_habit_importance_id:i child_status_ids:s child_status_importance_id:i child_plans_ids:s "
            + "child_plans_importance_id:i min_education_level_id:i min_education_level_importance_id:i "
            + "annual_income_min_id:i annual_income_max_id:i annual_income_importance_id:i nationality_ids:s "
            + "nationality_importance_id:i").split(" ");
    static final Map<String, String> REQUIREMENT = fields(String.join(" ", REQUIREMENT_FIELDS));

    void saveRequirement(int clientId, Map<String, String> form) {
        JsonObject r = requirementOf(clientId).deepCopy();
        for (Map.Entry<String, String> e : form.entrySet()) {
            String key = e.getKey(), v = e.getValue();
            switch (key) {
                case "education_level_id": key = "min_education_level_id"; break;
                case "annual_income_id": key = "annual_income_min_id"; break;
                case "gender_id": key = "gender"; v = genderCode(v); break;
                case "is_verified": key = "must_be_verified"; break;
                default:
                    if (key.endsWith("_id") && REQUIREMENT.containsKey(key.substring(0, key.length() - 3) + "_ids")) {
                        key = key.substring(0, key.length() - 3) + "_ids";
                    }
            }
            if (key.equals("gender")) v = genderCode(v);
            String type = REQUIREMENT.get(key);
            if (type == null) continue;
            if (type.equals("i")) r.addProperty(key, toInt(v, 0));
            else r.addProperty(key, v);
        }
        // Importance 0 means the filter is off: drop its value so it matches everyone.
        if (form.containsKey("min_education_level_importance_id") && toInt(form.get("min_education_level_importance_id"), 0) == 0) {
            r.addProperty("min_education_level_id", 0);
        }
        if (form.containsKey("annual_income_importance_id") && toInt(form.get("annual_income_importance_id"), 0) == 0) {
            r.addProperty("annual_income_min_id", 0);
        }
        requirements.put(clientId, r);
    }

    /** Whether other passes my saved filters. */
    boolean passes(JsonObject me, JsonObject other) {
        if (intOf(other, "client_id") == intOf(me, "client_id")) return false;
        if (!"active".equals(str(other, "status"))) return false;
        if (intOf(other, "privacy_mode") == 1 && !introExists(intOf(me, "client_id"), intOf(other, "client_id"))) return false;
        JsonObject r = requirementOf(intOf(me, "client_id"));
        String g = str(r, "gender");
        if (g != null && !g.isEmpty() && !g.equals(str(other, "gender"))) return false;
        int age = age(str(other, "dob"));
        if (age > 0) {
            int min = intOf(r, "age_range_min"), max = intOf(r, "age_range_max");
            if (min > 0 && age < min) return false;
            if (max > 0 && age > max) return false;
        }
        int h = toInt(String.valueOf(str(other, "height")), 0);
        if (h > 0) {
            if (intOf(r, "height_min") > 0 && h < intOf(r, "height_min")) return false;
            if (intOf(r, "height_max") > 0 && h > intOf(r, "height_max")) return false;
        }
        if (intOf(r, "must_be_verified") == 1 && intOf(other, "is_verified") != 1) return false;
        if (intOf(r, "min_education_level_id") > 0 && intOf(other, "education_level_id") < intOf(r, "min_education_level_id")) return false;
        if (intOf(r, "annual_income_min_id") > 0 && intOf(other, "annual_income_id") < intOf(r, "annual_income_min_id")) return false;
        if (intOf(r, "annual_income_max_id") > 0 && intOf(other, "annual_income_id") > intOf(r, "annual_income_max_id")) return false;
        String[][] sets = {{"ethnicity_ids", "ethnicity_id"}, {"relationship_status_ids", "relationship_status_id"},
                {"religion_ids", "religion_id"}, {"smoking_ids", "smoking_id"}, {"drinking_ids", "drinking_id"},
                {"food_habit_ids", "food_habit_id"}, {"child_status_ids", "child_status_id"},
                {"child_plans_ids", "child_plans_id"}, {"nationality_ids", "nationality_id"}};
        for (String[] s : sets) {
            String ids = str(r, s[0]);
            if (ids == null || ids.isBlank()) continue;
            Set<String> allowed = new HashSet<>();
            for (String x : ids.split("[,\\s]+")) if (!x.isBlank()) allowed.add(String.valueOf(toInt(x, -1)));
            if (!allowed.isEmpty() && !allowed.contains(String.valueOf(intOf(other, s[1])))) return false;
        }
        return true;
    }

    /** Members other than me who pass my filters and whom I did not skip, by id. */
    List<JsonObject> matchesFor(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        Set<Integer> skip = skipped.getOrDefault(intOf(me, "client_id"), Set.of());
        for (JsonObject other : members.values()) {
            if (skip.contains(intOf(other, "client_id"))) continue;
            if (intOf(other, "client_id") == intOf(seed, "system_client_id")) continue;
            if (passes(me, other)) out.add(other);
        }
        return out;
    }

    void skip(int me, int target) {
        skipped.computeIfAbsent(me, k -> new HashSet<>()).add(target);
        JsonObject intro = introBetween(me, target);
        if (intro != null) setStatus(intro, me, STATUS_DECLINED);
    }

    // ------------------------------------------------------------------ intros and dates

    /** Per-side intro statuses. */
    static final int STATUS_NEW = 1, STATUS_VIEWED = 2, STATUS_REQUESTED = 3, STATUS_DECLINED = 4,
            STATUS_ACCEPTED = 5, STATUS_INVITED = 6, STATUS_CONFIRMED = 7;

    boolean introExists(int a, int b) {
        return introBetween(a, b) != null;
    }

    public synchronized JsonObject introBetween(int a, int b) {
        for (JsonObject i : intros.values()) {
            int s = intOf(i, "source_client_id"), t = intOf(i, "target_client_id");
            if ((s == a && t == b) || (s == b && t == a)) return i;
        }
        return null;
    }

    JsonObject introFor(int me, int target) {
        JsonObject i = introBetween(me, target);
        if (i != null) return i;
        i = newIntro(me, target, nextIntroId++);
        intros.put(intOf(i, "client_intro_id"), i);
        return i;
    }

    /** An intro of the two as it starts, under the id given (0: one not recorded). */
    JsonObject newIntro(int me, int target, int id) {
        JsonObject i = new JsonObject();
        i.addProperty("client_intro_id", id);
        i.addProperty("source_client_id", me);
        i.addProperty("target_client_id", target);
        i.addProperty("source_intro_status_id", STATUS_NEW);
        i.addProperty("target_intro_status_id", STATUS_NEW);
        i.addProperty("created_time", System.currentTimeMillis());
        i.add("actions", new JsonArray());
        return i;
    }

    int otherSide(JsonObject intro, int me) {
        int s = intOf(intro, "source_client_id");
        return s == me ? intOf(intro, "target_client_id") : s;
    }

    int myStatus(JsonObject intro, int me) {
        return intOf(intro, intOf(intro, "source_client_id") == me ? "source_intro_status_id" : "target_intro_status_id");
    }

    int theirStatus(JsonObject intro, int me) {
        return intOf(intro, intOf(intro, "source_client_id") == me ? "target_intro_status_id" : "source_intro_status_id");
    }

    void setStatus(JsonObject intro, int me, int status) {
        intro.addProperty(intOf(intro, "source_client_id") == me ? "source_intro_status_id" : "target_intro_status_id", status);
    }

    /** Both sides have said yes (requested or accepted) and neither declined. */
    boolean mutual(JsonObject intro) {
        int a = intOf(intro, "source_intro_status_id"), b = intOf(intro, "target_intro_status_id");
        return a >= STATUS_REQUESTED && b >= STATUS_REQUESTED && a != STATUS_DECLINED && b != STATUS_DECLINED;
    }

    /** Creates intros with the members who pass my filters and have none yet; gives how many. */
    int generateIntros(JsonObject me) {
        int n = 0;
        for (JsonObject other : matchesFor(me)) {
            if (!introExists(intOf(me, "client_id"), intOf(other, "client_id"))) {
                introFor(intOf(me, "client_id"), intOf(other, "client_id"));
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ messages

    /** Stores a message from one member to another; gives it. */
    JsonObject addMessage(int from, int to, String type, String text, String photoFile, String payload) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", nextMessageId++);
        msg.addProperty("from", from);
        msg.addProperty("to", to);
        msg.addProperty("type", type);
        msg.addProperty("msg", text);
        msg.addProperty("photo", photoFile);
        msg.addProperty("payload", payload);
        long now = Math.max(System.currentTimeMillis(), lastMessageTime + 1);
        lastMessageTime = now;
        msg.addProperty("time_ms", now);
        msg.addProperty("read", 0);
        messages.add(msg);
        return msg;
    }

    List<JsonObject> conversation(int a, int b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            int f = intOf(m, "from"), t = intOf(m, "to");
            if ((f == a && t == b) || (f == b && t == a)) out.add(m);
        }
        return out;
    }

    int markRead(int me, int other) {
        int n = 0;
        for (JsonObject m : messages) {
            if (intOf(m, "to") == me && (other == 0 || intOf(m, "from") == other) && intOf(m, "read") == 0) {
                m.addProperty("read", 1);
                n++;
            }
        }
        return n;
    }

    int unread(int me, int other) {
        int n = 0;
        for (JsonObject m : messages) {
            if (intOf(m, "to") == me && (other == 0 || intOf(m, "from") == other) && intOf(m, "read") == 0) n++;
        }
        return n;
    }

    /** Test helper: the messages between two members, oldest first. */
    public synchronized List<JsonObject> messagesBetween(int a, int b) {
        return conversation(a, b);
    }

    String storeUpload(String prefix, byte[] bytes) {
        String file = prefix + "_" + randomHex(6) + ".png";
        photoFiles.put(file, bytes);
        return file;
    }

    // ------------------------------------------------------------------ images

    /** A solid-colour PNG, made here (no image library). */
    static byte[] solidPng(int w, int h, String hex) {
        int rgb = Integer.parseInt(hex.replace("#", ""), 16);
        byte[] raw = new byte[h * (1 + w * 3)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;
        ihdr[9] = 2;
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    /** Builds an object with exactly the given fields and types from a source object. */
    static final class Shape {
        static JsonObject of(JsonObject src, Map<String, String> spec) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> f : spec.entrySet()) {
                o.add(f.getKey(), convert(src.get(f.getKey()), f.getValue()));
            }
            return o;
        }

        static JsonObject of(JsonObject src, String spec) {
            return of(src, fields(spec));
        }

        static JsonElement convert(JsonElement v, String type) {
            boolean missing = v == null || v.isJsonNull();
            switch (type) {
                case "i":
                case "l":
                    if (missing) return new JsonPrimitive(0);
                    return new JsonPrimitive(v.isJsonPrimitive() ? num(v, type) : 0);
                case "I":
                case "L":
                    if (missing || !v.isJsonPrimitive()) return JsonNull.INSTANCE;
                    return new JsonPrimitive(num(v, type));
                case "b":
                    if (missing) return new JsonPrimitive(false);
                    if (v.getAsJsonPrimitive().isBoolean()) return v;
                    return new JsonPrimitive(!"0".equals(v.getAsString()) && !"false".equals(v.getAsString()) && !v.getAsString().isEmpty());
                case "s":
                    if (missing) return JsonNull.INSTANCE;
                    return v.isJsonPrimitive() ? new JsonPrimitive(v.getAsString()) : new JsonPrimitive(v.toString());
                default:
                    return missing ? JsonNull.INSTANCE : v.deepCopy();
            }
        }

        private static Number num(JsonElement v, String type) {
            double d;
            try {
                d = v.getAsDouble();
            } catch (RuntimeException e) {
                d = 0;
            }
            return type.equalsIgnoreCase("l") ? (Number) (long) d : (Number) (int) d;
        }
    }
}
