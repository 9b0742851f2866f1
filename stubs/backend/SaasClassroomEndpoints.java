/*
 * Part of the backend stand-in (see BackendServer): the SaaS classroom's two hosts (com.dorletro.platformsdk's
 * ApiConfig): LIKECLASS_PLATFORM_DOMAIN (the room config behind an enter code, the user's device status read and
 * written back, a user's info, the text translation, the room token and the client log) and
 * LIKECLASS_TEACHING_DOMAIN (an arranged course's detail, the word lookup and the word book).
 *
 * Tables: "saasRooms" (code: the enter code; arrangeCourseId; closed; startOffsetMinutes/minutes: the class time
 * relative to now; info: the room's name and people, teacher/assistant/student as the client's LKSUserInfoModel with
 * userType 1 teacher, 2 assistant, 3 student, 4 invisible; platform: type 1 Tencent cloud or 2 BokeCC and the
 * vendor room's ids; layout, roomStatus, custom; devices: one row a user: userId, onLine, userDevices as the client
 * wrote it), "saasUsers" (people outside a room's list, same fields as info's), "saasWords" (word, id,
 * basicDefinitions, wordPhoneticList), "saasWordBooks" (owner: the bearer token, word, wordId),
 * "saasGatewayTokens" (token: bearer tokens the teaching gateway accepts besides the app's signed-in users'),
 * "translations" (original, translation; shared with the course messages) and "saasClientLogs".
 * An enter code that the app's own enter endpoint issued for platform 108 (table "enterCodes") gets its room made
 * from the arranged course in "courses" and its teacher in "teachers" the first time it is used.
 * As the platform service does, it puts a Tencent-cloud room's teacher in the room's IM group (the IM stand-in's
 * IMServer.classTeacher) when the room is first asked for, with the class's start time and the room's TRTC room id.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tencent.imsdk.IMServer;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class SaasClassroomEndpoints {

    static final String PLATFORM = "LIKECLASS_PLATFORM_DOMAIN";
    static final String TEACHING = "LIKECLASS_TEACHING_DOMAIN";

    /** The room code is unknown. */
    static final String NO_ROOM = "ro_0001";
    /** The class is over (the client shows the live end). */
    static final String ROOM_CLOSED = "ro_0006";
    static final String NOT_MEMBER = "ro_0010";
    static final String NO_USER = "us_0001";
    static final String NO_WORD = "wd_0001";
    static final String NO_COURSE = "ac_0001";

    static void register(BackendServer server) {
        final Store store = server.store;

        server.route(PLATFORM, "/room/config", r -> {
            JsonObject room = room(store, r.str("code"));
            if (room == null) return envelope(NO_ROOM, "开课码无效", null);
            if (closed(room)) return envelope(ROOM_CLOSED, "课堂已结束", null);
            JsonObject data = new JsonObject();
            data.add("info", info(room));
            JsonObject platform = obj(room, "platform").deepCopy();
            String userId = s(room, "userId");
            if (platform.get("type").getAsInt() == 2) {
                platform.addProperty("userid", userId);
                platform.addProperty("roomid", s(platform, "roomId"));
            } else {
                platform.addProperty("userId", userId);
                platform.addProperty("userSign", sign(room, userId));
            }
            data.add("platform", platform);
            data.add("layout", obj(room, "layout"));
            data.add("roomStatus", obj(room, "roomStatus"));
            data.add("custom", obj(room, "custom"));
            return envelope("000000", "", data);
        });

        server.route(PLATFORM, "/room/user/device", r -> {
            JsonObject room = room(store, r.str("code"));
            if (room == null) return envelope(NO_ROOM, "开课码无效", null);
            if ("PUT".equalsIgnoreCase(r.method)) {
                String userId = r.str("userId");
                if (!member(room, userId)) return envelope(NOT_MEMBER, "用户不在该课堂", null);
                synchronized (store) {
                    JsonObject row = device(room, userId);
                    row.addProperty("userDevices", r.str("userDevices"));
                    row.addProperty("onLine", 1);
                }
                return envelope("000000", "", null);
            }
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonElement e : arr(room, "devices")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    d.addProperty("roomId", s(obj(room, "platform"), "roomId"));
                    list.add(d);
                }
            }
            return envelope("000000", "", list);
        });

        server.route(PLATFORM, "/user/info", r -> {
            JsonObject room = room(store, r.str("code"));
            if (room == null) return envelope(NO_ROOM, "开课码无效", null);
            JsonObject user = person(room, r.str("userId"));
            if (user == null) user = store.find("saasUsers", "id", r.str("userId"));
            if (user == null) return envelope(NO_USER, "用户不存在", null);
            return envelope("000000", "", user);
        });

        server.route(PLATFORM, "/text/translate", r -> {
            if (room(store, r.str("code")) == null) return envelope(NO_ROOM, "开课码无效", null);
            String text = r.str("text").trim();
            JsonObject row = store.find("translations", "original", text);
            if (row == null) return envelope(NO_WORD, "暂无翻译", null);
            JsonObject data = new JsonObject();
            JsonArray translation = new JsonArray();
            translation.add(s(row, "translation"));
            data.add("translation", translation);
            data.addProperty("isWord", !text.contains(" "));
            data.addProperty("text", text);
            return envelope("000000", "", data);
        });

        // /api/rooms/{roomId}/{userId}/token: the vendor signature of a member of the room
        server.routePrefix(PLATFORM, "/api/rooms/", r -> {
            String[] parts = r.path.split("/");
            if (parts.length != 6 || !"token".equals(parts[5])) return BackendServer.Reply.status(404, envelope("404", "no such endpoint", null));
            JsonObject room = null;
            for (JsonElement e : store.table("saasRooms")) {
                if (s(obj(e.getAsJsonObject(), "platform"), "roomId").equals(parts[3])) room = e.getAsJsonObject();
            }
            if (room == null) return envelope(NO_ROOM, "房间不存在", null);
            if (!member(room, parts[4])) return envelope(NOT_MEMBER, "用户不在该课堂", null);
            JsonObject data = new JsonObject();
            data.addProperty("roomId", parts[3]);
            data.addProperty("userId", parts[4]);
            data.addProperty("token", sign(room, parts[4]));
            return envelope("000000", "", data);
        });

        // the client's log text, kept in order
        server.route(PLATFORM, "/room/client/log", r -> {
            if (room(store, r.str("code")) == null) return envelope(NO_ROOM, "开课码无效", null);
            JsonObject row = new JsonObject();
            row.addProperty("code", r.str("code"));
            row.addProperty("platform", r.str("platform"));
            row.addProperty("content", r.str("content"));
            row.addProperty("time", stamp(System.currentTimeMillis()));
            store.table("saasClientLogs").add(row);
            return envelope("000000", "", null);
        });

        // /api/arrange-courses/{id}: the course's class type and teacher, for a signed-in user
        server.routePrefix(TEACHING, "/api/arrange-courses/", r -> {
            if (owner(store, r) == null) return BackendServer.Reply.status(401, envelope("401", "未登录", null));
            String id = r.path.substring("/api/arrange-courses/".length());
            JsonObject c = store.find("courses", "arrangeCourseId", id);
            if (c == null) return envelope(NO_COURSE, "课程不存在", null);
            JsonObject t = store.find("teachers", "Id", s(c, "teacherId"));
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            JsonObject classType = new JsonObject();
            classType.addProperty("id", s(c, "classType"));
            classType.addProperty("cnName", s(c, "courseCName"));
            classType.addProperty("fnName", s(c, "courseEName"));
            data.add("classType", classType);
            JsonObject teacher = new JsonObject();
            teacher.addProperty("id", s(c, "teacherId"));
            teacher.addProperty("fnName", t != null ? s(t, "Name") : s(c, "teacherEName"));
            teacher.addProperty("cnName", t != null ? s(t, "CName") : s(c, "teacherCName"));
            data.add("teacher", teacher);
            return envelope("000000", "", data);
        });

        server.route(TEACHING, "/api/word/translate", r -> {
            if (owner(store, r) == null) return BackendServer.Reply.status(401, envelope("401", "未登录", null));
            JsonObject word = store.find("saasWords", "word", r.str("word").trim().toLowerCase(Locale.ROOT));
            if (word == null) return envelope(NO_WORD, "未查到该单词", null);
            return envelope("000000", "", word);
        });

        server.route(TEACHING, "/api/word/book", r -> {
            String owner = owner(store, r);
            if (owner == null) return BackendServer.Reply.status(401, envelope("401", "未登录", null));
            JsonObject word = store.find("saasWords", "word", r.str("word").trim().toLowerCase(Locale.ROOT));
            if (word == null) return envelope(NO_WORD, "未查到该单词", null);
            synchronized (store) {
                if (bookEntry(store, owner, s(word, "word")) != null) return envelope("wd_0002", "已在生词本中", null);
                JsonObject row = new JsonObject();
                row.addProperty("owner", owner);
                row.addProperty("word", s(word, "word"));
                row.addProperty("wordId", word.get("id").getAsLong());
                store.table("saasWordBooks").add(row);
            }
            return envelope("000000", "", null);
        });

        server.route(TEACHING, "/api/word/book/exists", r -> {
            String owner = owner(store, r);
            if (owner == null) return BackendServer.Reply.status(401, envelope("401", "未登录", null));
            JsonObject entry = bookEntry(store, owner, r.str("word").trim().toLowerCase(Locale.ROOT));
            JsonObject data = new JsonObject();
            data.add("wordId", entry == null ? JsonNull.INSTANCE : entry.get("wordId"));
            // a word not in the book has "wordId": null, which the plain serialiser would leave out
            return new GsonBuilder().serializeNulls().create().toJson(envelope("000000", "", data));
        });
    }

    /** {code, msg, time, data}: the envelope that platformsdk's requests read. */
    static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("time", stamp(System.currentTimeMillis()));
        m.put("data", data);
        return m;
    }

    /** The room behind an enter code: one of "saasRooms", or one made for a code issued for platform 108. */
    static JsonObject room(Store store, String code) {
        if (code == null || code.isEmpty()) return null;
        synchronized (store) {
            JsonObject room = store.find("saasRooms", "code", code);
            if (room != null) return teacherJoins(room);
            JsonObject enter = store.find("enterCodes", "Code", code);
            if (enter == null || !"108".equals(s(enter, "PlatformType")) || s(enter, "ArrangeCourseId").isEmpty()) return null;
            room = fromCourse(store, enter);
            if (room != null) store.table("saasRooms").add(room);
            return room != null ? teacherJoins(room) : null;
        }
    }

    /** A Tencent-cloud room for an arranged course: its teacher, the students who booked it and the entering user. */
    private static JsonObject fromCourse(Store store, JsonObject enter) {
        JsonObject c = store.find("courses", "arrangeCourseId", s(enter, "ArrangeCourseId"));
        if (c == null) return null;
        String id = s(c, "arrangeCourseId");
        JsonObject room = new JsonObject();
        room.addProperty("code", s(enter, "Code"));
        room.addProperty("arrangeCourseId", id);
        room.addProperty("userId", s(enter, "UserId"));
        if (c.has("beginTime")) room.addProperty("beginTime", s(c, "beginTime"));
        if (c.has("endTime")) room.addProperty("endTime", s(c, "endTime"));
        JsonObject info = new JsonObject();
        info.addProperty("id", "saas-" + id);
        info.addProperty("classroomFlag", id);
        info.addProperty("classroomName", s(c, "courseEName"));
        JsonObject t = store.find("teachers", "Id", s(c, "teacherId"));
        info.add("teacher", person(s(c, "teacherId"), t != null ? s(t, "Name") : s(c, "teacherEName"),
                t != null ? s(t, "Photo") : s(c, "teacherPhoto"), 1, t != null && "101".equals(s(t, "SexType")) ? 1 : 2));
        info.add("assistant", new JsonArray());
        JsonArray students = new JsonArray();
        JsonObject u = store.find("users", "Id", s(enter, "UserId"));
        if (u != null) students.add(person(s(u, "Id"), s(u, "EName"), s(u, "Photo"), 3, "102".equals(s(u, "SexType")) ? 2 : 1));
        info.add("student", students);
        room.add("info", info);
        JsonObject platform = new JsonObject();
        platform.addProperty("type", 1);
        platform.addProperty("sdkAppId", "1400000108");
        platform.addProperty("roomId", id);
        platform.addProperty("groupId", "group-" + id);
        room.add("platform", platform);
        JsonObject layout = new JsonObject();
        layout.addProperty("logoUrl", "");
        room.add("layout", layout);
        JsonObject status = new JsonObject();
        status.addProperty("isResetUserStatus", false);
        JsonObject detail = new JsonObject();
        detail.addProperty("roomId", id);
        detail.addProperty("groupId", "group-" + id);
        status.add("roomStatus", detail);
        room.add("roomStatus", status);
        room.add("custom", new JsonObject());
        JsonArray devices = new JsonArray();
        JsonObject teacher = new JsonObject();
        teacher.addProperty("userId", s(c, "teacherId"));
        teacher.addProperty("onLine", 1);
        teacher.addProperty("userDevices", "[3,3,1,1,2,2,1]");
        devices.add(teacher);
        room.add("devices", devices);
        return room;
    }

    /** The room, whose teacher (a Tencent-cloud room's) is in the room's IM group, to start the class at its start time. */
    private static JsonObject teacherJoins(JsonObject room) {
        JsonObject platform = obj(room, "platform");
        if ("1".equals(s(platform, "type"))) {
            IMServer.get().classTeacher(s(platform, "groupId"), s(obj(obj(room, "info"), "teacher"), "id"), begin(room), s(platform, "roomId"));
        }
        return room;
    }

    private static JsonObject person(String id, String name, String avatar, int userType, int gender) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("avatar", avatar);
        p.addProperty("userType", userType);
        p.addProperty("gender", gender);
        p.addProperty("language", userType == 3 ? "zh-CN" : "en");
        return p;
    }

    /** The room's info with its times: a seeded room's relative to now, a course's from the course. */
    private static JsonObject info(JsonObject room) {
        JsonObject info = obj(room, "info").deepCopy();
        long begin = begin(room);
        long end = end(room);
        info.addProperty("startTime", stamp(begin));
        info.addProperty("closeTime", stamp(end));
        // the class is open once its time has come: the client then starts audio and video
        info.addProperty("openTime", System.currentTimeMillis() >= begin ? stamp(begin) : "");
        return info;
    }

    private static long begin(JsonObject room) {
        if (room.has("beginTime")) return millis(s(room, "beginTime"));
        return System.currentTimeMillis() + (room.has("startOffsetMinutes") ? room.get("startOffsetMinutes").getAsLong() : 0) * 60000L;
    }

    private static long end(JsonObject room) {
        if (room.has("endTime")) return millis(s(room, "endTime"));
        return begin(room) + (room.has("minutes") ? room.get("minutes").getAsLong() : 25) * 60000L;
    }

    private static boolean closed(JsonObject room) {
        return (room.has("closed") && room.get("closed").getAsBoolean()) || System.currentTimeMillis() >= end(room);
    }

    /** One of the room's teacher, assistants and students by id, or null. */
    static JsonObject person(JsonObject room, String userId) {
        JsonObject info = obj(room, "info");
        if (info.has("teacher") && info.get("teacher").isJsonObject() && s(info.getAsJsonObject("teacher"), "id").equals(userId)) {
            return info.getAsJsonObject("teacher");
        }
        for (String list : new String[]{"assistant", "student"}) {
            for (JsonElement e : arr(info, list)) {
                if (s(e.getAsJsonObject(), "id").equals(userId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean member(JsonObject room, String userId) {
        return !userId.isEmpty() && (person(room, userId) != null || userId.equals(s(room, "userId")));
    }

    /** The user's device row of the room, made when missing. */
    private static JsonObject device(JsonObject room, String userId) {
        if (!room.has("devices")) room.add("devices", new JsonArray());
        for (JsonElement e : room.getAsJsonArray("devices")) {
            if (s(e.getAsJsonObject(), "userId").equals(userId)) return e.getAsJsonObject();
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("onLine", 0);
        row.addProperty("userDevices", "");
        room.getAsJsonArray("devices").add(row);
        return row;
    }

    /** The vendor signature that this stand-in issues a member for the room. */
    private static String sign(JsonObject room, String userId) {
        // A Tencent Cloud user signature (UserSig) is an expiring ticket signed with the app's
        // secret key, but this stub returns a plain string made of the room id and the user id.
        return "sig-" + s(obj(room, "platform"), "roomId") + "-" + userId;
    }

    /** Whose request it is on the teaching gateway: the bearer token, when it is one the gateway knows; else null. */
    private static String owner(Store store, BackendServer.Request r) {
        String auth = r.headers.getOrDefault("authorization", "");
        if (!auth.startsWith("Bearer ")) auth = r.headers.getOrDefault("token", "");
        String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
        if (token.isEmpty()) return null;
        if (store.tokens.containsKey(token)) return "user:" + store.tokens.get(token);
        return store.find("saasGatewayTokens", "token", token) != null ? token : null;
    }

    private static JsonObject bookEntry(Store store, String owner, String word) {
        for (JsonElement e : store.table("saasWordBooks")) {
            JsonObject row = e.getAsJsonObject();
            if (s(row, "owner").equals(owner) && s(row, "word").equals(word)) return row;
        }
        return null;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String stamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(millis);
    }

    private static long millis(String stamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(stamp).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
