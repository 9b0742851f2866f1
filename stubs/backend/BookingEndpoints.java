/*
 * Part of the backend stand-in (see BackendServer): the booking tab and booking flows — the user's class
 * types and the route each one takes (selectClassType), recommended teachers and courses with their filters, the
 * teacher list and a teacher's hour slots, a small class's hours, the months' limits, and booking a time (bookTime,
 * overseasBook). The flows' course lists (shared course, package, junior, overseas, metro) are in
 * BookingCourseEndpoints; the course detail, messages, invitations, evaluations, replays and entering a classroom
 * in CourseDetailEndpoints; both are registered from here.
 *
 * Booking works on the shared table "courses" (field names of the app's ArrangeCourseInfoBean, see
 * MainShellEndpoints): a row with maxBookNum 1 and a teacherId is one of the teacher's hour slots; a row with
 * maxBookNum > 1 is an open course, booked as a whole (Api.book_recommend, served by HomeEndpoints). "BookedBy"
 * is the user's Id ("" when free); booking a slot also writes the lesson chosen into the row. Creating a small class at an hour
 * adds a row in arrangeCourseStatusType 1 (being matched). The teachers' hour slots for the next days are made
 * at start from the teachers' "SlotHours"/"SlotDays"; a course row may give its time relative to the start as
 * "BeginInMinutes" (or MainShellEndpoints' "BeginInDays"/"BeginAt"); the course and teacher fields that a row
 * leaves out are filled in from tables "lessons" and "teachers".
 *
 * Tables: "classTypes" (the user's class-type packages: UserId, classType, classTypeName, packageId, total,
 * completed, the route flags has..., bookTeacher, dailyMaxBook, createHours/lockHours of a small class, ...),
 * "classTypeConfigs" (per class type: monthMaxBookNum, classTime, maxStuNum, bookSelectType, mplatformType),
 * "teachers" (Id, Name, CName, Photo, TeacherType 1 Chinese / 2 foreign, TypeName, Level, LevelType, Intro,
 * IntroVoice, VideoUrl, Tags, LabelIds, Score, SexType, ClassTypes, SlotHours, SlotDays, CourseTypes the names of
 * the themes taught, StudentLevelTypes the users' levels taught, all when left out), "teacherBlacks" (UserId,
 * TeacherId: a teacher the user may not book), "lessons" (id, cName,
 * eName, cover, courseSubjectId, introduction, teachingGoal, courseTypeId, labelIds, grammar, words,
 * coursewares, unit, orderNum, packageIds, metroLineId, x, y), "courseSubjects" (id, cName, eName, classTypes,
 * levelType, overseasTeacherId), "courseTypes" (themes: id, cname, ename, group), "courseLabels",
 * "teacherLabels", "metroLines", "levelTypes", "juniorConfigs", "gradingUrls", "shareUnlocks", "teachingBooks".
 *
 * Error codes of a failed booking (handled by SyvaNoPresenter.handleBookCourseError): tssr5001 the slot or
 * course is taken, full or unknown; tssr5002 no lessons left in the class type; tssr5003 the user has another
 * class at that time; tssr5004 the time has passed; tssr5010 the month's limit of the class type is reached;
 * tssr5011 a locked hour not yet unlocked by sharing; tssr5012 the day's limit is reached.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static backend.PassportEndpoints.text;

class BookingEndpoints {

    static final String HOST = "studentApi_new";
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(BackendServer server) {
        Store store = server.store;
        prepare(store);

        // ---- booking tab ----

        route(server, "/bookhome/getStudentApplyLevel", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject d = new JsonObject();
            d.addProperty("applyLevel", l(user, "ApplyLevel"));
            d.addProperty("levelType", l(user, "LevelType"));
            return BackendServer.Reply.ok(d);
        });

        route(server, "/bookhome/getClassTypeList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray list = new JsonArray();
            boolean general = false;
            boolean over = true;
            for (JsonObject t : classTypes(store, uid(user))) {
                JsonObject info = classTypeInfo(store, uid(user), t);
                general |= b(t, "hasGeneral");
                over &= info.get("overdue").getAsBoolean();
                list.add(info);
            }
            JsonObject d = new JsonObject();
            d.addProperty("classType", list.size() > 0);
            d.addProperty("noClassType", list.size() == 0);
            d.addProperty("general", general);
            d.addProperty("over", list.size() > 0 && over);
            d.add("classTypeInfoList", list);
            return BackendServer.Reply.ok(d);
        });

        // Which flow a class type takes (HandleCourseTypePersenter.jumpHandle), from the package's flags and the user.
        route(server, "/bookhome/selectClassType", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject t = classType(store, uid(user), r.str("classType"), r.integer("packageId", 0));
            if (t == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"hasDemo", "hasGeneral", "hasJapanese", "hasJunior", "hasLine", "hasOverseasTutorial",
                    "hasRecommond", "hasSelectCourse", "hasSelectOverseasTeacher", "hasSelectTeacher", "hasSelectTime", "hasSvipDemo",
                    "hasSvipTutorial"}) {
                d.addProperty(k, b(t, k));
            }
            d.addProperty("hasLevelType", l(user, "LevelType") > 0);
            d.addProperty("hasCourseType", b(t, "hasGeneral") ? arr(user, "CourseTypeIds").size() > 0
                    : !lessonsOf(store, l(t, "classType"), 0).isEmpty());
            JsonObject sa = saOf(store, uid(user), i(t, "plineType"));
            if (sa != null) {
                JsonObject vo = new JsonObject();
                vo.addProperty("cName", s(sa, "cName"));
                vo.addProperty("eName", s(sa, "eName"));
                vo.addProperty("userId", i(sa, "userId"));
                d.add("serverInfoVO", vo);
            }
            return BackendServer.Reply.ok(d);
        });

        // The level test page of the user's product line (table "gradingUrls": plineType, gradingUrl, plineTypeName).
        route(server, "/home/getGradingUrl", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject g = store.find("gradingUrls", "plineType", s(user, "PlineType"));
            if (g == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject d = new JsonObject();
            d.addProperty("gradingUrl", url(r, s(g, "gradingUrl")) + (r.str("levelType").isEmpty() ? "" : "?levelType=" + r.str("levelType")));
            d.addProperty("plineTypeName", s(g, "plineTypeName"));
            return BackendServer.Reply.ok(d);
        });

        // Teachers of the given class types who have a free hour slot ahead, best rated first.
        route(server, "/bookhome/getRecommendTeacherList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            Set<String> wanted = new LinkedHashSet<>(strings(r, "classTypeList"));
            long now = System.currentTimeMillis();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : rows(store, "teachers")) {
                boolean teaches = false;
                for (JsonElement c : arr(t, "ClassTypes")) teaches |= wanted.contains(c.getAsString());
                if (teaches && !freeSlots(store, s(t, "Id"), now, Long.MAX_VALUE).isEmpty()) found.add(t);
            }
            found.sort((a, b) -> Double.compare(d(b, "Score"), d(a, "Score")));
            JsonArray list = new JsonArray();
            for (JsonObject t : page(found, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("teacherId", i(t, "Id"));
                o.addProperty("teacherEName", s(t, "Name"));
                o.addProperty("teacherPhoto", url(r, s(t, "Photo")));
                o.addProperty("teacherTypeName", s(t, "TypeName"));
                o.addProperty("teacherLevelTypeName", s(t, "Level"));
                o.addProperty("evaluationScore", d(t, "Score"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalPage", totalPage(found.size(), r));
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // A teacher's week of free hours, chosen before the course (the recommended-teacher path).
        route(server, "/bookhome/getRecommendTeacherTimeListJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            long from = dayStart(System.currentTimeMillis());
            return BackendServer.Reply.ok(teacherTimes(store, user, r.str("teacherId"), from, from + 7 * DAY));
        });

        // Open courses (maxBookNum > 1) ahead, filtered; rows booked by another user are left out, the user's own show booked.
        route(server, "/bookhome/getRecommendList", r -> {
            JsonObject user = store.user(r);
            long now = System.currentTimeMillis();
            List<String> classTypes = strings(r, "classTypes");
            classTypes.removeIf(c -> c == null || c.isEmpty() || "null".equals(c));
            List<String> courseIds = strings(r, "courseIds");
            List<String> labelIds = strings(r, "labelIds");
            List<String> subjectIds = strings(r, "courseSubjectIds");
            List<String> themeIds = strings(r, "courseTypeIds");
            String keyword = r.str("keyWord").trim().toLowerCase(Locale.ROOT);
            int packageId = r.integer("packageId", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : rows(store, "courses")) {
                if (!open(c, user, now)) continue;
                if (classTypes.isEmpty() ? b(c, "public") : !classTypes.contains(s(c, "classType"))) continue;
                if (!courseIds.isEmpty() && !courseIds.contains(s(c, "courseId"))) continue;
                if (!r.str("searchDate").isEmpty() && !s(c, "beginTime").startsWith(r.str("searchDate"))) continue;
                if (!r.str("hour").isEmpty() && hour(s(c, "beginTime")) != r.integer("hour", -1)) continue;
                JsonObject lesson = lesson(store, i(c, "courseId"));
                if (!labelIds.isEmpty() && (lesson == null || !intersects(arr(lesson, "labelIds"), labelIds))) continue;
                if (!subjectIds.isEmpty() && !subjectIds.contains(s(c, "courseSubjectId"))) continue;
                if (!themeIds.isEmpty() && (lesson == null || !themeIds.contains(s(lesson, "courseTypeId")))) continue;
                if (packageId > 0 && (lesson == null || !contains(arr(lesson, "packageIds"), String.valueOf(packageId)))) continue;
                if (!keyword.isEmpty() && !(s(c, "courseEName") + " " + s(c, "courseCName") + " " + s(c, "teacherEName") + " "
                        + s(c, "teacherCName")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                found.add(c);
            }
            found.sort((a, b) -> s(a, "beginTime").compareTo(s(b, "beginTime")));
            JsonArray list = new JsonArray();
            for (JsonObject c : page(found, r)) list.add(info(store, c, user, now, r));
            JsonObject d = new JsonObject();
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // The course themes the user may choose (CourseTypeSelectWind), "show" for the chosen ones (the window ticks those).
        route(server, "/bookhome/getCourseType", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject t : rows(store, "courseTypes")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(t, "id"));
                o.addProperty("cname", s(t, "cname"));
                o.addProperty("ename", s(t, "ename"));
                o.addProperty("show", contains(arr(user, "CourseTypeIds"), s(t, "id")));
                groups.computeIfAbsent(s(t, "group"), k -> new JsonArray()).add(o);
            }
            JsonArray data = new JsonArray();
            for (JsonArray g : groups.values()) {
                JsonObject o = new JsonObject();
                o.add("courseTypes", g);
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        route(server, "/bookhome/updateCourseType", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray ids = new JsonArray();
            for (String id : strings(r, "ids")) {
                if (store.find("courseTypes", "id", id) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
                ids.add(Integer.parseInt(id));
            }
            user.add("CourseTypeIds", ids);
            return BackendServer.Reply.ok(null);
        });

        // The class types that have open courses, for the recommended-course filter.
        route(server, "/bookhome/getRecommendSearch", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            Map<String, String> types = new LinkedHashMap<>();
            long now = System.currentTimeMillis();
            for (JsonObject c : rows(store, "courses")) {
                if (open(c, user, now) && !b(c, "public")) types.put(s(c, "classType"), s(c, "classTypeName"));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> t : types.entrySet()) list.add(tag(t.getKey(), t.getValue()));
            JsonObject d = new JsonObject();
            d.add("nameValueList", list);
            return BackendServer.Reply.ok(d);
        });

        // The next week's days ("yyyy-MM-dd"; today, tomorrow, afterTomorrow as times at midnight), each with the
        // hours at which open courses of the class type begin.
        route(server, "/bookhome/getRecommendTimeSearch", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            return BackendServer.Reply.ok(filterDays(store, user, r.str("classType"), " 00:00:00"));
        });

        route(server, "/bookhome/GetRecommendCourseSubjectList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            Map<String, String> subjects = new LinkedHashMap<>();
            long now = System.currentTimeMillis();
            for (JsonObject c : rows(store, "courses")) {
                if (open(c, user, now) && (r.str("classType").isEmpty() || r.str("classType").equals(s(c, "classType")))) {
                    subjects.put(s(c, "courseSubjectId"), s(c, "courseSubjectCName"));
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> e : subjects.entrySet()) list.add(tag(e.getKey(), e.getValue()));
            JsonObject d = new JsonObject();
            d.addProperty("subject", true);
            d.add("recommendSubjectOptionList", list);
            return BackendServer.Reply.ok(d);
        });

        route(server, "/bookhome/getCourseLabelList", r -> {
            List<JsonObject> labels = rows(store, "courseLabels");
            JsonArray list = new JsonArray();
            for (JsonObject l : page(labels, r)) list.add(tag(s(l, "id"), s(l, "name")));
            JsonObject d = new JsonObject();
            d.addProperty("totalPage", totalPage(labels.size(), r));
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // The class types (and packages) of the user that the teacher teaches and has free at bookTime.
        route(server, "/bookhome/getClassTypeListByTeacher", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject teacher = store.find("teachers", "Id", r.str("teacherId"));
            JsonArray list = new JsonArray();
            if (teacher != null && slot(store, r.str("teacherId"), r.str("bookTime")) != null) {
                for (JsonObject t : classTypes(store, uid(user))) {
                    if (!b(t, "bookTeacher") || !contains(arr(teacher, "ClassTypes"), s(t, "classType"))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("classType", l(t, "classType"));
                    o.addProperty("packageId", i(t, "packageId"));
                    list.add(o);
                }
            }
            return BackendServer.Reply.ok(list);
        });

        // Same path as Api.get_teacher_info (the trial class): the reply carries both callers' fields.
        shared(server, HOST, "/bookhome/getTeacherInfo", r -> {
            JsonObject teacher = store.find("teachers", "Id", r.str("teacherId"));
            if (teacher == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject d = new JsonObject();
            d.addProperty("teacherId", i(teacher, "Id"));
            d.addProperty("cName", s(teacher, "CName"));
            d.addProperty("eName", s(teacher, "Name"));
            d.addProperty("photo", url(r, s(teacher, "Photo")));
            d.addProperty("teacherTypeName", s(teacher, "TypeName"));
            d.addProperty("teacherLevelTypeName", s(teacher, "Level"));
            d.addProperty("introduction", s(teacher, "Intro"));
            d.addProperty("introVoice", s(teacher, "IntroVoice"));
            d.addProperty("hasFollow", follows(store, store.user(r), s(teacher, "Id")));
            d.addProperty("evaluationScore", d(teacher, "Score"));
            d.add("labelList", arr(teacher, "Tags").deepCopy());
            return BackendServer.Reply.ok(d);
        });

        // ---- months' limits (small classes) ----

        route(server, "/bookhome/getClassTypeMonthMaxBookNumList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray list = new JsonArray();
            for (JsonObject t : rows(store, "classTypeConfigs")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"classType", "monthMaxBookNum", "classTime", "maxStuNum", "bookSelectType", "mplatformType"}) {
                    o.addProperty(k, i(t, k));
                }
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });

        // How many classes of the class type the user has booked in the month of dateTime.
        route(server, "/bookhome/getClassTypeNum", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            String month = r.str("dateTime").length() >= 7 ? r.str("dateTime").substring(0, 7) : "";
            return BackendServer.Reply.ok(countBooked(store, uid(user), r.str("classType"), month));
        });

        // ---- teacher list and a teacher's hours ----

        // The seven days of the filter, values "yyyy-MM-dd", each with the hours at which the class type's teachers are free.
        route(server, "/general/getTeacherSearchJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            return BackendServer.Reply.ok(filterDays(store, user, r.str("classType"), ""));
        });

        route(server, "/general/getUserLabelJson", r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject l : rows(store, "teacherLabels")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(l, "id"));
                o.addProperty("cName", s(l, "cName"));
                o.addProperty("selected", false);
                groups.computeIfAbsent(s(l, "group"), k -> new JsonArray()).add(o);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("cName", g.getKey());
                o.add("labels", g.getValue());
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // Same path as Api.get_demo_teacher_list (the demo class): the reply carries both callers' fields.
        shared(server, HOST, "/general/getTeacherListJson", r -> {
            JsonObject user = store.user(r);
            long now = System.currentTimeMillis();
            String classType = classTypeParam(r);
            boolean anyTeaches = false;
            for (JsonObject t : rows(store, "teachers")) anyTeaches |= contains(arr(t, "ClassTypes"), classType);
            List<String> labelIds = strings(r, "labelIds");
            List<String> types = strings(r, "teacherTypes");
            String keyword = r.str("keyword").trim().toLowerCase(Locale.ROOT);
            String date = r.str("date");
            int hour = r.str("hour").isEmpty() || "0".equals(r.str("hour")) && date.isEmpty() ? -1 : r.integer("hour", -1);
            Set<String> themes = new LinkedHashSet<>();
            for (JsonElement id : user == null ? new JsonArray() : arr(user, "CourseTypeIds")) {
                JsonObject theme = store.find("courseTypes", "id", id.getAsString());
                if (theme != null) themes.add(s(theme, "cname"));
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : rows(store, "teachers")) {
                if (anyTeaches && !contains(arr(t, "ClassTypes"), classType)) continue;
                if (!labelIds.isEmpty() && !intersects(arr(t, "LabelIds"), labelIds)) continue;
                if (!keyword.isEmpty() && !(s(t, "Name") + " " + s(t, "CName")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                List<JsonObject> free = freeSlots(store, s(t, "Id"), now, Long.MAX_VALUE);
                if (!types.isEmpty()) {
                    boolean ok = false;
                    for (String type : types) {
                        if ("1".equals(type) || "2".equals(type)) ok |= type.equals(s(t, "TeacherType"));
                        if ("3".equals(type)) ok |= follows(store, user, s(t, "Id"));
                        if ("4".equals(type)) ok |= !freeSlots(store, s(t, "Id"), now, now + DAY).isEmpty();
                    }
                    if (!ok) continue;
                }
                if (!date.isEmpty() || hour >= 0) {
                    boolean ok = false;
                    for (JsonObject c : free) {
                        ok |= (date.isEmpty() || s(c, "beginTime").startsWith(date)) && (hour < 0 || hour(s(c, "beginTime")) == hour);
                    }
                    if (!ok) continue;
                }
                found.add(t);
            }
            JsonArray list = new JsonArray();
            for (JsonObject t : page(found, r)) {
                List<JsonObject> free = freeSlots(store, s(t, "Id"), now, Long.MAX_VALUE);
                JsonObject o = new JsonObject();
                o.addProperty("teacherId", i(t, "Id"));
                o.addProperty("eName", s(t, "Name"));
                o.addProperty("photo", url(r, s(t, "Photo")));
                o.addProperty("teacherTypeName", s(t, "TypeName"));
                o.addProperty("levelTypeName", s(t, "Level"));
                o.addProperty("evaluationScore", d(t, "Score"));
                o.addProperty("introduction", s(t, "Intro"));
                o.addProperty("introVoice", s(t, "IntroVoice"));
                o.add("labels", arr(t, "Tags").deepCopy());
                o.addProperty("hasNearFree", !freeSlots(store, s(t, "Id"), now, now + DAY).isEmpty());
                boolean black = false;
                for (JsonObject row : rows(store, "teacherBlacks")) {
                    black |= user != null && s(row, "UserId").equals(uid(user)) && s(row, "TeacherId").equals(s(t, "Id"));
                }
                boolean courseType = themes.isEmpty();
                for (JsonElement c : arr(t, "CourseTypes")) courseType |= themes.contains(c.getAsString());
                boolean level = !t.has("StudentLevelTypes") || user != null && contains(arr(t, "StudentLevelTypes"), s(user, "LevelType"));
                o.addProperty("hasBlack", black);
                o.addProperty("hasMatch", courseType && level);
                o.addProperty("hasMatchCourseType", courseType);
                o.addProperty("hasMatchLevelType", level);
                JsonArray times = new JsonArray();
                for (JsonObject c : free) {
                    JsonObject f = new JsonObject();
                    f.addProperty("value", s(c, "beginTime"));
                    f.addProperty("text", s(c, "beginTime").substring(5, 16));
                    f.addProperty("hasFree", true);
                    times.add(f);
                }
                JsonObject dates = new JsonObject();
                dates.addProperty("any", times.size() > 0);
                dates.add("timeList", times);
                o.add("dateList", dates);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalPage", totalPage(found.size(), r));
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // A teacher's free hours between beginDate and endDate (7 days when none), or, without a teacher, the
        // hours at which a small class of the class type can be created on the day asked for.
        route(server, "/general/getTimeListJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            long from = dayStart(parse(r.str("beginDate"), System.currentTimeMillis()));
            long to = r.str("endDate").isEmpty() ? from + 7 * DAY : parse(r.str("endDate"), from + 7 * DAY);
            if (!r.str("teacherId").isEmpty()) return BackendServer.Reply.ok(teacherTimes(store, user, r.str("teacherId"), from, to));
            String classType = r.str("classType").isEmpty() ? classTypeParam(r) : r.str("classType");
            JsonObject t = classType(store, uid(user), classType, r.integer("packageId", 0));
            if (t == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            return BackendServer.Reply.ok(createTimes(store, user, t, from, to));
        });

        // ---- booking a time ----

        route(server, "/book/submit/bookTime", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            return bookTime(store, user, r.str("beginTime"), r.str("classType"), r.str("teacherId"), r.integer("packageId", 0),
                    r.integer("courseId", 0), 0);
        });

        route(server, "/book/submit/overseasBook", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            return bookTime(store, user, r.str("time"), r.str("classType"), r.str("teacherId"), 0, 0,
                    r.integer("courseSubjectId", 0));
        });

        BookingCourseEndpoints.register(server);
        CourseDetailEndpoints.register(server);
    }

    // ---- booking ----

    /**
     * Books the hour beginTime: with a teacher, the teacher's free slot then (an overseas booking takes the next
     * lesson of courseSubjectId); without one, a new small class of the class type is created at that hour.
     */
    static Object bookTime(Store store, JsonObject user, String beginTime, String classType, String teacherId, int packageId,
                           int courseId, int subjectId) {
        long now = System.currentTimeMillis();
        long begin = MainShellEndpoints.millis(beginTime);
        JsonObject t = classType(store, uid(user), classType, packageId);
        if (t == null || i(t, "total") - used(store, uid(user), t) <= 0) return BackendServer.Reply.fail("tssr5002", "课时不足");
        if (begin <= now) return BackendServer.Reply.fail("tssr5004", "该时间已不可预约");
        Object limits = limits(store, uid(user), t, beginTime);
        if (limits != null) return limits;
        JsonObject row;
        if (!teacherId.isEmpty() && parseLong(teacherId) > 0) {
            row = slot(store, teacherId, beginTime);
            if (row == null) return BackendServer.Reply.fail("tssr5001", "该时间已被预约");
        } else {
            if (!contains(arr(t, "createHours"), String.valueOf(hour(beginTime)))) return BackendServer.Reply.fail("tssr5001", "该时间不可预约");
            if (contains(arr(t, "lockHours"), String.valueOf(hour(beginTime))) && !unlocked(store, uid(user), classType, beginTime)) {
                return BackendServer.Reply.fail("tssr5011", "分享后才可预约该时间");
            }
            row = new JsonObject();
            row.addProperty("arrangeCourseId", nextCourseId(store));
            row.addProperty("beginTime", beginTime);
            row.addProperty("endTime", MainShellEndpoints.stamp(begin + (i(t, "classTime") > 0 ? i(t, "classTime") : 25) * 60000L));
            row.addProperty("enterTimestamp", HomeEndpoints.ENTER_SECONDS);
            row.addProperty("maxBookNum", i(t, "maxBookNum") > 0 ? i(t, "maxBookNum") : 6);
            row.addProperty("currentBookNum", 0);
            row.addProperty("arrangeCourseStatusType", MainShellEndpoints.MATCHING);
            row.addProperty("teacherId", 0);
            store.table("courses").add(row);
        }
        JsonObject lesson = courseId > 0 ? lesson(store, courseId) : null;
        if (lesson == null && subjectId > 0) lesson = nextLesson(store, uid(user), lessonsOfSubject(store, String.valueOf(subjectId)));
        if (lesson == null && i(row, "courseId") <= 0) lesson = nextLesson(store, uid(user), lessonsOf(store, l(t, "classType"), 0));
        if (lesson != null) setLesson(store, row, lesson);
        row.addProperty("classType", l(t, "classType"));
        row.addProperty("classTypeName", s(t, "classTypeName"));
        row.addProperty("packageId", i(t, "packageId"));
        row.addProperty("plineType", i(t, "plineType"));
        row.addProperty("plineTypeName", s(t, "productTypeName"));
        row.addProperty("currentBookNum", i(row, "currentBookNum") + 1);
        row.addProperty("BookedBy", uid(user));
        JsonObject d = new JsonObject();
        d.addProperty("arrangeCourseId", i(row, "arrangeCourseId"));
        return BackendServer.Reply.ok(d);
    }

    /** The user's other class at that time, the month's and the day's limit of the class type, or null. */
    private static Object limits(Store store, String userId, JsonObject t, String beginTime) {
        if (busy(store, userId, beginTime)) return BackendServer.Reply.fail("tssr5003", "该时间已有其他课程");
        int monthMax = monthMax(store, s(t, "classType"));
        if (monthMax > 0 && countBooked(store, userId, s(t, "classType"), beginTime.substring(0, 7)) >= monthMax) {
            return BackendServer.Reply.fail("tssr5010", "本月预约已达上限");
        }
        if (i(t, "dailyMaxBook") > 0 && countBooked(store, userId, s(t, "classType"), beginTime.substring(0, 10)) >= i(t, "dailyMaxBook")) {
            return BackendServer.Reply.fail("tssr5012", "当天预约已达上限");
        }
        return null;
    }

    private static boolean busy(Store store, String userId, String beginTime) {
        for (JsonObject c : rows(store, "courses")) {
            if (s(c, "BookedBy").equals(userId) && s(c, "beginTime").equals(beginTime)) return true;
        }
        return false;
    }

    /** The teacher's free hour slot at beginTime, or null. */
    static JsonObject slot(Store store, String teacherId, String beginTime) {
        for (JsonObject c : rows(store, "courses")) {
            if (s(c, "teacherId").equals(teacherId) && s(c, "beginTime").equals(beginTime) && isSlot(c) && s(c, "BookedBy").isEmpty()) return c;
        }
        return null;
    }

    static boolean isSlot(JsonObject c) {
        return i(c, "maxBookNum") <= 1 && i(c, "teacherId") > 0
                && !s(c, "arrangeCourseStatusType").equals(String.valueOf(MainShellEndpoints.MATCHING));
    }

    /** The teacher's free slots beginning in [from, to), after now. */
    static List<JsonObject> freeSlots(Store store, String teacherId, long from, long to) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows(store, "courses")) {
            long begin = MainShellEndpoints.millis(s(c, "beginTime"));
            if (s(c, "teacherId").equals(teacherId) && isSlot(c) && s(c, "BookedBy").isEmpty() && begin > now && begin >= from && begin < to) {
                out.add(c);
            }
        }
        out.sort((a, b) -> s(a, "beginTime").compareTo(s(b, "beginTime")));
        return out;
    }

    /** An open course (maxBookNum > 1) ahead that is free or the user's own. */
    static boolean open(JsonObject c, JsonObject user, long now) {
        return i(c, "maxBookNum") > 1 && i(c, "courseId") > 0 && MainShellEndpoints.millis(s(c, "beginTime")) > now
                && !s(c, "arrangeCourseStatusType").equals(String.valueOf(MainShellEndpoints.MATCHING))
                && (s(c, "BookedBy").isEmpty() || user != null && s(c, "BookedBy").equals(uid(user)));
    }

    /** TimeListBean.DataBean: the days [from, to), the teacher's free hours (requirementList) and the user's classes. */
    static JsonObject teacherTimes(Store store, JsonObject user, String teacherId, long from, long to) {
        JsonObject d = days(from, to);
        JsonArray free = new JsonArray();
        for (JsonObject c : freeSlots(store, teacherId, from, to)) {
            JsonObject o = new JsonObject();
            o.addProperty("date", s(c, "beginTime").substring(0, 10));
            o.addProperty("time", hour(s(c, "beginTime")));
            o.addProperty("hasAvailable", true);
            o.addProperty("hasLock", false);
            o.addProperty("hasDailyMaxBook", false);
            o.addProperty("hasDailyMaxUnBook", false);
            free.add(o);
        }
        d.add("requirementList", free);
        d.add("bookList", bookList(store, uid(user), from, to));
        return d;
    }

    /** TimeListBean.DataBean for creating a small class: each day's create hours, with their lock and limits. */
    private static JsonObject createTimes(Store store, JsonObject user, JsonObject t, long from, long to) {
        long now = System.currentTimeMillis();
        JsonObject d = days(from, to);
        JsonArray hours = new JsonArray();
        for (long day = from; day < to; day += DAY) {
            String date = MainShellEndpoints.day(day);
            boolean dayFull = i(t, "dailyMaxBook") > 0 && countBooked(store, uid(user), s(t, "classType"), date) >= i(t, "dailyMaxBook");
            for (JsonElement h : arr(t, "createHours")) {
                String stamp = date + String.format(Locale.ROOT, " %02d:00:00", h.getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("date", date);
                o.addProperty("time", h.getAsInt());
                o.addProperty("hasAvailable", MainShellEndpoints.millis(stamp) > now && !busy(store, uid(user), stamp));
                o.addProperty("hasLock", contains(arr(t, "lockHours"), h.getAsString()) && !unlocked(store, uid(user), s(t, "classType"), stamp));
                o.addProperty("hasDailyMaxBook", dayFull);
                o.addProperty("hasDailyMaxUnBook", false);
                hours.add(o);
            }
        }
        d.add("requirementList", hours);
        d.add("bookList", bookList(store, uid(user), from, to));
        return d;
    }

    private static JsonObject days(long from, long to) {
        JsonObject d = new JsonObject();
        d.addProperty("today", MainShellEndpoints.day(System.currentTimeMillis()));
        JsonArray dates = new JsonArray();
        Calendar cal = Calendar.getInstance();
        for (long day = from; day < to; day += DAY) {
            cal.setTimeInMillis(day);
            JsonObject o = new JsonObject();
            o.addProperty("date", MainShellEndpoints.day(day));
            o.addProperty("day", cal.get(Calendar.DAY_OF_MONTH));
            o.addProperty("week", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            dates.add(o);
        }
        d.add("dateList", dates);
        return d;
    }

    /** The user's classes beginning in [from, to) as ClassTimeBean: date, the hours they take, their state. */
    private static JsonArray bookList(Store store, String userId, long from, long to) {
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonObject c : rows(store, "courses")) {
            long begin = MainShellEndpoints.millis(s(c, "beginTime"));
            if (userId.isEmpty() || !s(c, "BookedBy").equals(userId) || begin < from || begin >= to) continue;
            int status = MainShellEndpoints.status(c, now);
            JsonObject o = new JsonObject();
            o.addProperty("date", s(c, "beginTime").substring(0, 10));
            o.addProperty("time", hour(s(c, "beginTime")));
            JsonArray times = new JsonArray();
            times.add(hour(s(c, "beginTime")));
            o.add("times", times);
            o.addProperty("classType", l(c, "classType"));
            o.addProperty("classTypeName", s(c, "classTypeName"));
            o.addProperty("hasWaitting", status == MainShellEndpoints.WAITING || status == MainShellEndpoints.MATCHING);
            o.addProperty("hasTeaching", status == MainShellEndpoints.TEACHING);
            o.addProperty("hasFinished", status == MainShellEndpoints.FINISHED);
            out.add(o);
        }
        return out;
    }

    /**
     * The filter's next seven days, value "yyyy-MM-dd", text "MM-dd(周x)", each with the hours at which an open course
     * of the class type or a free slot of a teacher of it begins; today/tomorrow/afterTomorrow with the suffix given.
     */
    private static JsonObject filterDays(Store store, JsonObject user, String classType, String suffix) {
        long now = System.currentTimeMillis();
        long today = dayStart(now);
        Set<String> teachers = new LinkedHashSet<>();
        for (JsonObject t : rows(store, "teachers")) if (contains(arr(t, "ClassTypes"), classType)) teachers.add(s(t, "Id"));
        JsonArray list = new JsonArray();
        Calendar cal = Calendar.getInstance();
        for (int n = 0; n < 7; n++) {
            long day = today + n * DAY;
            String date = MainShellEndpoints.day(day);
            Set<Integer> hours = new java.util.TreeSet<>();
            for (JsonObject c : rows(store, "courses")) {
                if (!s(c, "beginTime").startsWith(date) || MainShellEndpoints.millis(s(c, "beginTime")) <= now) continue;
                if (open(c, user, now) && (classType.isEmpty() || classType.equals(s(c, "classType")))
                        || isSlot(c) && s(c, "BookedBy").isEmpty() && teachers.contains(s(c, "teacherId"))) {
                    hours.add(hour(s(c, "beginTime")));
                }
            }
            JsonArray hourList = new JsonArray();
            for (int h : hours) hourList.add(tag(String.valueOf(h), String.format(Locale.ROOT, "%02d:00", h)));
            cal.setTimeInMillis(day);
            JsonObject o = new JsonObject();
            o.addProperty("value", date);
            o.addProperty("name", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            o.addProperty("text", date.substring(5) + "(" + WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1] + ")");
            o.add("hours", hourList);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("today", MainShellEndpoints.day(today) + suffix);
        d.addProperty("tomorrow", MainShellEndpoints.day(today + DAY) + suffix);
        d.addProperty("afterTomorrow", MainShellEndpoints.day(today + 2 * DAY) + suffix);
        d.add("timeList", list);
        return d;
    }

    // ---- class types (the user's packages) ----

    static List<JsonObject> classTypes(Store store, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows(store, "classTypes")) if (s(t, "UserId").equals(userId)) out.add(t);
        return out;
    }

    /** The user's package of the class type with that packageId; with none (<= 0) the one outside packages, else any. */
    static JsonObject classType(Store store, String userId, String classType, int packageId) {
        JsonObject any = null;
        for (JsonObject t : classTypes(store, userId)) {
            if (parseLong(s(t, "classType")) != parseLong(classType)) continue;
            if (packageId > 0 ? i(t, "packageId") == packageId : i(t, "packageId") <= 0) return t;
            if (packageId <= 0 && any == null) any = t;
        }
        return any;
    }

    /** The month's limit of bookings of a class type (table "classTypeConfigs"; 0: none). */
    static int monthMax(Store store, String classType) {
        JsonObject config = store.find("classTypeConfigs", "classType", String.valueOf(parseLong(classType)));
        return config == null ? 0 : i(config, "monthMaxBookNum");
    }

    /** Lessons used of a package: those done before (completed) and the classes booked since. */
    static int used(Store store, String userId, JsonObject t) {
        int n = i(t, "completed");
        for (JsonObject c : rows(store, "courses")) {
            if (s(c, "BookedBy").equals(userId) && parseLong(s(c, "classType")) == l(t, "classType") && i(c, "packageId") == i(t, "packageId")) n++;
        }
        return n;
    }

    private static int countBooked(Store store, String userId, String classType, String timePrefix) {
        int n = 0;
        for (JsonObject c : rows(store, "courses")) {
            if (s(c, "BookedBy").equals(userId) && parseLong(s(c, "classType")) == parseLong(classType)
                    && s(c, "beginTime").startsWith(timePrefix)) n++;
        }
        return n;
    }

    /** BookingCourseTypeBean's ClassTypeInfoListBean for a package. */
    private static JsonObject classTypeInfo(Store store, String userId, JsonObject t) {
        int used = used(store, userId, t);
        int total = i(t, "total");
        boolean overdue = !s(t, "endDate").isEmpty() && s(t, "endDate").compareTo(MainShellEndpoints.day(System.currentTimeMillis())) < 0;
        JsonObject o = new JsonObject();
        // times "yyyy-MM-dd HH:mm:ss", as the booking tab reads them
        o.addProperty("beginDate", s(t, "beginDate").length() == 10 ? s(t, "beginDate") + " 00:00:00" : s(t, "beginDate"));
        o.addProperty("endDate", s(t, "endDate").length() == 10 ? s(t, "endDate") + " 23:59:59" : s(t, "endDate"));
        o.addProperty("book", !t.has("book") || b(t, "book"));
        o.addProperty("bookSelectType", i(t, "bookSelectType"));
        o.addProperty("bookTeacher", b(t, "bookTeacher"));
        o.addProperty("classTime", i(t, "classTime") > 0 ? i(t, "classTime") : 25);
        o.addProperty("classType", l(t, "classType"));
        o.addProperty("classTypeName", s(t, "classTypeName"));
        o.addProperty("completed", used);
        o.addProperty("contractStatusType", i(t, "contractStatusType"));
        o.addProperty("courseTypeId", i(t, "courseTypeId"));
        o.addProperty("courseTypeName", s(t, "courseTypeName"));
        o.addProperty("execution", !t.has("execution") || b(t, "execution"));
        o.addProperty("juniorPartner", b(t, "juniorPartner"));
        o.addProperty("juniorPartnerMate", b(t, "juniorPartnerMate"));
        o.addProperty("limit", total > 0);
        // the students a class takes (shown "1vN"): the package's, else the class type's
        JsonObject config = store.find("classTypeConfigs", "classType", String.valueOf(l(t, "classType")));
        o.addProperty("maxBookNum", i(t, "maxBookNum") > 0 ? i(t, "maxBookNum") : config != null && i(config, "maxStuNum") > 0 ? i(config, "maxStuNum") : 1);
        o.addProperty("overdue", overdue);
        o.addProperty("overseasTeacher", b(t, "hasOverseasTutorial"));
        o.addProperty("packageId", i(t, "packageId"));
        o.addProperty("packageName", s(t, "packageName"));
        o.addProperty("plineType", i(t, "plineType"));
        o.addProperty("process", total > 0 ? (double) used / total : 0);
        o.addProperty("productTypeName", s(t, "productTypeName"));
        o.addProperty("remainClassType", used < total);
        o.addProperty("total", total);
        o.add("contractTypeIds", arr(t, "contractTypeIds").deepCopy());
        return o;
    }

    // ---- lessons ----

    static JsonObject lesson(Store store, int id) {
        return id <= 0 ? null : store.find("lessons", "id", String.valueOf(id));
    }

    /** The lessons of subjects that belong to the class type (and level, when levelType > 0), in order. */
    static List<JsonObject> lessonsOf(Store store, long classType, long levelType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject subject : rows(store, "courseSubjects")) {
            if (!contains(arr(subject, "classTypes"), String.valueOf(classType))) continue;
            if (levelType > 0 && l(subject, "levelType") != levelType) continue;
            out.addAll(lessonsOfSubject(store, s(subject, "id")));
        }
        return out;
    }

    static List<JsonObject> lessonsOfSubject(Store store, String subjectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lesson : rows(store, "lessons")) if (s(lesson, "courseSubjectId").equals(subjectId)) out.add(lesson);
        out.sort((a, b) -> Integer.compare(i(a, "orderNum"), i(b, "orderNum")));
        return out;
    }

    /** The first of the lessons that the user has not taken. */
    private static JsonObject nextLesson(Store store, String userId, List<JsonObject> lessons) {
        for (JsonObject lesson : lessons) if (!taken(store, userId, i(lesson, "id"))) return lesson;
        return lessons.isEmpty() ? null : lessons.get(lessons.size() - 1);
    }

    /** Whether the user has booked (or had) a class of the lesson. */
    static boolean taken(Store store, String userId, int lessonId) {
        for (JsonObject c : rows(store, "courses")) {
            if (!userId.isEmpty() && s(c, "BookedBy").equals(userId) && i(c, "courseId") == lessonId) return true;
        }
        return false;
    }

    static JsonObject levelOf(JsonObject user, int plineType) {
        for (JsonElement e : arr(user, "StudentLevels")) {
            if (i(e.getAsJsonObject(), "plineType") == plineType) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's SA in the product line (table "serviceTeam"), or null. */
    static JsonObject saOf(Store store, String userId, int plineType) {
        for (JsonObject m : rows(store, "serviceTeam")) {
            if (s(m, "UserId").equals(userId) && b(m, "sa") && (plineType == 0 || i(m, "plineType") == plineType)) return m;
        }
        return null;
    }

    static JsonArray labelNames(Store store, JsonObject lesson) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(lesson, "labelIds")) {
            JsonObject label = store.find("courseLabels", "id", id.getAsString());
            if (label != null) out.add(s(label, "name"));
        }
        return out;
    }

    /** Writes the lesson's fields into a course row. */
    static void setLesson(Store store, JsonObject row, JsonObject lesson) {
        JsonObject subject = store.find("courseSubjects", "id", s(lesson, "courseSubjectId"));
        row.addProperty("courseId", i(lesson, "id"));
        row.addProperty("courseEName", s(lesson, "eName"));
        row.addProperty("courseCName", s(lesson, "cName"));
        row.addProperty("courseCover", s(lesson, "cover"));
        row.addProperty("courseSubjectId", i(lesson, "courseSubjectId"));
        row.addProperty("courseSubjectEName", subject == null ? "" : s(subject, "eName"));
        row.addProperty("courseSubjectCName", subject == null ? "" : s(subject, "cName"));
    }

    // ---- the full course (ArrangeCourseInfoBean) ----

    /** A course row as ArrangeCourseInfoBean for the user (null: signed out); beginTimestamp in seconds to its start. */
    static JsonObject info(Store store, JsonObject c, JsonObject user, long now, BackendServer.Request r) {
        String userId = user == null ? "" : uid(user);
        boolean mine = !userId.isEmpty() && userId.equals(s(c, "BookedBy"));
        long begin = MainShellEndpoints.millis(s(c, "beginTime"));
        long end = s(c, "endTime").isEmpty() ? begin + HomeEndpoints.SLOT_MINUTES * 60000L : MainShellEndpoints.millis(s(c, "endTime"));
        int status = MainShellEndpoints.status(c, now);
        boolean matching = status == MainShellEndpoints.MATCHING;
        JsonObject lesson = lesson(store, i(c, "courseId"));
        JsonObject teacher = store.find("teachers", "Id", s(c, "teacherId"));
        JsonObject o = new JsonObject();
        o.addProperty("arrangeCourseId", i(c, "arrangeCourseId"));
        o.addProperty("classType", l(c, "classType"));
        o.addProperty("classTypeString", s(c, "classType"));
        o.addProperty("classTypeName", s(c, "classTypeName"));
        o.addProperty("beginTime", s(c, "beginTime"));
        o.addProperty("endTime", MainShellEndpoints.stamp(end));
        o.addProperty("arrangeCourseStatusType", status);
        o.addProperty("arrangeCourseStatusTypeName", MainShellEndpoints.statusName(status));
        o.addProperty("currentBookNum", i(c, "currentBookNum"));
        o.addProperty("maxBookNum", i(c, "maxBookNum"));
        o.addProperty("beginTimestamp", (begin - now) / 1000);
        o.addProperty("enterTimestamp", i(c, "enterTimestamp"));
        o.addProperty("attendanceType", mine ? i(c, "attendanceType") : 0);
        o.addProperty("attendanceTypeName", mine && now >= begin ? s(c, "attendanceTypeName") : "");
        o.addProperty("partnerName", "");
        o.addProperty("courseId", i(c, "courseId"));
        for (String k : new String[]{"courseEName", "courseCName", "courseSubjectEName", "courseSubjectCName"}) o.addProperty(k, s(c, k));
        o.addProperty("courseCover", url(r, s(c, "courseCover")));
        o.addProperty("courseSubjectId", i(c, "courseSubjectId"));
        o.addProperty("courseIntroduction", lesson == null ? s(c, "courseIntroduction") : s(lesson, "introduction"));
        o.addProperty("courseTeachingGoal", lesson == null ? s(c, "courseTeachingGoal") : s(lesson, "teachingGoal"));
        o.addProperty("teacherId", i(c, "teacherId"));
        for (String k : new String[]{"teacherEName", "teacherCName", "teacherTypeName"}) o.addProperty(k, s(c, k));
        o.addProperty("teacherPhoto", url(r, s(c, "teacherPhoto")));
        o.addProperty("teacherSexType", teacher == null ? 0 : i(teacher, "SexType"));
        o.addProperty("teacherIntroduction", teacher == null ? "" : s(teacher, "Intro"));
        o.addProperty("teacherIntroVoice", teacher == null ? "" : s(teacher, "IntroVoice"));
        o.addProperty("teacherAverageScore", teacher == null ? 0 : d(teacher, "Score"));
        o.addProperty("teacherLevelType", teacher == null ? 0 : l(teacher, "LevelType"));
        o.addProperty("teacherLevelTypeName", teacher == null ? "" : s(teacher, "Level"));
        JsonArray wares = lesson == null ? new JsonArray() : wares(r, lesson);
        o.addProperty("coursewareFileCode", "");
        o.addProperty("coursewareFileExt", wares.size() > 0 ? s(wares.get(0).getAsJsonObject(), "fileExt") : "");
        o.addProperty("plineTypeName", s(c, "plineTypeName"));
        o.addProperty("isArrangeCourseMsgs", store.find("courseMessages", "arrangeCourseId", s(c, "arrangeCourseId")) != null);
        o.addProperty("cancelling", 0);
        o.addProperty("enter", mine && !matching && now >= begin - l(c, "enterTimestamp") * 1000 && now < end);
        o.addProperty("cancel", mine && now < begin);
        o.addProperty("allowCancel", mine && now < begin);
        o.addProperty("book", !mine && s(c, "BookedBy").isEmpty() && !matching && begin > now && i(c, "currentBookNum") < i(c, "maxBookNum"));
        o.addProperty("myself", mine);
        o.addProperty("overseas", l(c, "classType") == 32);
        o.addProperty("classmate", mine && i(c, "maxBookNum") > 1 && now < begin);
        o.addProperty("public", b(c, "public"));
        o.add("coursewares", wares);
        JsonArray words = lesson == null ? new JsonArray() : arr(lesson, "words").deepCopy();
        for (JsonElement w : words) w.getAsJsonObject().addProperty("existWordBook", false);
        o.add("words", words);
        o.add("teacherLabels", teacher == null ? new JsonArray() : arr(teacher, "Tags").deepCopy());
        o.add("teacherScope", new JsonArray());
        o.add("courseLabels", lesson == null ? new JsonArray() : labelNames(store, lesson));
        o.add("courseGrammar", lesson == null ? new JsonArray() : arr(lesson, "grammar").deepCopy());
        o.addProperty("tutorial", false);
        o.addProperty("preview", wares.size() > 0);
        o.addProperty("attend", mine && now >= end);
        o.addProperty("partner", mine && i(c, "maxBookNum") == 1 && now < begin);
        o.addProperty("repeat", false);
        o.addProperty("favorite", follows(store, user, s(c, "teacherId")));
        o.addProperty("video", mine && now >= end && store.find("replays", "arrangeCourseId", s(c, "arrangeCourseId")) != null);
        o.addProperty("evaluation", mine && now >= begin && !evaluated(store, userId, s(c, "arrangeCourseId")));
        o.addProperty("unBookLimitTimes", false);
        o.addProperty("platformType", c.has("platformType") ? i(c, "platformType") : 108);
        return o;
    }

    static boolean evaluated(Store store, String userId, String arrangeCourseId) {
        for (JsonObject e : rows(store, "evaluations")) {
            if (s(e, "UserId").equals(userId) && s(e, "arrangeCourseId").equals(arrangeCourseId)) return true;
        }
        return false;
    }

    /** Whether the user follows the teacher or user (table "follows": UserId, FollowId). */
    static boolean follows(Store store, JsonObject user, String id) {
        if (user == null) return false;
        for (JsonObject f : rows(store, "follows")) {
            if (s(f, "UserId").equals(uid(user)) && s(f, "FollowId").equals(id)) return true;
        }
        return false;
    }

    static boolean unlocked(Store store, String userId, String classType, String date) {
        for (JsonObject u : rows(store, "shareUnlocks")) {
            if (s(u, "UserId").equals(userId) && parseLong(s(u, "classType")) == parseLong(classType) && s(u, "date").equals(date)) return true;
        }
        return false;
    }

    // ---- start ----

    /** Places relative course times, makes the teachers' hour slots ahead, fills the rows' course and teacher fields. */
    private static void prepare(Store store) {
        synchronized (store) {
            long now = System.currentTimeMillis();
            for (JsonObject c : rows(store, "courses")) {
                long begin;
                if (c.has("BeginInMinutes")) {
                    // placed here only, whatever another part's start made of the row's times before
                    begin = (now / 60000 + l(c, "BeginInMinutes")) * 60000;
                } else if (!s(c, "beginTime").isEmpty()) {
                    continue;
                } else if (c.has("BeginInDays")) {
                    String[] at = text(c, "BeginAt", "19:00").split(":");
                    begin = dayStart(now) + l(c, "BeginInDays") * DAY + (Long.parseLong(at[0]) * 60 + Long.parseLong(at[1])) * 60000;
                } else {
                    continue;
                }
                c.addProperty("beginTime", MainShellEndpoints.stamp(begin));
                c.addProperty("endTime", MainShellEndpoints.stamp(begin + parseLong(text(c, "Minutes", "25")) * 60000));
                if (c.has("StartTime")) c.addProperty("StartTime", s(c, "beginTime"));
                if (c.has("EndTime")) c.addProperty("EndTime", s(c, "endTime"));
            }
            for (JsonObject t : rows(store, "teachers")) {
                for (int n = 0; n < i(t, "SlotDays"); n++) {
                    for (JsonElement h : arr(t, "SlotHours")) {
                        long begin = dayStart(now) + n * DAY + h.getAsLong() * 3600000L;
                        String stamp = MainShellEndpoints.stamp(begin);
                        boolean exists = false;
                        for (JsonObject c : rows(store, "courses")) exists |= s(c, "teacherId").equals(s(t, "Id")) && s(c, "beginTime").equals(stamp);
                        if (begin <= now || exists) continue;
                        JsonObject c = new JsonObject();
                        c.addProperty("arrangeCourseId", nextCourseId(store));
                        c.addProperty("teacherId", i(t, "Id"));
                        c.addProperty("classType", arr(t, "ClassTypes").size() > 0 ? arr(t, "ClassTypes").get(0).getAsLong() : 1);
                        c.addProperty("beginTime", stamp);
                        c.addProperty("endTime", MainShellEndpoints.stamp(begin + HomeEndpoints.SLOT_MINUTES * 60000L));
                        c.addProperty("enterTimestamp", HomeEndpoints.ENTER_SECONDS);
                        c.addProperty("maxBookNum", 1);
                        c.addProperty("currentBookNum", 0);
                        c.addProperty("BookedBy", "");
                        store.table("courses").add(c);
                    }
                }
            }
            for (JsonObject c : rows(store, "courses")) {
                JsonObject teacher = store.find("teachers", "Id", s(c, "teacherId"));
                if (teacher != null) {
                    fill(c, "teacherEName", s(teacher, "Name"));
                    fill(c, "teacherCName", s(teacher, "CName"));
                    fill(c, "teacherPhoto", s(teacher, "Photo"));
                    fill(c, "teacherTypeName", s(teacher, "TypeName"));
                }
                JsonObject lesson = lesson(store, i(c, "courseId"));
                if (lesson != null && !c.has("courseEName")) setLesson(store, c, lesson);
                if (lesson != null) fill(c, "courseCover", s(lesson, "cover"));
                if (!c.has("classTypeName")) {
                    for (JsonObject t : rows(store, "classTypes")) {
                        if (s(t, "classType").equals(s(c, "classType"))) {
                            fill(c, "classTypeName", s(t, "classTypeName"));
                            break;
                        }
                    }
                }
                // the product line of a row that names none: its class type's line (the course tag of the lists)
                for (JsonObject t : rows(store, "classTypes")) {
                    JsonObject line = store.find("registerPlines", "plineType", s(t, "plineType"));
                    if (s(c, "plineTypeName").isEmpty() && s(t, "classType").equals(s(c, "classType")) && line != null) {
                        c.addProperty("plineType", i(t, "plineType"));
                        c.addProperty("plineTypeName", s(line, "Name"));
                    }
                }
            }
            for (JsonObject t : rows(store, "classTypes")) {
                if (t.has("beginDate") || !t.has("ValidDays")) continue;
                long from = dayStart(now) - l(t, "StartedDaysAgo") * DAY;
                t.addProperty("beginDate", MainShellEndpoints.day(from));
                t.addProperty("endDate", MainShellEndpoints.day(from + l(t, "ValidDays") * DAY));
            }
        }
    }

    /** Sets a display field that the row leaves out or empty. */
    private static void fill(JsonObject row, String key, String value) {
        if (s(row, key).isEmpty()) row.addProperty(key, value);
    }

    static int nextCourseId(Store store) {
        int max = 0;
        for (JsonObject c : rows(store, "courses")) max = Math.max(max, i(c, "arrangeCourseId"));
        return max + 1;
    }

    // ---- small helpers ----

    static final long DAY = 24 * 3600000L;

    /** Runs a route of host studentApi_new with the store locked. */
    private static void route(BackendServer server, String path, BackendServer.Handler handler) {
        AccountEndpoints.route(server, HOST, path, handler);
    }

    static void route(BackendServer server, String host, String path, BackendServer.Handler handler) {
        AccountEndpoints.route(server, host, path, handler);
    }

    /** A route that another part's caller uses too: left to that part when it has registered it already. */
    static void shared(BackendServer server, String host, String path, BackendServer.Handler handler) {
        if (!server.routed(host, path)) AccountEndpoints.route(server, host, path, handler);
    }

    /**
     * A file name of the data file as a URL on the stand-in (as HomeEndpoints makes them), so nothing is loaded from a
     * host that the code names; a full URL stays as it is, "" stays "".
     */
    static String url(BackendServer.Request r, String name) {
        if (name.isEmpty() || name.startsWith("http://") || name.startsWith("https://") || name.startsWith("data:")) return name;
        return "http://" + r.headers.getOrDefault("host", "127.0.0.1") + (name.startsWith("/") ? name : "/ossSite/files/" + name);
    }

    /** A lesson's coursewares (CoursewaresBean) with their preview URLs on the stand-in. */
    static JsonArray wares(BackendServer.Request r, JsonObject lesson) {
        JsonArray out = arr(lesson, "coursewares").deepCopy();
        for (JsonElement w : out) w.getAsJsonObject().addProperty("previewUrl", url(r, s(w.getAsJsonObject(), "previewUrl")));
        return out;
    }

    static String uid(JsonObject user) {
        return AccountEndpoints.id(user);
    }

    static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    static String s(JsonObject row, String key) {
        return text(row, key, "");
    }

    static int i(JsonObject row, String key) {
        return (int) parseLong(s(row, key));
    }

    static long l(JsonObject row, String key) {
        return parseLong(s(row, key));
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

    static long parseLong(String v) {
        return AccountEndpoints.parseLong(v.contains(".") ? v.substring(0, v.indexOf('.')) : v);
    }

    static JsonArray arr(JsonObject row, String key) {
        return row.has(key) && row.get(key).isJsonArray() ? row.getAsJsonArray(key) : new JsonArray();
    }

    static boolean contains(JsonArray values, String value) {
        for (JsonElement v : values) if (!v.isJsonNull() && parseLong(v.getAsString()) == parseLong(value) && !value.isEmpty()) return true;
        return false;
    }

    static boolean intersects(JsonArray values, List<String> wanted) {
        for (String w : wanted) if (contains(values, w)) return true;
        return false;
    }

    /** A parameter sent as a JSON array (or a JSON text of one, from a form) as strings. */
    static List<String> strings(BackendServer.Request r, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.params.get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ignored) {
                return out;
            }
        }
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement v : e.getAsJsonArray()) out.add(v.isJsonNull() ? null : v.getAsString());
        return out;
    }

    /** The class type a list request asks for: classType, or bookClassType.classType, or studentBookClassType.classType. */
    static String classTypeParam(BackendServer.Request r) {
        if (!r.str("classType").isEmpty()) return r.str("classType");
        for (String k : new String[]{"bookClassType", "studentBookClassType"}) {
            JsonElement e = r.params.get(k);
            if (e != null && e.isJsonObject()) return s(e.getAsJsonObject(), "classType");
        }
        return "";
    }

    static <T> List<T> page(List<T> all, BackendServer.Request r) {
        int size = Math.max(1, r.integer("pageSize", 10));
        int index = Math.max(1, r.integer("pageIndex", 1));
        return all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size));
    }

    static int totalPage(int count, BackendServer.Request r) {
        int size = Math.max(1, r.integer("pageSize", 10));
        return (count + size - 1) / size;
    }

    static JsonObject tag(String value, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("name", name);
        return o;
    }

    static int hour(String stamp) {
        return stamp.length() >= 13 ? (int) parseLong(stamp.substring(11, 13)) : -1;
    }

    static long dayStart(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** "yyyy-MM-dd HH:mm:ss" (24:00:00 is the next midnight) or "yyyy-MM-dd", else the fallback. */
    static long parse(String time, long fallback) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(time.trim()).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return fallback;
    }

    /** A plain poster as a PNG data URL: 240x320, a band of the colour over white, shifted by the seed. */
    static String poster(int rgb, int seed) {
        int w = 240, h = 320;
        int top = 40 + Math.floorMod(seed, 80);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                boolean band = y < 60 || y > top + 120 && y < top + 150;
                raw[k++] = (byte) (band ? rgb >> 16 : 0xFF);
                raw[k++] = (byte) (band ? rgb >> 8 : 0xFF);
                raw[k++] = (byte) (band ? rgb : 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write('P');
        png.write('N');
        png.write('G');
        png.write('\r');
        png.write('\n');
        png.write(0x1A);
        png.write('\n');
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(t, 0, t.length);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }
}
