/*
 * Part of the backend stand-in (see BackendServer): the video meetings (the user's list, a meeting's detail,
 * cancelling, the replays), IT support sessions (the list, entering one, its recording) and the device test
 * classroom. Entering a meeting (Api.get_meeting_enter_token) is served by CourseDetailEndpoints on the same table.
 *
 * Table "meetings": id, title, subject, meetingTypeName, presenterCnName, beginTime/endTime (or BeginInMinutes and
 * Minutes: the time relative to the server's start), enterTimestamp (seconds before the start that entry opens),
 * mplatformType, cover, Members (the user ids booked), Cancelled (the user ids who cancelled: their meeting is
 * status 4 and they leave Members), Replays (viewUrl, ValidDays after the end). For a user a meeting is 1 not
 * started, 2 in progress, 3 over, 4 cancelled; it can be cancelled until entry opens (else "tarr5015").
 * Table "supports": supportId, UserId, createName, creatorPhoto, createTime (or MinutesAgo), status (101 open, 103
 * over), mplatformType, RecordUrls. Table "testClassroom": the one test room's classroomName, minutes and teacher
 * (as a person of the SaaS room's info).
 * Entering a support session or the test room issues an enter code (table "enterCodes": Code, SupportId or
 * TestRoom, UserId, PlatformType) with its room: for platform 108 a row of "saasRooms" (SaasClassroomEndpoints),
 * for the others a row of "classrooms" (ClassroomEndpoints), in the fields that CourseDetailEndpoints issues.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static backend.PersonalEndpoints.HOST;
import static backend.PersonalEndpoints.NOT_FOUND;
import static backend.PersonalEndpoints.TIME;
import static backend.PersonalEndpoints.arr;
import static backend.PersonalEndpoints.b;
import static backend.PersonalEndpoints.format;
import static backend.PersonalEndpoints.has;
import static backend.PersonalEndpoints.i;
import static backend.PersonalEndpoints.l;
import static backend.PersonalEndpoints.millis;
import static backend.PersonalEndpoints.mine;
import static backend.PersonalEndpoints.newestFirst;
import static backend.PersonalEndpoints.page;
import static backend.PersonalEndpoints.route;
import static backend.PersonalEndpoints.rows;
import static backend.PersonalEndpoints.s;
import static backend.PersonalEndpoints.signedOut;
import static backend.PersonalEndpoints.uid;
import static backend.PersonalEndpoints.url;
import static backend.PersonalEndpoints.zone;

class MeetingEndpoints {

    static final int NOT_STARTED = 1;
    static final int IN_PROGRESS = 2;
    static final int OVER = 3;
    static final int CANCELLED = 4;

    static void register(BackendServer server) {
        Store store = server.store;
        synchronized (store) {
            long now = System.currentTimeMillis();
            for (JsonObject m : rows(store, "meetings")) {
                if (!m.has("beginTime") && m.has("BeginInMinutes")) {
                    long begin = now + l(m, "BeginInMinutes") * 60000L;
                    m.addProperty("beginTime", format(begin, TIME));
                    m.addProperty("endTime", format(begin + l(m, "Minutes") * 60000L, TIME));
                }
            }
            for (JsonObject row : rows(store, "supports")) PersonalEndpoints.ago(row, now);
        }

        // ---- video meetings ----

        // meetingStatus 1: the meetings to join (not started or in progress), soonest first; 3: those over or
        // cancelled, latest first.
        route(server, HOST, "/meeting/getMeetingList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            long now = System.currentTimeMillis();
            boolean toJoin = r.integer("meetingStatus", 1) != OVER;
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : rows(store, "meetings")) {
                if (!of(m, uid(user))) continue;
                int st = status(m, uid(user), now);
                if (toJoin == (st == NOT_STARTED || st == IN_PROGRESS)) all.add(m);
            }
            all.sort((a, c) -> toJoin ? s(a, "beginTime").compareTo(s(c, "beginTime")) : s(c, "beginTime").compareTo(s(a, "beginTime")));
            JsonArray list = new JsonArray();
            for (JsonObject m : page(all, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(m, "id"));
                o.addProperty("title", s(m, "title"));
                o.addProperty("meetingTypeName", s(m, "meetingTypeName"));
                o.addProperty("presenterCnName", s(m, "presenterCnName"));
                o.addProperty("beginTime", format(millis(s(m, "beginTime")), TIME, zone(user)));
                o.addProperty("currUserNum", arr(m, "Members").size());
                o.addProperty("meetingStatus", status(m, uid(user), now));
                o.addProperty("canEnter", canEnter(m, uid(user), now));
                o.addProperty("canCancel", canCancel(m, uid(user), now));
                o.addProperty("enterTimestamp", l(m, "enterTimestamp"));
                o.addProperty("mplatformType", i(m, "mplatformType"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // beginTimestamp: seconds left to the start; canEnterTimes: the entry window in minutes relative to the
        // start (beginMinutes negative: before it), as MyPreMeetingActivity reads it.
        route(server, HOST, "/meeting/getMeetingDetail", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject m = store.find("meetings", "id", r.str("id"));
            if (m == null || !of(m, uid(user))) return BackendServer.Reply.fail(NOT_FOUND, "数据不存在");
            long now = System.currentTimeMillis();
            long begin = millis(s(m, "beginTime"));
            long end = millis(s(m, "endTime"));
            JsonObject window = new JsonObject();
            window.addProperty("beginMinutes", -(int) (l(m, "enterTimestamp") / 60));
            window.addProperty("endMinutes", (int) ((end - begin) / 60000L));
            JsonObject d = new JsonObject();
            d.addProperty("id", i(m, "id"));
            d.addProperty("title", s(m, "title"));
            d.addProperty("subject", s(m, "subject"));
            d.addProperty("presenterCnName", s(m, "presenterCnName"));
            d.addProperty("beginTime", format(millis(s(m, "beginTime")), TIME, zone(user)));
            d.addProperty("beginTimestamp", (begin - now) / 1000);
            d.addProperty("enterTimestamp", i(m, "enterTimestamp"));
            d.addProperty("currUserNum", arr(m, "Members").size());
            d.addProperty("meetingStatus", status(m, uid(user), now));
            d.addProperty("canEnter", canEnter(m, uid(user), now));
            d.addProperty("canCancel", canCancel(m, uid(user), now));
            d.addProperty("mplatformType", i(m, "mplatformType"));
            d.add("canEnterTimes", window);
            return BackendServer.Reply.ok(d);
        });

        // The user's booking of a meeting not yet open for entry is cancelled: the user leaves Members and is
        // listed in Cancelled, so the meeting shows as cancelled (4) and can no longer be entered.
        route(server, HOST, "/meeting/cancelMeeting", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject m = store.find("meetings", "id", r.str("id"));
            if (m == null || !has(arr(m, "Members"), uid(user))) return BackendServer.Reply.fail(NOT_FOUND, "数据不存在");
            if (!canCancel(m, uid(user), System.currentTimeMillis())) return BackendServer.Reply.fail("tarr5015", "已超出可取消时间");
            JsonArray members = new JsonArray();
            for (JsonElement e : arr(m, "Members")) if (!e.getAsString().equals(uid(user))) members.add(e);
            m.add("Members", members);
            JsonArray cancelled = arr(m, "Cancelled");
            cancelled.add(uid(user));
            m.add("Cancelled", cancelled);
            return BackendServer.Reply.ok(null);
        });

        // The replays of a meeting that is over, while valid.
        route(server, HOST, "/meeting/getMeetingVideoListUrl", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject m = store.find("meetings", "id", r.str("meetingId"));
            if (m == null || !of(m, uid(user))) return BackendServer.Reply.fail(NOT_FOUND, "数据不存在");
            long now = System.currentTimeMillis();
            long end = millis(s(m, "endTime"));
            JsonArray videos = new JsonArray();
            if (status(m, uid(user), now) == OVER) {
                for (JsonElement e : arr(m, "Replays")) {
                    JsonObject v = e.getAsJsonObject();
                    long valid = end + l(v, "ValidDays") * 24 * 3600000L;
                    if (now > valid) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("viewUrl", url(r, s(v, "viewUrl")));
                    o.addProperty("validTime", format(valid, "yyyy-MM-dd", zone(user)));
                    videos.add(o);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("courseEName", s(m, "title"));
            info.addProperty("courseCover", url(r, s(m, "cover")));
            info.addProperty("classTypeName", s(m, "meetingTypeName"));
            info.addProperty("junior", false);
            JsonObject d = new JsonObject();
            d.addProperty("existVideoUrls", videos.size() > 0);
            d.add("courseInfo", info);
            d.add("videos", videos);
            return BackendServer.Reply.ok(d);
        });

        // ---- IT support ----

        route(server, HOST, "/home/getSupportList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject sp : newestFirst(mine(store, "supports", user))) {
                JsonObject o = new JsonObject();
                o.addProperty("supportId", i(sp, "supportId"));
                o.addProperty("createName", s(sp, "createName"));
                o.addProperty("creatorPhoto", url(r, s(sp, "creatorPhoto")));
                o.addProperty("createTime", s(sp, "createTime"));
                o.addProperty("status", i(sp, "status"));
                o.addProperty("mplatformType", i(sp, "mplatformType"));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // An open session of the user's: an enter code for its room.
        route(server, HOST, "/home/getSupportToken", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject sp = support(store, user, r.str("supportId"));
            if (sp == null) return BackendServer.Reply.fail(NOT_FOUND, "数据不存在");
            if (i(sp, "status") != 101) return BackendServer.Reply.fail("sup1001", "协助已结束");
            JsonObject staff = person(s(sp, "CreatorId").isEmpty() ? "support-" + s(sp, "supportId") : s(sp, "CreatorId"),
                    s(sp, "createName"), s(sp, "creatorPhoto"), 1, 2, "zh-CN");
            return BackendServer.Reply.ok(enterCode(store, user, "SupportId", s(sp, "supportId"), i(sp, "mplatformType"),
                    "support-" + s(sp, "supportId"), "云端协助", 60, staff));
        });

        route(server, HOST, "/home/getSupportVideoUrl", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject sp = support(store, user, r.str("supportId"));
            if (sp == null || i(sp, "status") != 103 || arr(sp, "RecordUrls").size() == 0) {
                return BackendServer.Reply.fail(NOT_FOUND, "暂无录像");
            }
            JsonArray urls = new JsonArray();
            for (JsonElement e : arr(sp, "RecordUrls")) urls.add(url(r, e.getAsString()));
            return BackendServer.Reply.ok(urls);
        });

        // ---- the device test classroom (SaaS, platform 108): the user's test room, made on first entry ----

        route(server, HOST, "/share/enterNewTest", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            for (JsonObject room : rows(store, "saasRooms")) {
                if (s(room, "TestFor").equals(uid(user)) && !b(room, "closed")) return BackendServer.Reply.ok(s(room, "code"));
            }
            List<JsonObject> config = rows(store, "testClassroom");
            if (config.isEmpty()) return BackendServer.Reply.fail(NOT_FOUND, "数据不存在");
            JsonObject t = config.get(0);
            JsonObject teacher = t.has("teacher") ? t.getAsJsonObject("teacher").deepCopy() : person("test-teacher", "Tester", "", 1, 2, "en");
            String code = enterCode(store, user, "TestRoom", uid(user), 108, "test-" + uid(user), s(t, "classroomName"),
                    Math.max(1, i(t, "minutes")), teacher);
            store.find("saasRooms", "code", code).addProperty("TestFor", uid(user));
            return BackendServer.Reply.ok(code);
        });
    }

    // ---- meetings ----

    /** Whether the meeting is the user's: booked, or booked and cancelled. */
    static boolean of(JsonObject m, String userId) {
        return has(arr(m, "Members"), userId) || has(arr(m, "Cancelled"), userId);
    }

    static int status(JsonObject m, String userId, long now) {
        if (has(arr(m, "Cancelled"), userId)) return CANCELLED;
        if (now < millis(s(m, "beginTime"))) return NOT_STARTED;
        if (now < millis(s(m, "endTime"))) return IN_PROGRESS;
        return OVER;
    }

    private static long opens(JsonObject m) {
        return millis(s(m, "beginTime")) - l(m, "enterTimestamp") * 1000L;
    }

    static boolean canEnter(JsonObject m, String userId, long now) {
        int st = status(m, userId, now);
        return (st == NOT_STARTED || st == IN_PROGRESS) && now >= opens(m);
    }

    static boolean canCancel(JsonObject m, String userId, long now) {
        return status(m, userId, now) == NOT_STARTED && now < opens(m);
    }

    private static JsonObject support(Store store, JsonObject user, String supportId) {
        for (JsonObject sp : mine(store, "supports", user)) if (s(sp, "supportId").equals(supportId)) return sp;
        return null;
    }

    // ---- enter codes ----

    /**
     * Issues an enter code for a room: kept in "enterCodes", with the room under the same code — for platform
     * 108 a SaaS room of "saasRooms" open from now for the given minutes, with the host and the user in it; for
     * the others a room of "classrooms".
     */
    static String enterCode(Store store, JsonObject user, String key, String id, int platform, String roomId,
                            String subject, int minutes, JsonObject host) {
        String code = "EC" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase(Locale.ROOT);
        JsonObject enter = new JsonObject();
        enter.addProperty("Code", code);
        enter.addProperty(key, id);
        enter.addProperty("UserId", uid(user));
        enter.addProperty("PlatformType", platform);
        enter.addProperty("time", format(System.currentTimeMillis(), TIME));
        store.table("enterCodes").add(enter);
        if (platform == 108) {
            JsonObject room = new JsonObject();
            room.addProperty("code", code);
            room.addProperty("userId", uid(user));
            room.addProperty("startOffsetMinutes", 0);
            room.addProperty("minutes", minutes);
            room.addProperty("closed", false);
            JsonObject info = new JsonObject();
            info.addProperty("id", "saas-" + roomId);
            info.addProperty("classroomFlag", code);
            info.addProperty("classroomName", subject);
            info.add("teacher", host);
            info.add("assistant", new JsonArray());
            JsonArray students = new JsonArray();
            students.add(person(uid(user), s(user, "EName"), s(user, "Photo"), 3, "102".equals(s(user, "SexType")) ? 2 : 1, "zh-CN"));
            info.add("student", students);
            room.add("info", info);
            JsonObject p = new JsonObject();
            p.addProperty("type", 1);
            p.addProperty("sdkAppId", "1400000108");
            p.addProperty("roomId", roomId);
            p.addProperty("groupId", "group-" + roomId);
            room.add("platform", p);
            JsonObject layout = new JsonObject();
            layout.addProperty("logoUrl", "");
            room.add("layout", layout);
            JsonObject detail = new JsonObject();
            detail.addProperty("roomId", roomId);
            detail.addProperty("open", 1);
            detail.addProperty("close", 0);
            detail.addProperty("mike", 0);
            detail.addProperty("word", 0);
            detail.addProperty("groupId", "group-" + roomId);
            JsonObject status = new JsonObject();
            status.addProperty("isResetUserStatus", false);
            status.add("roomStatus", detail);
            room.add("roomStatus", status);
            room.add("custom", new JsonObject());
            room.add("devices", new JsonArray());
            store.table("saasRooms").add(room);
        } else {
            JsonObject room = new JsonObject();
            room.addProperty("Code", code);
            room.addProperty("RoomID", roomId);
            room.addProperty("UserID", uid(user));
            room.addProperty("NickName", s(user, "EName"));
            room.addProperty("Subject", subject);
            room.addProperty("TeacherName", s(host, "name"));
            room.addProperty("MplatformType", platform);
            room.addProperty("RoomType", 1);
            room.addProperty("NeedPassword", false);
            room.addProperty("NeedUserName", false);
            room.addProperty("MaxMembers", 0);
            room.add("Members", new JsonArray());
            room.add("ClassSetting", new JsonObject());
            room.add("DeviceStatus", ClassroomEndpoints.teacherDevice(roomId));
            room.add("Sessions", new JsonArray());
            store.table("classrooms").add(room);
            if (store.find("classroomUsers", "UserId", uid(user)) == null) {
                JsonObject u = new JsonObject();
                u.addProperty("UserId", uid(user));
                u.addProperty("SexType", user.has("SexType") ? i(user, "SexType") : 101);
                u.addProperty("Photo", s(user, "Photo"));
                store.table("classroomUsers").add(u);
            }
        }
        return code;
    }

    /** A person of a SaaS room's info (userType 1 teacher, 3 student; gender 1 male, 2 female). */
    static JsonObject person(String id, String name, String avatar, int userType, int gender, String language) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("avatar", avatar);
        p.addProperty("userType", userType);
        p.addProperty("gender", gender);
        p.addProperty("language", language);
        return p;
    }
}
