/*
 * Part of the backend stand-in (see BackendServer): the personal tab — the profile summary and base info,
 * the user's time zone and clock, credits and U-coins with their records, cumulative lessons, level medals, the
 * level tests and their records, study partners, whether a product line was chosen (my service team), and help and
 * feedback with images and history. Registers the rest of the personal centre from here: MeetingEndpoints (video meetings, IT support,
 * the device test classroom), PurchaseEndpoints (coupons, course cards, products, orders) and WordBookEndpoints.
 *
 * The user's row (table "users") keeps: "UCoin" and "Integral" (the balances; CourseDetailEndpoints pays rewards
 * from UCoin and adds share credits to Integral), "StudentNo", "TimeZone" (the zone's id, e.g. "China Standard
 * Time"), "TimeZoneName" (its display name) and "TimeZoneValue" (hours from UTC, may be fractional): the app has no
 * call that sets the zone, so it is set on the row and the clock (getStudentTime) reads it back; "StudentLevels"
 * (plineType, levelType, LessonsDone) or else its PlineType/LevelType.
 *
 * Tables: "integralRecords" and "rewardRecords" (UserId, integralTypeName/rewardTypeName, total: signed amount,
 * MinutesAgo or createTime); U-coins paid as class rewards (table "evaluations", reward) and credits for shares
 * (table "shareRecords") are listed as records too. "levelTypes" (levelType, levelTypeName, plineType,
 * plineTypeName, nextLevelType, upgradeLessons: lessons a level takes), "gradingUrls" (plineType, plineTypeName,
 * gradingUrl), "levelTests" (UserId, levelName, plineName, grading, reportUrl, MinutesAgo), "classTypes" (the user's
 * packages, see BookingEndpoints: classTypeName, total, completed, endDate), "partners" (UserId, id, eName, mobile,
 * photo), "feedbackTypes" (value, name), "feedbacks" (id, UserId, feedbackType, subject, createTime, files,
 * follows: followContent, createTime, eName, photo, userTypeName), "uploads" (the files AccountEndpoints received).
 * Times in the data file given as MinutesAgo are made into dates when the server starts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static backend.PassportEndpoints.text;

class PersonalEndpoints {

    static final String HOST = "studentApi_new";
    static final String HOST_P = "passportApi_new";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** The zone of a user whose row names none, and of a visitor's clock. */
    static final double DEFAULT_ZONE = 8;
    static final String NOT_FOUND = "g0000114";

    static void register(BackendServer server) {
        Store store = server.store;
        synchronized (store) {
            datesFromOffsets(store);
        }

        // ---- personal tab ----

        route(server, HOST, "/account/getStudentBaseInfo", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject level = firstLevel(store, user);
            JsonObject type = level == null ? null : store.find("levelTypes", "levelType", s(level, "levelType"));
            JsonObject d = new JsonObject();
            d.addProperty("id", l(user, "Id"));
            d.addProperty("levelType", level == null ? -1 : l(level, "levelType"));
            d.addProperty("levelTypeName", type != null ? s(type, "levelTypeName") : s(user, "LevelTypeName"));
            d.addProperty("userType", i(user, "UserType"));
            d.addProperty("plineType", i(user, "PlineType"));
            d.addProperty("studentStageType", i(user, "StudentStageType"));
            d.addProperty("cName", s(user, "CName"));
            d.addProperty("eName", s(user, "EName"));
            d.addProperty("photo", photo(r, user));
            d.addProperty("studentNo", text(user, "StudentNo", uid(user)));
            return BackendServer.Reply.ok(d);
        });

        // The summary: lessons completed, the U-coin and credit balances and the last day of the user's packages.
        route(server, HOST, "/home/getStudentHomeInfo", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            String endDate = "";
            int lessons = 0;
            long now = System.currentTimeMillis();
            for (JsonObject t : mine(store, "classTypes", user)) {
                lessons += completed(store, uid(user), t, now);
                if (s(t, "endDate").compareTo(endDate) > 0) endDate = s(t, "endDate");
            }
            JsonObject d = new JsonObject();
            d.addProperty("eName", s(user, "EName"));
            d.addProperty("photo", photo(r, user));
            d.addProperty("endDate", endDate.length() > 10 ? endDate.substring(0, 10) : endDate);
            d.addProperty("lessonsNumber", String.valueOf(lessons));
            d.addProperty("rewardTotal", i(user, "UCoin"));
            d.addProperty("integralTotal", i(user, "Integral"));
            return BackendServer.Reply.ok(d);
        });

        // The clock of the user's time zone (of the server's default zone for a visitor, whose token is empty).
        route(server, HOST, "/home/getStudentTime", r -> {
            JsonObject user = store.user(r);
            if (user == null && !(r.str("token").isEmpty() && r.str("Token").isEmpty())) return signedOut();
            double zone = zone(user);
            String id = user == null ? "" : s(user, "TimeZone");
            String name = user == null ? "" : s(user, "TimeZoneName");
            String[] local = format(System.currentTimeMillis(), "yyyy-MM-dd HH mm ss u", zone).split(" ");
            JsonObject d = new JsonObject();
            d.addProperty("currTimeZoneName", id.isEmpty() ? "China Standard Time" : id);
            d.addProperty("localTimeZoneName", name.isEmpty() ? "北京时间" : name);
            d.addProperty("timeZoneValue", zone);
            d.addProperty("localDate", local[0]);
            d.addProperty("localWeek", WEEK[Integer.parseInt(local[4]) % 7]);
            d.addProperty("localHour", local[1]);
            d.addProperty("localMinute", local[2]);
            d.addProperty("localSecond", local[3]);
            return BackendServer.Reply.ok(d);
        });

        // ---- credits, U-coins, cumulative lessons ----

        // All records without "date", else those of date's month; the balance and totals are the user's.
        route(server, HOST_P, "/integral/getIntegralList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            List<JsonObject> all = integralRecords(store, user);
            String month = month(r.str("date"));
            String thisMonth = format(System.currentTimeMillis(), "yyyy-MM");
            int reap = 0, pay = 0, monthPay = 0;
            JsonArray list = new JsonArray();
            for (JsonObject rec : all) {
                int n = i(rec, "total");
                if (n >= 0) reap += n; else pay -= n;
                if (n < 0 && s(rec, "createTime").startsWith(month.isEmpty() ? thisMonth : month)) monthPay -= n;
                if (!month.isEmpty() && !s(rec, "createTime").startsWith(month)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("integralTypeName", s(rec, "integralTypeName"));
                o.addProperty("createTime", s(rec, "createTime"));
                o.addProperty("total", (n > 0 ? "+" : "") + n);
                list.add(o);
            }
            JsonObject total = new JsonObject();
            total.addProperty("total", i(user, "Integral"));
            total.addProperty("reapIntegral", reap);
            total.addProperty("payIntegral", pay);
            total.addProperty("currentMonthPayIntegral", monthPay);
            JsonObject d = new JsonObject();
            d.addProperty("firstRecordDate", all.isEmpty() ? "" : s(all.get(all.size() - 1), "createTime"));
            d.add("integralTotal", total);
            d.add("integralRecordDetail", list);
            return BackendServer.Reply.ok(d);
        });

        route(server, HOST_P, "/reward/getRewardList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            List<JsonObject> all = rewardRecords(store, user);
            String month = month(r.str("date"));
            String payMonth = month.isEmpty() ? format(System.currentTimeMillis(), "yyyy-MM") : month;
            int earned = 0, monthPay = 0;
            JsonArray list = new JsonArray();
            for (JsonObject rec : all) {
                int n = i(rec, "total");
                if (n > 0) earned += n;
                if (n < 0 && s(rec, "createTime").startsWith(payMonth)) monthPay -= n;
                if (!month.isEmpty() && !s(rec, "createTime").startsWith(month)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("rewardTypeName", s(rec, "rewardTypeName"));
                o.addProperty("createTime", s(rec, "createTime"));
                o.addProperty("total", (n > 0 ? "+" : "") + n);
                list.add(o);
            }
            JsonObject total = new JsonObject();
            total.addProperty("total", i(user, "UCoin"));
            total.addProperty("payReward", monthPay);
            JsonObject vo = new JsonObject();
            vo.addProperty("totalReward", earned);
            JsonObject d = new JsonObject();
            d.addProperty("firstRecordDate", all.isEmpty() ? "" : s(all.get(all.size() - 1), "createTime"));
            d.add("rewardTotal", total);
            d.add("rewardVO", vo);
            d.add("rewardRecordDetail", list);
            return BackendServer.Reply.ok(d);
        });

        // The user's packages (lessons completed: those done before and the booked classes that have ended) and
        // the user's level in each product line with the lessons left to the next level.
        route(server, HOST_P, "/book/getClassTypeList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            long now = System.currentTimeMillis();
            int done = 0, all = 0;
            JsonArray lessons = new JsonArray();
            for (JsonObject t : mine(store, "classTypes", user)) {
                int c = completed(store, uid(user), t, now);
                JsonObject o = new JsonObject();
                // a package is named as the booking list names it ("1对1-自然拼读精品课包"), not as its plain class type
                o.addProperty("classTypeName", s(t, "classTypeName") + (i(t, "packageId") > 0 ? "-" + s(t, "packageName") : ""));
                o.addProperty("completed", c);
                o.addProperty("total", i(t, "total"));
                o.addProperty("limit", i(t, "total") > 0);
                lessons.add(o);
                done += c;
                all += i(t, "total");
            }
            JsonArray levels = new JsonArray();
            for (JsonObject level : levels(store, user)) {
                JsonObject type = store.find("levelTypes", "levelType", s(level, "levelType"));
                if (type == null) continue;
                JsonObject next = store.find("levelTypes", "levelType", s(type, "nextLevelType"));
                JsonObject o = new JsonObject();
                o.addProperty("plineType", i(level, "plineType"));
                o.addProperty("plineTypeName", s(type, "plineTypeName"));
                o.addProperty("levelTypeName", s(type, "levelTypeName"));
                o.addProperty("nextLevelTypeName", next == null ? "" : s(next, "levelTypeName"));
                o.addProperty("upgradeLessonTotal", Math.max(0, i(type, "upgradeLessons") - i(level, "LessonsDone")));
                levels.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("completeCount", done);
            d.addProperty("totalCount", all);
            d.add("lessonTotalList", lessons);
            d.add("levelTypeInfoList", levels);
            return BackendServer.Reply.ok(d);
        });

        // ---- level medals, level tests ----

        // Each product line the user has a level in: its levels in order and how many of them the user has reached.
        route(server, HOST, "/shared/getStudentPlineTypeMedal", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject level : levels(store, user)) {
                List<JsonObject> line = line(store, i(level, "plineType"));
                JsonArray items = new JsonArray();
                int count = 0;
                for (int k = 0; k < line.size(); k++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", s(line.get(k), "levelTypeName"));
                    o.addProperty("value", s(line.get(k), "levelType"));
                    items.add(o);
                    if (s(line.get(k), "levelType").equals(s(level, "levelType"))) count = k + 1;
                }
                JsonObject o = new JsonObject();
                o.addProperty("plineType", i(level, "plineType"));
                o.addProperty("medalCount", count);
                o.add("plinetypeLevelType", items);
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // The level test page of every product line (the app picks 成人英语 and 青少英语 by name).
        route(server, HOST, "/home/getGradingUrlAll", r -> {
            if (store.user(r) == null) return signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject g : rows(store, "gradingUrls")) {
                JsonObject o = new JsonObject();
                o.addProperty("plineType", i(g, "plineType"));
                o.addProperty("plineTypeName", s(g, "plineTypeName"));
                o.addProperty("gradingUrl", url(r, s(g, "gradingUrl")));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        route(server, HOST, "/home/getLevelTest", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            List<JsonObject> all = newestFirst(mine(store, "levelTests", user));
            JsonArray list = new JsonArray();
            for (JsonObject t : page(all, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("levelName", s(t, "levelName"));
                o.addProperty("plineName", s(t, "plineName"));
                o.addProperty("createTime", s(t, "createTime"));
                o.addProperty("grading", b(t, "grading"));
                o.addProperty("reportUrl", url(r, s(t, "reportUrl")));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // ---- study partners ----

        route(server, HOST, "/share/getPartnerList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonArray list = new JsonArray();
            for (JsonObject p : page(mine(store, "partners", user), r)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(p, "id"));
                o.addProperty("eName", s(p, "eName"));
                o.addProperty("mobile", s(p, "mobile"));
                o.addProperty("photo", url(r, s(p, "photo")));
                o.addProperty("invite", false);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        route(server, HOST, "/share/deleteStudentPartner", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            for (JsonObject p : mine(store, "partners", user)) {
                if (s(p, "id").equals(r.str("studentPartnerId"))) {
                    store.table("partners").remove(p);
                    return BackendServer.Reply.ok(null);
                }
            }
            return BackendServer.Reply.fail(NOT_FOUND, "数据不存在");
        });

        // ---- my service team: how many product lines the user has chosen (PlineActivity's survey, type 101,
        // or the trial registration, table "registrations") ----

        route(server, HOST_P, "/app/getSurveryPlineType", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            int n = 0;
            for (JsonObject a : mine(store, "surveyAnswers", user)) {
                JsonObject item = store.find("appSurveys", "id", s(a, "AppSurveyItemId"));
                if (item != null && i(item, "surveyType") == 101) n++;
            }
            for (JsonObject reg : mine(store, "registrations", user)) if (i(reg, "PlineType") > 0) n++;
            return BackendServer.Reply.ok(n);
        });

        // ---- help and feedback ----

        route(server, HOST_P, "/feedback/getFeedbackType", r -> {
            if (store.user(r) == null) return signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject t : rows(store, "feedbackTypes")) {
                JsonObject o = new JsonObject();
                o.addProperty("value", s(t, "value"));
                o.addProperty("name", s(t, "name"));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // A feedback of a known type with its text; its files must be ones uploaded before (table "uploads").
        route(server, HOST_P, "/feedback/createFeedback", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject type = store.find("feedbackTypes", "value", r.str("feedbackType"));
            if (type == null) return BackendServer.Reply.fail("1004", "请选择反馈类型");
            if (r.str("subject").trim().isEmpty()) return BackendServer.Reply.fail("1004", "请填写反馈内容");
            JsonArray files = new JsonArray();
            JsonElement sent = r.params.get("files");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject up = store.find("uploads", "fileName", s(f, "fileName"));
                    if (up == null) return BackendServer.Reply.fail(NOT_FOUND, "数据不存在");
                    JsonObject o = new JsonObject();
                    o.addProperty("fileName", s(f, "fileName"));
                    o.addProperty("fileExt", s(f, "fileExt"));
                    o.addProperty("displayName", s(f, "displayName"));
                    o.addProperty("fileSize", l(f, "fileSize"));
                    files.add(o);
                }
            }
            JsonObject fb = new JsonObject();
            fb.addProperty("id", nextId(store, "feedbacks", "id"));
            fb.addProperty("UserId", uid(user));
            fb.addProperty("feedbackType", s(type, "value"));
            fb.addProperty("subject", r.str("subject").trim());
            fb.addProperty("createTime", format(System.currentTimeMillis(), TIME));
            fb.add("files", files);
            fb.add("follows", new JsonArray());
            store.table("feedbacks").add(fb);
            return BackendServer.Reply.ok(null);
        });

        route(server, HOST_P, "/feedback/getMyFeedbackPageList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonArray list = new JsonArray();
            for (JsonObject fb : page(newestFirst(mine(store, "feedbacks", user)), r)) {
                JsonObject type = store.find("feedbackTypes", "value", s(fb, "feedbackType"));
                JsonArray files = new JsonArray();
                for (JsonElement e : arr(fb, "files")) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("previewAddress", fileUrl(r, s(f, "fileName") + s(f, "fileExt")));
                    o.addProperty("fileExt", s(f, "fileExt"));
                    files.add(o);
                }
                JsonArray follows = new JsonArray();
                for (JsonElement e : arr(fb, "follows")) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject who = new JsonObject();
                    who.addProperty("eName", s(f, "eName"));
                    who.addProperty("photo", url(r, s(f, "photo")));
                    who.addProperty("userTypeName", s(f, "userTypeName"));
                    JsonObject o = new JsonObject();
                    o.addProperty("followContent", s(f, "followContent"));
                    o.addProperty("createTime", s(f, "createTime"));
                    o.add("followUser", who);
                    follows.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("feedbackTypeName", type == null ? "" : s(type, "name"));
                o.addProperty("subject", s(fb, "subject"));
                o.addProperty("createTime", s(fb, "createTime"));
                o.add("feedBackAttachments", files);
                o.add("feedBackFollows", follows);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        MeetingEndpoints.register(server);
        PurchaseEndpoints.register(server);
        WordBookEndpoints.register(server);
    }

    // ---- records ----

    /** The user's credit records, newest first, with a credit for each class shared (table "shareRecords"). */
    static List<JsonObject> integralRecords(Store store, JsonObject user) {
        List<JsonObject> all = new ArrayList<>(mine(store, "integralRecords", user));
        for (JsonObject done : mine(store, "shareRecords", user)) {
            JsonObject o = new JsonObject();
            o.addProperty("integralTypeName", "分享课程");
            o.addProperty("createTime", s(done, "time"));
            o.addProperty("total", 1);
            all.add(o);
        }
        return newestFirst(all);
    }

    /** The user's U-coin records, newest first, with the rewards paid to teachers (table "evaluations"). */
    static List<JsonObject> rewardRecords(Store store, JsonObject user) {
        List<JsonObject> all = new ArrayList<>(mine(store, "rewardRecords", user));
        for (JsonObject e : mine(store, "evaluations", user)) {
            if (i(e, "reward") <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("rewardTypeName", "打赏老师");
            o.addProperty("createTime", s(e, "createTime"));
            o.addProperty("total", -i(e, "reward"));
            all.add(o);
        }
        return newestFirst(all);
    }

    /** Lessons completed of a package: those done before ("completed") and its booked classes that have ended. */
    static int completed(Store store, String userId, JsonObject t, long now) {
        int n = i(t, "completed");
        for (JsonObject c : rows(store, "courses")) {
            if (!s(c, "BookedBy").equals(userId) || l(c, "classType") != l(t, "classType")) continue;
            if (i(c, "packageId") != i(t, "packageId")) continue;
            long end = millis(text(c, "endTime", s(c, "EndTime")));
            if (end > 0 && end <= now) n++;
        }
        return n;
    }

    // ---- levels ----

    /** The user's level in each product line: "StudentLevels", or its PlineType and LevelType. */
    static List<JsonObject> levels(Store store, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(user, "StudentLevels")) out.add(e.getAsJsonObject());
        if (out.isEmpty() && !s(user, "LevelType").isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("plineType", i(user, "PlineType"));
            o.addProperty("levelType", s(user, "LevelType"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject firstLevel(Store store, JsonObject user) {
        for (JsonObject level : levels(store, user)) {
            if (i(level, "plineType") == i(user, "PlineType")) return level;
        }
        List<JsonObject> all = levels(store, user);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The levels of a product line in order: from the one no other level leads to, along nextLevelType. */
    static List<JsonObject> line(Store store, int plineType) {
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject t : rows(store, "levelTypes")) if (i(t, "plineType") == plineType) of.add(t);
        JsonObject first = null;
        for (JsonObject t : of) {
            boolean led = false;
            for (JsonObject o : of) if (s(o, "nextLevelType").equals(s(t, "levelType"))) led = true;
            if (!led) {
                first = t;
                break;
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t = first; t != null && !out.contains(t) && out.size() < of.size(); ) {
            out.add(t);
            JsonObject next = null;
            for (JsonObject o : of) if (s(o, "levelType").equals(s(t, "nextLevelType"))) next = o;
            t = next;
        }
        return out;
    }

    // ---- helpers ----

    /** Runs a route with the store locked, so the rows it reads and changes stay consistent. */
    static void route(BackendServer server, String host, String path, BackendServer.Handler handler) {
        server.route(host, path, r -> {
            synchronized (server.store) {
                return handler.handle(r);
            }
        });
    }

    /** The reply to a missing or unknown token. */
    static Object signedOut() {
        return BackendServer.Reply.fail(String.valueOf(PassportEndpoints.SIGNED_OUT), "登录已失效，请重新登录");
    }

    static String uid(JsonObject user) {
        return s(user, "Id");
    }

    static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The rows of a table that belong to the user (field UserId). */
    static List<JsonObject> mine(Store store, String table, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(store, table)) if (s(row, "UserId").equals(uid(user))) out.add(row);
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return out;
    }

    static <T> List<T> page(List<T> all, BackendServer.Request r) {
        int size = Math.max(1, r.integer("pageSize", 10));
        int index = Math.max(1, r.integer("pageIndex", 1));
        return all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size));
    }

    static String s(JsonObject row, String key) {
        return text(row, key, "");
    }

    static int i(JsonObject row, String key) {
        return (int) l(row, key);
    }

    static long l(JsonObject row, String key) {
        try {
            return (long) Double.parseDouble(s(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject row, String key) {
        try {
            return Double.parseDouble(s(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject row, String key) {
        return "true".equals(s(row, key));
    }

    static JsonArray arr(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static boolean has(JsonArray values, String value) {
        for (JsonElement v : values) if (!v.isJsonNull() && v.getAsString().equals(value)) return true;
        return false;
    }

    static int nextId(Store store, String table, String field) {
        long max = 0;
        for (JsonObject row : rows(store, table)) max = Math.max(max, l(row, field));
        return (int) max + 1;
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(millis));
    }

    /** A time as the clock of a zone (hours from UTC) shows it: the user's clock, as getStudentTime gives it. */
    static String format(long millis, String pattern, double zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis + (long) (zone * 3600000L)));
    }

    /** The hours from UTC of the user's zone; DEFAULT_ZONE for a row that names none and for a visitor (null). */
    static double zone(JsonObject user) {
        return user == null || s(user, "TimeZoneValue").isEmpty() ? DEFAULT_ZONE : d(user, "TimeZoneValue");
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" to millis; 0 when it is no such time. */
    static long millis(String time) {
        for (String pattern : new String[]{TIME, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(time.trim()).getTime();
            } catch (java.text.ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    /** "yyyy-MM" of a date the app sends ("yyyy-MM-dd HH:mm:ss"), "" for none. */
    private static String month(String date) {
        return date.length() >= 7 ? date.substring(0, 7) : "";
    }

    /** A path of the data file ("/host/...") as a URL on the stand-in; a full URL stays as it is, "" stays "". */
    static String url(BackendServer.Request r, String path) {
        if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        String host = "http://" + r.headers.getOrDefault("host", "127.0.0.1");
        return host + (path.startsWith("/") ? path : "/ossSite/files/" + path);
    }

    /** An uploaded file's address (as AccountEndpoints gives the avatar's). */
    static String fileUrl(BackendServer.Request r, String name) {
        return "http://" + r.headers.getOrDefault("host", "127.0.0.1") + "/uploadApi/files/" + name;
    }

    static String photo(BackendServer.Request r, JsonObject person) {
        String url = s(person, "PhotoUrl");
        return url.isEmpty() ? url(r, s(person, "Photo")) : url;
    }

    // ---- dates of the data file, relative to now ----

    private static void datesFromOffsets(Store store) {
        long now = System.currentTimeMillis();
        for (String table : new String[]{"integralRecords", "rewardRecords", "levelTests", "feedbacks"}) {
            for (JsonObject row : rows(store, table)) {
                ago(row, now);
                for (JsonElement f : arr(row, "follows")) ago(f.getAsJsonObject(), now);
            }
        }
    }

    /** A row's MinutesAgo made into its createTime. */
    static void ago(JsonObject row, long now) {
        if (!row.has("MinutesAgo")) return;
        row.addProperty("createTime", format(now - l(row, "MinutesAgo") * 60000L, TIME));
        row.remove("MinutesAgo");
    }

    /** The end of the day that is the given number of days from today. */
    static long dayEnd(long now, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
