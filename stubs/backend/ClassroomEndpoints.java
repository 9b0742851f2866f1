/*
 * Part of the backend stand-in (see BackendServer): the live classroom's endpoints, on the classroom
 * module's host CC_DOMAIN (com.dorletro.platform.config.ApiConfig): the room's settings by enter code, the
 * enter data for the room's SDK (a fresh session each time), the users' photo and sex, the device status of a
 * room's users (read and updated) and the error report. All answer in the {Rstatus, Rcode, Rmsg, Rdata}
 * envelope that the module's request classes (platform/publics/request, platform/bokecc/request) read.
 *
 * Tables: "classrooms" keyed by enter code ("Code"): RoomID, UserID (the user's id in the room), NickName,
 * Subject, TeacherName, MplatformType, RoomType, NeedPassword/Password, NeedUserName, MaxMembers (0: no limit),
 * Members (the names entered so far), ClassSetting, DeviceStatus (user id to {camera, mc, chat, draw}; the
 * teacher is "teacher-" + RoomID), Sessions (the session ids issued); "classroomUsers": UserId, SexType, Photo;
 * "classroomErrors": the error reports received.
 * The room server (the BokeCC stand-in's InProcessRoom) learns the names of a room's teacher and user from here:
 * the seeded rooms' at the start, and the user's as entered when a session is handed out.
 * The TX cloud paths of ApiConfig (teacher/course info, chat list) have no caller in the module: not served.
 */
package backend;

import com.bokecc.sskt.base.InProcessRoom;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static backend.PassportEndpoints.text;

class ClassroomEndpoints {

    static final int NO_SUCH_ROOM = 7101;
    static final int WRONG_PASSWORD = 7102;
    static final int NO_USER_NAME = 7103;
    static final int ROOM_FULL = 7104;

