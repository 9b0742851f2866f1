/*
 * Part of the backend stand-in (see BackendServer): the endpoints of part P3's home jobs — the home tab
 * (banner, pending classes, public classes, star teachers, new-student offer, public-class VIP), the trial
 * registration wizard and the free demo booking, the daily sentence with its check-in, calendar and
 * ranking, and the app-download page. The personal homepage and feed are in FeedEndpoints, registered
 * from here.
 *
 * A row of "courses" is read in either naming: BACKEND.md's (Id, TeacherId, StartTime, EndTime) or the
 * schedule's (MainShellEndpoints: arrangeCourseId, teacherId, beginTime, endTime and the other fields of
 * ArrangeCourseInfoBean); at start every row gets the names it lacks, and the teacher's display fields
 * (teacherEName, teacherPhoto...) from "teachers". A public class has "public": true; a booked demo
 * "IsDemo": true. Booking a demo or a public class takes the slot (BookedBy = the user's Id,
 * currentBookNum + 1), and the pending list and the schedule then list it.
 *
 * Times in the data file that the app compares with "now" are given relative to today and made into
 * dates when the server starts: a "courses" row with BeginInDays, BeginAt ("HH:mm") and Minutes (as in
 * MainShellEndpoints); a teacher's SlotHours become free slots for SlotDays days, as in BookingEndpoints; daily
 * sentences get their publishDate from DayOffset, check-ins ("punches") their Date; moments, comments
 * and visits their time from MinutesAgo.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import static backend.PassportEndpoints.text;

class HomeEndpoints {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DAY = "yyyy-MM-dd";
    /** A demo slot or a public class lasts this long when its row names no Minutes. */
    static final int SLOT_MINUTES = 25;
    /** Seconds before the start at which a class can be entered (ArrangeCourseInfoBean.enterTimestamp). */
    static final int ENTER_SECONDS = 600;
    static final int DEMO_COURSE = 2;

    static void register(BackendServer server) {
        Store store = server.store;
        synchronized (store) {
            datesFromOffsets(store);
        }

        // ---- home tab ----

        route(server, "studentApi_new", "/share/findCarouselList", r -> {
            int pline = r.integer("plineType", 0);
            JsonArray list = new JsonArray();
            for (JsonObject b : rows(store, "banners")) {
                int bp = num(b, "PlineType", 0);
                if (pline > 0 && bp != 0 && bp != pline) continue;
                JsonObject o = new JsonObject();
                o.addProperty("title", text(b, "title", ""));
                o.addProperty("image", url(r, text(b, "image", "")));
                o.addProperty("linkUrl", url(r, text(b, "linkUrl", "")));
                o.addProperty("isSignIn", bool(b, "isSignIn"));
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });

        route(server, "studentApi_new", "/public/getPendingPublicCourse", r -> {
            JsonObject user = store.user(r);
            long now = System.currentTimeMillis();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : publicCourses(store, r.integer("plineType", 0))) {
                if (end(c) > now) found.add(c);
            }
            found.sort(Comparator.comparingLong(HomeEndpoints::begin));
            return BackendServer.Reply.ok(publicPage(store, r, user, found));
        });

        // Every public class of the line: the coming ones first (soonest first), then the past ones
        // (latest first), which can be watched as a video.
        route(server, "studentApi_new", "/public/getHistoryPublicCourse", r -> {
            JsonObject user = store.user(r);
            long now = System.currentTimeMillis();
            List<JsonObject> coming = new ArrayList<>();
            List<JsonObject> past = new ArrayList<>();
            for (JsonObject c : publicCourses(store, r.integer("plineType", 0))) {
                (end(c) > now ? coming : past).add(c);
            }
            coming.sort(Comparator.comparingLong(HomeEndpoints::begin));
            past.sort(Comparator.comparingLong(c -> -begin(c)));
            coming.addAll(past);
            return BackendServer.Reply.ok(publicPage(store, r, user, coming));
        });

        // Books an arranged course (a public class from the public list, or any free slot): the slot
        // is taken by the user and the pending list shows it.
        shared(server, "studentApi_new", "/book/submit/bookRecommend", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject course = course(store, r.str("arrangeCourseId"));
            if (course == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            Object refused = takeSlot(course, user);
            if (refused != null) return refused;
            return BackendServer.Reply.ok(null);
        });

        route(server, "studentApi_new", "/Schedule/getPendingList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            long now = System.currentTimeMillis();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : rows(store, "courses")) {
                if (id(user).equals(text(c, "BookedBy", "")) && end(c) > now) mine.add(c);
            }
            mine.sort(Comparator.comparingLong(HomeEndpoints::begin));
            JsonArray list = new JsonArray();
            for (JsonObject c : page(mine, r.integer("pageIndex", 1), r.integer("pageSize", 10))) {
                list.add(arrangeCourse(store, r, c, user));
            }
            JsonObject pending = new JsonObject();
            pending.add("list", list);
            JsonObject data = new JsonObject();
            data.add("pendingArrangeCourse", pending);
            return BackendServer.Reply.ok(data);
        });

        route(server, "studentApi_new", "/star/getHomeTeachers", r -> {
            JsonObject user = store.user(r);
            JsonArray list = new JsonArray();
            for (JsonObject t : rows(store, "teachers")) {
                if (!bool(t, "Star")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("teacherId", num(t, "Id", 0));
                o.addProperty("teacherEName", text(t, "Name", ""));
                o.addProperty("teacherCName", text(t, "CName", ""));
                o.addProperty("teacherPhoto", url(r, text(t, "Photo", "")));
                o.addProperty("teacherIntroduction", text(t, "Intro", ""));
                o.addProperty("teacherSexType", num(t, "SexType", 0));
                o.addProperty("teacherType", num(t, "TeacherType", 0));
                o.addProperty("levelType", lnum(t, "LevelType", 0));
                o.add("teacherLabels", strings(t, "Tags"));
                o.addProperty("follow", user != null && follows(store, id(user), id(t)));
                o.addProperty("starCount", fans(store, id(t)).size());
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });

        // Following a teacher from the home tab or a teacher's page: the same relation as a
        // homepage follow (table "follows").
        shared(server, "studentApi_new", "/shared/followOrNot", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            return toggleFollow(store, user, r.str("fUserId"));
        });

        route(server, "passportApi_new", "/app/getNewForce", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            int pline = num(user, "PlineType", 1);
            JsonObject offer = newForce(store, pline);
            JsonObject data = new JsonObject();
            data.addProperty("show", offer != null && !boughtNewForce(store, user, pline));
            data.addProperty("plineType", pline);
            data.addProperty("buyPath", offer == null ? "" : url(r, text(offer, "BuyPath", "")));
            return BackendServer.Reply.ok(data);
        });

        route(server, "passportApi_new", "/app/canBuyNewForce", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            int pline = r.integer("plineType", 0);
            JsonObject offer = newForce(store, pline);
            JsonObject data = new JsonObject();
            data.addProperty("buy", offer != null && !boughtNewForce(store, user, pline));
            data.addProperty("buyPath", offer == null ? "" : url(r, text(offer, "BuyPath", "")));
            return BackendServer.Reply.ok(data);
        });

        // The answer to the app survey (the same rows that a sign-in with a survey answer adds).
        route(server, "passportApi_new", "/app/saveAppSurvey", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            int item = r.integer("appSurveyItemId", -1);
            int option = r.integer("appSurveyItemOptionId", -1);
            JsonObject survey = store.find("appSurveys", "id", String.valueOf(item));
            boolean known = false;
            if (survey != null && survey.has("options")) {
                for (JsonElement o : survey.getAsJsonArray("options")) {
                    if (num(o.getAsJsonObject(), "id", -2) == option) known = true;
                }
            }
            if (!known) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject answer = new JsonObject();
            answer.addProperty("UserId", id(user));
            answer.addProperty("AppSurveyItemId", item);
            answer.addProperty("AppSurveyItemOptionId", option);
            store.table("surveyAnswers").add(answer);
            return BackendServer.Reply.ok(null);
        });

        // ---- public-class VIP (table "publicVips": UserId, EndTime) ----

        shared(server, "passportApi_new", "/app/showReceivePublic", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject config = config(store, "publicVipConfig");
            boolean received = store.find("publicVips", "UserId", id(user)) != null;
            JsonObject data = new JsonObject();
            data.addProperty("showPop", !received);
            data.addProperty("showFloat", !received);
            data.addProperty("initPresentedImg", url(r, text(config, "initPresentedImg", "")));
            data.addProperty("publicIntroImg", url(r, text(config, "publicIntroImg", "")));
            data.addProperty("floatImg", url(r, text(config, "floatImg", "")));
            data.addProperty("shareImg", url(r, text(config, "shareImg", "")));
            return BackendServer.Reply.ok(data);
        });

        // 101: a valid VIP, may book; 102: the VIP has run out, a formal one must be bought;
        // 103: the free VIP has not been received yet.
        shared(server, "passportApi_new", "/app/bookPublicStatus", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject config = config(store, "publicVipConfig");
            JsonObject vip = store.find("publicVips", "UserId", id(user));
            int status = vip == null ? 103 : millis(text(vip, "EndTime", "")) > System.currentTimeMillis() ? 101 : 102;
            JsonObject data = new JsonObject();
            data.addProperty("bookStatus", status);
            data.addProperty("publicVipProductUrl", url(r, text(config, "publicVipProductUrl", "")));
            data.addProperty("renewImg", url(r, text(config, "renewImg", "")));
            data.addProperty("initPresentedImg", url(r, text(config, "initPresentedImg", "")));
            data.addProperty("bookShareUrl", url(r, text(config, "bookShareUrl", "")));
            return BackendServer.Reply.ok(data);
        });

        // The free VIP (publicPeriodType 101) is given once, for the days the config names.
        shared(server, "passportApi_new", "/app/addPublicPeriod", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            if (r.integer("publicPeriodType", 0) != 101) return BackendServer.Reply.fail("1004", "参数错误");
            if (store.find("publicVips", "UserId", id(user)) != null) {
                return BackendServer.Reply.fail("g0000115", "您已领取过免费VIP");
            }
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, num(config(store, "publicVipConfig"), "FreeDays", 7));
            JsonObject vip = new JsonObject();
            vip.addProperty("UserId", id(user));
            vip.addProperty("PeriodType", 101);
            vip.addProperty("EndTime", format(end.getTimeInMillis(), TIME));
            store.table("publicVips").add(vip);
            return BackendServer.Reply.ok(null);
        });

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
                o.addProperty("courseTypeCategoryId", num(t, "group", 0));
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
        // /general/getTeacherListJson, /bookhome/getTeacherInfo) are paths of part P4's booking too:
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
                    return BackendServer.Reply.fail("tssr5002", "您已预约过体验课");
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
            Object refused = takeSlot(slot, user);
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

        // ---- daily sentence (tables "dailySentences", "punches", "dailyWordViews") ----

        route(server, "studentApi_new", "/dailyword/getDailyWordDetailList", r -> {
            JsonObject user = store.user(r);
            String today = format(System.currentTimeMillis(), DAY);
            List<JsonObject> published = new ArrayList<>();
            for (JsonObject s : rows(store, "dailySentences")) {
                if (text(s, "publishDate", "").compareTo(today) <= 0) published.add(s);
            }
            published.sort((a, b) -> text(b, "publishDate", "").compareTo(text(a, "publishDate", "")));
            JsonArray list = new JsonArray();
            for (JsonObject s : page(published, r.integer("pageIndex", 1), r.integer("pageSize", 10))) {
                String sid = text(s, "id", "");
                int punches = 0;
                boolean punched = false;
                for (JsonObject p : rows(store, "punches")) {
                    if (!sid.equals(text(p, "DailyWordId", ""))) continue;
                    punches++;
                    punched |= user != null && id(user).equals(text(p, "UserId", ""));
                }
                int views = 0;
                boolean viewed = false;
                for (JsonObject v : rows(store, "dailyWordViews")) {
                    if (!sid.equals(text(v, "DailyWordId", ""))) continue;
                    views++;
                    viewed |= user != null && id(user).equals(text(v, "UserId", ""));
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", num(s, "id", 0));
                o.addProperty("eName", text(s, "eName", ""));
                o.addProperty("cName", text(s, "cName", ""));
                o.addProperty("fileUrl", url(r, text(s, "fileUrl", "")));
                o.addProperty("publishDate", text(s, "publishDate", ""));
                o.addProperty("punchCount", punches);
                o.addProperty("viewsCount", views);
                o.addProperty("canPunch", user != null && today.equals(text(s, "publishDate", "")) && !punched);
                o.addProperty("hasBrowse", viewed);
                o.addProperty("hasPunch", punched);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return BackendServer.Reply.ok(data);
        });

        // The check-in of today's sentence: records the day for the user.
        route(server, "studentApi_new", "/dailyword/punchRecord", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject sentence = store.find("dailySentences", "id", r.str("dailyWordId"));
            if (sentence == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            String today = format(System.currentTimeMillis(), DAY);
            if (!today.equals(text(sentence, "publishDate", ""))) return BackendServer.Reply.fail("1004", "只能打卡今天的每日一句");
            for (JsonObject p : rows(store, "punches")) {
                if (id(user).equals(text(p, "UserId", "")) && today.equals(text(p, "Date", ""))) {
                    return BackendServer.Reply.fail("g0000115", "今天已打卡");
                }
            }
            JsonObject punch = new JsonObject();
            punch.addProperty("UserId", id(user));
            punch.addProperty("DailyWordId", text(sentence, "id", ""));
            punch.addProperty("Date", today);
            punch.addProperty("Time", format(System.currentTimeMillis(), TIME));
            store.table("punches").add(punch);
            return BackendServer.Reply.ok(null);
        });

        route(server, "studentApi_new", "/dailyword/viewDailyWord", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject sentence = store.find("dailySentences", "id", r.str("dailyWordId"));
            if (sentence == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            for (JsonObject v : rows(store, "dailyWordViews")) {
                if (id(user).equals(text(v, "UserId", "")) && text(sentence, "id", "").equals(text(v, "DailyWordId", ""))) {
                    return BackendServer.Reply.ok(null);
                }
            }
            JsonObject view = new JsonObject();
            view.addProperty("UserId", id(user));
            view.addProperty("DailyWordId", text(sentence, "id", ""));
            store.table("dailyWordViews").add(view);
            return BackendServer.Reply.ok(null);
        });

        // The whole weeks (Monday first) that cover the month, with the days the user checked in.
        route(server, "studentApi_new", "/dailyword/getPunchRecordCalendar", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            Calendar month = month(r.str("searchDate"));
            if (month == null) return BackendServer.Reply.fail("1004", "参数错误");
            Set<String> days = punchDays(store, user);
            Calendar day = (Calendar) month.clone();
            int back = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            day.add(Calendar.DAY_OF_MONTH, -back);
            Calendar last = (Calendar) month.clone();
            last.add(Calendar.MONTH, 1);
            last.add(Calendar.DAY_OF_MONTH, -1);
            last.add(Calendar.DAY_OF_MONTH, (8 - last.get(Calendar.DAY_OF_WEEK)) % 7);
            JsonArray list = new JsonArray();
            while (!day.after(last)) {
                String date = format(day.getTimeInMillis(), DAY);
                JsonObject o = new JsonObject();
                o.addProperty("date", date + " 00:00:00");
                o.addProperty("dayIndex", day.get(Calendar.DAY_OF_MONTH));
                o.addProperty("currentMonth", day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
                o.addProperty("hasPunch", days.contains(date));
                list.add(o);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return BackendServer.Reply.ok(list);
        });

        // The month's figures: longest run of days in a row, days checked in, the rate over the days
        // of the month so far, all check-ins ever, and the pictures of the sentences checked in.
        route(server, "studentApi_new", "/dailyword/getPunchRecordDetail", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            Calendar month = month(r.str("searchDate"));
            if (month == null) return BackendServer.Reply.fail("1004", "参数错误");
            String prefix = r.str("searchDate") + "-";
            Set<String> days = punchDays(store, user);
            int inMonth = 0;
            int longest = 0;
            int run = 0;
            Calendar day = (Calendar) month.clone();
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                if (days.contains(format(day.getTimeInMillis(), DAY))) {
                    inMonth++;
                    longest = Math.max(longest, ++run);
                } else {
                    run = 0;
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            Calendar now = Calendar.getInstance();
            int elapsed;
            if (now.before(month)) {
                elapsed = 0;
            } else if (now.get(Calendar.YEAR) == month.get(Calendar.YEAR) && now.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                elapsed = now.get(Calendar.DAY_OF_MONTH);
            } else {
                elapsed = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            JsonArray photos = new JsonArray();
            int all = 0;
            for (JsonObject p : rows(store, "punches")) {
                if (!id(user).equals(text(p, "UserId", ""))) continue;
                all++;
                if (!text(p, "Date", "").startsWith(prefix)) continue;
                JsonObject sentence = store.find("dailySentences", "id", text(p, "DailyWordId", ""));
                if (sentence != null && !text(sentence, "Cover", "").isEmpty()) photos.add(url(r, text(sentence, "Cover", "")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("longestContinuousPunch", longest);
            data.addProperty("punchRecordDays", inMonth);
            data.addProperty("punchCount", all);
            data.addProperty("punchRecordRate", (elapsed == 0 ? 0 : Math.round(inMonth * 100f / elapsed)) + "%");
            data.add("punchPhotos", photos);
            return BackendServer.Reply.ok(data);
        });

        // Users by the days they checked in that month, most first.
        route(server, "studentApi_new", "/dailyword/getPunchRecordRanking", r -> {
            if (month(r.str("searchDate")) == null) return BackendServer.Reply.fail("1004", "参数错误");
            String prefix = r.str("searchDate") + "-";
            Map<String, Set<String>> byUser = new LinkedHashMap<>();
            for (JsonObject p : rows(store, "punches")) {
                if (!text(p, "Date", "").startsWith(prefix)) continue;
                byUser.computeIfAbsent(text(p, "UserId", ""), k -> new HashSet<>()).add(text(p, "Date", ""));
            }
            List<Map.Entry<String, Set<String>>> ranked = new ArrayList<>(byUser.entrySet());
            ranked.sort((a, b) -> b.getValue().size() - a.getValue().size());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Set<String>> e : ranked) {
                JsonObject person = person(store, e.getKey());
                if (person == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("userId", num(person, "Id", 0));
                o.addProperty("name", name(person));
                o.addProperty("photo", photo(r, person));
                o.addProperty("days", e.getValue().size());
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });

        FeedEndpoints.register(server);
    }

    // ---- slots of "courses" ----

    /** Takes a free slot for the user, or the failure reply why it can't. */
    static Object takeSlot(JsonObject course, JsonObject user) {
        String by = text(course, "BookedBy", "");
        if (id(user).equals(by)) return BackendServer.Reply.fail("tssr5003", "您已预约过该课程");
        if (!by.isEmpty()) return BackendServer.Reply.fail("tssr5004", "该课程已被预约");
        if (begin(course) <= System.currentTimeMillis()) {
            return BackendServer.Reply.fail("tssr5005", "该课程已开始，不能预约");
        }
        course.addProperty("BookedBy", id(user));
        course.addProperty("currentBookNum", num(course, "currentBookNum", 0) + 1);
        course.addProperty("BookTime", format(System.currentTimeMillis(), TIME));
        return null;
    }

    /** The slots (not public classes) of a teacher on a day: value "yyyy-MM-dd HH:mm", text "HH:mm". */
    static JsonArray slotsOfDay(Store store, JsonObject teacher, String date) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : rows(store, "courses")) {
            if (!id(teacher).equals(teacherOf(c)) || bool(c, "public")) continue;
            if (beginTime(c).startsWith(date + " ")) found.add(c);
        }
        found.sort(Comparator.comparing(HomeEndpoints::beginTime));
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonObject c : found) {
            String start = beginTime(c);
            JsonObject o = new JsonObject();
            o.addProperty("value", start.substring(0, 16));
            o.addProperty("text", start.substring(11, 16));
            o.addProperty("hasFree", text(c, "BookedBy", "").isEmpty() && millis(start) > now);
            list.add(o);
        }
        return list;
    }

    static List<JsonObject> publicCourses(Store store, int pline) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : rows(store, "courses")) {
            if (!bool(c, "public")) continue;
            if (pline > 0 && num(c, "plineType", 0) != pline) continue;
            found.add(c);
        }
        return found;
    }

    /** A PublicClassListBean page of public classes. */
    static JsonObject publicPage(Store store, BackendServer.Request r, JsonObject user, List<JsonObject> all) {
        int index = Math.max(1, r.integer("pageIndex", 1));
        int size = Math.max(1, r.integer("pageSize", 10));
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonObject c : page(all, index, size)) {
            long start = begin(c);
            JsonObject o = new JsonObject();
            o.addProperty("arrangeCourseId", num(c, "arrangeCourseId", 0));
            o.addProperty("courseEName", text(c, "courseEName", ""));
            o.addProperty("courseIntroduction", text(c, "courseIntroduction", ""));
            o.addProperty("courseCover", url(r, text(c, "courseCover", "")));
            o.addProperty("courseSubjectCName", text(c, "courseSubjectCName", ""));
            o.addProperty("teacherEName", text(c, "teacherEName", ""));
            o.addProperty("teacherPhoto", url(r, text(c, "teacherPhoto", "")));
            o.addProperty("beginTime", beginTime(c));
            o.addProperty("beginTimeStr", format(start, "MM月dd日 HH:mm"));
            o.addProperty("plineTypeName", text(c, "plineTypeName", ""));
            o.addProperty("classTypeName", text(c, "classTypeName", ""));
            o.addProperty("book", start > now && text(c, "BookedBy", "").isEmpty());
            o.addProperty("video", end(c) < now);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", index);
        data.addProperty("totalPage", (all.size() + size - 1) / size);
        data.add("list", list);
        return data;
    }

    /** A booked course in the shape of ArrangeCourseInfoBean. */
    static JsonObject arrangeCourse(Store store, BackendServer.Request r, JsonObject c, JsonObject user) {
        JsonObject t = store.find("teachers", "Id", teacherOf(c));
        long start = begin(c);
        long end = end(c);
        long now = System.currentTimeMillis();
        int enter = num(c, "enterTimestamp", ENTER_SECONDS);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"arrangeCourseId", "courseId", "courseSubjectId", "currentBookNum", "maxBookNum",
                "attendanceType"}) {
            o.addProperty(k, num(c, k, 0));
        }
        for (String k : new String[]{"classTypeName", "courseEName", "courseCName", "courseSubjectEName",
                "courseSubjectCName", "courseIntroduction", "plineTypeName", "attendanceTypeName", "teacherEName",
                "teacherCName", "teacherTypeName"}) {
            o.addProperty(k, text(c, k, ""));
        }
        o.addProperty("classType", lnum(c, "classType", 0));
        o.addProperty("beginTime", beginTime(c));
        o.addProperty("endTime", format(end, TIME));
        o.addProperty("arrangeCourseStatusType", end < now ? 128 : 2);
        o.addProperty("arrangeCourseStatusTypeName", end < now ? "已结束" : "待上课");
        o.addProperty("beginTimestamp", start);
        o.addProperty("enterTimestamp", enter);
        o.addProperty("courseCover", url(r, text(c, "courseCover", "")));
        o.addProperty("teacherPhoto", url(r, text(c, "teacherPhoto", "")));
        o.addProperty("teacherId", num(c, "teacherId", 0));
        if (t != null) {
            o.addProperty("teacherSexType", num(t, "SexType", 0));
            o.addProperty("teacherIntroduction", text(t, "Intro", ""));
            o.addProperty("teacherAverageScore", dnum(t, "Score"));
            o.addProperty("teacherLevelType", lnum(t, "LevelType", 0));
            o.addProperty("teacherLevelTypeName", text(t, "Level", ""));
            o.add("teacherLabels", strings(t, "Tags"));
        }
        o.addProperty("enter", now >= start - enter * 1000L && now < end);
        o.addProperty("cancel", start > now);
        o.addProperty("book", false);
        o.addProperty("myself", user != null && id(user).equals(text(c, "BookedBy", "")));
        o.addProperty("public", bool(c, "public"));
        return o;
    }

    // ---- the two namings of a "courses" row ----

    static JsonObject course(Store store, String arrangeCourseId) {
        JsonObject c = store.find("courses", "arrangeCourseId", arrangeCourseId);
        return c != null ? c : store.find("courses", "Id", arrangeCourseId);
    }

    static String courseId(JsonObject c) {
        return text(c, "arrangeCourseId", text(c, "Id", ""));
    }

    static String teacherOf(JsonObject c) {
        return text(c, "teacherId", text(c, "TeacherId", ""));
    }

    static String beginTime(JsonObject c) {
        return text(c, "beginTime", text(c, "StartTime", ""));
    }

    static long begin(JsonObject c) {
        return millis(beginTime(c));
    }

    /** The end of a course; a row without one lasts SLOT_MINUTES. */
    static long end(JsonObject c) {
        String end = text(c, "endTime", text(c, "EndTime", ""));
        return end.isEmpty() ? begin(c) + SLOT_MINUTES * 60000L : millis(end);
    }

    // ---- registration, offers ----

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

    static JsonObject newForce(Store store, int pline) {
        return store.find("newForce", "PlineType", String.valueOf(pline));
    }

    static boolean boughtNewForce(Store store, JsonObject user, int pline) {
        for (JsonObject o : rows(store, "orders")) {
            if (id(user).equals(text(o, "UserId", "")) && "newForce".equals(text(o, "Kind", ""))
                    && num(o, "PlineType", 0) == pline && bool(o, "Paid")) {
                return true;
            }
        }
        return false;
    }

    // ---- daily sentence ----

    static Set<String> punchDays(Store store, JsonObject user) {
        Set<String> days = new TreeSet<>();
        for (JsonObject p : rows(store, "punches")) {
            if (id(user).equals(text(p, "UserId", ""))) days.add(text(p, "Date", ""));
        }
        return days;
    }

    /** The first day of a "yyyy-MM" month, or null. */
    static Calendar month(String yearMonth) {
        if (!yearMonth.matches("\\d{4}-\\d{2}")) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis(yearMonth + "-01 00:00:00"));
        return c;
    }

    // ---- follows (table "follows": UserId follows FUserId), shared with FeedEndpoints ----

    static boolean follows(Store store, String userId, String fUserId) {
        for (JsonObject f : rows(store, "follows")) {
            if (userId.equals(text(f, "UserId", "")) && fUserId.equals(text(f, "FollowId", ""))) return true;
        }
        return false;
    }

    /** The ids of those who follow someone, in the order they began. */
    static List<String> fans(Store store, String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject f : rows(store, "follows")) {
            if (userId.equals(text(f, "FollowId", ""))) ids.add(text(f, "UserId", ""));
        }
        return ids;
    }

    static List<String> followed(Store store, String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject f : rows(store, "follows")) {
            if (userId.equals(text(f, "UserId", ""))) ids.add(text(f, "FollowId", ""));
        }
        return ids;
    }

    /** Follows or unfollows someone (a user or a teacher): data {follow, followEachOther} after it. */
    static Object toggleFollow(Store store, JsonObject user, String fUserId) {
        if (person(store, fUserId) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
        if (id(user).equals(fUserId)) return BackendServer.Reply.fail("1004", "不能关注自己");
        JsonObject existing = null;
        for (JsonObject f : rows(store, "follows")) {
            if (id(user).equals(text(f, "UserId", "")) && fUserId.equals(text(f, "FollowId", ""))) existing = f;
        }
        if (existing != null) {
            store.table("follows").remove(existing);
        } else {
            JsonObject f = new JsonObject();
            f.addProperty("UserId", id(user));
            f.addProperty("FollowId", fUserId);
            f.addProperty("Time", format(System.currentTimeMillis(), TIME));
            store.table("follows").add(f);
        }
        JsonObject data = new JsonObject();
        data.addProperty("follow", existing == null);
        data.addProperty("followEachOther", existing == null && follows(store, fUserId, id(user)));
        return BackendServer.Reply.ok(data);
    }

    // ---- people: users and teachers share one id space ----

    static JsonObject person(Store store, String id) {
        JsonObject p = store.find("users", "Id", id);
        return p != null ? p : store.find("teachers", "Id", id);
    }

    static boolean isTeacher(Store store, JsonObject person) {
        return store.find("teachers", "Id", id(person)) == person;
    }

    static String name(JsonObject person) {
        String n = text(person, "EName", "");
        if (n.isEmpty()) n = text(person, "Name", "");
        if (n.isEmpty()) n = text(person, "CName", "");
        return n;
    }

    static String photo(BackendServer.Request r, JsonObject person) {
        String url = text(person, "PhotoUrl", "");
        return url.isEmpty() ? url(r, text(person, "Photo", "")) : url;
    }

    // ---- helpers ----

    /** The message of a reply to a missing or unknown token. */
    static final String SIGNED_OUT_MSG = "登录已失效，请重新登录";

    /** The reply for a missing or unknown token. */
    static Object signedOut() {
        return BackendServer.Reply.fail(String.valueOf(PassportEndpoints.SIGNED_OUT), SIGNED_OUT_MSG);
    }

    /**
     * A route that part P4's callers use too (BookingEndpoints/CourseDetailEndpoints register the same
     * path the same way): registered only when no part has registered it yet.
     */
    static void shared(BackendServer server, String host, String path, BackendServer.Handler handler) {
        if (!server.routed(host, path)) route(server, host, path, handler);
    }

    /** Runs a route with the store locked, so the rows it reads and changes stay consistent. */
    static void route(BackendServer server, String host, String path, BackendServer.Handler handler) {
        server.route(host, path, r -> {
            synchronized (server.store) {
                return handler.handle(r);
            }
        });
    }

    /**
     * A file name of the data file made into a URL on the stand-in (host "ossSite"), so no run loads
     * anything from a host that the code names; a full URL stays as it is, "" stays "".
     */
    static String url(BackendServer.Request r, String name) {
        if (name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) return name;
        String host = "http://" + r.headers.getOrDefault("host", "127.0.0.1");
        return host + (name.startsWith("/") ? name : "/ossSite/files/" + name);
    }

    static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(0, (Math.max(1, index) - 1) * Math.max(1, size));
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + Math.max(1, size)));
    }

    /** The single row of a settings table, or an empty row. */
    static JsonObject config(Store store, String table) {
        JsonArray t = store.table(table);
        return t.size() == 0 ? new JsonObject() : t.get(0).getAsJsonObject();
    }

    static String id(JsonObject row) {
        return text(row, "Id", "");
    }

    static int num(JsonObject row, String key, int fallback) {
        try {
            return Integer.parseInt(text(row, key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static long lnum(JsonObject row, String key, long fallback) {
        try {
            return Long.parseLong(text(row, key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double dnum(JsonObject row, String key) {
        try {
            return Double.parseDouble(text(row, key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject row, String key) {
        return "true".equals(text(row, key, "false"));
    }

    static JsonArray array(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray strings(JsonObject row, String key) {
        return array(row, key).deepCopy();
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm") to millis; 0 when it is no such time. */
    static long millis(String time) {
        try {
            String pattern = time.length() == 16 ? "yyyy-MM-dd HH:mm" : TIME;
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // ---- dates of the data file, relative to today ----

    static void datesFromOffsets(Store store) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long day0 = today.getTimeInMillis();
        long now = System.currentTimeMillis();
        // The teachers' hour slots (SlotHours, for SlotDays days from today), made as BookingEndpoints
        // makes them: whichever part starts first makes them, the other finds them there.
        for (JsonObject t : rows(store, "teachers")) {
            for (int d = 0; d < num(t, "SlotDays", 0); d++) {
                for (JsonElement h : array(t, "SlotHours")) {
                    long start = day0 + d * 86400000L + h.getAsLong() * 3600000L;
                    String stamp = format(start, TIME);
                    boolean exists = false;
                    for (JsonObject c : rows(store, "courses")) exists |= teacherOf(c).equals(id(t)) && beginTime(c).equals(stamp);
                    if (start <= now || exists) continue;
                    JsonArray types = array(t, "ClassTypes");
                    JsonObject slot = new JsonObject();
                    slot.addProperty("arrangeCourseId", nextCourseId(store));
                    slot.addProperty("teacherId", num(t, "Id", 0));
                    slot.addProperty("classType", types.size() > 0 ? types.get(0).getAsLong() : 1);
                    slot.addProperty("beginTime", stamp);
                    slot.addProperty("endTime", format(start + SLOT_MINUTES * 60000L, TIME));
                    slot.addProperty("enterTimestamp", ENTER_SECONDS);
                    slot.addProperty("maxBookNum", 1);
                    slot.addProperty("currentBookNum", 0);
                    slot.addProperty("BookedBy", "");
                    store.table("courses").add(slot);
                }
            }
        }
        // Every row in both namings, its times made from BeginInDays/BeginAt/Minutes when it has none,
        // and the teacher's display fields.
        for (JsonObject c : rows(store, "courses")) {
            if (!c.has("beginTime") && !c.has("StartTime") && c.has("BeginInDays")) {
                long start = at(day0, num(c, "BeginInDays", 0), text(c, "BeginAt", "00:00"));
                c.addProperty("beginTime", format(start, TIME));
                c.addProperty("endTime", format(start + num(c, "Minutes", SLOT_MINUTES) * 60000L, TIME));
            }
            if (!c.has("Id")) c.addProperty("Id", courseId(c));
            if (!c.has("arrangeCourseId")) c.addProperty("arrangeCourseId", num(c, "Id", 0));
            if (!c.has("TeacherId")) c.addProperty("TeacherId", teacherOf(c));
            if (!c.has("teacherId")) c.addProperty("teacherId", num(c, "TeacherId", 0));
            if (!c.has("StartTime")) c.addProperty("StartTime", beginTime(c));
            if (!c.has("beginTime")) c.addProperty("beginTime", beginTime(c));
            if (!c.has("EndTime")) c.addProperty("EndTime", format(end(c), TIME));
            if (!c.has("endTime")) c.addProperty("endTime", format(end(c), TIME));
            if (!c.has("BookedBy")) c.addProperty("BookedBy", "");
            JsonObject t = store.find("teachers", "Id", teacherOf(c));
            if (t != null) {
                if (!c.has("teacherEName")) c.addProperty("teacherEName", text(t, "Name", ""));
                if (!c.has("teacherCName")) c.addProperty("teacherCName", text(t, "CName", ""));
                if (!c.has("teacherPhoto")) c.addProperty("teacherPhoto", text(t, "Photo", ""));
                if (!c.has("teacherTypeName")) c.addProperty("teacherTypeName", text(t, "TypeName", ""));
            }
        }
        for (JsonObject s : rows(store, "dailySentences")) {
            if (!s.has("publishDate")) s.addProperty("publishDate", format(at(day0, num(s, "DayOffset", 0), "00:00"), DAY));
        }
        for (JsonObject p : rows(store, "punches")) {
            if (!p.has("Date")) p.addProperty("Date", format(at(day0, num(p, "DayOffset", 0), "00:00"), DAY));
        }
        for (String table : new String[]{"moments", "momentComments", "visits"}) {
            for (JsonObject row : rows(store, table)) {
                if (!row.has("MinutesAgo")) continue;
                String when = format(now - num(row, "MinutesAgo", 0) * 60000L, TIME);
                row.addProperty("visits".equals(table) ? "VisitDate" : "createTime", when);
                row.remove("MinutesAgo");
            }
        }
    }

    private static long at(long day0, int dayOffset, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day0);
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        String[] hm = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        return c.getTimeInMillis();
    }

    static int nextCourseId(Store store) {
        int max = 0;
        for (JsonObject c : rows(store, "courses")) max = Math.max(max, num(c, "arrangeCourseId", num(c, "Id", 0)));
        return max + 1;
    }

    static int nextId(Store store, String table, String field) {
        int max = 0;
        for (JsonObject row : rows(store, table)) max = Math.max(max, num(row, field, 0));
        return max + 1;
    }
}
