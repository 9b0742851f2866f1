/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the home tab — banner, pending
 * classes, public classes and booking one, star teachers and following one, the new-student offer and the
 * app-download page, the app survey answer, and the public-class VIP — and the helpers that the
 * files below use. Registered from here: TrialEndpoints (trial registration and the free demo class),
 * DailySentenceEndpoints (daily sentence, check-in, calendar, ranking) and FeedEndpoints (personal
 * homepage and feed). Paths that the booking screens use too are registered with shared(): whichever part
 * registers one first serves both.
 *
 * "courses" is the table shared with the schedule (MainShellEndpoints) and the booking (BookingEndpoints):
 * rows in the field names of ArrangeCourseInfoBean (arrangeCourseId, teacherId, beginTime, endTime,
 * classType, courseEName, teacherEName...) plus BookedBy (the user's Id, "" when free); at start every row
 * also gets the other names (Id, TeacherId, StartTime, EndTime), and either naming is read. A public
 * class is an open course ("public": true, maxBookNum > 1); a demo class booked has "IsDemo": true. Booking
 * takes the row (BookedBy, currentBookNum + 1), and the pending list and the schedule then list it.
 *
 * Times in the data file that the app compares with "now" are given relative to today and made into
 * dates when the server starts: a "courses" row with BeginInDays, BeginAt ("HH:mm") and Minutes (as in
 * MainShellEndpoints); a teacher's SlotHours become free hour slots for SlotDays days (as BookingEndpoints
 * makes them; whichever starts first makes them); daily sentences get their publishDate from DayOffset,
 * check-ins ("punches") their Date; moments, comments and visits their time from MinutesAgo.
 *
 * Other tables: "teachers" (BookingEndpoints' fields, plus Star, IntroPhoto, CourseTypes, Impressions,
 * Licences), "banners", "newForce" (PlineType, BuyPath), "orders" (Kind trial/newForce, Paid),
 * "publicVipSettings"; the user's PublicVipReceived / PublicVipUntil. File names in the data become URLs
 * on the stand-in (url()), so nothing is loaded from a host that the code names.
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
import java.util.List;
import java.util.Locale;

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

        // Books an open course (Api.book_recommend): a public class of the public list, or a course that
        // the course detail books (with packageId). The user takes the row (BookedBy), and the pending
        // list and the schedule list it. A class-type package of the user for the course's class type (table
        // "classTypes", see BookingEndpoints) pays one lesson and has its month's and day's limits.
        shared(server, "studentApi_new", "/book/submit/bookRecommend", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject c = course(store, r.str("arrangeCourseId"));
            if (c == null) return BackendServer.Reply.fail("tssr5001", "课程不存在");
            String classType = text(c, "classType", "0");
            JsonObject pack = BookingEndpoints.classType(store, id(user), classType, r.integer("packageId", 0));
            if (pack != null) {
                if (num(pack, "total", 0) - BookingEndpoints.used(store, id(user), pack) <= 0) {
                    return BackendServer.Reply.fail("tssr5002", "课时不足");
                }
                String begin = beginTime(c);
                if (num(pack, "monthMaxBookNum", 0) > 0 && booked(store, user, classType, begin.substring(0, 7)) >= num(pack, "monthMaxBookNum", 0)) {
                    return BackendServer.Reply.fail("tssr5010", "本月预约已达上限");
                }
                if (num(pack, "dailyMaxBook", 0) > 0 && booked(store, user, classType, begin.substring(0, 10)) >= num(pack, "dailyMaxBook", 0)) {
                    return BackendServer.Reply.fail("tssr5012", "当天预约已达上限");
                }
            }
            Object refused = takeSlot(store, c, user);
            if (refused != null) return refused;
            if (pack != null) c.addProperty("packageId", num(pack, "packageId", 0));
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

        // ---- public-class VIP: the user's PublicVipReceived / PublicVipUntil, settings "publicVipSettings"
        // (the same fields as CourseDetailEndpoints, which registers these paths too) ----

        shared(server, "passportApi_new", "/app/showReceivePublic", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject config = config(store, "publicVipSettings");
            boolean received = bool(user, "PublicVipReceived");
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
            JsonObject config = config(store, "publicVipSettings");
            int status = millis(text(user, "PublicVipUntil", "")) > System.currentTimeMillis() ? 101
                    : bool(user, "PublicVipReceived") ? 102 : 103;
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
            if (bool(user, "PublicVipReceived")) return BackendServer.Reply.fail("g0000115", "您已领取过免费VIP");
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, num(config(store, "publicVipSettings"), "FreeDays", 7));
            user.addProperty("PublicVipReceived", true);
            user.addProperty("PublicVipUntil", format(end.getTimeInMillis(), TIME));
            return BackendServer.Reply.ok(null);
        });

        TrialEndpoints.register(server);
        DailySentenceEndpoints.register(server);
        FeedEndpoints.register(server);
    }

    // ---- slots of "courses" ----

    /**
     * Takes a course or slot for the user, or gives the failure reply why it can't (the codes of
     * BookingEndpoints: tssr5001 taken or full, tssr5003 another class at that time, tssr5004 begun).
     */
    static Object takeSlot(Store store, JsonObject course, JsonObject user) {
        String by = text(course, "BookedBy", "");
        if (id(user).equals(by)) return BackendServer.Reply.fail("tssr5001", "您已预约过该课程");
        if (!by.isEmpty() || num(course, "currentBookNum", 0) >= num(course, "maxBookNum", 1)) {
            return BackendServer.Reply.fail("tssr5001", "该课程已约满");
        }
        if (begin(course) <= System.currentTimeMillis()) return BackendServer.Reply.fail("tssr5004", "该课程已开始，不能预约");
        for (JsonObject c : rows(store, "courses")) {
            if (id(user).equals(text(c, "BookedBy", "")) && beginTime(c).equals(beginTime(course))) {
                return BackendServer.Reply.fail("tssr5003", "该时间已有其他课程");
            }
        }
        course.addProperty("BookedBy", id(user));
        course.addProperty("currentBookNum", num(course, "currentBookNum", 0) + 1);
        course.addProperty("BookTime", format(System.currentTimeMillis(), TIME));
        return null;
    }

    /** The user's classes of a class type whose beginTime starts with the prefix (a month or a day). */
    static int booked(Store store, JsonObject user, String classType, String prefix) {
        int n = 0;
        for (JsonObject c : rows(store, "courses")) {
            if (id(user).equals(text(c, "BookedBy", "")) && lnum(c, "classType", 0) == parseLong(classType)
                    && beginTime(c).startsWith(prefix)) {
                n++;
            }
        }
        return n;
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
     * A route that the booking screens use too (BookingEndpoints/CourseDetailEndpoints register the same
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

    static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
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
                    long start = day0 + d * BookingEndpoints.DAY + h.getAsLong() * 3600000L;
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
        for (JsonObject m : rows(store, "courseMessages")) {
            if (!m.has("createTime")) m.addProperty("createTime", format(at(day0, num(m, "DayOffset", 0), text(m, "At", "00:00")), TIME));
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
