/*
 * Part of the backend stand-in (see BackendServer): the course detail — the course, its students and
 * partners, the class messages and their translation, inviting partners and classmates, evaluating the teacher
 * and reading evaluations back, the replays, the share poster and share credit, and entering the live classroom
 * (and a meeting). Served elsewhere: cancelling a class (Api.study_detail_unbook) by MainShellEndpoints; booking
 * an open course (Api.book_recommend), following the teacher (Api.shared_favorite) and the public-class VIP
 * (show_receive_public, book_public_status, add_public_period) by HomeEndpoints.
 *
 * Entering issues an enter code: a row of "enterCodes" (Code, ArrangeCourseId or MeetingId, UserId, PlatformType),
 * which SaasClassroomEndpoints reads for platform 108; for the other platforms also a room of the classroom
 * module's table "classrooms" (see ClassroomEndpoints) under the same code.
 *
 * Tables: "courseMessages" (arrangeCourseMsgId, arrangeCourseId, sender, senderCName, senderEName, senderPhoto,
 * mContent, createTime, or DayOffset and At "HH:mm" that HomeEndpoints makes it from), "translations" (original, translation), "partners" (the user's study partners: UserId,
 * id, eName, mobile, photo), "classmates" (the user's friends: UserId, id, fuserId, cName, eName, photo,
 * levelType, levelTypeName, labels, teacher, teacherTypeName, createTime), "invitations" (arrangeCourseId,
 * UserId, inviteeId, Kind partner/classmate), "evaluationItems" (the items a student scores, in the fields of
 * EvaluationItemDataBean.EvaluationItemBean plus Kind teacher/platform/course), "impressions", "rewards",
 * "evaluations" (what students sent), "teacherEvaluations" (a teacher's comment on a student's class:
 * arrangeCourseId, studentId, id, comment, createTime, items), "replays" (arrangeCourseId, viewUrl, ValidDays),
 * "shareRecords", "shareSettings" (AppShareUrl, AppShareTitle, AppShareSubTitle, AppShareCover); the user's
 * "UCoin" (rewards are paid from it) and "Integral"; "meetings" (id, title, beginTime, endTime, enterTimestamp,
 * mplatformType, Members and Cancelled: user ids; the rest of it is MeetingEndpoints').
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static backend.BookingEndpoints.arr;
import static backend.BookingEndpoints.b;
import static backend.BookingEndpoints.contains;
import static backend.BookingEndpoints.d;
import static backend.BookingEndpoints.i;
import static backend.BookingEndpoints.l;
import static backend.BookingEndpoints.page;
import static backend.BookingEndpoints.rows;
import static backend.BookingEndpoints.s;
import static backend.BookingEndpoints.strings;
import static backend.BookingEndpoints.totalPage;
import static backend.BookingEndpoints.uid;
import static backend.BookingEndpoints.url;

class CourseDetailEndpoints {

    static final String HOST = BookingEndpoints.HOST;

    static void register(BackendServer server) {
        Store store = server.store;

        // ---- the course ----

        route(server, HOST, "/detail/getCourseJson", r -> {
            JsonObject c = course(store, r.str("arrangeCourseId"));
            if (c == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            return BackendServer.Reply.ok(BookingEndpoints.info(store, c, store.user(r), System.currentTimeMillis(), r));
        });

        // The students of a class: the seats taken by others ("Classmates" of the row) and the user who booked it.
        route(server, HOST, "/share/GetStudentJson", r -> {
            JsonObject c = course(store, r.str("arrangeCourseId"));
            if (c == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonArray data = new JsonArray();
            for (JsonElement e : arr(c, "Classmates")) data.add(e.deepCopy());
            JsonObject booker = s(c, "BookedBy").isEmpty() ? null : store.find("users", "Id", s(c, "BookedBy"));
            if (booker != null) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", i(booker, "Id"));
                o.addProperty("cName", s(booker, "CName"));
                o.addProperty("eName", s(booker, "EName"));
                o.addProperty("photo", url(r, s(booker, "Photo")));
                o.addProperty("mobile", masked(s(booker, "Mobile")));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // The study partners invited to a one-to-one class.
        route(server, HOST, "/share/getArrangeCoursePartnerList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject inv : invitations(store, r.str("arrangeCourseId"), "partner")) {
                JsonObject p = partner(store, s(inv, "UserId"), s(inv, "inviteeId"));
                if (p == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ename", s(p, "eName"));
                o.addProperty("photo", url(r, s(p, "photo")));
                o.addProperty("mobile", s(p, "mobile"));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // ---- messages ----

        route(server, HOST, "/share/findArrangeCourseMsg", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : rows(store, "courseMessages")) {
                if (s(m, "arrangeCourseId").equals(r.str("arrangeCourseId"))) all.add(0, m);
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : page(all, r)) list.add(message(m, user, r));
            JsonObject d = new JsonObject();
            d.addProperty("pageIndex", Math.max(1, r.integer("pageIndex", 1)));
            d.addProperty("totalCount", all.size());
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // A message to the class board, by a user who booked the class; the message comes back as kept.
        route(server, HOST, "/share/CreateArrangeCourseMsg", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject c = course(store, r.str("arrangeCourseId"));
            if (c == null || !s(c, "BookedBy").equals(uid(user))) return BackendServer.Reply.fail("g0000114", "数据不存在");
            if (r.str("msg").trim().isEmpty()) return BackendServer.Reply.fail("g0000212", "留言不能为空");
            int id = 0;
            for (JsonObject m : rows(store, "courseMessages")) id = Math.max(id, i(m, "arrangeCourseMsgId"));
            JsonObject m = new JsonObject();
            m.addProperty("arrangeCourseMsgId", id + 1);
            m.addProperty("arrangeCourseId", i(c, "arrangeCourseId"));
            m.addProperty("sender", i(user, "Id"));
            m.addProperty("senderCName", s(user, "CName"));
            m.addProperty("senderEName", s(user, "EName"));
            m.addProperty("senderPhoto", s(user, "Photo"));
            m.addProperty("mContent", r.str("msg").trim());
            m.addProperty("createTime", MainShellEndpoints.stamp(System.currentTimeMillis()));
            store.table("courseMessages").add(m);
            return BackendServer.Reply.ok(message(m, user, r));
        });

        // A translation from table "translations": the whole text, else word by word when every word is known.
        route(server, HOST, "/shared/baiduTranslate", r -> {
            String original = r.str("original").trim();
            String whole = translation(store, original);
            if (whole != null) return BackendServer.Reply.ok(whole);
            StringBuilder out = new StringBuilder();
            for (String word : original.split("[\\s,.!?;:]+")) {
                if (word.isEmpty()) continue;
                String t = translation(store, word);
                if (t == null) return BackendServer.Reply.fail("trans001", "暂无翻译");
                out.append(t);
            }
            return out.length() == 0 ? BackendServer.Reply.fail("trans001", "暂无翻译") : BackendServer.Reply.ok(out.toString());
        });

        // ---- invitations ----

        route(server, HOST, "/share/GetPartnerJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject p : rows(store, "partners")) {
                if (!s(p, "UserId").equals(uid(user))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", i(p, "id"));
                o.addProperty("eName", s(p, "eName"));
                o.addProperty("mobile", s(p, "mobile"));
                o.addProperty("photo", url(r, s(p, "photo")));
                o.addProperty("invite", invited(store, r.str("arrangeCourseId"), uid(user), s(p, "id"), "partner"));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // At most 3 partners to one of the user's one-to-one classes ahead.
        route(server, HOST, "/detail/invitationStudentPartner", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            Object wrong = invitable(store, user, course(store, r.str("arrangeCourseId")));
            if (wrong != null) return wrong;
            List<String> ids = strings(r, "inviteeIds");
            if (ids.isEmpty()) return BackendServer.Reply.fail("g0000114", "数据不存在");
            int count = invitations(store, r.str("arrangeCourseId"), "partner").size();
            for (String id : ids) {
                if (id.equals(uid(user))) return BackendServer.Reply.fail("tssr7005", "当前课堂不可邀请自己");
                if (partner(store, uid(user), id) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
                if (!invited(store, r.str("arrangeCourseId"), uid(user), id, "partner")) count++;
            }
            if (count > 3) return BackendServer.Reply.fail("tcur0202", "最多邀请3名学伴哦~");
            for (String id : ids) invite(store, r.str("arrangeCourseId"), uid(user), id, "partner");
            return BackendServer.Reply.ok(null);
        });

        // The user's friends to invite to a class, "invitation" for those invited to it already.
        route(server, HOST, "/share/GetFavoriteJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonArray data = new JsonArray();
            for (JsonObject m : rows(store, "classmates")) {
                if (!s(m, "UserId").equals(uid(user))) continue;
                JsonObject o = m.deepCopy();
                o.remove("UserId");
                o.addProperty("photo", url(r, s(m, "photo")));
                o.addProperty("follow", BookingEndpoints.follows(store, user, s(m, "fuserId")));
                o.addProperty("invitation", invited(store, r.str("arrangeCourseId"), uid(user), s(m, "fuserId"), "classmate"));
                data.add(o);
            }
            return BackendServer.Reply.ok(data);
        });

        // Friends to one of the user's group classes ahead, when their level fits the class.
        route(server, HOST, "/detail/invitationStudent", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject c = course(store, r.str("arrangeCourseId"));
            Object wrong = invitable(store, user, c);
            if (wrong != null) return wrong;
            List<String> ids = strings(r, "inviteeIds");
            if (ids.isEmpty()) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject lesson = BookingEndpoints.lesson(store, i(c, "courseId"));
            JsonObject subject = lesson == null ? null : store.find("courseSubjects", "id", s(lesson, "courseSubjectId"));
            long level = subject != null && l(subject, "levelType") > 0 ? l(subject, "levelType") : l(user, "LevelType");
            // the ids are those of the friend list's rows (ClassmateBean.id); the invitation is kept under the friend's user id
            List<String> friends = new ArrayList<>();
            for (String id : ids) {
                JsonObject mate = null;
                for (JsonObject m : rows(store, "classmates")) {
                    if (s(m, "UserId").equals(uid(user)) && s(m, "id").equals(id)) mate = m;
                }
                if (mate == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
                if (s(mate, "fuserId").equals(uid(user))) return BackendServer.Reply.fail("tssr7005", "当前课堂不可邀请自己");
                if (level > 0 && l(mate, "levelType") > 0 && l(mate, "levelType") != level) {
                    return BackendServer.Reply.fail("tcur0101", "您邀请的同学的级别或兴趣爱好与这节课不符哦~");
                }
                friends.add(s(mate, "fuserId"));
            }
            for (String id : friends) invite(store, r.str("arrangeCourseId"), uid(user), id, "classmate");
            return BackendServer.Reply.ok(null);
        });

        // ---- evaluation ----

        // The items to score the teacher of a class by, the teacher, the rewards and the user's U coins.
        route(server, HOST, "/evaluation/getEvaluation", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject c = course(store, r.str("arrangeCourseId"));
            if (c == null) return BackendServer.Reply.fail("teva2048", "课堂不存在");
            JsonObject teacher = store.find("teachers", "Id", s(c, "teacherId"));
            JsonObject d = new JsonObject();
            d.addProperty("userId", i(c, "teacherId"));
            d.addProperty("evaluationBy", i(user, "Id"));
            d.addProperty("cName", teacher == null ? s(c, "teacherCName") : s(teacher, "CName"));
            d.addProperty("eName", teacher == null ? s(c, "teacherEName") : s(teacher, "Name"));
            d.addProperty("photo", url(r, teacher == null ? s(c, "teacherPhoto") : s(teacher, "Photo")));
            d.addProperty("introduction", teacher == null ? "" : s(teacher, "Intro"));
            d.addProperty("introVoice", teacher == null ? "" : s(teacher, "IntroVoice"));
            d.addProperty("averageStar", teacher == null ? 0 : d(teacher, "Score"));
            d.addProperty("levelType", teacher == null ? 0 : l(teacher, "LevelType"));
            d.addProperty("levelTypeName", teacher == null ? "" : s(teacher, "Level"));
            d.addProperty("userTypeName", teacher == null ? s(c, "teacherTypeName") : s(teacher, "TypeName"));
            d.addProperty("isFavorite", BookingEndpoints.follows(store, user, s(c, "teacherId")));
            d.addProperty("totalReward", i(user, "UCoin"));
            d.add("labels", teacher == null ? new JsonArray() : arr(teacher, "Tags").deepCopy());
            JsonArray impressions = new JsonArray();
            for (JsonObject m : rows(store, "impressions")) impressions.add(s(m, "impression"));
            d.add("impressions", impressions);
            d.add("evaluationItem", items(store, "teacher", l(c, "classType")));
            d.add("platformEvaluationItem", items(store, "platform", l(c, "classType")));
            d.add("courseEvaluationItem", items(store, "course", l(c, "classType")));
            JsonArray rewards = new JsonArray();
            for (JsonObject g : rows(store, "rewards")) {
                JsonObject o = new JsonObject();
                o.addProperty("cover", url(r, s(g, "cover")));
                o.addProperty("gName", s(g, "gName"));
                o.addProperty("reward", i(g, "reward"));
                rewards.add(o);
            }
            d.add("rewards", rewards);
            return BackendServer.Reply.ok(d);
        });

        route(server, HOST, "/evaluation/getTeacherLabel", r -> {
            if (store.user(r) == null) return AccountEndpoints.signedOut();
            List<JsonObject> all = rows(store, "impressions");
            JsonArray list = new JsonArray();
            for (JsonObject m : page(all, r)) list.add(s(m, "impression"));
            JsonObject d = new JsonObject();
            d.addProperty("pageIndex", Math.max(1, r.integer("pageIndex", 1)));
            d.addProperty("totalPage", totalPage(all.size(), r));
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        // The user's evaluation of a class once it has begun, once; the reward is paid from the user's U coins.
        route(server, HOST, "/evaluation/createClassEvaluation", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject c = course(store, r.str("arrangeCourseId"));
            if (c == null || !s(c, "BookedBy").equals(uid(user))) return BackendServer.Reply.fail("teva2048", "课堂不存在");
            if (System.currentTimeMillis() < MainShellEndpoints.millis(s(c, "beginTime"))) return BackendServer.Reply.fail("teva1010", "不在点评时间内");
            if (BookingEndpoints.evaluated(store, uid(user), s(c, "arrangeCourseId"))) return BackendServer.Reply.fail("teva1001", "您已点评，请勿重复操作");
            int reward = Math.max(0, r.integer("reward", 0));
            if (reward > i(user, "UCoin")) return BackendServer.Reply.fail("teva1011", "账户U币不足");
            JsonObject e = new JsonObject();
            int id = 0;
            for (JsonObject old : rows(store, "evaluations")) id = Math.max(id, i(old, "id"));
            e.addProperty("id", id + 1);
            e.addProperty("UserId", uid(user));
            e.addProperty("arrangeCourseId", s(c, "arrangeCourseId"));
            e.addProperty("teacherId", s(c, "teacherId"));
            e.addProperty("comment", r.str("comment"));
            e.addProperty("reward", reward);
            for (String k : new String[]{"evaluationItems", "platformEvaluationItems", "courseEvaluationItems", "impressionList"}) {
                JsonArray values = r.params.has(k) && r.params.get(k).isJsonArray() ? r.params.getAsJsonArray(k) : new JsonArray();
                e.add(k, values.deepCopy());
            }
            e.addProperty("createTime", MainShellEndpoints.stamp(System.currentTimeMillis()));
            store.table("evaluations").add(e);
            user.addProperty("UCoin", i(user, "UCoin") - reward);
            return BackendServer.Reply.ok(null);
        });

        // The user's evaluation of a class and the teacher's comment on it (CourseDetailEvaluationFragment).
        route(server, HOST, "/detail/getEvaluationJson", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject c = course(store, r.str("arrangeCourseId"));
            JsonArray data = new JsonArray();
            if (c == null || !s(c, "BookedBy").equals(uid(user))) return BackendServer.Reply.ok(data);
            JsonObject mine = null;
            for (JsonObject e : rows(store, "evaluations")) {
                if (s(e, "UserId").equals(uid(user)) && s(e, "arrangeCourseId").equals(s(c, "arrangeCourseId"))) mine = e;
            }
            JsonObject theirs = null;
            for (JsonObject e : rows(store, "teacherEvaluations")) {
                if (s(e, "arrangeCourseId").equals(s(c, "arrangeCourseId")) && s(e, "studentId").equals(uid(user))) theirs = e;
            }
            JsonObject o = new JsonObject();
            o.addProperty("arrangeCourseId", i(c, "arrangeCourseId"));
            o.addProperty("classType", l(c, "classType"));
            o.addProperty("courseId", i(c, "courseId"));
            for (String k : new String[]{"courseCName", "courseEName", "courseSubjectCName", "courseSubjectEName", "teacherCName",
                    "teacherEName", "teacherPhoto"}) {
                o.addProperty(k, s(c, k));
            }
            o.addProperty("teacherId", i(c, "teacherId"));
            o.addProperty("evaluation", mine != null);
            o.addProperty("studentId", i(user, "Id"));
            o.addProperty("studentCName", s(user, "CName"));
            o.addProperty("studentEName", s(user, "EName"));
            o.addProperty("studentPhoto", s(user, "Photo"));
            o.addProperty("studentClassEvaluationId", mine == null ? 0 : i(mine, "id"));
            o.addProperty("studentReward", mine == null ? 0 : i(mine, "reward"));
            o.addProperty("studentComment", mine == null ? "" : s(mine, "comment"));
            o.addProperty("studentCreateTime", mine == null ? "" : s(mine, "createTime"));
            o.add("studentEvaluationList", mine == null ? new JsonArray() : scored(store, mine, arr(mine, "evaluationItems")));
            o.addProperty("teacherClassEvaluationId", theirs == null ? 0 : i(theirs, "id"));
            o.addProperty("teacherComment", theirs == null ? "" : s(theirs, "comment"));
            o.addProperty("teacherCreateTime", theirs == null ? "" : s(theirs, "createTime").isEmpty() ? s(c, "endTime") : s(theirs, "createTime"));
            o.add("teacherEvaluationList", theirs == null ? new JsonArray() : scored(store, theirs, arr(theirs, "items")));
            data.add(o);
            return BackendServer.Reply.ok(data);
        });

        // ---- replay, share ----

        // The replays of one of the user's classes that has ended, while valid (table "replays").
        route(server, HOST, "/share/findVideoListUrl", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject c = course(store, r.str("arrangeCourseId"));
            if (c == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            long now = System.currentTimeMillis();
            long end = MainShellEndpoints.millis(s(c, "endTime"));
            JsonArray videos = new JsonArray();
            if (s(c, "BookedBy").equals(uid(user)) && now >= end) {
                for (JsonObject v : rows(store, "replays")) {
                    if (!s(v, "arrangeCourseId").equals(s(c, "arrangeCourseId"))) continue;
                    long valid = end + l(v, "ValidDays") * BookingEndpoints.DAY;
                    if (now > valid) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("viewUrl", url(r, s(v, "viewUrl")));
                    o.addProperty("validTime", MainShellEndpoints.day(valid));
                    videos.add(o);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("courseEName", s(c, "courseEName"));
            info.addProperty("courseCover", url(r, s(c, "courseCover")));
            info.addProperty("classTypeName", s(c, "classTypeName"));
            info.addProperty("junior", l(c, "classType") == 65536);
            JsonObject d = new JsonObject();
            d.addProperty("existVideoUrls", videos.size() > 0);
            d.add("courseInfo", info);
            d.add("videos", videos);
            return BackendServer.Reply.ok(d);
        });

        // A share poster (course detail, and other parts' shares): a PNG as a data URL.
        BookingEndpoints.shared(server, "studentApi", "/api/Shared/CreatePosterImage", r -> {
            if (store.user(r) == null) return AccountEndpoints.signedOut();
            return BackendServer.Reply.ok(BookingEndpoints.poster(0xF8962E, r.str("ArrangeCourseId").hashCode()));
        });

        // The credit for sharing a class, once a class.
        route(server, "studentApi", "/Api/Study/Detail/ShareUpdateIntegral", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            if (course(store, r.str("SharedId")) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            for (JsonObject done : rows(store, "shareRecords")) {
                if (s(done, "UserId").equals(uid(user)) && s(done, "SharedId").equals(r.str("SharedId"))) {
                    return BackendServer.Reply.fail("g0000115", "数据已存在");
                }
            }
            JsonObject done = new JsonObject();
            done.addProperty("UserId", uid(user));
            done.addProperty("SharedId", r.str("SharedId"));
            done.addProperty("time", MainShellEndpoints.stamp(System.currentTimeMillis()));
            store.table("shareRecords").add(done);
            user.addProperty("Integral", i(user, "Integral") + 1);
            return BackendServer.Reply.ok(null);
        });

        // The web page to share: an invitation to a class (ArrangeCourseId) or to the app.
        BookingEndpoints.shared(server, "passportApi", "/api/Shared/GetAppShareUrl", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject settings = rows(store, "shareSettings").isEmpty() ? new JsonObject() : rows(store, "shareSettings").get(0);
            JsonObject c = course(store, r.str("ArrangeCourseId"));
            JsonObject d = new JsonObject();
            d.addProperty("Url", url(r, s(settings, "AppShareUrl")) + "?refereeId=" + uid(user)
                    + (c == null ? "" : "&arrangeCourseId=" + s(c, "arrangeCourseId")));
            d.addProperty("DisplayTitle", c == null ? s(settings, "AppShareTitle") : s(user, "EName") + "邀请你一起上" + s(c, "courseEName"));
            d.addProperty("DisplaySubTitle", c == null ? s(settings, "AppShareSubTitle") : s(c, "beginTime").substring(0, 16) + " " + s(c, "teacherEName"));
            d.addProperty("Cover", url(r, c == null || s(c, "courseCover").isEmpty() ? s(settings, "AppShareCover") : s(c, "courseCover")));
            return BackendServer.Reply.ok(d);
        });

        // ---- entering ----

        // Enters one of the user's classes from enterTimestamp seconds before its start until its end.
        route(server, HOST, "/share/enterArrangeCourseAppUrl", r -> {
            JsonObject user = store.user(r);
            if (user == null) return AccountEndpoints.signedOut();
            JsonObject c = course(store, r.str("arrangeCourseId"));
            if (c == null || !s(c, "BookedBy").equals(uid(user))) return BackendServer.Reply.fail("g0002038", "进入课堂失败，课堂不存在");
            long now = System.currentTimeMillis();
            long begin = MainShellEndpoints.millis(s(c, "beginTime"));
            if (MainShellEndpoints.status(c, now) == MainShellEndpoints.MATCHING || now < begin - l(c, "enterTimestamp") * 1000) {
                return BackendServer.Reply.fail("g0002035", "进入课堂失败，课堂进入时间未到");
            }
            if (now >= MainShellEndpoints.millis(s(c, "endTime"))) return BackendServer.Reply.fail("g0002036", "进入课堂失败，课堂进入时间已过");
            int platform = c.has("platformType") ? i(c, "platformType") : 108;
            String code = platform == 109 ? s(c, "webRoomUrl") : issue(store, user, "ArrangeCourseId", s(c, "arrangeCourseId"), platform,
                    "room-" + s(c, "arrangeCourseId"), s(c, "courseEName"), s(c, "teacherEName"), i(c, "maxBookNum") + 1, 1);
            JsonObject d = new JsonObject();
            d.addProperty("enterCode", code);
            d.addProperty("mplatformType", platform);
            return BackendServer.Reply.ok(d);
        });

        // Enters a meeting of table "meetings" (its Members, when it lists them) in its enter time; the code is the data.
        BookingEndpoints.shared(server, HOST, "/meeting/getMeetingEnterToken", r -> {
            JsonObject user = store.user(r);
            JsonObject m = store.find("meetings", "id", r.str("meetingId"));
            if (m == null) return BackendServer.Reply.fail("g0000102", "会议已结束");
            if (user != null && contains(arr(m, "Cancelled"), uid(user))) return BackendServer.Reply.fail("mt0003", "会议用户已被取消");
            if (user != null && m.has("Members") && !contains(arr(m, "Members"), uid(user))) return BackendServer.Reply.fail("mt0011", "用户未预定该会议");
            long now = System.currentTimeMillis();
            if (now < MainShellEndpoints.millis(s(m, "beginTime")) - l(m, "enterTimestamp") * 1000) return BackendServer.Reply.fail("mt0012", "会议当前不可进入");
            if (!s(m, "endTime").isEmpty() && now >= MainShellEndpoints.millis(s(m, "endTime"))) return BackendServer.Reply.fail("mt0013", "会议已结束不可进入");
            int platform = m.has("mplatformType") ? i(m, "mplatformType") : 106;
            return BackendServer.Reply.ok(issue(store, user, "MeetingId", s(m, "id"), platform, "meeting-" + s(m, "id"), s(m, "title"),
                    s(m, "presenterCnName"), 0, 4));
        });
    }

    // ---- helpers ----

    private static void route(BackendServer server, String host, String path, BackendServer.Handler handler) {
        AccountEndpoints.route(server, host, path, handler);
    }

    static JsonObject course(Store store, String arrangeCourseId) {
        return arrangeCourseId.isEmpty() ? null : store.find("courses", "arrangeCourseId", arrangeCourseId);
    }

    private static JsonObject message(JsonObject m, JsonObject user, BackendServer.Request r) {
        JsonObject o = m.deepCopy();
        o.addProperty("senderPhoto", url(r, s(m, "senderPhoto")));
        o.addProperty("myself", s(m, "sender").equals(uid(user)));
        String time = s(m, "createTime");
        o.addProperty("createTimeString", time.length() >= 16 ? time.substring(5, 16) : time);
        return o;
    }

    private static String translation(Store store, String text) {
        for (JsonObject t : rows(store, "translations")) {
            if (s(t, "original").trim().equalsIgnoreCase(text)) return s(t, "translation");
        }
        return null;
    }

    private static String masked(String mobile) {
        return mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : mobile;
    }

    private static JsonObject partner(Store store, String userId, String id) {
        for (JsonObject p : rows(store, "partners")) {
            if (s(p, "UserId").equals(userId) && s(p, "id").equals(id)) return p;
        }
        return null;
    }

    private static List<JsonObject> invitations(Store store, String arrangeCourseId, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject inv : rows(store, "invitations")) {
            if (s(inv, "arrangeCourseId").equals(arrangeCourseId) && s(inv, "Kind").equals(kind)) out.add(inv);
        }
        return out;
    }

    private static boolean invited(Store store, String arrangeCourseId, String userId, String inviteeId, String kind) {
        for (JsonObject inv : invitations(store, arrangeCourseId, kind)) {
            if (s(inv, "UserId").equals(userId) && s(inv, "inviteeId").equals(inviteeId)) return true;
        }
        return false;
    }

    private static void invite(Store store, String arrangeCourseId, String userId, String inviteeId, String kind) {
        if (invited(store, arrangeCourseId, userId, inviteeId, kind)) return;
        JsonObject inv = new JsonObject();
        inv.addProperty("arrangeCourseId", arrangeCourseId);
        inv.addProperty("UserId", userId);
        inv.addProperty("inviteeId", inviteeId);
        inv.addProperty("Kind", kind);
        inv.addProperty("time", MainShellEndpoints.stamp(System.currentTimeMillis()));
        store.table("invitations").add(inv);
    }

    /** The failure when the class is not one of the user's ahead, else null. */
    private static Object invitable(Store store, JsonObject user, JsonObject c) {
        if (c == null || !s(c, "BookedBy").equals(uid(user))) return BackendServer.Reply.fail("teva2048", "课堂不存在");
        if (MainShellEndpoints.millis(s(c, "beginTime")) <= System.currentTimeMillis()) return BackendServer.Reply.fail("teva2054", "课堂已结束");
        return null;
    }

    /** The evaluation items of a kind (teacher, platform, course) for the class type, in order. */
    private static JsonArray items(Store store, String kind, long classType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : rows(store, "evaluationItems")) {
            if (!s(item, "Kind").equals(kind)) continue;
            if (item.has("classType") && l(item, "classType") > 0 && l(item, "classType") != classType) continue;
            found.add(item);
        }
        found.sort((a, c) -> Integer.compare(i(a, "orderNum"), i(c, "orderNum")));
        JsonArray out = new JsonArray();
        for (JsonObject item : found) {
            JsonObject o = item.deepCopy();
            o.remove("Kind");
            o.addProperty("isPlatform", "platform".equals(kind));
            o.addProperty("isCourse", "course".equals(kind));
            out.add(o);
        }
        return out;
    }

    /** EvaluationListBean rows for the scores of an evaluation (items: evaluationItemId, itemScore, impression). */
    private static JsonArray scored(Store store, JsonObject evaluation, JsonArray scores) {
        JsonArray out = new JsonArray();
        for (JsonElement e : scores) {
            JsonObject score = e.getAsJsonObject();
            JsonObject item = store.find("evaluationItems", "evaluationItemId", s(score, "evaluationItemId"));
            JsonObject o = new JsonObject();
            o.addProperty("evaluationItemId", i(score, "evaluationItemId"));
            o.addProperty("classEvaluationId", i(evaluation, "id"));
            o.addProperty("evaluationItemCName", item == null ? s(score, "evaluationItemCName") : s(item, "cName"));
            o.addProperty("evaluationItemEName", item == null ? s(score, "evaluationItemEName") : s(item, "eName"));
            o.addProperty("score", item == null || b(item, "isScore"));
            o.addProperty("comment", item != null && b(item, "isComment"));
            o.addProperty("itemCount", item == null ? 5 : i(item, "itemCount"));
            o.addProperty("itemScore", (int) Math.round(d(score, "itemScore")));
            o.addProperty("evaluationItemImpression", s(score, "impression"));
            o.addProperty("trends", 0);
            o.addProperty("ifTrends", false);
            out.add(o);
        }
        return out;
    }

    /**
     * Issues an enter code for a class or meeting: kept in "enterCodes" (the SaaS classroom, platform 108, makes its
     * room from it), else a room of the classroom module's table "classrooms" under it (the user in "classroomUsers"),
     * with its teacher in it.
     */
    private static String issue(Store store, JsonObject user, String key, String id, int platform, String roomId, String subject,
                                String teacherName, int maxMembers, int roomType) {
        String code = "EC" + UUID.randomUUID().toString().replace("-", "").substring(0, 10).toUpperCase(Locale.ROOT);
        JsonObject enter = new JsonObject();
        enter.addProperty("Code", code);
        enter.addProperty(key, id);
        enter.addProperty("UserId", user == null ? "" : uid(user));
        enter.addProperty("PlatformType", platform);
        enter.addProperty("time", MainShellEndpoints.stamp(System.currentTimeMillis()));
        store.table("enterCodes").add(enter);
        if (platform == 108) return code;
        JsonObject room = new JsonObject();
        room.addProperty("Code", code);
        room.addProperty("RoomID", roomId);
        room.addProperty("UserID", user == null ? "" : uid(user));
        room.addProperty("NickName", user == null ? "" : s(user, "EName"));
        room.addProperty("Subject", subject);
        room.addProperty("TeacherName", teacherName);
        room.addProperty("MplatformType", platform);
        room.addProperty("RoomType", roomType);
        room.addProperty("NeedPassword", false);
        room.addProperty("NeedUserName", user == null);
        room.addProperty("MaxMembers", maxMembers);
        room.add("Members", new JsonArray());
        room.add("ClassSetting", new JsonObject());
        room.add("DeviceStatus", ClassroomEndpoints.teacherDevice(roomId));
        room.add("Sessions", new JsonArray());
        store.table("classrooms").add(room);
        if (user != null && store.find("classroomUsers", "UserId", uid(user)) == null) {
            JsonObject u = new JsonObject();
            u.addProperty("UserId", uid(user));
            u.addProperty("SexType", user.has("SexType") ? i(user, "SexType") : 101);
            u.addProperty("Photo", s(user, "Photo"));
            store.table("classroomUsers").add(u);
        }
        return code;
    }
}
