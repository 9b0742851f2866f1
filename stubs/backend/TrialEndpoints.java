/*
 * Part of the backend stand-in (see BackendServer): the trial registration wizard (table
 * "registrations", one row a user: PlineType, LevelType, ClassType, KeyValueMap, Step1..Step4, HasBuy) and
 * the free demo class booked after it: the product lines, questions and price of the wizard, the trial
 * order (table "orders"), the demo's course tags ("courseTypes" rows with PlineType and classType), teacher
 * labels ("teacherLabels"), a teacher's times on a day and booking one (a slot of "courses" taken, with
 * IsDemo), and the coupon it gives (table "coupons"). Registered from HomeEndpoints.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.UUID;

import static backend.HomeEndpoints.*;
import static backend.PassportEndpoints.text;

class TrialEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;

        // ---- trial registration (table "registrations", one row a user) ----

        // In the R envelope: the home tab and the wizard turn a plain reply into it, but
        // RegisterStatusPresenter parses the reply as it comes.
        shared(server, "studentApi_new", "/register/getRegisterStatus", r -> {
            JsonObject user = store.user(r);
            if (user == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, SIGNED_OUT_MSG);
            JsonObject reg = registration(store, user);
            JsonObject data = new JsonObject();
            int pline = num(reg, "PlineType", num(user, "PlineType", 1));
            boolean hasBuy = bool(reg, "HasBuy");
            data.addProperty("plineType", pline);
            data.addProperty("levelType", lnum(reg, "LevelType", 0));
            data.addProperty("classType", lnum(reg, "ClassType", 0));
            data.addProperty("hasBuy", hasBuy);
            data.addProperty("price", (int) trialPrice(store, pline));
            data.addProperty("buyLimit", !hasBuy);
            data.addProperty("channelPlineType", num(reg, "ChannelPlineType", 0));
            data.addProperty("complateStep1", bool(reg, "Step1"));
            data.addProperty("complateStep2", bool(reg, "Step2"));
            data.addProperty("complateStep3", bool(reg, "Step3"));
            data.addProperty("complateStep4", bool(reg, "Step4"));
            data.addProperty("complateDemo", demoDone(store, user));
            return BackendServer.Reply.rok(data);
        });

        route(server, "studentApi_new", "/register/updateStep", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject reg = registration(store, user);
            int step = r.integer("step", 0);
            switch (step) {
                case 1:
                    if (!hasPline(store, r.integer("plineType", 0))) {
                        return BackendServer.Reply.fail("1004", "参数错误");
                    }
                    reg.addProperty("PlineType", r.integer("plineType", 0));
                    break;
                case 2:
                    long level;
                    try {
                        level = Long.parseLong(r.str("levelType"));
                    } catch (NumberFormatException e) {
                        return BackendServer.Reply.fail("1004", "请选择英语水平");
                    }
                    reg.addProperty("LevelType", level);
                    if (r.params.has("keyValueMap")) reg.add("KeyValueMap", r.params.get("keyValueMap"));
                    break;
                case 3:
                case 4:
                    if (!bool(reg, "HasBuy")) return BackendServer.Reply.fail("1004", "请先购买体验课");
                    break;
                default:
                    return BackendServer.Reply.fail("1004", "参数错误");
            }
            reg.addProperty("Step" + step, true);
            return BackendServer.Reply.ok(null);
        });

        route(server, "studentApi_new", "/register/getPlineTypeOptions", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : rows(store, "registerPlines")) {
                JsonObject o = p.deepCopy();
                o.addProperty("photo", url(r, text(p, "photo", "")));
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });

        route(server, "studentApi_new", "/register/getProblems", r -> {
            int pline = r.integer("plineType", 0);
            JsonArray list = new JsonArray();
            for (JsonObject p : rows(store, "registerProblems")) {
                if (num(p, "PlineType", 0) != pline) continue;
                JsonObject o = new JsonObject();
                o.addProperty("problem", text(p, "problem", ""));
                o.addProperty("orderNum", num(p, "orderNum", 0));
                o.add("answerVOs", p.get("answerVOs"));
                list.add(o);
            }
            if (list.size() == 0) return BackendServer.Reply.fail("g0000114", "数据不存在");
            return BackendServer.Reply.ok(list);
        });

        route(server, "studentApi_new", "/register/getDemoPrice", r -> {
            if (!hasPline(store, r.integer("plineType", 0))) return BackendServer.Reply.fail("g0000114", "数据不存在");
            return BackendServer.Reply.ok(trialPrice(store, r.integer("plineType", 0)));
        });

        // Whether the user already has the trial class (bought): then the wizard goes on to booking.
        route(server, "studentApi_new", "/register/check", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject reg = registration(store, user);
            try {
                reg.addProperty("ClassType", Long.parseLong(r.str("classType")));
            } catch (NumberFormatException ignored) {
                // no class type chosen yet: the stored one stays
            }
            if (!bool(reg, "HasBuy")) return BackendServer.Reply.fail("g0000114", "未购买体验课");
            return BackendServer.Reply.ok(null);
        });

        // The trial package's order (table "orders"); it is paid through the payment stand-in.
        route(server, "studentApi_new", "/register/lessonPayment", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            int pline = r.integer("plineType", 0);
            if (!hasPline(store, pline)) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject reg = registration(store, user);
            if (bool(reg, "HasBuy")) return BackendServer.Reply.fail("g0000115", "您已购买过体验课");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "T" + System.currentTimeMillis() + store.table("orders").size());
            order.addProperty("UserId", id(user));
            order.addProperty("Kind", "trial");
            order.addProperty("PlineType", pline);
            order.addProperty("ClassType", r.integer("classType", 0));
            order.addProperty("payAmount", trialPrice(store, pline));
            order.addProperty("describe", "体验课");
            order.addProperty("Paid", false);
            order.addProperty("CreateTime", format(System.currentTimeMillis(), TIME));
            store.table("orders").add(order);
            JsonObject data = new JsonObject();
            data.add("orderId", order.get("orderId"));
            data.add("payAmount", order.get("payAmount"));
            data.add("describe", order.get("describe"));
            return BackendServer.Reply.ok(data);
        });

        route(server, "studentApi_new", "/register/getCourseTypes", r -> {
            int pline = r.integer("plineType", 0);
            JsonArray list = new JsonArray();
            for (JsonObject t : rows(store, "courseTypes")) {
                if (num(t, "PlineType", 0) != pline) continue;
                JsonObject o = new JsonObject();
                o.addProperty("courseTypeId", num(t, "id", 0));
                o.addProperty("text", text(t, "cname", ""));
                o.addProperty("classType", text(t, "classType", ""));
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });

        route(server, "studentApi_new", "/register/getTeacherTypes", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : rows(store, "teacherLabels")) {
                JsonObject o = new JsonObject();
                o.addProperty("lableId", num(l, "id", 0));
                o.addProperty("text", text(l, "cName", ""));
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });

        // The coupon that booking the demo gave (table "coupons"); no coupon: data null.
        route(server, "studentApi_new", "/register/getCouponInfo", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject coupon = null;
            for (JsonObject c : rows(store, "coupons")) {
                if (id(user).equals(text(c, "UserId", "")) && "demo".equals(text(c, "Source", ""))) coupon = c;
            }
            if (coupon == null) return BackendServer.Reply.ok(null);
            JsonObject data = new JsonObject();
            data.add("couponId", coupon.get("couponId"));
            data.add("denomination", coupon.get("denomination"));
            data.add("endTime", coupon.get("endTime"));
            return BackendServer.Reply.ok(data);
        });

        // ---- free demo class ----
        // The course list, teacher list and teacher info of the demo (/general/getCourseListJson,
        // /general/getTeacherListJson, /bookhome/getTeacherInfo) are paths of the booking screens too:
        // BookingEndpoints serves them with both callers' fields, from "lessons" and "teachers".

        route(server, "studentApi_new", "/general/getTeacherTimeListJson", r -> {
            JsonObject teacher = store.find("teachers", "Id", r.str("teacherId"));
            if (teacher == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            if (!r.str("searchDate").matches("\\d{4}-\\d{2}-\\d{2}")) return BackendServer.Reply.fail("1004", "参数错误");
            return BackendServer.Reply.ok(slotsOfDay(store, teacher, r.str("searchDate")));
        });

        // Takes the teacher's free slot at that time as the user's demo class (one demo a user, and
        // only after the trial package is bought); createCoupon gives the demo coupon.
        route(server, "studentApi_new", "/book/submit/createDemoForRegister", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject reg = registration(store, user);
            if (!bool(reg, "HasBuy")) return BackendServer.Reply.fail("tssr5001", "请先购买体验课");
            for (JsonObject c : rows(store, "courses")) {
                if (bool(c, "IsDemo") && id(user).equals(text(c, "BookedBy", ""))) {
                    return BackendServer.Reply.fail("tssr5001", "您已预约过体验课");
                }
            }
            JsonObject slot = null;
            for (JsonObject c : rows(store, "courses")) {
                if (teacherOf(c).equals(r.str("teacherId")) && beginTime(c).equals(r.str("time")) && !bool(c, "public")) {
                    slot = c;
                }
            }
            if (slot == null) return BackendServer.Reply.fail("g0000114", "该时间不可预约");
            JsonObject bookClass = r.params.has("bookClassType") && r.params.get("bookClassType").isJsonObject()
                    ? r.params.getAsJsonObject("bookClassType") : new JsonObject();
            JsonObject demo = store.find("lessons", "id", text(bookClass, "courseId", ""));
            if (demo == null) return BackendServer.Reply.fail("g0000114", "请选择课程");
            JsonObject subject = store.find("courseSubjects", "id", text(demo, "courseSubjectId", ""));
            String subjectName = subject == null ? "" : text(subject, "cName", "");
            Object refused = takeSlot(store, slot, user);
            if (refused != null) return refused;
            int pline = num(reg, "PlineType", num(user, "PlineType", 1));
            JsonObject line = store.find("registerPlines", "plineType", String.valueOf(pline));
            slot.addProperty("IsDemo", true);
            slot.addProperty("CourseType", DEMO_COURSE);
            slot.addProperty("SubjectName", subjectName);
            slot.addProperty("courseId", num(demo, "id", 0));
            slot.addProperty("courseEName", text(demo, "eName", ""));
            slot.addProperty("courseCName", text(demo, "cName", ""));
            slot.addProperty("courseCover", text(demo, "cover", ""));
            slot.addProperty("courseSubjectId", num(demo, "courseSubjectId", 0));
            slot.addProperty("courseSubjectCName", subjectName);
            slot.addProperty("classType", lnum(bookClass, "classType", 0));
            slot.addProperty("classTypeName", "体验课");
            slot.addProperty("LevelType", r.str("levelType"));
            slot.addProperty("plineType", pline);
            slot.addProperty("plineTypeName", line == null ? "" : text(line, "Name", ""));
            reg.addProperty("DemoArrangeCourseId", courseId(slot));
            if ("true".equals(r.str("createCoupon"))) {
                JsonObject plan = config(store, "demoCouponPlan");
                Calendar end = Calendar.getInstance();
                end.add(Calendar.DAY_OF_MONTH, num(plan, "Days", 7));
                JsonObject coupon = new JsonObject();
                coupon.addProperty("couponId", "C" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                coupon.addProperty("UserId", id(user));
                coupon.addProperty("Source", "demo");
                coupon.addProperty("name", text(plan, "name", ""));
                coupon.addProperty("denomination", dnum(plan, "denomination"));
                coupon.addProperty("endTime", format(end.getTimeInMillis(), TIME));
                coupon.addProperty("Used", false);
                store.table("coupons").add(coupon);
            }
            return BackendServer.Reply.ok(null);
        });
    }

    static JsonObject registration(Store store, JsonObject user) {
        JsonObject reg = store.find("registrations", "UserId", id(user));
        if (reg == null) {
            reg = new JsonObject();
            reg.addProperty("UserId", id(user));
            store.table("registrations").add(reg);
        }
        return reg;
    }

    /** The user has had a demo class that is over. */
    static boolean demoDone(Store store, JsonObject user) {
        for (JsonObject c : rows(store, "courses")) {
            if (bool(c, "IsDemo") && id(user).equals(text(c, "BookedBy", "")) && end(c) < System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    static boolean hasPline(Store store, int pline) {
        return store.find("registerPlines", "plineType", String.valueOf(pline)) != null;
    }

    static double trialPrice(Store store, int pline) {
        JsonObject price = store.find("trialPrices", "PlineType", String.valueOf(pline));
        return price == null ? 0 : dnum(price, "Price");
    }
}
