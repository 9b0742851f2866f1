/*
 * Part of the backend stand-in (see BackendServer): the coupons, course cards, products and orders. Payment
 * itself is not rebuilt (the app's PayUtils stand-in answers unpaid): an order is created and kept as unpaid.
 *
 * Table "coupons": couponId, UserId, type (1 voucher, 2 dream card), denomination, endTime (or EndInDays from
 * today), Used, Givable (may be given to a friend). Table "giftCards" (course cards): giftCardId, password, UserId
 * ("" until the card is activated by its number and password), beginTime/endTime (or BeginInDays/EndInDays),
 * hasUsed, detailDaVOS (productName, quantity). Errors of a course card, as AddCourseCardDialog places them:
 * fcd1001 wrong password, fcd1002 no such card, fcd1003 the card is someone else's, fcd1004 expired, fcd1005 used.
 * Table "products": the fields of ProductDetailBean.RdataBean (Id, Name, Cover, Period, Price, ...). Table
 * "orders": Id, UserId, ProductList (ProductId, Quantity, Price), Amount, Status ("unpaid"), CreateTime.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.PersonalEndpoints.HOST;
import static backend.PersonalEndpoints.TIME;
import static backend.PersonalEndpoints.arr;
import static backend.PersonalEndpoints.b;
import static backend.PersonalEndpoints.d;
import static backend.PersonalEndpoints.dayEnd;
import static backend.PersonalEndpoints.format;
import static backend.PersonalEndpoints.i;
import static backend.PersonalEndpoints.l;
import static backend.PersonalEndpoints.millis;
import static backend.PersonalEndpoints.mine;
import static backend.PersonalEndpoints.route;
import static backend.PersonalEndpoints.rows;
import static backend.PersonalEndpoints.s;
import static backend.PersonalEndpoints.signedOut;
import static backend.PersonalEndpoints.uid;
import static backend.PersonalEndpoints.url;

class PurchaseEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
        synchronized (store) {
            long now = System.currentTimeMillis();
            for (JsonObject c : rows(store, "coupons")) {
                if (!c.has("endTime") && c.has("EndInDays")) c.addProperty("endTime", format(dayEnd(now, i(c, "EndInDays")), TIME));
            }
            for (JsonObject g : rows(store, "giftCards")) {
                if (!g.has("beginTime") && g.has("BeginInDays")) g.addProperty("beginTime", format(dayEnd(now, i(g, "BeginInDays") - 1) + 1000, TIME));
                if (!g.has("endTime") && g.has("EndInDays")) g.addProperty("endTime", format(dayEnd(now, i(g, "EndInDays")), TIME));
            }
        }

        // ---- coupons ----

        // The user's coupons of a type: those that can be used first, then by their last day.
        route(server, HOST, "/coupon/getCoupon", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            long now = System.currentTimeMillis();
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject c : mine(store, "coupons", user)) if (i(c, "type") == r.integer("type", 1)) of.add(c);
            of.sort((a, c) -> usable(a, now) != usable(c, now) ? (usable(a, now) ? -1 : 1) : s(a, "endTime").compareTo(s(c, "endTime")));
            JsonArray data = new JsonArray();
            for (JsonObject c : of) data.add(coupon(c, now));
            return BackendServer.Reply.ok(data);
        });

        // The coupons the user may give to a friend: usable and givable.
        route(server, HOST, "/coupon/getUseCoupon", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            long now = System.currentTimeMillis();
            JsonArray data = new JsonArray();
            for (JsonObject c : mine(store, "coupons", user)) if (b(c, "Givable") && usable(c, now)) data.add(coupon(c, now));
            return BackendServer.Reply.ok(data);
        });

        // ---- course cards ----

        route(server, HOST, "/coupon/giftCard", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            List<JsonObject> cards = mine(store, "giftCards", user);
            cards.sort((a, c) -> b(a, "hasUsed") != b(c, "hasUsed") ? (b(a, "hasUsed") ? 1 : -1) : s(c, "ActivatedAt").compareTo(s(a, "ActivatedAt")));
            JsonArray data = new JsonArray();
            for (JsonObject g : cards) {
                JsonArray details = new JsonArray();
                for (JsonElement e : arr(g, "detailDaVOS")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("giftCardId", s(g, "giftCardId"));
                    o.addProperty("productName", s(e.getAsJsonObject(), "productName"));
                    o.addProperty("quantity", i(e.getAsJsonObject(), "quantity"));
                    details.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("giftCardId", s(g, "giftCardId"));
                o.addProperty("beginTime", s(g, "beginTime"));
                o.addProperty("endTime", s(g, "endTime"));
                o.addProperty("hasUsed", b(g, "hasUsed"));
                o.add("detailDaVOS", details);
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // Activating a card by its number and password makes it the user's.
        route(server, HOST, "/coupon/getActivityGiftCard", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject g = store.find("giftCards", "giftCardId", r.str("giftCardId").trim());
            if (g == null) return BackendServer.Reply.fail("fcd1002", "课程卡不存在");
            if (!s(g, "password").equals(r.str("password"))) return BackendServer.Reply.fail("fcd1001", "密码错误");
            if (!s(g, "UserId").isEmpty()) {
                return s(g, "UserId").equals(uid(user)) ? BackendServer.Reply.fail("fcd1003", "课程卡已激活")
                        : BackendServer.Reply.fail("fcd1003", "课程卡已被他人激活");
            }
            if (expired(g, System.currentTimeMillis())) return BackendServer.Reply.fail("fcd1004", "课程卡已过期");
            g.addProperty("UserId", uid(user));
            g.addProperty("ActivatedAt", format(System.currentTimeMillis(), TIME));
            return BackendServer.Reply.ok(null);
        });

        // Using (redeeming) one of the user's cards.
        route(server, HOST, "/coupon/useGiftCard", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject g = store.find("giftCards", "giftCardId", r.str("giftCardId"));
            if (g == null || !s(g, "UserId").equals(uid(user))) return BackendServer.Reply.fail("fcd1002", "课程卡不存在");
            if (b(g, "hasUsed")) return BackendServer.Reply.fail("fcd1005", "课程卡已使用");
            long now = System.currentTimeMillis();
            if (expired(g, now)) return BackendServer.Reply.fail("fcd1004", "课程卡已过期");
            if (!s(g, "beginTime").isEmpty() && now < millis(s(g, "beginTime"))) return BackendServer.Reply.fail("fcd1006", "课程卡未到使用时间");
            g.addProperty("hasUsed", true);
            g.addProperty("UsedAt", format(now, TIME));
            return BackendServer.Reply.ok(null);
        });

        // ---- products and orders ----

        // The catalogue is open to visitors (an empty token); an unknown token is refused.
        route(server, "studentApi", "/api/App/Iap/GetList", r -> {
            if (store.user(r) == null && !r.str("Token").isEmpty()) return rSignedOut();
            JsonArray data = new JsonArray();
            for (JsonObject p : rows(store, "products")) data.add(product(r, p));
            return BackendServer.Reply.rok(data);
        });

        route(server, "studentApi", "/api/App/Iap/GetDetail", r -> {
            if (store.user(r) == null && !r.str("Token").isEmpty()) return rSignedOut();
            JsonObject p = store.find("products", "Id", r.str("ProductId"));
            if (p == null) return BackendServer.Reply.rfail(1004, "产品不存在");
            return BackendServer.Reply.rok(product(r, p));
        });

        // An order of known products, kept unpaid; Rdata is its id.
        route(server, "marketApi", "/Api/Order/CreateOrder", r -> {
            JsonObject user = store.user(r);
            if (user == null) return rSignedOut();
            JsonElement sent = r.params.get("ProductList");
            if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) return BackendServer.Reply.rfail(1004, "请选择产品");
            JsonArray lines = new JsonArray();
            double amount = 0;
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = store.find("products", "Id", s(line, "ProductId"));
                int quantity = i(line, "Quantity");
                if (p == null || quantity < 1) return BackendServer.Reply.rfail(1004, "产品不存在");
                JsonObject o = new JsonObject();
                o.addProperty("ProductId", l(p, "Id"));
                o.addProperty("Quantity", quantity);
                o.addProperty("Price", d(p, "Price"));
                lines.add(o);
                amount += d(p, "Price") * quantity;
            }
            long id = 100000000L + PersonalEndpoints.nextId(store, "orders", "Seq");
            JsonObject order = new JsonObject();
            order.addProperty("Id", id);
            order.addProperty("Seq", id - 100000000L);
            order.addProperty("UserId", uid(user));
            order.add("ProductList", lines);
            order.addProperty("Amount", amount);
            order.addProperty("Status", "unpaid");
            order.addProperty("CreateTime", format(System.currentTimeMillis(), TIME));
            store.table("orders").add(order);
            return BackendServer.Reply.rok(id);
        });
    }

    private static Object rSignedOut() {
        return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, "登录已失效，请重新登录");
    }

    private static boolean usable(JsonObject c, long now) {
        return !b(c, "Used") && !expired(c, now);
    }

    private static boolean expired(JsonObject row, long now) {
        return !s(row, "endTime").isEmpty() && millis(s(row, "endTime")) < now;
    }

    private static JsonObject coupon(JsonObject c, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("couponId", s(c, "couponId"));
        o.addProperty("denomination", i(c, "denomination"));
        o.addProperty("endTime", s(c, "endTime"));
        o.addProperty("canUse", usable(c, now));
        o.addProperty("couponStatus", b(c, "Used") ? "已使用" : expired(c, now) ? "已过期" : "");
        return o;
    }

    private static JsonObject product(BackendServer.Request r, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("Cover", url(r, s(p, "Cover")));
        if (!o.has("ClassTypeList")) o.add("ClassTypeList", new JsonArray());
        return o;
    }
}
