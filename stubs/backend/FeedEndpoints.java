/*
 * Part of the backend stand-in (see BackendServer): the personal homepage and feed — a user's
 * or teacher's page and introduction, moments with their pictures, likes and comments, follows, fans and
 * visitors, reports, and the teacher's share picture. Users and teachers share one id space (see
 * HomeEndpoints.person). Tables: "moments" (id, userId, subject, createTime, Images), "momentLikes"
 * (DynamicId, UserId), "momentComments" (id, dynamicId, commentBy, subject, createTime), "follows"
 * (UserId follows FUserId), "visits" (UserId visited VisitId at VisitDate), "reportTypes", "reports".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.HomeEndpoints.array;
import static backend.HomeEndpoints.bool;
import static backend.HomeEndpoints.dnum;
import static backend.HomeEndpoints.fans;
import static backend.HomeEndpoints.follows;
import static backend.HomeEndpoints.followed;
import static backend.HomeEndpoints.format;
import static backend.HomeEndpoints.id;
import static backend.HomeEndpoints.isTeacher;
import static backend.HomeEndpoints.millis;
import static backend.HomeEndpoints.name;
import static backend.HomeEndpoints.nextId;
import static backend.HomeEndpoints.num;
import static backend.HomeEndpoints.page;
import static backend.HomeEndpoints.person;
import static backend.HomeEndpoints.photo;
import static backend.HomeEndpoints.route;
import static backend.HomeEndpoints.rows;
import static backend.HomeEndpoints.signedOut;
import static backend.HomeEndpoints.strings;
import static backend.HomeEndpoints.url;
import static backend.PassportEndpoints.text;

class FeedEndpoints {

    static final String HOST = "passportApi_new";

    static void register(BackendServer server) {
        Store store = server.store;

        // ---- the page and its introduction ----

        route(server, HOST, "/dynamic/getUserInfo", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject target = target(store, r, user);
            if (target == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            boolean teacher = isTeacher(store, target);
            JsonObject o = new JsonObject();
            o.addProperty("id", num(target, "Id", 0));
            o.addProperty("eName", name(target));
            o.addProperty("photo", photo(r, target));
            o.addProperty("bigPhoto", photo(r, target));
            o.addProperty("levelType", text(target, "LevelType", ""));
            o.addProperty("levelTypeName", text(target, teacher ? "Level" : "LevelTypeName", ""));
            o.addProperty("follow", follows(store, id(user), id(target)));
            o.addProperty("followEachOther", follows(store, id(user), id(target)) && follows(store, id(target), id(user)));
            o.addProperty("followNum", followed(store, id(target)).size());
            o.addProperty("fansNum", fans(store, id(target)).size());
            o.addProperty("introduction", text(target, teacher ? "Intro" : "Introduction", ""));
            String visited = "";
            for (JsonObject v : rows(store, "visits")) {
                if (id(user).equals(text(v, "UserId", "")) && id(target).equals(text(v, "VisitId", ""))) {
                    visited = text(v, "VisitDate", "");
                }
            }
            o.addProperty("visitDate", visited);
            o.addProperty("teacher", teacher);
            o.addProperty("hasStarTeacher", teacher && bool(target, "Star"));
            if (teacher) o.addProperty("teacherType", num(target, "TeacherType", 0));
            return BackendServer.Reply.ok(o);
        });

        route(server, HOST, "/dynamic/visit", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            if (person(store, r.str("visitId")) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            if (r.str("visitId").equals(id(user))) return BackendServer.Reply.ok(null);
            JsonObject visit = new JsonObject();
            visit.addProperty("UserId", id(user));
            visit.addProperty("VisitId", r.str("visitId"));
            visit.addProperty("VisitDate", format(System.currentTimeMillis(), HomeEndpoints.TIME));
            store.table("visits").add(visit);
            return BackendServer.Reply.ok(null);
        });

        // A student's impressions; a teacher's too, with the course types, labels, mean star,
        // voice, picture and licences.
        route(server, HOST, "/dynamic/getIntroduction", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject target = target(store, r, user);
            if (target == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject o = new JsonObject();
            o.add("impressionList", strings(target, "Impressions"));
            o.add("courseTypeList", strings(target, "CourseTypes"));
            o.add("labelList", strings(target, "Tags"));
            o.addProperty("teacherAverageStar", dnum(target, "Score"));
            o.addProperty("teacherVoice", url(r, text(target, "IntroVoice", "")));
            o.addProperty("teacherIntroPhoto", url(r, text(target, "IntroPhoto", "")));
            JsonArray licences = new JsonArray();
            for (JsonElement e : array(target, "Licences")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("displayName", text(l, "displayName", ""));
                item.addProperty("previewUrl", url(r, text(l, "previewUrl", "")));
                item.addProperty("fileExt", text(l, "fileExt", ""));
                licences.add(item);
            }
            o.add("teachingQualifications", licences);
            return BackendServer.Reply.ok(o);
        });

        route(server, HOST, "/dynamic/updateIntro", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            user.addProperty("Introduction", r.str("introduction").trim());
            return BackendServer.Reply.ok(null);
        });

        // ---- moments ----

        // The moments of the page's owner (the signed-in user when no lookUserId), newest first.
        route(server, HOST, "/dynamic/getMyDynamicList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject target = target(store, r, user);
            if (target == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            Set<String> authors = new LinkedHashSet<>();
            authors.add(id(target));
            return BackendServer.Reply.ok(momentPage(store, r, user, authors));
        });

        // The live feed: the signed-in user's moments and those of everyone they follow.
        route(server, HOST, "/dynamic/getRealTimeDynamicList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            Set<String> authors = new LinkedHashSet<>(followed(store, id(user)));
            authors.add(id(user));
            return BackendServer.Reply.ok(momentPage(store, r, user, authors));
        });

        route(server, HOST, "/dynamic/getMyDynamicBaseInfo", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject m = store.find("moments", "id", r.str("id"));
            if (m == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject full = moment(store, r, user, m);
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "commentTimes", "like", "likeTimes", "likeUserId", "likeUserEName"}) {
                o.add(key, full.get(key));
            }
            return BackendServer.Reply.ok(o);
        });

        // A new moment; its pictures are files uploaded before (table "uploads").
        route(server, HOST, "/dynamic/createDynamic", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            String subject = r.str("subject").trim();
            JsonArray images = new JsonArray();
            if (r.params.has("fileInfoList") && r.params.get("fileInfoList").isJsonArray()) {
                for (JsonElement e : r.params.getAsJsonArray("fileInfoList")) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject file = store.find("uploads", "fileName", text(f, "fileName", ""));
                    if (file == null || !text(file, "fileExt", "").equals(text(f, "fileExt", ""))) {
                        return BackendServer.Reply.fail("g0000114", "图片不存在");
                    }
                    String path = "/uploadApi/files/" + text(f, "fileName", "") + text(f, "fileExt", "");
                    JsonObject image = new JsonObject();
                    image.addProperty("fileCode", path);
                    image.addProperty("originalFileCode", path);
                    images.add(image);
                }
            }
            if (subject.isEmpty() && images.size() == 0) return BackendServer.Reply.fail("1004", "请输入内容");
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId(store, "moments", "id"));
            m.addProperty("userId", id(user));
            m.addProperty("subject", subject);
            m.addProperty("createTime", format(System.currentTimeMillis(), HomeEndpoints.TIME));
            m.add("Images", images);
            store.table("moments").add(m);
            return BackendServer.Reply.ok(null);
        });

        route(server, HOST, "/dynamic/deleteDynamic", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject m = store.find("moments", "id", r.str("dynamicId"));
            if (m == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            if (!id(user).equals(text(m, "userId", ""))) return BackendServer.Reply.fail("1004", "只能删除自己的动态");
            store.table("moments").remove(m);
            for (JsonObject l : rows(store, "momentLikes")) {
                if (r.str("dynamicId").equals(text(l, "DynamicId", ""))) store.table("momentLikes").remove(l);
            }
            for (JsonObject c : rows(store, "momentComments")) {
                if (r.str("dynamicId").equals(text(c, "dynamicId", ""))) store.table("momentComments").remove(c);
            }
            return BackendServer.Reply.ok(null);
        });

        // Likes or unlikes a moment; data is whether it is liked after.
        route(server, HOST, "/dynamic/likeOrNotDynamic", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            if (store.find("moments", "id", r.str("dynamicId")) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            JsonObject like = like(store, r.str("dynamicId"), id(user));
            if (like != null) {
                store.table("momentLikes").remove(like);
            } else {
                like = new JsonObject();
                like.addProperty("DynamicId", r.str("dynamicId"));
                like.addProperty("UserId", id(user));
                store.table("momentLikes").add(like);
            }
            return BackendServer.Reply.ok(like(store, r.str("dynamicId"), id(user)) != null);
        });

        route(server, HOST, "/dynamic/getDynamicLikeUserIds", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            if (store.find("moments", "id", r.str("dynamicId")) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            List<String> ids = new ArrayList<>();
            for (JsonObject l : rows(store, "momentLikes")) {
                if (r.str("dynamicId").equals(text(l, "DynamicId", ""))) ids.add(text(l, "UserId", ""));
            }
            return BackendServer.Reply.ok(peoplePage(store, r, user, ids, null));
        });

        // ---- comments ----

        route(server, HOST, "/dynamic/getDynamicComment", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            if (store.find("moments", "id", r.str("dynamicId")) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            List<JsonObject> found = comments(store, r.str("dynamicId"));
            found.sort(Comparator.comparingLong(c -> -millis(text(c, "createTime", ""))));
            JsonArray list = new JsonArray();
            for (JsonObject c : page(found, r.integer("pageIndex", 1), r.integer("pageSize", 10))) {
                JsonObject by = person(store, text(c, "commentBy", ""));
                JsonObject o = new JsonObject();
                o.addProperty("id", num(c, "id", 0));
                o.addProperty("dynamicId", num(c, "dynamicId", 0));
                o.addProperty("commentBy", num(c, "commentBy", 0));
                o.addProperty("commentByName", by == null ? "" : name(by));
                o.addProperty("commentByPhoto", by == null ? "" : photo(r, by));
                o.addProperty("subject", text(c, "subject", ""));
                o.addProperty("createTime", text(c, "createTime", ""));
                o.addProperty("myComment", id(user).equals(text(c, "commentBy", "")));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", found.size());
            data.add("list", list);
            return BackendServer.Reply.ok(data);
        });

        route(server, HOST, "/dynamic/createDynamicComment", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            if (store.find("moments", "id", r.str("dynamicId")) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            String subject = r.str("subject").trim();
            if (subject.isEmpty()) return BackendServer.Reply.fail("1004", "请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId(store, "momentComments", "id"));
            c.addProperty("dynamicId", r.str("dynamicId"));
            c.addProperty("commentBy", id(user));
            c.addProperty("subject", subject);
            c.addProperty("createTime", format(System.currentTimeMillis(), HomeEndpoints.TIME));
            store.table("momentComments").add(c);
            return BackendServer.Reply.ok(null);
        });

        // Its writer or the moment's owner may delete a comment.
        route(server, HOST, "/dynamic/deleteDynamicComment", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject c = store.find("momentComments", "id", r.str("dynamicCommentId"));
            JsonObject m = store.find("moments", "id", r.str("dynamicId"));
            if (c == null || m == null || !r.str("dynamicId").equals(text(c, "dynamicId", ""))) {
                return BackendServer.Reply.fail("g0000114", "数据不存在");
            }
            if (!id(user).equals(text(c, "commentBy", "")) && !id(user).equals(text(m, "userId", ""))) {
                return BackendServer.Reply.fail("1004", "只能删除自己的评论");
            }
            store.table("momentComments").remove(c);
            return BackendServer.Reply.ok(null);
        });

        // ---- follows, fans, visitors ----

        route(server, HOST, "/dynamic/followOrNot", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            return HomeEndpoints.toggleFollow(store, user, r.str("fUserId"));
        });

        route(server, HOST, "/dynamic/getFansList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject target = target(store, r, user);
            if (target == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            List<String> ids = fans(store, id(target));
            java.util.Collections.reverse(ids);
            return BackendServer.Reply.ok(peoplePage(store, r, user, ids, null));
        });

        route(server, HOST, "/dynamic/getFollowList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject target = target(store, r, user);
            if (target == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            List<String> ids = followed(store, id(target));
            java.util.Collections.reverse(ids);
            return BackendServer.Reply.ok(peoplePage(store, r, user, ids, null));
        });

        // Each visitor once, with the time of their latest visit, latest first.
        route(server, HOST, "/dynamic/getVisitorList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject target = target(store, r, user);
            if (target == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            List<JsonObject> visits = new ArrayList<>();
            for (JsonObject v : rows(store, "visits")) {
                if (id(target).equals(text(v, "VisitId", ""))) visits.add(v);
            }
            visits.sort(Comparator.comparingLong(v -> -millis(text(v, "VisitDate", ""))));
            List<String> ids = new ArrayList<>();
            java.util.Map<String, String> dates = new java.util.HashMap<>();
            for (JsonObject v : visits) {
                if (dates.containsKey(text(v, "UserId", ""))) continue;
                ids.add(text(v, "UserId", ""));
                dates.put(text(v, "UserId", ""), text(v, "VisitDate", ""));
            }
            return BackendServer.Reply.ok(peoplePage(store, r, user, ids, dates));
        });

        // ---- reports ----

        route(server, HOST, "/dynamic/getReportTypeList", r -> {
            if (store.user(r) == null) return signedOut();
            JsonArray list = new JsonArray();
            for (JsonObject t : rows(store, "reportTypes")) list.add(t.deepCopy());
            return BackendServer.Reply.ok(list);
        });

        route(server, HOST, "/dynamic/reportDynamic", r -> report(store, r, "moment", "moments"));
        route(server, HOST, "/dynamic/reportDynamicComment", r -> report(store, r, "comment", "momentComments"));

        // ---- the teacher's share picture ----

        // A PNG card of the teacher as a data URL (in Rdata), which the app shares to WeChat.
        route(server, "studentApi", "/api/Shared/CreateShareTeacher", r -> {
            JsonObject user = store.user(r);
            if (user == null) return BackendServer.Reply.rfail(PassportEndpoints.SIGNED_OUT, HomeEndpoints.SIGNED_OUT_MSG);
            JsonObject teacher = store.find("teachers", "Id", r.str("TeacherId"));
            if (teacher == null) return BackendServer.Reply.rfail(1004, "数据不存在");
            String png = Base64.getEncoder().encodeToString(shareCard(id(teacher) + " " + name(teacher) + " " + id(user)));
            return BackendServer.Reply.rok("data:image/png;base64," + png);
        });
    }

    /** The page's owner: lookUserId when given, else the signed-in user; null if there is no such person. */
    static JsonObject target(Store store, BackendServer.Request r, JsonObject user) {
        String look = r.str("lookUserId");
        return look.isEmpty() ? user : person(store, look);
    }

    static JsonObject momentPage(Store store, BackendServer.Request r, JsonObject viewer, Set<String> authors) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : rows(store, "moments")) {
            if (authors.contains(text(m, "userId", ""))) found.add(m);
        }
        found.sort(Comparator.comparingLong(m -> -millis(text(m, "createTime", ""))));
        JsonArray list = new JsonArray();
        for (JsonObject m : page(found, r.integer("pageIndex", 1), r.integer("pageSize", 5))) {
            list.add(moment(store, r, viewer, m));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A moment in the shape of MyMomentsBean.MomentBean, as the viewer sees it. */
    static JsonObject moment(Store store, BackendServer.Request r, JsonObject viewer, JsonObject m) {
        JsonObject author = person(store, text(m, "userId", ""));
        String mid = text(m, "id", "");
        List<String> likeIds = new ArrayList<>();
        JsonArray likeNames = new JsonArray();
        for (JsonObject l : rows(store, "momentLikes")) {
            if (!mid.equals(text(l, "DynamicId", ""))) continue;
            likeIds.add(text(l, "UserId", ""));
            JsonObject p = person(store, text(l, "UserId", ""));
            if (p != null) likeNames.add(name(p));
        }
        JsonArray albums = new JsonArray();
        for (JsonElement e : array(m, "Images")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("fileCode", url(r, text(i, "fileCode", "")));
            a.addProperty("originalFileCode", url(r, text(i, "originalFileCode", text(i, "fileCode", ""))));
            albums.add(a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", num(m, "id", 0));
        o.addProperty("userId", num(m, "userId", 0));
        o.addProperty("senderName", author == null ? "" : name(author));
        o.addProperty("photo", author == null ? "" : photo(r, author));
        o.addProperty("subject", text(m, "subject", ""));
        o.addProperty("createTime", text(m, "createTime", ""));
        o.addProperty("likeTimes", likeIds.size());
        o.addProperty("commentTimes", comments(store, mid).size());
        o.addProperty("like", likeIds.contains(id(viewer)));
        o.addProperty("myComment", id(viewer).equals(text(m, "userId", "")));
        o.addProperty("likeUserId", String.join(",", likeIds));
        o.add("likeUserEName", likeNames);
        o.add("dynamicAlbums", albums);
        return o;
    }

    static List<JsonObject> comments(Store store, String momentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : rows(store, "momentComments")) {
            if (momentId.equals(text(c, "dynamicId", ""))) found.add(c);
        }
        return found;
    }

    static JsonObject like(Store store, String momentId, String userId) {
        for (JsonObject l : rows(store, "momentLikes")) {
            if (momentId.equals(text(l, "DynamicId", "")) && userId.equals(text(l, "UserId", ""))) return l;
        }
        return null;
    }

    /** A FansInfoBean page of people, with the viewer's follow state of each; visit dates when given. */
    static JsonObject peoplePage(Store store, BackendServer.Request r, JsonObject viewer, List<String> ids,
                                 java.util.Map<String, String> visitDates) {
        List<JsonObject> people = new ArrayList<>();
        for (String pid : ids) {
            JsonObject p = person(store, pid);
            if (p != null) people.add(p);
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page(people, r.integer("pageIndex", 1), r.integer("pageSize", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(p, "Id", 0));
            o.addProperty("eName", name(p));
            o.addProperty("photo", photo(r, p));
            boolean follow = follows(store, id(viewer), id(p));
            o.addProperty("follow", follow);
            o.addProperty("followEachOther", follow && follows(store, id(p), id(viewer)));
            o.addProperty("visitDate", visitDates == null ? "" : visitDates.get(id(p)));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", people.size());
        data.add("list", list);
        return data;
    }

    static Object report(Store store, BackendServer.Request r, String kind, String table) {
        JsonObject user = store.user(r);
        if (user == null) return signedOut();
        if (store.find(table, "id", r.str("id")) == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
        if (store.find("reportTypes", "id", r.str("reportTypeId")) == null) return BackendServer.Reply.fail("1004", "请选择举报原因");
        JsonObject report = new JsonObject();
        report.addProperty("UserId", id(user));
        report.addProperty("Kind", kind);
        report.addProperty("TargetId", r.str("id"));
        report.addProperty("ReportTypeId", r.str("reportTypeId"));
        report.addProperty("Description", r.str("description"));
        report.addProperty("Time", format(System.currentTimeMillis(), HomeEndpoints.TIME));
        store.table("reports").add(report);
        return BackendServer.Reply.ok(null);
    }

    // ---- the share card: a small PNG drawn from the text it stands for ----

    static final int CARD_W = 240;
    static final int CARD_H = 320;

    /**
     * A card: a coloured header band (colour from the text), a light photo frame, and at the foot a
     * strip of black and white bars spelling the text's bytes, so each teacher/sharer gets their own card.
     */
    static byte[] shareCard(String content) throws IOException {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        int hash = content.hashCode();
        int[] band = {96 + (hash & 0x7f), 96 + ((hash >> 8) & 0x7f), 96 + ((hash >> 16) & 0x7f)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < CARD_H; y++) {
            raw.write(0);
            for (int x = 0; x < CARD_W; x++) {
                int[] rgb = {255, 255, 255};
                if (y < 80) {
                    rgb = band;
                } else if (y >= 100 && y < 220 && x >= 60 && x < 180) {
                    rgb = new int[]{230, 230, 230};
                } else if (y >= 260 && y < 300 && x >= 20 && x < 220) {
                    int bit = (x - 20) / 2;
                    int b = bit / 8 < bytes.length ? (bytes[bit / 8] >> (7 - bit % 8)) & 1 : 0;
                    rgb = b == 1 ? new int[]{0, 0, 0} : rgb;
                }
                raw.write(rgb[0]);
                raw.write(rgb[1]);
                raw.write(rgb[2]);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(CARD_W);
        h.writeInt(CARD_H);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
