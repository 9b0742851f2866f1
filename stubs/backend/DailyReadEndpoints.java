/*
 * Part of the backend stand-in (see BackendServer): the endpoints of daily reading and oral
 * evaluation (host studentApi_new, paths /ttn/...): the daily-read status and study home, the placement test
 * (word part, spoken and comprehensive paper, self-evaluation, report), the learning goal and study plan, the
 * study map, books (levels) and unit tasks, the topics answered and their saved answers, the answer result,
 * the speaking ranking with its likes, and the unit report. The state and its rules are in DailyReadStudy.
 * Uploaded recordings go through the shared upload route (uploadApi, see Uploads), registered by
 * AccountEndpoints; this file registers the route that serves stored uploads back.
 *
 * Every route needs a signed-in token ("token", sent by addCheckParams): without one it answers the
 * signed-out failure. Replies are {status, code, msg, data}; data has the field names of the bean that
 * the caller fills (com.dorletro.bean.*). Failures use the codes the app knows (SyvaNoPresenter.handErrorCode):
 * ttn0002 no answer record, ttn0003/ttn0004 no paper for the word score, ttn0005 no such question,
 * ttn0007 no level yet, g0000114 no such data, g0000115 already there.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import static backend.DailyReadStudy.bool;
import static backend.DailyReadStudy.dbl;
import static backend.DailyReadStudy.list;
import static backend.DailyReadStudy.num;
import static backend.PassportEndpoints.text;

class DailyReadEndpoints {

    static final String HOST = "studentApi_new";
    static final String[] TYPE_NAMES = {"词汇", "听力", "语法", "口语", "阅读"};

    interface UserHandler {
        Object handle(BackendServer.Request r, JsonObject user) throws Exception;
    }

    static void register(BackendServer server) {
        DailyReadStudy s = new DailyReadStudy(server.store);
        Uploads.register(server);

        // ---- the daily-read tab ----

        route(server, "/ttn/shared/getTtnStatus", (r, user) -> {
            JsonObject l = s.learner(user);
            int level = num(l, "LevelId", -1);
            List<JsonObject> test = s.testRows(user);
            JsonObject last = test.isEmpty() ? null : test.get(test.size() - 1);
            JsonObject lastTopic = last == null ? null : s.topic(num(last, "TopicId", 0));
            JsonObject d = new JsonObject();
            d.addProperty("userId", num(user, "Id", 0));
            d.addProperty("eName", text(user, "EName", ""));
            d.addProperty("tLevel", level >= 0);
            d.addProperty("tLevelId", level);
            d.addProperty("tLevelName", s.levelName(level));
            d.addProperty("lastLevelId", level >= 0 && level == s.topLevel());
            d.addProperty("ttnCourse", bool(l, "TtnCourse"));
            d.addProperty("freeze", bool(l, "Freeze"));
            d.addProperty("freezeBeginDate", text(l, "FreezeBeginDate", ""));
            d.addProperty("buyUrl", url(r, text(l, "BuyPath", "")));
            d.addProperty("wechatName", text(l, "WechatName", ""));
            d.addProperty("code", text(l, "QrCode", ""));
            // the placement test under way: the topic and item last answered, and the paper's scode once in it
            d.addProperty("topicId", last == null ? 0 : num(last, "TopicId", 0));
            d.addProperty("topicItemId", last == null ? 0 : num(last, "ItemId", 0));
            d.addProperty("scode", lastTopic == null ? "" : text(lastTopic, "scode", ""));
            return BackendServer.Reply.ok(d);
        });

        route(server, "/ttn/study/getStudyStatus", (r, user) -> {
            JsonObject l = s.learner(user);
            int level = num(l, "LevelId", -1);
            if (level < 0) return fail("ttn0007", "学员无天天念级别");
            List<JsonObject> units = s.units(level);
            int done = 0;
            JsonArray info = new JsonArray();
            for (JsonObject unit : units) {
                int status = s.unitStatus(user, unit);
                if (status == 3) done++;
                JsonObject u = new JsonObject();
                u.addProperty("id", num(unit, "id", 0));
                u.addProperty("title", text(unit, "title", ""));
                u.addProperty("scode", text(unit, "scode", ""));
                u.addProperty("cover", url(r, text(unit, "cover", "")));
                u.addProperty("star", s.stars(user, unit));
                u.addProperty("studyStatus", status == 2 ? 4 : status); // the home list knows 1, 3 and 4
                u.addProperty("canStudy", status != 1);
                info.add(u);
            }
            int plan = num(l, "PlanMinute", 0);
            int today = s.todayMinutes(user);
            int completed = num(l, "CompletedLevelId", -1);
            int studied = completed >= 0 ? completed : level;
            JsonObject d = new JsonObject();
            d.addProperty("userId", num(user, "Id", 0));
            d.addProperty("eName", text(user, "EName", ""));
            d.addProperty("code", text(l, "QrCode", ""));
            d.addProperty("endDate", text(l, "EndDate", ""));
            d.addProperty("expire", s.expired(l));
            d.addProperty("freeze", bool(l, "Freeze"));
            d.addProperty("freezeBeginDate", text(l, "FreezeBeginDate", ""));
            d.addProperty("buyUrl", url(r, text(l, "BuyPath", "")));
            d.addProperty("tLevelId", level);
            d.addProperty("tLevelName", s.levelName(level));
            d.addProperty("lastLevelId", level == s.topLevel());
            d.addProperty("studyLevelName", s.levelName(studied));
            d.addProperty("prevLevelName", completed >= 0 ? s.levelName(completed) : s.levelName(level - 1));
            d.addProperty("nextLevelName", completed >= 0 ? s.levelName(level) : s.levelName(level + 1));
            d.addProperty("lastLevelDescription", text(s.level(studied), "cIntroduction", ""));
            d.addProperty("planStudy", plan);
            d.addProperty("todayStudy", today);
            d.addProperty("studyScale", plan == 0 ? 0 : Math.min(100, today * 100 / plan));
            d.addProperty("studyCount", done);
            d.addProperty("totalCount", units.size());
            d.addProperty("topicScale", units.isEmpty() ? 0 : done * 100 / units.size());
            d.add("studyInfoList", info);
            return BackendServer.Reply.ok(d);
        });

        // activates a frozen service period: the days it was frozen are added to its end
        route(server, "/ttn/shared/executionTtnPool", (r, user) -> {
            JsonObject l = s.learner(user);
            if (!bool(l, "Freeze")) return fail("1004", "当前没有冻结的服务期");
            long frozen = System.currentTimeMillis() - parseDay(text(l, "FreezeBeginDate", ""));
            long end = parseDay(text(l, "EndDate", "")) + Math.max(0, frozen);
            l.addProperty("EndDate", DailyReadStudy.day(end));
            l.addProperty("Freeze", false);
            l.addProperty("FreezeBeginDate", "");
            return BackendServer.Reply.ok(null);
        });

        // ---- placement test and self-evaluation ----

        // the scode of the test topic to do next: "" (the word part) while words are left, then the
        // paper that the word score leads to
        route(server, "/ttn/evaluation/getEvaluationTopicScode", (r, user) -> {
            int score = s.wordScore(user);
            if (score < 0) return BackendServer.Reply.ok("");
            JsonObject paper = s.paperFor(score);
            if (paper == null) {
                for (JsonObject t : s.rows("ttnTopics")) {
                    if (DailyReadStudy.isTest(t) && !text(t, "scode", "").isEmpty()) return fail("ttn0004", "词汇得分不在配置分数区间");
                }
                return fail("ttn0003", "词汇得分输出试卷和等级配置不存在");
            }
            return BackendServer.Reply.ok(text(paper, "scode", ""));
        });

        route(server, "/ttn/evaluation/getTopicEvaluationMyselfConfig", (r, user) -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.rows("ttnSelfEvaluations")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(c, "id", 0));
                o.addProperty("value", text(c, "value", ""));
                out.add(o);
            }
            return BackendServer.Reply.ok(out);
        });

        route(server, "/ttn/evaluation/saveTopicEvaluationMySelfResult", (r, user) -> {
            for (JsonObject c : s.rows("ttnSelfEvaluations")) {
                if (num(c, "id", -1) == r.integer("id", -2)) {
                    s.placeAt(user, num(c, "levelId", 0), 0, null);
                    return BackendServer.Reply.ok(null);
                }
            }
            return fail("g0000114", "数据不存在");
        });

        // topicId of a paper: the report of the test just answered, which places the learner; 0 or less:
        // the learner's latest report
        route(server, "/ttn/evaluation/getEvaluationReport", (r, user) -> {
            int topicId = r.integer("topicId", -1);
            if (topicId > 0) {
                JsonObject paper = s.topic(topicId);
                if (paper == null || !DailyReadStudy.isTest(paper) || text(paper, "scode", "").isEmpty()) {
                    return fail("ttn0005", "试题不存在");
                }
                JsonObject report = placeByTest(s, user, paper);
                if (report == null) report = s.latestReport(user, topicId);
                if (report == null) return fail("ttn0002", "答题记录不存在");
                return BackendServer.Reply.ok(reportOut(s, report));
            }
            JsonObject report = s.latestReport(user, 0);
            if (report == null) return fail("ttn0002", "答题记录不存在");
            return BackendServer.Reply.ok(reportOut(s, report));
        });

        // ---- goal and plan ----

        route(server, "/ttn/shared/getStudyTargetConfig", (r, user) -> {
            int level = num(s.learner(user), "LevelId", -1);
            if (level < 0) return fail("ttn0007", "学员无天天念级别");
            JsonArray configs = new JsonArray();
            for (JsonObject l : s.rows("ttnLevels")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(l, "id", 0));
                o.addProperty("name", text(l, "name", ""));
                o.addProperty("cIntroduction", text(l, "cIntroduction", ""));
                configs.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("lastLevelId", level == s.topLevel());
            d.addProperty("tLevelId", level);
            d.add("levelConfigs", configs);
            return BackendServer.Reply.ok(d);
        });

        route(server, "/ttn/shared/saveStudyTarget", (r, user) -> {
            JsonObject l = s.learner(user);
            int target = r.integer("toLevelId", -1);
            if (num(l, "LevelId", -1) < 0) return fail("ttn0007", "学员无天天念级别");
            if (s.level(target) == null) return fail("g0000114", "数据不存在");
            if (target <= num(l, "LevelId", -1)) return fail("1004", "目标级别需高于当前级别");
            l.addProperty("TargetLevelId", target);
            return BackendServer.Reply.ok(null);
        });

        route(server, "/ttn/shared/getTtnStudyPlanConfig", (r, user) -> {
            JsonObject d = new JsonObject();
            d.add("day", planOptions(s, "day"));
            d.add("week", planOptions(s, "week"));
            return BackendServer.Reply.ok(d);
        });

        // day: days a week, minute: minutes a day, each one of the offered values
        route(server, "/ttn/shared/saveTtnStudyPlan", (r, user) -> {
            int day = r.integer("day", -1);
            int minute = r.integer("minute", -1);
            if (!offered(s, "week", day) || !offered(s, "day", minute)) return fail("1004", "请选择学习频率");
            JsonObject l = s.learner(user);
            l.addProperty("PlanDay", day);
            l.addProperty("PlanMinute", minute);
            return BackendServer.Reply.ok(null);
        });

        // ---- study map, books, unit tasks ----

        route(server, "/ttn/study/getTtnLevelTopicList", (r, user) -> {
            JsonObject l = s.learner(user);
            int level = num(l, "LevelId", -1);
            if (level < 0) return fail("ttn0007", "学员无天天念级别");
            List<JsonObject> units = s.units(level);
            int done = 0;
            for (JsonObject unit : units) if (s.unitCompleted(user, unit)) done++;
            int target = num(l, "TargetLevelId", -1);
            int next = target > level ? target : s.level(level + 1) != null ? level + 1 : level;
            JsonObject d = new JsonObject();
            d.addProperty("completionRate", units.isEmpty() ? 0 : done * 100 / units.size());
            d.addProperty("tLevelName", s.levelName(level));
            d.addProperty("nextLevelId", next);
            d.addProperty("nextLevelName", next == level ? "" : s.levelName(next));
            d.add("topicRecords", unitRecords(s, r, user, units));
            return BackendServer.Reply.ok(d);
        });

        // the books: the levels that have units, the learner's own checked
        route(server, "/ttn/study/getStudyCourse", (r, user) -> {
            int level = num(s.learner(user), "LevelId", -1);
            JsonArray out = new JsonArray();
            for (JsonObject l : s.rows("ttnLevels")) {
                int id = num(l, "id", -1);
                if (s.units(id).isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("levelId", id);
                o.addProperty("levelName", text(l, "name", ""));
                o.addProperty("checked", id == level);
                out.add(o);
            }
            return BackendServer.Reply.ok(out);
        });

        route(server, "/ttn/study/getStudyTopicMap", (r, user) -> {
            int level = r.integer("levelId", -1);
            if (s.level(level) == null) return fail("g0000114", "数据不存在");
            return BackendServer.Reply.ok(unitRecords(s, r, user, s.units(level)));
        });

        route(server, "/ttn/study/getStudyTopicDetails", (r, user) -> {
            JsonObject unit = unit(s, r.integer("topicId", -1));
            if (unit == null) return fail("g0000114", "数据不存在");
            JsonArray types = new JsonArray();
            for (JsonObject t : list(unit.getAsJsonArray("types"))) {
                int qt = num(t, "questionsType", 0);
                JsonObject o = new JsonObject();
                o.addProperty("questionsType", qt);
                o.addProperty("cName", text(t, "cName", ""));
                o.addProperty("eName", text(t, "eName", ""));
                o.addProperty("passScore", num(t, "passScore", 60));
                o.addProperty("status", s.taskStatus(user, unit, qt));
                o.addProperty("existAITalkType", qt == 104 && DailyReadStudy.hasAiTalk(unit));
                types.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("scode", text(unit, "scode", ""));
            d.addProperty("title", text(unit, "title", ""));
            d.addProperty("cover", url(r, text(unit, "cover", "")));
            d.add("types", types);
            return BackendServer.Reply.ok(d);
        });

        // ---- topics and answers ----

        // topicType 101: a placement-test topic by scode ("" or none: the word part); 102: a unit (topId),
        // its items of one question type when questionsType is given
        route(server, "/ttn/shared/getTopicInfo", (r, user) -> {
            if (r.integer("topicType", 0) == 101) {
                JsonObject test = s.testTopic(r.str("scode"));
                if (test == null) return fail("ttn0005", "试题不存在");
                return BackendServer.Reply.ok(DailyReadTopics.topicOut(s, r, user, test, -1));
            }
            JsonObject unit = unit(s, r.integer("topId", -1));
            if (unit == null) return fail("ttn0005", "试题不存在");
            return BackendServer.Reply.ok(DailyReadTopics.topicOut(s, r, user, unit, r.integer("questionsType", -1)));
        });

        // detailList [{topicItemId, answer}], seconds; a spoken answer also score (0..100), accuracy,
        // fluency, integrity and the attachmentList of its uploaded recording
        route(server, "/ttn/shared/saveTopicRecord", (r, user) -> DailyReadTopics.save(s, r, user));

        route(server, "/ttn/shared/invalidTopicRecord", (r, user) -> {
            JsonObject topic = s.topic(r.integer("topicId", -1));
            if (topic == null) return fail("ttn0005", "试题不存在");
            s.reset(user, topic, r.integer("questionsType", -1), r.integer("answerType", -1));
            return BackendServer.Reply.ok(null);
        });

        // ---- results, ranking, report ----

        route(server, "/ttn/study/getTopicSummary", (r, user) -> DailyReadTopics.summary(s, r, user, false));
        route(server, "/ttn/study/queryTopicSummary", (r, user) -> DailyReadTopics.summary(s, r, user, true));
        route(server, "/ttn/study/getSpeakingRankInfo", (r, user) -> DailyReadTopics.ranking(s, r, user));

        route(server, "/ttn/study/likeUserStudyRank", (r, user) -> {
            int rankId = r.integer("rankId", -1);
            JsonObject result = null;
            for (JsonObject row : s.rows("ttnResults")) if (num(row, "Id", 0) == rankId) result = row;
            if (result == null || num(result, "QuestionsType", 0) != 104) return fail("g0000114", "数据不存在");
            String me = text(user, "Id", "");
            JsonObject mine = null;
            for (JsonObject like : s.rows("ttnLikes")) {
                if (num(like, "RankId", 0) == rankId && text(like, "UserId", "").equals(me)) mine = like;
            }
            if (Boolean.parseBoolean(r.str("like"))) {
                if (text(result, "UserId", "").equals(me)) return fail("1004", "不能给自己点赞");
                if (mine != null) return fail("g0000115", "数据已存在");
                JsonObject like = new JsonObject();
                like.addProperty("RankId", rankId);
                like.addProperty("UserId", me);
                server.store.table("ttnLikes").add(like);
            } else {
                if (mine == null) return fail("g0000114", "数据不存在");
                server.store.table("ttnLikes").remove(mine);
            }
            return BackendServer.Reply.ok(null);
        });

        route(server, "/ttn/study/getTopicReport", (r, user) -> DailyReadTopics.unitReport(s, r, user));
    }

    // ---- helpers ----

    /** Scores the running placement test and places the learner; null when it has no answers to score. */
    static JsonObject placeByTest(DailyReadStudy s, JsonObject user, JsonObject paper) {
        int words = s.wordScore(user);
        List<JsonObject> rows = s.openRows(user, num(paper, "id", 0), "test");
        if (words < 0 || rows.isEmpty()) return null;
        double[] sum = new double[5];
        int[] count = new int[5];
        sum[0] = words;
        count[0] = 1;
        for (JsonObject row : rows) {
            JsonObject[] item = DailyReadStudy.resolve(paper, num(row, "AnswerId", 0));
            int t = item == null ? -1 : num(item[0], "questionsType", 0) - 101;
            if (t < 1 || t > 4) continue;
            sum[t] += dbl(row, "Score", 0);
            count[t]++;
        }
        JsonArray topicItem = new JsonArray();
        double total = 0;
        int types = 0;
        for (int t = 0; t < 5; t++) {
            if (count[t] == 0) continue;
            double score = t == 0 ? sum[0] : Math.round(sum[t] / count[t] * 10) / 10.0;
            JsonObject o = new JsonObject();
            o.addProperty("questionType", 101 + t);
            o.addProperty("score", score);
            topicItem.add(o);
            total += score;
            types++;
        }
        double overall = total / types;
        int min = num(paper, "LevelMin", 0);
        int max = num(paper, "LevelMax", min);
        int level = Math.min(max, min + (int) Math.floor((max - min + 1) * overall / 100.0));
        for (JsonObject row : s.testRows(user)) row.addProperty("State", "done");
        return s.placeAt(user, level, num(paper, "id", 0), topicItem);
    }

    static JsonObject reportOut(DailyReadStudy s, JsonObject report) {
        int level = num(report, "LevelId", 0);
        JsonObject d = new JsonObject();
        d.addProperty("tLevelId", level);
        d.addProperty("levelName", s.levelName(level));
        d.addProperty("levelHonor", text(s.level(level), "cIntroduction", ""));
        if (report.has("TopicItem") && report.get("TopicItem").isJsonArray()) {
            JsonArray items = new JsonArray();
            for (JsonObject t : list(report.getAsJsonArray("TopicItem"))) {
                int qt = num(t, "questionType", 0);
                double score = dbl(t, "score", 0);
                String name = qt >= 101 && qt <= 105 ? TYPE_NAMES[qt - 101] : "";
                JsonObject o = new JsonObject();
                o.addProperty("questionType", qt);
                o.addProperty("questionsTypeName", name);
                o.addProperty("score", score);
                o.addProperty("honor", name + (score >= 90 ? "优秀" : score >= 75 ? "良好" : score >= 60 ? "合格" : "待提高"));
                items.add(o);
            }
            d.add("topicItem", items);
        }
        return d;
    }

    static JsonArray unitRecords(DailyReadStudy s, BackendServer.Request r, JsonObject user, List<JsonObject> units) {
        JsonArray out = new JsonArray();
        for (JsonObject unit : units) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(unit, "id", 0));
            o.addProperty("cover", url(r, text(unit, "cover", "")));
            o.addProperty("scode", text(unit, "scode", ""));
            o.addProperty("title", text(unit, "title", ""));
            o.addProperty("star", s.stars(user, unit));
            o.addProperty("status", s.unitStatus(user, unit));
            out.add(o);
        }
        return out;
    }

    static JsonObject unit(DailyReadStudy s, int id) {
        JsonObject t = s.topic(id);
        return t == null || DailyReadStudy.isTest(t) ? null : t;
    }

    static JsonArray planOptions(DailyReadStudy s, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject o : s.rows("ttnPlanOptions")) {
            if (!text(o, "kind", "").equals(kind)) continue;
            JsonObject v = new JsonObject();
            v.addProperty("id", num(o, "id", 0));
            v.addProperty("value", num(o, "value", 0));
            out.add(v);
        }
        return out;
    }

    static boolean offered(DailyReadStudy s, String kind, int value) {
        for (JsonObject o : s.rows("ttnPlanOptions")) {
            if (text(o, "kind", "").equals(kind) && num(o, "value", -1) == value) return true;
        }
        return false;
    }

    static long parseDay(String day) {
        try {
            return new SimpleDateFormat(DailyReadStudy.DAY, Locale.US).parse(day).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** A name from the data file made into a URL on the stand-in: a path as it is, a bare name under ossSite. */
    static String url(BackendServer.Request r, String name) {
        if (name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) return name;
        String host = "http://" + r.headers.getOrDefault("host", "127.0.0.1");
        return host + (name.startsWith("/") ? name : "/ossSite/files/" + name);
    }

    static Object fail(String code, String msg) {
        return BackendServer.Reply.fail(code, msg);
    }

    static void route(BackendServer server, String path, UserHandler handler) {
        server.route(HOST, path, r -> {
            synchronized (server.store) {
                JsonObject user = server.store.user(r);
                if (user == null) {
                    return BackendServer.Reply.fail(String.valueOf(PassportEndpoints.SIGNED_OUT), "登录已失效，请重新登录");
                }
                return handler.handle(r, user);
            }
        });
    }
}
