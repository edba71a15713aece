// Part of the stand-in for the app's backend server (which can't be had here): settings and
// membership endpoints (account operations, membership levels and prices, call-back bookings,
// purchases that stay unpaid, card payments that are declined, bank receipts, reviews).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static backend.Store.intOf;
import static backend.Store.str;

final class Settings {
    private Settings() {
    }

    static void register(Api api, BackendServer server, Store store) {
        server.route("POST", "/api/v2/client/operates", api.auth((r, me) -> {
            String op = r.param("operate", "").trim().toLowerCase();
            switch (op) {
                case "pause": me.addProperty("status", "paused"); me.addProperty("privacy_mode", 1); break;
                case "active": case "unpause": case "resume": me.addProperty("status", "active"); me.addProperty("privacy_mode", 0); break;
                case "delete":
                    me.addProperty("status", "deleted");
                    store.accessTokens.values().removeIf(id -> id == intOf(me, "client_id"));
                    break;
                default: return Http.error(422, "Unknown operation: " + op);
            }
            return Http.ok(Api.o("success", true, "status", str(me, "status")));
        }));

        server.route("GET", "/api/v2/membership/levels", api.auth((r, me) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("membership_levels")) {
                JsonObject l = e.getAsJsonObject();
                out.add(Api.o("membership_level_id", intOf(l, "membership_level_id"), "description", str(l, "description"),
                        "color_code", str(l, "color_code"), "date_credits_per_month", intOf(l, "date_credits_per_month"),
                        "view_order", intOf(l, "view_order"), "language_id", Math.max(1, intOf(me, "language_id")),
                        "is_current", intOf(l, "membership_level_id") == intOf(me, "membership_level_id")));
                // The prices in the member's currency, one row per currency as the older upgrade reads them.
                String cur = String.valueOf(Math.max(1, intOf(me, "default_currency_id")));
                JsonObject p = l.getAsJsonObject("prices").getAsJsonObject(cur);
                JsonObject row = Api.o("currency_id", Integer.parseInt(cur), "max_age", 99,
                        "membership_level_id", intOf(l, "membership_level_id"),
                        "membership_level_price_id", intOf(l, "membership_level_id") * 10 + Integer.parseInt(cur));
                for (String m : new String[]{"1", "3", "6", "12"}) {
                    row.addProperty(m + "_month", p != null && p.has(m) ? p.get(m).getAsString() : "");
                }
                JsonArray prices = new JsonArray();
                if (p != null) prices.add(row);
                out.get(out.size() - 1).getAsJsonObject().add("prices", prices);
                out.get(out.size() - 1).getAsJsonObject().add("price_row", p != null ? row.deepCopy() : com.google.gson.JsonNull.INSTANCE);
            }
            String cur = String.valueOf(Math.max(1, intOf(me, "default_currency_id")));
            JsonObject currency = null;
            for (JsonElement e : store.seed.getAsJsonArray("currencies")) {
                JsonObject c = e.getAsJsonObject();
                if (String.valueOf(intOf(c, "currency_id")).equals(cur)) {
                    currency = Api.o("currency_id", intOf(c, "currency_id"), "language_id", 1, "description", str(c, "code"),
                            "symbol", str(c, "symbol"), "exchange_rate", "1", "currency_iso", str(c, "code"),
                            "view_order", intOf(c, "currency_id"), "show_decimals", 0);
                }
            }
            return Http.ok(Api.o("levels", out, "current_level_id", intOf(me, "membership_level_id"), "currency", currency));
        }));

        server.route("GET", "/api/v2/lsv6/membershipPrice", api.auth((r, me) -> {
            String cur = String.valueOf(Math.max(1, intOf(me, "default_currency_id")));
            String symbol = "$";
            for (JsonElement e : store.seed.getAsJsonArray("currencies")) {
                if (String.valueOf(intOf(e.getAsJsonObject(), "currency_id")).equals(cur)) symbol = str(e.getAsJsonObject(), "symbol");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("membership_levels")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject prices = l.getAsJsonObject("prices").getAsJsonObject(cur);
                if (prices == null) continue;
                for (String months : prices.keySet()) {
                    int amount = prices.get(months).getAsInt();
                    out.add(Api.o("membership_level_id", intOf(l, "membership_level_id"), "description", str(l, "description"),
                            "month", Integer.parseInt(months), "amount", amount, "currency_id", Integer.parseInt(cur),
                            "currency_symbol", symbol, "price_string", symbol + amount,
                            "monthly_string", symbol + (amount / Integer.parseInt(months)) + "/month"));
                }
            }
            return Http.ok(Api.o("prices", out, "membership_level_id", intOf(me, "membership_level_id")));
        }));

        server.route("POST", "/api/v2/client/bookConsultation", api.auth((r, me) -> {
            String when = r.param("consultation_time", "").trim();
            if (when.isEmpty()) return Http.error(422, "Please choose a time");
            for (JsonObject c : store.consultations) {
                if (intOf(c, "client_id") == intOf(me, "client_id") && "booked".equals(str(c, "status"))) c.addProperty("status", "replaced");
            }
            long ms;
            try {
                String w = when.replace('T', ' ');
                if (w.length() == 16) w += ":00";
                ms = LocalDateTime.parse(w, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (RuntimeException e) {
                ms = 0;
            }
            JsonObject c = Api.o("consultation_id", store.nextConsultationId++, "client_id", intOf(me, "client_id"),
                    "consultation_time", when, "time_ms", ms, "is_phone_consultation", r.param("is_phone_consultation", "1"),
                    "status", "booked");
            store.consultations.add(c);
            // Two lines: a heading, then the booked time (AfterActivity shows the second line).
            return Http.ok(Api.o("book_consultation_res", "Your call is booked\nWe will call you at " + when, "book_time", when));
        }));

        server.route("POST", "/api/v2/client/cancelBookConsultation", api.auth((r, me) -> {
            int cid = Store.toInt(r.param("consultation_id", ""), -1);
            for (JsonObject c : store.consultations) {
                if (intOf(c, "consultation_id") == cid && intOf(c, "client_id") == intOf(me, "client_id") && "booked".equals(str(c, "status"))) {
                    c.addProperty("status", "cancelled");
                    return Http.ok(Api.o("success", true));
                }
            }
            return Http.error(404, "No such booking");
        }));

        server.route("POST", "/api/v2/client/inAppPurchase", api.auth((r, me) -> {
            JsonObject p = Api.o("client_id", intOf(me, "client_id"), "kind", "in_app", "pay_id", r.param("pay_id"),
                    "month", r.param("month"), "amount", Store.toInt(r.param("amount", "0"), 0), "currency", r.param("currency"),
                    "membership_type", r.param("membership_type"), "status", "unpaid");
            store.payments.add(p);
            // Billing here never completes a purchase: nothing is granted.
            return Http.ok(Api.o("success", false, "status", "unpaid", "message", "The payment was not completed",
                    "membership_level_id", intOf(me, "membership_level_id")));
        }));
        server.route("POST", "/api/v2/client/inAppPurchaseRenew", api.auth((r, me) ->
                Http.ok(Api.o("success", false, "status", "unpaid", "renewStatus", r.param("renewStatus")))));

        server.route("POST", "/api/hongkong/payment/crmMembershipPay", api.auth((r, me) -> {
            JsonObject order = r.json.getAsJsonObject("orderBean");
            store.payments.add(Api.o("client_id", intOf(me, "client_id"), "kind", "card", "provider", str(r.json, "provider"),
                    "title", str(order, "title"), "amount", Store.toInt(str(order, "amount"), 0), "currency", str(order, "currency"),
                    "membership_level_price_id", intOf(r.json.getAsJsonObject("membershipBean"), "membership_level_price_id"),
                    "coupon", str(r.json.getAsJsonObject("extrasBean"), "coupon"), "status", "declined"));
            // No payment processor here: the card is never charged and nothing is granted.
            return Http.error(402, "The card payment was declined");
        }));

        server.route("POST", "/api/v2/payment/bankReceipt", api.auth((r, me) -> {
            if (r.files.isEmpty()) return Http.error(422, "No receipt was sent");
            String file = store.storeUpload("receipt" + intOf(me, "client_id"), r.files.values().iterator().next());
            store.payments.add(Api.o("client_id", intOf(me, "client_id"), "kind", "bank_receipt", "order", r.param("order"),
                    "file", file, "status", "pending", "amount", 0));
            return Http.ok(Api.o("photo", Api.o("client_photo_id", store.payments.size(), "photo_url", store.photoUrl(file),
                    "url", store.photoUrl(file), "is_primary", 0, "is_approved", 0, "is_verified", 0)));
        }));

        server.route("POST", "/api/v2/client/review", api.auth((r, me) -> {
            store.reviews.add(Api.o("client_id", intOf(me, "client_id"), "rating", r.intParam("rating", 0), "feedback", r.param("feedback")));
            return Http.ok(Api.o("success", true));
        }));

        java.util.function.BiFunction<Http, JsonObject, Http.Reply> feedback = (r, me) -> {
            JsonObject intro = store.intros.get(Store.toInt(r.param("intro_id", "0"), 0));
            if (intro == null) return Http.error(404, "No such introduction");
            JsonObject fb = intro.has("feedback") ? intro.getAsJsonObject("feedback") : new JsonObject();
            JsonObject mine = new JsonObject();
            for (String k : new String[]{"enjoy_date", "chemistry_rating", "date_again", "interest_level"}) {
                if (r.param(k) != null) mine.addProperty(k, Store.toInt(r.param(k), 0));
            }
            mine.addProperty("feedback", r.param("feedback"));
            mine.addProperty("created_time", System.currentTimeMillis());
            fb.add(String.valueOf(intOf(me, "client_id")), mine);
            intro.add("feedback", fb);
            return Http.ok(Api.o("success", true));
        };
        server.route("POST", "/api/v2/intros/saveFeedback", api.auth(feedback));
    }
}
