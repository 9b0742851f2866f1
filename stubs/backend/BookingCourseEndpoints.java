/*
 * Part of the backend stand-in (see BackendServer): the course lists of the booking flows, registered from
 * BookingEndpoints — the shared (one-to-one) course list and its themes, a package's lessons, the junior subjects
 * and lessons with the level-up and teaching-book checks, the student's levels and service team, the share unlock
 * of a small class's locked hours and its poster, the overseas subjects and week, and the metro lines with their
 * stations. Tables as described in BookingEndpoints ("lessons", "courseSubjects", "classTypes", "levelTypes",
 * "juniorConfigs", "teachingBooks", "serviceTeam", "shareUnlocks", "metroLines", "teachers", "courses").
 * A lesson counts as taken when the user has booked (or had) a class of it; the lessons of a subject or package
 * are booked in order, the first one not taken being the one bookable.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BookingEndpoints.DAY;
import static backend.BookingEndpoints.HOST;
import static backend.BookingEndpoints.arr;
import static backend.BookingEndpoints.b;
import static backend.BookingEndpoints.classType;
import static backend.BookingEndpoints.classTypeParam;
import static backend.BookingEndpoints.contains;
import static backend.BookingEndpoints.d;
import static backend.BookingEndpoints.dayStart;
import static backend.BookingEndpoints.i;
import static backend.BookingEndpoints.intersects;
import static backend.BookingEndpoints.labelNames;
import static backend.BookingEndpoints.lessonsOf;
import static backend.BookingEndpoints.lessonsOfSubject;
import static backend.BookingEndpoints.levelOf;
import static backend.BookingEndpoints.open;
import static backend.BookingEndpoints.page;
import static backend.BookingEndpoints.parse;
import static backend.BookingEndpoints.parseLong;
import static backend.BookingEndpoints.poster;
import static backend.BookingEndpoints.route;
import static backend.BookingEndpoints.rows;
import static backend.BookingEndpoints.s;
import static backend.BookingEndpoints.saOf;
import static backend.BookingEndpoints.shared;
import static backend.BookingEndpoints.strings;
import static backend.BookingEndpoints.tag;
import static backend.BookingEndpoints.taken;
import static backend.BookingEndpoints.teacherTimes;
import static backend.BookingEndpoints.totalPage;
import static backend.BookingEndpoints.uid;
import static backend.BookingEndpoints.url;
import static backend.BookingEndpoints.wares;
import static backend.BookingEndpoints.unlocked;

class BookingCourseEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;

        // ---- shared course, package, junior ----

        // Same path as Api.get_demo_course_list (the demo class): lessons of the class type, with both callers' fields.
        shared(server, HOST, "/general/getCourseListJson", r -> {
            JsonObject user = store.user(r);
            String classType = classTypeParam(r);
            List<JsonObject> lessons = lessonsOf(store, parseLong(classType), 0);
            if (lessons.isEmpty()) lessons = rows(store, "lessons");
            List<String> themeIds = strings(r, "courseTypeIds");
            List<String> labelIds = strings(r, "labelIds");
            List<String> subjectIds = strings(r, "courseSubjectIds");
            String keyword = r.str("keyWord").trim().toLowerCase(Locale.ROOT);
            JsonObject teacher = store.find("teachers", "Id", r.str("teacherId"));
            if (teacher != null && !classType.isEmpty() && !contains(arr(teacher, "ClassTypes"), classType)) lessons = new ArrayList<>();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject lesson : lessons) {
                if (!themeIds.isEmpty() && !themeIds.contains(s(lesson, "courseTypeId"))) continue;
                if (!labelIds.isEmpty() && !intersects(arr(lesson, "labelIds"), labelIds)) continue;
                if (!subjectIds.isEmpty() && !subjectIds.contains(s(lesson, "courseSubjectId"))) continue;
                if (!keyword.isEmpty() && !(s(lesson, "eName") + " " + s(lesson, "cName")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                found.add(lesson);
            }
            JsonArray list = new JsonArray();
            for (JsonObject lesson : page(found, r)) {
                JsonObject o = lessonItem(store, lesson, r);
                o.addProperty("hasBook", user == null || !taken(store, uid(user), i(lesson, "id")));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalPage", totalPage(found.size(), r));
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // The themes of the class type's lessons, the subject filter of the shared-course list.
        route(server, HOST, "/general/getCourseSearchJson", r -> {
            Map<String, String> themes = new LinkedHashMap<>();
            for (JsonObject lesson : lessonsOf(store, parseLong(classTypeParam(r)), 0)) {
                JsonObject theme = store.find("courseTypes", "id", s(lesson, "courseTypeId"));
                if (theme != null) themes.put(s(theme, "id"), s(theme, "cname"));
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, String> e : themes.entrySet()) data.add(tag(e.getKey(), e.getValue()));
            return BackendServer.Reply.ok(data);
        });

        // A package's lessons in order: taken ones complete, the first one not taken bookable.
        route(server, HOST, "/general/getPackageCourseList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonObject lesson : rows(store, "lessons")) {
                if (contains(arr(lesson, "packageIds"), r.str("packageId"))) lessons.add(lesson);
            }
            lessons.sort((a, b) -> Integer.compare(i(a, "orderNum"), i(b, "orderNum")));
            JsonArray data = new JsonArray();
            boolean next = true;
            for (JsonObject lesson : lessons) {
                boolean complete = taken(store, uid(user), i(lesson, "id"));
                JsonObject subject = store.find("courseSubjects", "id", s(lesson, "courseSubjectId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", i(lesson, "id"));
                o.addProperty("courseEName", s(lesson, "eName"));
                o.addProperty("courseCover", url(r, s(lesson, "cover")));
                o.addProperty("courseSubjectCName", subject == null ? "" : s(subject, "cName"));
                o.addProperty("courseIntroduction", s(lesson, "introduction"));
                o.addProperty("complete", complete);
                o.addProperty("book", !complete && next);
                o.addProperty("black", false);
                o.add("coursewares", wares(r, lesson));
                next &= complete;
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // The junior subjects (books) of the user's junior level.
        route(server, HOST, "/junior/getCourseSearchJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject subject : juniorSubjects(store, user)) data.add(tag(s(subject, "id"), s(subject, "cName")));
            return BackendServer.Reply.ok(data);
        });

        // The lessons of the chosen junior subjects by unit: taken ones complete, the next one bookable.
        route(server, HOST, "/junior/getCourseListJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            List<String> subjectIds = strings(r, "courseSubjectIds");
            Map<String, JsonObject> units = new LinkedHashMap<>();
            for (JsonObject subject : juniorSubjects(store, user)) {
                if (!subjectIds.isEmpty() && !subjectIds.contains(s(subject, "id"))) continue;
                List<JsonObject> lessons = lessonsOfSubject(store, s(subject, "id"));
                boolean next = true;
                for (JsonObject lesson : lessons) {
                    boolean complete = taken(store, uid(user), i(lesson, "id"));
                    JsonObject unit = units.computeIfAbsent(s(subject, "id") + " " + s(lesson, "unit"), k -> {
                        JsonObject u = new JsonObject();
                        u.addProperty("courseGroupTypeName", s(lesson, "unit"));
                        u.addProperty("complete", 0);
                        u.addProperty("total", 0);
                        u.add("courseList", new JsonArray());
                        return u;
                    });
                    JsonObject o = lessonItem(store, lesson, r);
                    o.addProperty("hasComplete", complete);
                    o.addProperty("hasBook", !complete && next);
                    o.addProperty("hasBlack", false);
                    next &= complete;
                    unit.getAsJsonArray("courseList").add(o);
                    unit.addProperty("total", i(unit, "total") + 1);
                    if (complete) unit.addProperty("complete", i(unit, "complete") + 1);
                }
            }
            JsonArray data = new JsonArray();
            for (JsonObject u : units.values()) data.add(u);
            return BackendServer.Reply.ok(data);
        });

        // Table "juniorConfigs": businessType 101 (the level up offered after a subject's last lesson) or 102 (the
        // teaching book offered at a lesson), courseSubjectId, levelType, orderNum.
        route(server, HOST, "/junior/getJuniorCourseConfig", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : rows(store, "juniorConfigs")) {
                if (!s(c, "businessType").equals(r.str("juniorBusinessType"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("courseSubjectId", i(c, "courseSubjectId"));
                o.addProperty("levelType", i(c, "levelType"));
                o.addProperty("orderNum", i(c, "orderNum"));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // Moves the user's junior level to the next one once every lesson of the subject at this level is taken.
        route(server, HOST, "/junior/updateStudentLevelType", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject level = levelOf(user, 2);
            JsonObject type = level == null ? null : store.find("levelTypes", "levelType", s(level, "levelType"));
            if (type == null || s(type, "nextLevelType").isEmpty()) return BackendServer.Reply.fail("g0000114", "已是最高级别");
            for (JsonObject lesson : lessonsOfSubject(store, r.str("courseSubjectId"))) {
                if (!taken(store, uid(user), i(lesson, "id"))) return BackendServer.Reply.fail("g0000114", "本册课程还未学完，暂不能升级");
            }
            level.addProperty("levelType", s(type, "nextLevelType"));
            JsonObject reached = new JsonObject();
            reached.addProperty("UserId", uid(user));
            reached.addProperty("levelType", s(type, "nextLevelType"));
            reached.addProperty("date", PersonalEndpoints.format(System.currentTimeMillis(), PersonalEndpoints.TIME, PersonalEndpoints.zone(user)));
            store.table("levelDates").add(reached);
            return BackendServer.Reply.ok(null);
        });

        // Whether the teaching book of the subject can still be received (table "teachingBooks": UserId,
        // courseSubjectId of those received; the receiving itself is a web page of the profile site).
        route(server, HOST, "/junior/checkReceiveTeachingBook", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            boolean received = false;
            for (JsonObject b : rows(store, "teachingBooks")) {
                received |= s(b, "UserId").equals(uid(user)) && s(b, "courseSubjectId").equals(r.str("courseSubjectId"));
            }
            JsonObject level = levelOf(user, 2);
            JsonObject type = level == null ? null : store.find("levelTypes", "levelType", s(level, "levelType"));
            JsonObject t = classType(store, uid(user), r.str("classType"), 0);
            JsonObject sa = saOf(store, uid(user), 2);
            JsonObject d = new JsonObject();
            d.addProperty("canReceive", !received && t != null);
            d.addProperty("contractId", t == null ? 0 : i(t, "contractId"));
            d.addProperty("msg", received ? "教辅已领取" : "");
            d.addProperty("plineType", 2);
            d.addProperty("plineTypeName", type == null ? "" : s(type, "plineTypeName"));
            d.addProperty("productTypeName", t == null ? "" : s(t, "productTypeName"));
            d.addProperty("saId", sa == null ? 0 : i(sa, "userId"));
            d.addProperty("studentId", i(user, "Id"));
            d.addProperty("teachingBookLevelType", type == null ? 0 : i(type, "levelType"));
            d.addProperty("teachingBookLevelTypeName", type == null ? "" : s(type, "levelTypeName"));
            return BackendServer.Reply.ok(d);
        });

        // The user's level in each product line (user "StudentLevels": plineType, levelType; table "levelTypes").
        shared(server, HOST, "/share/getStudentLevelTypes", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray data = new JsonArray();
            for (JsonElement e : arr(user, "StudentLevels")) {
                JsonObject level = e.getAsJsonObject();
                JsonObject type = store.find("levelTypes", "levelType", s(level, "levelType"));
                JsonObject next = type == null ? null : store.find("levelTypes", "levelType", s(type, "nextLevelType"));
                JsonObject o = new JsonObject();
                o.addProperty("plineType", i(level, "plineType"));
                o.addProperty("plineTypeName", type == null ? "" : s(type, "plineTypeName"));
                o.addProperty("levelType", s(level, "levelType"));
                o.addProperty("levelTypeName", type == null ? "" : s(type, "levelTypeName"));
                o.addProperty("nextLevelType", next == null ? "" : s(next, "levelType"));
                o.addProperty("nextLevelTypeName", next == null ? "" : s(next, "levelTypeName"));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // The user's service team (table "serviceTeam": UserId, eName, photo, mobile, email, plineType, plineTypeName,
        // userTypeName, cc, sa, userId, cName).
        shared(server, HOST, "/word/getServerTeam", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject m : rows(store, "serviceTeam")) {
                if (!s(m, "UserId").equals(uid(user))) continue;
                JsonObject o = m.deepCopy();
                o.remove("UserId");
                o.addProperty("photo", url(r, s(m, "photo")));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // ---- small class share unlock ----

        // Whether the user has unlocked the locked hour "date" of the class type by sharing.
        route(server, HOST, "/junior/getShareClassRedis", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            return unlocked(store, uid(user), r.str("classType"), r.str("date"))
                    ? BackendServer.Reply.ok(true) : BackendServer.Reply.fail("", "");
        });

        route(server, HOST, "/junior/setShareClassRedis", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            if (r.str("date").isEmpty()) return BackendServer.Reply.fail("g0000114", "数据不存在");
            if (!unlocked(store, uid(user), r.str("classType"), r.str("date"))) {
                JsonObject u = new JsonObject();
                u.addProperty("UserId", uid(user));
                u.addProperty("classType", r.str("classType"));
                u.addProperty("date", r.str("date"));
                store.table("shareUnlocks").add(u);
            }
            return BackendServer.Reply.ok(true);
        });

        // The invite poster of a small class, a PNG as a data URL.
        route(server, "studentApi", "/api/Shared/CreateShareClassBookImage", r -> {
            if (store.user(r) == null) return AccountEndpoints.signedOut();
            return BackendServer.Reply.ok(poster(0x2EB872, r.str("ClassType").hashCode()));
        });

        // ---- overseas ----

        // The overseas subjects of the class type with the teacher assigned and the lessons taken of each.
        route(server, HOST, "/overseas/getSubjectList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject subject : rows(store, "courseSubjects")) {
                if (!contains(arr(subject, "classTypes"), r.str("classType")) || s(subject, "overseasTeacherId").isEmpty()) continue;
                JsonObject teacher = store.find("teachers", "Id", s(subject, "overseasTeacherId"));
                List<JsonObject> lessons = lessonsOfSubject(store, s(subject, "id"));
                int complete = 0;
                for (JsonObject lesson : lessons) if (taken(store, uid(user), i(lesson, "id"))) complete++;
                JsonObject o = new JsonObject();
                o.addProperty("courseSubjectId", i(subject, "id"));
                o.addProperty("courseSubjectName", s(subject, "cName"));
                o.addProperty("complete", complete);
                o.addProperty("total", lessons.size());
                o.addProperty("teacherId", teacher == null ? 0 : i(teacher, "Id"));
                o.addProperty("teacherEName", teacher == null ? "" : s(teacher, "Name"));
                o.addProperty("teacherTypeName", teacher == null ? "" : s(teacher, "TypeName"));
                o.addProperty("teacherPhoto", teacher == null ? "" : url(r, s(teacher, "Photo")));
                o.addProperty("select", data.size() == 0);
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // The week from beginDate of the chosen teachers' free hours and the user's classes.
        route(server, HOST, "/overseas/getTimeListJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            long from = dayStart(parse(r.str("beginDate"), System.currentTimeMillis()));
            long to = parse(r.str("endDate"), from + 7 * DAY);
            List<String> teachers = strings(r, "teacherIds");
            JsonObject d = teacherTimes(store, user, teachers.isEmpty() ? "" : teachers.get(0), from, to);
            return BackendServer.Reply.ok(d);
        });

        // ---- metro lines ----

        // Table "metroLines": id, lineName, classType, book (open for booking).
        route(server, HOST, "/general/getMetroLine", r -> {
            if (store.user(r) == null) return AccountEndpoints.signedOut();
            JsonArray lines = new JsonArray();
            for (JsonObject line : rows(store, "metroLines")) {
                if (!r.str("classType").isEmpty() && !s(line, "classType").isEmpty() && !s(line, "classType").equals(r.str("classType"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", i(line, "id"));
                o.addProperty("lineName", s(line, "lineName"));
                o.addProperty("book", b(line, "book"));
                lines.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("metroLine", lines);
            return BackendServer.Reply.ok(d);
        });

        // Every line with its stations: the lessons on the line (metroLineId) at x/y, complete when taken, hasCourse
        // when an open course of the lesson lies ahead.
        route(server, HOST, "/general/getMetroCourseList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            long now = System.currentTimeMillis();
            JsonArray data = new JsonArray();
            for (JsonObject line : rows(store, "metroLines")) {
                JsonArray nodes = new JsonArray();
                List<JsonObject> lessons = new ArrayList<>();
                for (JsonObject lesson : rows(store, "lessons")) if (s(lesson, "metroLineId").equals(s(line, "id"))) lessons.add(lesson);
                lessons.sort((a, b) -> Integer.compare(i(a, "orderNum"), i(b, "orderNum")));
                for (JsonObject lesson : lessons) {
                    JsonObject subject = store.find("courseSubjects", "id", s(lesson, "courseSubjectId"));
                    boolean hasCourse = false;
                    for (JsonObject c : rows(store, "courses")) hasCourse |= i(c, "courseId") == i(lesson, "id") && open(c, user, now);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", i(lesson, "id"));
                    o.addProperty("cName", s(lesson, "cName"));
                    o.addProperty("eName", s(lesson, "eName"));
                    o.addProperty("cover", url(r, s(lesson, "cover")));
                    o.addProperty("courseSubjectId", i(lesson, "courseSubjectId"));
                    o.addProperty("courseSubjectCName", subject == null ? "" : s(subject, "cName"));
                    o.addProperty("courseSubjectEName", subject == null ? "" : s(subject, "eName"));
                    // the station's name on the line (MetroLineView's buttons): the lesson's
                    o.addProperty("scName", s(lesson, "cName"));
                    o.addProperty("seName", s(lesson, "eName"));
                    o.addProperty("introduction", s(lesson, "introduction"));
                    o.addProperty("orderNum", i(lesson, "orderNum"));
                    o.addProperty("x", d(lesson, "x"));
                    o.addProperty("y", d(lesson, "y"));
                    o.addProperty("complete", taken(store, uid(user), i(lesson, "id")));
                    o.addProperty("hasCourse", hasCourse);
                    o.add("coursewares", wares(r, lesson));
                    o.add("gramars", arr(lesson, "grammar").deepCopy());
                    o.add("labels", labelNames(store, lesson));
                    o.add("words", arr(lesson, "words").deepCopy());
                    nodes.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", i(line, "id"));
                o.addProperty("lineName", s(line, "lineName"));
                o.add("metroLineCourseNodeList", nodes);
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });
    }

    /** The junior subjects (classType 65536) of the user's junior level (product line 2). */
    private static List<JsonObject> juniorSubjects(Store store, JsonObject user) {
        JsonObject level = levelOf(user, 2);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject subject : rows(store, "courseSubjects")) {
            if (contains(arr(subject, "classTypes"), "65536") && level != null && s(subject, "levelType").equals(s(level, "levelType"))) {
                out.add(subject);
            }
        }
        return out;
    }

    /** A lesson in the list shape of the shared-course and junior lists. */
    private static JsonObject lessonItem(Store store, JsonObject lesson, BackendServer.Request r) {
        JsonObject subject = store.find("courseSubjects", "id", s(lesson, "courseSubjectId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", i(lesson, "id"));
        o.addProperty("name", s(lesson, "eName"));
        o.addProperty("cover", url(r, s(lesson, "cover")));
        o.addProperty("courseSubjectName", subject == null ? "" : s(subject, "cName"));
        o.addProperty("introduction", s(lesson, "introduction"));
        JsonArray wares = new JsonArray();
        for (JsonElement e : arr(lesson, "coursewares")) {
            JsonObject w = new JsonObject();
            w.addProperty("fileExt", s(e.getAsJsonObject(), "fileExt"));
            w.addProperty("filePath", url(r, s(e.getAsJsonObject(), "previewUrl")));
            w.addProperty("name", s(e.getAsJsonObject(), "eName"));
            wares.add(w);
        }
        o.add("coursewares", wares);
        return o;
    }
}
