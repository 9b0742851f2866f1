/*
 * Part of the backend stand-in (see BackendServer): the daily-reading routes (DailyReadEndpoints) that hand
 * out topics and take answers — a topic with its items as TopicListBean reads it, saving answers (scored in
 * DailyReadStudy), the answer result of a task (AnswerResultInfoBean), the speaking ranking of a unit
 * (SpokenRankingInfoBean) and the unit report (UnitReportInfoBean).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.DailyReadEndpoints.fail;
import static backend.DailyReadEndpoints.unit;
import static backend.DailyReadEndpoints.url;
import static backend.DailyReadStudy.best;
import static backend.DailyReadStudy.bool;
import static backend.DailyReadStudy.dbl;
import static backend.DailyReadStudy.latest;
import static backend.DailyReadStudy.list;
import static backend.DailyReadStudy.lng;
import static backend.DailyReadStudy.num;
import static backend.PassportEndpoints.text;

class DailyReadTopics {

    // ---- a topic ----

    /**
     * A topic (all items, or a unit's items of one question type) with where the running attempt stopped:
     * topicItemId, the last item answered (-1 when none: the answering screen resumes after this id, and
     * -1 is what it takes for "from the first item"), and lastEndFollow, a speaking task whose read-aloud
     * part ended last with its AI talk still to do.
     */
    static JsonObject topicOut(DailyReadStudy s, BackendServer.Request r, JsonObject user, JsonObject topic, int questionsType) {
        int id = num(topic, "id", 0);
        JsonArray items = new JsonArray();
        for (JsonObject item : DailyReadStudy.items(topic)) {
            if (questionsType == -1 || num(item, "questionsType", 0) == questionsType) items.add(itemOut(r, id, item));
        }
        int lastItem = 0;
        boolean endFollow = false;
        if (DailyReadStudy.isTest(topic)) {
            lastItem = lastItem(s.openRows(user, id, "test"));
        } else if (questionsType == 104) {
            lastItem = lastItem(s.openRows(user, id, "104-103"));
            if (lastItem == 0) lastItem = lastItem(s.openRows(user, id, "104-104"));
            JsonObject follow = latest(s.results(text(user, "Id", ""), id, 104, 103));
            JsonObject ai = latest(s.results(text(user, "Id", ""), id, 104, 104));
            endFollow = DailyReadStudy.hasAiTalk(topic) && s.openRows(user, id, "104-103").isEmpty() && follow != null
                    && (ai == null || lng(ai, "Time") < lng(follow, "Time"));
        } else {
            lastItem = lastItem(s.openRows(user, id, questionsType == -1 ? null : String.valueOf(questionsType)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("title", text(topic, "title", ""));
        d.addProperty("scode", text(topic, "scode", ""));
        d.addProperty("cover", url(r, text(topic, "cover", "")));
        d.addProperty("topicItemId", lastItem == 0 ? -1 : lastItem);
        d.addProperty("lastEndFollow", endFollow);
        d.addProperty("minPassScore", dbl(topic, "minPassScore", 60));
        d.add("topicItemList", items);
        return d;
    }

    private static int lastItem(List<JsonObject> rows) {
        return rows.isEmpty() ? 0 : num(rows.get(rows.size() - 1), "ItemId", 0);
    }

    /** An item in TopicInfoBean's shape: every field present, file names made into URLs. */
    static JsonObject itemOut(BackendServer.Request r, int topicId, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(item, "id", 0));
        o.addProperty("topicId", topicId);
        o.addProperty("questionsType", num(item, "questionsType", 0));
        o.addProperty("answerType", num(item, "answerType", 0));
        for (String key : new String[]{"title", "description", "example", "temindTitle", "answerScode"}) {
            o.addProperty(key, text(item, key, ""));
        }
        o.addProperty("seconds", num(item, "seconds", 0));
        JsonArray children = new JsonArray();
        for (JsonObject c : DailyReadStudy.children(item)) children.add(itemOut(r, topicId, c));
        o.add("childTopicItems", children);
        JsonArray options = new JsonArray();
        for (JsonObject opt : list(item.getAsJsonArray("topicItemOptionList"))) {
            JsonObject v = new JsonObject();
            v.addProperty("id", num(opt, "id", 0));
            v.addProperty("title", text(opt, "title", ""));
            v.addProperty("answerScode", text(opt, "answerScode", ""));
            v.addProperty("isAnswer", bool(opt, "isAnswer"));
            v.addProperty("isAttachment", bool(opt, "isAttachment"));
            v.addProperty("fileUrl", url(r, text(opt, "fileUrl", "")));
            options.add(v);
        }
        o.add("topicItemOptionList", options);
        JsonArray files = new JsonArray();
        for (JsonObject f : list(item.getAsJsonArray("topicItemAttachmentList"))) {
            JsonObject v = new JsonObject();
            v.addProperty("fileUrl", url(r, text(f, "fileUrl", "")));
            v.addProperty("fileExt", text(f, "fileExt", ""));
            files.add(v);
        }
        o.add("topicItemAttachmentList", files);
        JsonArray words = new JsonArray();
        for (JsonObject w : list(item.getAsJsonArray("topicItemWordList"))) {
            JsonObject v = new JsonObject();
            v.addProperty("ukPhonetic", text(w, "ukPhonetic", ""));
            v.addProperty("usPhonetic", text(w, "usPhonetic", ""));
            v.addProperty("ukAudio", url(r, text(w, "ukAudio", "")));
            v.addProperty("usAudio", url(r, text(w, "usAudio", "")));
            words.add(v);
        }
        o.add("topicItemWordList", words);
        return o;
    }

    // ---- answers ----

    static Object save(DailyReadStudy s, BackendServer.Request r, JsonObject user) {
        JsonObject topic = s.topic(r.integer("topicId", -1));
        if (topic == null) return fail("ttn0005", "试题不存在");
        JsonElement list = r.params.get("detailList");
        List<JsonObject> details = list != null && list.isJsonArray() ? list(list.getAsJsonArray()) : new ArrayList<>();
        if (details.isEmpty()) return fail("1004", "答题内容不能为空");
        List<JsonObject[]> answered = new ArrayList<>();
        for (JsonObject d : details) {
            JsonObject[] item = DailyReadStudy.resolve(topic, num(d, "topicItemId", -1));
            if (item == null) return fail("ttn0005", "试题不存在");
            answered.add(item);
        }
        JsonArray urls = new JsonArray();
        JsonElement files = r.params.get("attachmentList");
        if (files != null && files.isJsonArray()) {
            for (JsonObject f : list(files.getAsJsonArray())) {
                JsonObject upload = s.store.find("uploads", "fileName", text(f, "fileName", ""));
                if (upload == null) return fail("g0000114", "数据不存在");
                urls.add(Uploads.path(text(upload, "fileName", ""), text(upload, "fileExt", "")));
            }
        }
        Double score = r.params.has("score") ? dbl(r.params, "score", 0) : null;
        long seconds = Math.max(0, lng(r.params, "seconds"));
        Set<String> parts = new LinkedHashSet<>();
        for (int i = 0; i < details.size(); i++) {
            JsonObject[] item = answered.get(i);
            s.record(user, topic, item[0], item[1], text(details.get(i), "answer", ""), score,
                    i == 0 ? seconds : 0, i == 0 ? urls : new JsonArray());
            parts.add(DailyReadStudy.part(topic, item[0]));
        }
        for (String part : parts) s.finish(user, topic, part);
        return BackendServer.Reply.ok(null);
    }

    // ---- answer result ----

    /** The latest (after answering) or best (looking back) finished attempt of a unit's task. */
    static Object summary(DailyReadStudy s, BackendServer.Request r, JsonObject user, boolean lookBack) {
        JsonObject unit = unit(s, r.integer("topicId", -1));
        if (unit == null) return fail("ttn0005", "试题不存在");
        int qt = r.integer("questionsType", -1);
        int at = qt == 104 ? 103 : 0;
        List<JsonObject> mine = s.results(text(user, "Id", ""), num(unit, "id", 0), qt, at);
        JsonObject result = lookBack ? best(mine) : latest(mine);
        if (result == null) return fail("ttn0002", "答题记录不存在");
        int score = num(result, "Score", 0);
        JsonArray wrong = new JsonArray();
        for (JsonObject w : list(result.getAsJsonArray("Wrong"))) {
            JsonObject[] item = DailyReadStudy.resolve(unit, num(w, "AnswerId", 0));
            if (item != null) wrong.add(wrongOut(r, item[0], item[1]));
        }
        JsonObject d = new JsonObject();
        d.addProperty("topicId", num(unit, "id", 0));
        d.addProperty("title", text(unit, "scode", "") + " " + text(unit, "title", ""));
        d.addProperty("score", score);
        d.addProperty("completeCount", num(result, "CompleteCount", 0));
        d.addProperty("ratio", beaten(s, text(user, "Id", ""), num(unit, "id", 0), qt, at, score));
        d.addProperty("downloadAppPath", url(r, "/shareApi/app/download"));
        d.add("errorQuestionSummarys", wrong);
        return BackendServer.Reply.ok(d);
    }

    /** A wrong answer with the right one, as the wrong-question list shows it. */
    private static JsonObject wrongOut(BackendServer.Request r, JsonObject top, JsonObject item) {
        List<JsonObject> right = DailyReadStudy.rightOptions(item);
        StringBuilder rightTitle = new StringBuilder();
        for (JsonObject o : right) rightTitle.append(rightTitle.length() == 0 ? "" : " ").append(text(o, "title", ""));
        int at = num(item, "answerType", 0);
        JsonObject word = list(top.getAsJsonArray("topicItemWordList")).stream().findFirst().orElse(new JsonObject());
        JsonObject o = new JsonObject();
        o.addProperty("answerType", at);
        o.addProperty("topicItemId", num(item, "id", 0));
        o.addProperty("topicItemTitle", at == 112 ? text(item, "example", "") : text(item, "title", ""));
        o.addProperty("description", text(item, "description", ""));
        o.addProperty("topicItemOptionId", right.isEmpty() ? 0 : num(right.get(0), "id", 0));
        o.addProperty("topicItemOptionTitle", right.isEmpty() ? text(item, "answerScode", "") : rightTitle.toString());
        o.addProperty("isAttachment", !right.isEmpty() && bool(right.get(0), "isAttachment"));
        o.addProperty("fileUrl", right.isEmpty() ? "" : url(r, text(right.get(0), "fileUrl", "")));
        o.addProperty("ukPhonetic", text(word, "ukPhonetic", ""));
        o.addProperty("usPhonetic", text(word, "usPhonetic", ""));
        o.addProperty("ukAudio", url(r, text(word, "ukAudio", "")));
        o.addProperty("usAudio", url(r, text(word, "usAudio", "")));
        return o;
    }

    /** Percent of the other learners (their best attempt) scoring below this score; 100 when alone. */
    private static int beaten(DailyReadStudy s, String me, int topicId, int qt, int at, int score) {
        Map<String, Integer> others = bestByUser(s.results(null, topicId, qt, at));
        others.remove(me);
        if (others.isEmpty()) return 100;
        int lower = 0;
        for (int v : others.values()) if (v < score) lower++;
        return lower * 100 / others.size();
    }

    private static Map<String, Integer> bestByUser(List<JsonObject> results) {
        Map<String, Integer> best = new LinkedHashMap<>();
        for (JsonObject r : results) best.merge(text(r, "UserId", ""), num(r, "Score", 0), Math::max);
        return best;
    }

    // ---- speaking ranking ----

    /** Each learner's best recording of a unit's read-aloud (answerType 103) or AI talk (104), best first. */
    static Object ranking(DailyReadStudy s, BackendServer.Request r, JsonObject user) {
        JsonObject unit = unit(s, r.integer("topicId", -1));
        if (unit == null) return fail("ttn0005", "试题不存在");
        int at = r.integer("answerType", 103);
        Map<String, JsonObject> bestOf = new LinkedHashMap<>();
        for (JsonObject res : s.results(null, num(unit, "id", 0), 104, at)) {
            JsonObject had = bestOf.get(text(res, "UserId", ""));
            if (had == null || num(res, "Score", 0) > num(had, "Score", 0)) bestOf.put(text(res, "UserId", ""), res);
        }
        List<JsonObject> entries = new ArrayList<>(bestOf.values());
        entries.sort((a, b) -> num(a, "Score", 0) != num(b, "Score", 0)
                ? num(b, "Score", 0) - num(a, "Score", 0) : Long.compare(lng(a, "Time"), lng(b, "Time")));
        String me = text(user, "Id", "");
        JsonArray highest = new JsonArray();
        JsonObject my = null;
        for (int i = 0; i < entries.size(); i++) {
            JsonObject res = entries.get(i);
            int lower = 0;
            for (JsonObject other : entries) if (num(other, "Score", 0) < num(res, "Score", 0)) lower++;
            JsonObject o = rankOut(s, r, me, res);
            o.addProperty("rank", i + 1);
            o.addProperty("beatPercent", entries.size() == 1 ? 100 : lower * 100 / (entries.size() - 1));
            if (i < 10) highest.add(o);
            if (text(res, "UserId", "").equals(me)) my = o;
        }
        JsonObject d = new JsonObject();
        d.addProperty("sharePath", url(r, "/shareApi/ttn/spokenRanking#/share"));
        d.addProperty("completedCount", entries.size());
        d.addProperty("topicName", text(unit, "scode", ""));
        d.addProperty("topicTitle", text(unit, "title", ""));
        if (my != null) d.add("my", my);
        d.add("highest", highest);
        return BackendServer.Reply.ok(d);
    }

    private static JsonObject rankOut(DailyReadStudy s, BackendServer.Request r, String me, JsonObject res) {
        JsonObject who = s.store.find("users", "Id", text(res, "UserId", ""));
        int favour = 0;
        boolean liked = false;
        for (JsonObject like : s.rows("ttnLikes")) {
            if (num(like, "RankId", 0) != num(res, "Id", 0)) continue;
            favour++;
            liked |= text(like, "UserId", "").equals(me);
        }
        JsonArray urls = new JsonArray();
        for (JsonElement u : res.has("Urls") ? res.getAsJsonArray("Urls") : new JsonArray()) urls.add(url(r, u.getAsString()));
        String photo = who == null ? "" : text(who, "PhotoUrl", "");
        JsonObject o = new JsonObject();
        o.addProperty("rankId", num(res, "Id", 0));
        o.addProperty("userId", num(res, "UserId", 0));
        o.addProperty("userName", who == null ? "" : text(who, "EName", text(who, "CName", "")));
        o.addProperty("userAvater", photo.isEmpty() && who != null ? url(r, text(who, "Photo", "")) : photo);
        o.addProperty("score", num(res, "Score", 0));
        o.addProperty("favour", favour);
        o.addProperty("liked", liked);
        o.addProperty("successfulTime", lng(res, "Time"));
        o.add("urls", urls);
        return o;
    }

    // ---- unit report ----

    static Object unitReport(DailyReadStudy s, BackendServer.Request r, JsonObject user) {
        JsonObject unit = unit(s, r.integer("topicId", -1));
        if (unit == null) return fail("g0000114", "数据不存在");
        int id = num(unit, "id", 0);
        String me = text(user, "Id", "");
        int listening = 0;
        for (JsonObject item : DailyReadStudy.partItems(unit, "102")) listening += DailyReadStudy.answerIds(item).size();
        JsonArray types = new JsonArray();
        for (JsonObject t : list(unit.getAsJsonArray("types"))) {
            int qt = num(t, "questionsType", 0);
            JsonObject best = best(s.taskResults(user, unit, qt));
            int score = num(best, "Score", -1);
            JsonObject o = new JsonObject();
            o.addProperty("questionsType", qt);
            o.addProperty("questionsTypeName", text(t, "cName", ""));
            o.addProperty("coreect", best == null ? 0
                    : num(best, "AnswerCount", num(best, "CompleteCount", 0)) - list(best.getAsJsonArray("Wrong")).size());
            o.addProperty("questionsTypeGradeName", score < 0 ? "未完成"
                    : score >= 95 ? "A+" : score >= 85 ? "A" : score >= 70 ? "B" : score >= 60 ? "C" : "D");
            types.add(o);
        }
        int stars = s.stars(user, unit);
        int level = num(unit, "levelId", -1);
        List<JsonObject> units = s.units(level);
        int at = units.indexOf(unit);
        boolean lastTopic = at == units.size() - 1;
        int next = 0;
        if (!lastTopic) {
            next = num(units.get(at + 1), "id", 0);
        } else if (!s.units(level + 1).isEmpty()) {
            next = num(s.units(level + 1).get(0), "id", 0);
        }
        JsonObject d = new JsonObject();
        d.addProperty("topicId", id);
        d.addProperty("userId", num(user, "Id", 0));
        d.addProperty("topicName", text(unit, "scode", "") + " " + text(unit, "title", ""));
        d.addProperty("topicDescription", text(unit, "description", ""));
        d.addProperty("star", stars);
        d.addProperty("starDescription", stars == 3 ? "太棒了！你完美地完成了本单元" : stars == 2 ? "很好！继续努力争取三颗星"
                : stars == 1 ? "完成了本单元，多练习能拿到更多星" : "还没有完成本单元的全部任务");
        d.addProperty("vocabularyCount", DailyReadStudy.partItems(unit, "101").size());
        d.addProperty("listeningCount", listening);
        d.addProperty("grammarCount", DailyReadStudy.partItems(unit, "103").size());
        d.addProperty("speakingCount", DailyReadStudy.partItems(unit, "104-103").size());
        d.add("questionsTypes", types);
        d.add("followAttachmentList", urls(r, latest(s.results(me, id, 104, 103))));
        d.add("aiAttachmentList", urls(r, latest(s.results(me, id, 104, 104))));
        d.addProperty("pass", s.unitCompleted(user, unit));
        d.addProperty("lastTopic", lastTopic);
        d.addProperty("nextTopicId", next);
        d.addProperty("lastLevelId", level == s.topLevel());
        d.addProperty("downloadAppPath", url(r, "/shareApi/app/download"));
        return BackendServer.Reply.ok(d);
    }

    private static JsonArray urls(BackendServer.Request r, JsonObject result) {
        JsonArray out = new JsonArray();
        if (result != null && result.has("Urls")) {
            for (JsonElement u : result.getAsJsonArray("Urls")) out.add(url(r, u.getAsString()));
        }
        return out;
    }
}