    static void register(BackendServer server) {
        Store store = server.store;
        for (JsonElement e : store.table("classrooms")) name(e.getAsJsonObject(), text(e.getAsJsonObject(), "NickName", ""));

        // The room's settings for an enter code: whether a password or a user name is asked first.
        server.route("CC_DOMAIN", "/api/data/class/info", r -> {
            JsonObject room = store.find("classrooms", "Code", r.str("code"));
            if (room == null) return BackendServer.Reply.rfail(NO_SUCH_ROOM, "邀请码无效");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("NeedPassword", flag(room, "NeedPassword"));
            d.put("NeedUserName", flag(room, "NeedUserName"));
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("RoomType", Integer.parseInt(text(room, "RoomType", "1")));
            d.put("ClassParam", param);
            d.put("ClassSetting", room.get("ClassSetting"));
            return BackendServer.Reply.rok(d);
        });

        // The SDK's enter data; the app sends the password as "token" and the name as "userName".
        server.route("CC_DOMAIN", "/api/data/class", r -> {
            JsonObject room = store.find("classrooms", "Code", r.str("code"));
            if (room == null) return BackendServer.Reply.rfail(NO_SUCH_ROOM, "邀请码无效");
            if (r.str("likeshuoType").isEmpty()) return BackendServer.Reply.rfail(NO_SUCH_ROOM, "likeshuoType不能为空");
            if (flag(room, "NeedPassword") && !text(room, "Password", "").equals(r.str("token"))) {
                return BackendServer.Reply.rfail(WRONG_PASSWORD, "密码错误");
            }
            String nickName = text(room, "NickName", "");
            if (flag(room, "NeedUserName")) {
                nickName = r.str("userName").trim();
                if (nickName.isEmpty()) return BackendServer.Reply.rfail(NO_USER_NAME, "请输入用户名");
            }
            synchronized (store) {
                JsonArray members = room.has("Members") ? room.getAsJsonArray("Members") : new JsonArray();
                room.add("Members", members);
                int max = Integer.parseInt(text(room, "MaxMembers", "0"));
                boolean entered = false;
                for (JsonElement m : members) entered |= m.getAsString().equals(nickName);
                if (!entered) {
                    if (max > 0 && members.size() >= max) return BackendServer.Reply.rfail(ROOM_FULL, "会议成员已满");
                    members.add(nickName);
                }
            }
            name(room, nickName);
            String session = UUID.randomUUID().toString().replace("-", "");
            synchronized (store) {
                if (!room.has("Sessions")) room.add("Sessions", new JsonArray());
                room.getAsJsonArray("Sessions").add(session);
            }
            Map<String, Object> enter = new LinkedHashMap<>();
            enter.put("RoomID", text(room, "RoomID", ""));
            enter.put("SessionID", session);
            enter.put("UserID", text(room, "UserID", ""));
            enter.put("NickName", nickName);
            enter.put("Subject", text(room, "Subject", ""));
            enter.put("CourseName", text(room, "Subject", ""));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("MplatformType", Integer.parseInt(text(room, "MplatformType", "106")));
            d.put("EnterData", enter);
            return BackendServer.Reply.rok(d);
        });

        // A room user's photo and sex (SexType 101 male, 102 female).
        server.routePrefix("CC_DOMAIN", "/api/shared/user/", r -> {
            String id = r.path.substring("/api/shared/user/".length());
            JsonObject user = store.find("classroomUsers", "UserId", id);
            if (user == null) return BackendServer.Reply.rfail(NO_SUCH_ROOM, "用户不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("SexType", Integer.parseInt(text(user, "SexType", "101")));
            d.put("Photo", text(user, "Photo", ""));
            return BackendServer.Reply.rok(d);
        });

        // Every user's device status in a room, by user id.
        server.route("CC_DOMAIN", "/api/callback/bokecc/getcurrdevicestatus", r -> {
            JsonObject room = store.find("classrooms", "RoomID", r.str("roomId"));
            if (room == null) return BackendServer.Reply.rfail(NO_SUCH_ROOM, "房间不存在");
            synchronized (store) {
                if (!room.has("DeviceStatus")) room.add("DeviceStatus", new JsonObject());
                return BackendServer.Reply.rok(room.getAsJsonObject("DeviceStatus").deepCopy());
            }
        });

        // One user's device status, a JSON body {roomId, userId, device, operateType}.
        server.route("CC_DOMAIN", "/api/callback/bokecc/devicestatus", r -> {
            JsonObject room = store.find("classrooms", "RoomID", r.str("roomId"));
            if (room == null) return BackendServer.Reply.rfail(NO_SUCH_ROOM, "房间不存在");
            if (r.str("userId").isEmpty() || !r.params.has("device") || !r.params.get("device").isJsonObject()) {
                return BackendServer.Reply.rfail(-1, "参数错误");
            }
            JsonObject device = new JsonObject();
            JsonObject sent = r.params.getAsJsonObject("device");
            for (String key : new String[]{"camera", "mc", "chat", "draw"}) {
                if (sent.has(key)) device.add(key, sent.get(key));
            }
            synchronized (store) {
                if (!room.has("DeviceStatus")) room.add("DeviceStatus", new JsonObject());
                room.getAsJsonObject("DeviceStatus").add(r.str("userId"), device);
            }
            return BackendServer.Reply.rok(null);
        });

        // An error the room's SDK met (a form: ErrorType, RoomId, ObjectId = the session, DeviceType).
        server.route("CC_DOMAIN", "/api/callback/bokecc/error", r -> {
            if (sessionRoom(store, r.str("ObjectId")) == null) return BackendServer.Reply.rfail(-1, "会话不存在");
            JsonObject report = new JsonObject();
            for (String key : new String[]{"ErrorType", "RoomId", "ObjectId", "DeviceType"}) {
                report.addProperty(key, r.str(key));
            }
            synchronized (store) {
                store.table("classroomErrors").add(report);
            }
            return BackendServer.Reply.rok(null);
        });
    }

    /** A new room's device status: its teacher's, camera and microphone on. */
    static JsonObject teacherDevice(String roomId) {
        JsonObject status = new JsonObject();
        status.add("teacher-" + roomId, JsonParser.parseString("{\"camera\": 0, \"mc\": 0, \"chat\": true, \"draw\": true}"));
        return status;
    }

    /** Names the room's teacher and its user (as nickName) in the room server. */
    private static void name(JsonObject room, String nickName) {
        String id = text(room, "RoomID", "");
        InProcessRoom.name(id, "teacher-" + id, text(room, "TeacherName", ""));
        InProcessRoom.name(id, text(room, "UserID", ""), nickName);
    }

    /** The room that issued a session id, or null. */
    private static JsonObject sessionRoom(Store store, String session) {
        synchronized (store) {
            for (JsonElement e : store.table("classrooms")) {
                JsonObject room = e.getAsJsonObject();
                if (room.has("Sessions")) {
                    for (JsonElement s : room.getAsJsonArray("Sessions")) {
                        if (s.getAsString().equals(session)) return room;
                    }
                }
            }
        }
        return null;
    }

    private static boolean flag(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsBoolean();
    }
}
