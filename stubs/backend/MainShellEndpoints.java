/*
 * Part of the backend stand-in (see BackendServer): the main shell and the schedule tab — the version
 * check, pop-ups, agreement update times, the admission and level-up notices and their share content,
 * the marketing activity, the mini-program prompt, and the schedule (list, filters, calendar, booking date
 * range, cancelling a class).
 *
 * The schedule reads the table "courses", shared with the booking endpoints: one row per arranged course
 * (time slot) in the field names of the app's ArrangeCourseInfoBean (arrangeCourseId, courseId, classType,
 * classTypeName, beginTime/endTime "yyyy-MM-dd HH:mm:ss", enterTimestamp (seconds before the start that
 * the classroom opens), maxBookNum, currentBookNum, attendanceType(Name), plineType(Name), course..., teacher...),
 * and "BookedBy": the Id of the user who booked it ("" or absent: free). A row with arrangeCourseStatusType 1
 * is a booking still being matched to a class. A row may give its time relative to the day the backend
 * starts instead: "BeginInDays" (days from today), "BeginAt" ("HH:mm") and "Minutes"; beginTime and endTime
 * are then filled in at start.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static backend.AccountEndpoints.id;
import static backend.AccountEndpoints.route;
import static backend.AccountEndpoints.signedOut;
import static backend.PassportEndpoints.text;

class MainShellEndpoints {

    static final int MATCHING = 1;
    static final int WAITING = 32;
    static final int TEACHING = 64;
    static final int FINISHED = 128;

    static void register(BackendServer server) {
        Store store = server.store;
        placeRelativeCourses(store);

        // ---- version, pop-ups, agreements ----

        // The newest version of table "appVersions" (appVersion, appBugVersions, appIsUpdate "true"/"false",
        // clientUrl, updateContent).
        route(server, "passportApi_new", "/app/getAndroidVersionUpdate", r -> {
            JsonObject newest = new JsonObject();
            for (JsonElement e : store.table("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (newest.size() == 0 || compareVersions(text(v, "appVersion", ""), text(newest, "appVersion", "")) > 0) newest = v;
            }
            return BackendServer.Reply.ok(newest);
        });

        // Table "popUps": operateType 101 start page / 102 home page, deviceType 103 phone / 104 tablet
        // (absent: both), popUpType, data, popImgUrlList. None: data null (the caller reads the first).
        route(server, "likeABCApi", "/pop-up/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("popUps")) {
                JsonObject p = e.getAsJsonObject();
                if (!text(p, "operateType", "").equals(r.str("operateType"))) continue;
                String device = text(p, "deviceType", "");
                if (!device.isEmpty() && !device.equals(r.str("deviceType"))) continue;
                JsonObject item = new JsonObject();
                item.add("popUpType", p.get("popUpType"));
                item.add("data", p.get("data"));
                item.add("popImgUrlList", p.get("popImgUrlList"));
                list.add(item);
            }
            return BackendServer.Reply.ok(list.size() == 0 ? null : list);
        });

        // The times the agreements were last changed (table "agreements", one row).
        route(server, "micro_assistApi", "/agreement/updatecontent", r -> {
            JsonArray rows = store.table("agreements");
            if (rows.size() == 0) return BackendServer.Reply.fail("g0000114", "数据不存在");
            return BackendServer.Reply.ok(rows.get(0));
        });

        // ---- notices (table "studentNotices": UserId, AdmissionDate, LevelDate, Levels [{plineType,
        // levelType, levelTypeName}]) ----

        route(server, "studentApi_new", "/dailyword/isFirstOrder", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject notice = store.find("studentNotices", "UserId", id(user));
            String date = notice == null ? "" : text(notice, "AdmissionDate", "");
            JsonObject data = new JsonObject();
            data.addProperty("hasTip", !date.isEmpty());
            data.addProperty("date", date);
            return BackendServer.Reply.ok(data);
        });

        // With levelType (the badge screen): the date the user reached that level, from table "levelDates" (UserId,
        // levelType, date; a level-up adds its row); none for a level without one.
        route(server, "studentApi_new", "/dailyword/getStudentPlineTypeAndLevelTyps", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject notice = store.find("studentNotices", "UserId", id(user));
            String date = notice == null ? "" : text(notice, "LevelDate", "");
            if (!r.str("levelType").isEmpty()) {
                date = "";
                for (JsonElement e : store.table("levelDates")) {
                    JsonObject reached = e.getAsJsonObject();
                    if (text(reached, "UserId", "").equals(id(user)) && text(reached, "levelType", "").equals(r.str("levelType"))) date = text(reached, "date", "");
                }
                if (date.isEmpty()) return BackendServer.Reply.fail("g0000114", "数据不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("date", date);
            data.add("studentPlineLevelTypeList", notice != null && notice.has("Levels") ? notice.get("Levels") : new JsonArray());
            return BackendServer.Reply.ok(data);
        });

        // Table "levelShareTexts": levelType (as the level-up notice gives it, and as a badge does), shareText.
        route(server, "micro_assistApi", "/general/leveltype/sharetext", r ->
                BackendServer.Reply.ok(store.table("levelShareTexts")));

        // The admission notice as a picture to share: a PNG as a data URL.
        route(server, "studentApi", "/api/Shared/CreateShareAdmission", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject notice = store.find("studentNotices", "UserId", id(user));
            if (notice == null || text(notice, "AdmissionDate", "").isEmpty()) return BackendServer.Reply.fail("g0000114", "数据不存在");
            return BackendServer.Reply.ok("data:image/png;base64," + Base64.getEncoder().encodeToString(admissionPicture()));
        });

        // ---- marketing ----

        // The first row of table "luckDraws" with Active true (luckDrawId, activityUrl, popImgUrl,
        // toyImgUrl): its pop-up once per device ("ShownTo" keeps the devices), its floating entry while
        // it runs.
        route(server, "studentApi_new", "/luckdraw/getLuckDrawStatus", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("showPop", false);
            data.addProperty("showEntrance", false);
            for (JsonElement e : store.table("luckDraws")) {
                JsonObject draw = e.getAsJsonObject();
                if (!"true".equals(text(draw, "Active", ""))) continue;
                if (!draw.has("ShownTo")) draw.add("ShownTo", new JsonArray());
                JsonArray shown = draw.getAsJsonArray("ShownTo");
                boolean seen = false;
                for (JsonElement d : shown) if (d.getAsString().equals(r.str("uniqueId"))) seen = true;
                if (!seen) shown.add(r.str("uniqueId"));
                for (String key : new String[]{"luckDrawId", "activityUrl", "popImgUrl", "toyImgUrl"}) data.add(key, draw.get(key));
                data.addProperty("showPop", !seen);
                data.addProperty("showEntrance", true);
                break;
            }
            return BackendServer.Reply.ok(data);
        });

        // Table "miniProgram", one row: Show, likeshuoXcxAppId, likeshuoPath.
        route(server, "passportApi_new", "/app/popWeChatCode", r -> {
            if (store.user(r) == null) return signedOut();
            JsonArray rows = store.table("miniProgram");
            JsonObject data = new JsonObject();
            data.addProperty("show", rows.size() > 0 && "true".equals(text(rows.get(0).getAsJsonObject(), "Show", "")));
            return BackendServer.Reply.ok(data);
        });

        route(server, "passportApi_new", "/app/getXcxAppId", r -> {
            if (store.user(r) == null) return signedOut();
            JsonArray rows = store.table("miniProgram");
            if (rows.size() == 0) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject row = rows.get(0).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.add("likeshuoXcxAppId", row.get("likeshuoXcxAppId"));
            data.add("likeshuoPath", row.get("likeshuoPath"));
            return BackendServer.Reply.ok(data);
        });

        // ---- schedule tab ----

        // The filter rows, from the courses there are.
        route(server, "studentApi_new", "/Schedule/getArrangeCourseSearch", r -> {
            if (store.user(r) == null) return signedOut();
            Map<String, String> classTypes = new LinkedHashMap<>();
            Map<String, String> plines = new LinkedHashMap<>();
            Map<String, String> attendances = new LinkedHashMap<>();
            for (JsonElement e : store.table("courses")) {
                JsonObject c = e.getAsJsonObject();
                put(classTypes, c, "classType", "classTypeName");
                put(plines, c, "plineType", "plineTypeName");
                put(attendances, c, "attendanceType", "attendanceTypeName");
            }
            Map<String, String> states = new LinkedHashMap<>();
            for (int s : new int[]{MATCHING, WAITING, TEACHING, FINISHED}) states.put(String.valueOf(s), statusName(s));
            JsonObject data = new JsonObject();
            data.add("classTypes", tags(classTypes));
            data.add("arrangeCourseStatusTypes", tags(states));
            data.add("plineTypes", tags(plines));
            data.add("attachmentTypes", tags(attendances));
            return BackendServer.Reply.ok(data);
        });

        // The user's courses, soonest first, filtered and paged.
        route(server, "studentApi_new", "/Schedule/getArrangeCourseList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            long now = System.currentTimeMillis();
            String keyword = r.str("searchKeyWord").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : booked(store, id(user))) {
                if (!matches(c, "classType", r.str("classType")) || !matches(c, "attendanceType", r.str("attendanceType"))
                        || !matches(c, "plineType", r.str("plineType"))) continue;
                if (!r.str("arrangeCourseStatusType").isEmpty()
                        && !r.str("arrangeCourseStatusType").equals(String.valueOf(status(c, now)))) continue;
                if (!keyword.isEmpty() && !(text(c, "courseEName", "") + " " + text(c, "courseCName", "") + " "
                        + text(c, "teacherEName", "") + " " + text(c, "teacherCName", "")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                mine.add(c);
            }
            int pageSize = Math.max(1, r.integer("pageSize", 10));
            int pageIndex = Math.max(1, r.integer("pageIndex", 1));
            JsonArray list = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(mine.size(), pageIndex * pageSize); i++) {
                list.add(listItem(mine.get(i), now));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageIndex", pageIndex);
            data.addProperty("totalPage", (mine.size() + pageSize - 1) / pageSize);
            data.add("list", list);
            return BackendServer.Reply.ok(data);
        });

        // The month searchDate ("yyyy-MM") as whole weeks, Sunday first, each day with the user's courses.
        route(server, "studentApi_new", "/Schedule/getCalendarList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(new SimpleDateFormat("yyyy-MM", Locale.ROOT).parse(r.str("searchDate")));
            } catch (ParseException e) {
                return BackendServer.Reply.fail("1004", "参数错误");
            }
            int month = cal.get(Calendar.MONTH);
            cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
            long now = System.currentTimeMillis();
            String today = day(now);
            List<JsonObject> mine = booked(store, id(user));
            JsonArray data = new JsonArray();
            do {
                String date = day(cal.getTimeInMillis());
                JsonArray courses = new JsonArray();
                for (JsonObject c : mine) {
                    if (text(c, "beginTime", "").startsWith(date)) courses.add(calendarItem(c, now));
                }
                JsonObject cell = new JsonObject();
                cell.addProperty("currentDate", date);
                cell.addProperty("dayIndex", cal.get(Calendar.DAY_OF_MONTH));
                cell.addProperty("isCurrentMonth", cal.get(Calendar.MONTH) == month);
                cell.addProperty("isToday", date.equals(today));
                cell.add("arrangeCourseCalendar", courses);
                data.add(cell);
                cal.add(Calendar.DAY_OF_MONTH, 1);
            } while (cal.get(Calendar.MONTH) == month || cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
            return BackendServer.Reply.ok(data);
        });

        // [first day, last day] ("yyyy-MM-dd") of the user's courses, today always within.
        route(server, "studentApi_new", "/Schedule/getStuBookDateRange", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            String min = day(System.currentTimeMillis());
            String max = min;
            for (JsonObject c : booked(store, id(user))) {
                String d = text(c, "beginTime", "").length() >= 10 ? text(c, "beginTime", "").substring(0, 10) : min;
                if (d.compareTo(min) < 0) min = d;
                if (d.compareTo(max) > 0) max = d;
            }
            JsonArray range = new JsonArray();
            range.add(min);
            range.add(max);
            return BackendServer.Reply.ok(range);
        });

        // Cancels the user's class at beginTime of classType before it starts: the slot is free again (a
        // booking still being matched is dropped). Kept in table "cancellations".
        route(server, "studentApi_new", "/bookhome/unBook", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject course = null;
            for (JsonObject c : booked(store, id(user))) {
                if (text(c, "beginTime", "").equals(r.str("beginTime"))
                        && AccountEndpoints.parseLong(text(c, "classType", "")) == AccountEndpoints.parseLong(r.str("classType"))) {
                    course = c;
                }
            }
            if (course == null) return BackendServer.Reply.fail("teva2048", "课堂不存在");
            if (System.currentTimeMillis() >= millis(text(course, "beginTime", ""))) {
                return BackendServer.Reply.fail("tarr5015", "已超出可取消时间");
            }
            JsonObject cancelled = new JsonObject();
            cancelled.addProperty("UserId", id(user));
            cancelled.add("arrangeCourseId", course.get("arrangeCourseId"));
            cancelled.addProperty("beginTime", r.str("beginTime"));
            cancelled.addProperty("reason", r.str("reason"));
            cancelled.addProperty("dislike", "true".equals(r.str("dislike")));
            cancelled.addProperty("time", stamp(System.currentTimeMillis()));
            store.table("cancellations").add(cancelled);
            free(store, course);
            return BackendServer.Reply.ok(null);
        });
    }

    /** Frees every course that the user booked (the account is gone). */
    static void freeCourses(Store store, String userId) {
        for (JsonObject c : booked(store, userId)) free(store, c);
    }

    private static void free(Store store, JsonObject course) {
        if ((int) AccountEndpoints.parseLong(text(course, "arrangeCourseId", "0")) <= 0
                || text(course, "arrangeCourseStatusType", "").equals(String.valueOf(MATCHING))) {
            store.table("courses").remove(course);
            return;
        }
        course.addProperty("BookedBy", "");
        int n = (int) AccountEndpoints.parseLong(text(course, "currentBookNum", "0"));
        if (n > 0) course.addProperty("currentBookNum", n - 1);
    }

    /** The user's courses, soonest first. */
    private static List<JsonObject> booked(Store store, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.table("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!userId.isEmpty() && text(c, "BookedBy", "").equals(userId)) out.add(c);
        }
        out.sort((a, b) -> text(a, "beginTime", "").compareTo(text(b, "beginTime", "")));
        return out;
    }

    /** The state now: a booking being matched stays so until its time is over; otherwise by the clock. */
    static int status(JsonObject c, long now) {
        long begin = millis(text(c, "beginTime", ""));
        long end = end(c);
        if (now >= end) return FINISHED;
        if (text(c, "arrangeCourseStatusType", "").equals(String.valueOf(MATCHING))) return MATCHING;
        return now >= begin ? TEACHING : WAITING;
    }

    /** The end of a course; a row without endTime lasts 25 minutes. */
    private static long end(JsonObject c) {
        String end = text(c, "endTime", "");
        return end.isEmpty() ? millis(text(c, "beginTime", "")) + HomeEndpoints.SLOT_MINUTES * 60000L : millis(end);
    }

    static String statusName(int status) {
        switch (status) {
            case MATCHING:
                return "匹配中";
            case WAITING:
                return "待上课";
            case TEACHING:
                return "上课中";
            default:
                return "已结束";
        }
    }

    /** A row of the list in ArrangeCourseInfoBean's shape: only its fields, in their types. */
    private static JsonObject listItem(JsonObject c, long now) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"arrangeCourseId", "currentBookNum", "maxBookNum", "enterTimestamp", "attendanceType",
                "courseId", "courseSubjectId", "teacherId"}) {
            o.addProperty(k, (int) AccountEndpoints.parseLong(text(c, k, "0")));
        }
        o.addProperty("classType", AccountEndpoints.parseLong(text(c, "classType", "0")));
        for (String k : new String[]{"classTypeName", "beginTime", "endTime", "attendanceTypeName", "courseEName", "courseCName",
                "courseCover", "courseSubjectEName", "courseSubjectCName", "teacherEName", "teacherCName", "teacherPhoto",
                "teacherTypeName", "plineTypeName"}) {
            o.addProperty(k, text(c, k, ""));
        }
        int status = status(c, now);
        long begin = millis(text(c, "beginTime", ""));
        long end = end(c);
        long opens = begin - AccountEndpoints.parseLong(text(c, "enterTimestamp", "0")) * 1000;
        o.addProperty("arrangeCourseStatusType", status);
        o.addProperty("arrangeCourseStatusTypeName", statusName(status));
        o.addProperty("beginTimestamp", begin);
        o.addProperty("enter", status != MATCHING && now >= opens && now < end);
        o.addProperty("cancel", now < begin);
        o.addProperty("allowCancel", now < begin);
        o.addProperty("book", true);
        o.addProperty("myself", true);
        return o;
    }

    /** A course in a calendar day, in ScheduleCalendarBean.ArrangeCourseCalendarBean's shape. */
    private static JsonObject calendarItem(JsonObject c, long now) {
        JsonObject o = new JsonObject();
        String begin = text(c, "beginTime", "");
        int status = status(c, now);
        o.addProperty("beginTime", begin);
        o.addProperty("beginTimeText", begin.length() >= 16 ? begin.substring(11, 16) : "");
        o.addProperty("endTime", text(c, "endTime", ""));
        o.addProperty("arrangeCourseId", (int) AccountEndpoints.parseLong(text(c, "arrangeCourseId", "0")));
        o.addProperty("classTypeName", text(c, "classTypeName", ""));
        o.addProperty("classType", AccountEndpoints.parseLong(text(c, "classType", "0")));
        o.addProperty("courseCName", text(c, "courseCName", ""));
        o.addProperty("courseEName", text(c, "courseEName", ""));
        o.addProperty("courseId", (int) AccountEndpoints.parseLong(text(c, "courseId", "0")));
        o.addProperty("currStuNum", (int) AccountEndpoints.parseLong(text(c, "currentBookNum", "0")));
        o.addProperty("maxStuNum", (int) AccountEndpoints.parseLong(text(c, "maxBookNum", "0")));
        o.addProperty("arrangeCourseStatusType", status);
        o.addProperty("predictOpenTime", "");
        o.addProperty("arrangeCourseStatusTypeIsFinished", status == FINISHED);
        o.addProperty("arrangeCourseStatusTypeIsTeaching", status == TEACHING);
        o.addProperty("arrangeCourseStatusTypeIsWaitting", status == WAITING || status == MATCHING);
        return o;
    }

    /** Fills beginTime/endTime of rows that give their time relative to today (BeginInDays, BeginAt, Minutes). */
    private static void placeRelativeCourses(Store store) {
        synchronized (store) {
            for (JsonElement e : store.table("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("beginTime") || !c.has("BeginInDays")) continue;
                String[] at = text(c, "BeginAt", "19:00").split(":");
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, c.get("BeginInDays").getAsInt());
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(at[1]));
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                c.addProperty("beginTime", stamp(cal.getTimeInMillis()));
                cal.add(Calendar.MINUTE, Integer.parseInt(text(c, "Minutes", "25")));
                c.addProperty("endTime", stamp(cal.getTimeInMillis()));
            }
        }
    }

    private static boolean matches(JsonObject c, String field, String wanted) {
        return wanted.isEmpty() || text(c, field, "").equals(wanted);
    }

    private static void put(Map<String, String> into, JsonObject c, String value, String name) {
        if (c.has(value) && !c.get(value).isJsonNull()) into.put(text(c, value, ""), text(c, name, ""));
    }

    private static JsonArray tags(Map<String, String> values) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> v : values.entrySet()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("value", v.getKey());
            tag.addProperty("name", v.getValue());
            out.add(tag);
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[vV]", "").split("\\.");
        String[] y = b.replaceAll("[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? AccountEndpoints.parseLong(x[i]) : 0;
            long q = i < y.length ? AccountEndpoints.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    static long millis(String stamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(stamp).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String stamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(millis);
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(millis);
    }

    /** A small plain picture (a card in the app's colours) as PNG bytes: 300x400, RGB, unfiltered rows. */
    private static byte[] admissionPicture() throws IOException {
        int w = 300, h = 400;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean band = y < 80 || (y > 160 && y < 180 && x > 40 && x < 260);
                raw[i++] = (byte) (band ? 0xF8 : 0xFF);
                raw[i++] = (byte) (band ? 0x96 : 0xFA);
                raw[i++] = (byte) (band ? 0x2E : 0xF0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
