/*
 * Part of the backend stand-in (see BackendServer): the state behind the daily-reading routes
 * (DailyReadEndpoints) — each learner's level, plan and service period, the answers saved, how they are
 * scored against the stored right options, and the progress and status of units, tasks and levels that
 * follows from them.
 *
 * Tables (seed.json): "ttnLevels" (id 0..12, name "L0".."L12", cIntroduction); "ttnTopics": the units of a
 * level (topicType 102, levelId, sort, types with passScore) and the placement test (topicType 101: the word
 * part has scode "", each paper its own scode, the word-score band WordScoreMin..WordScoreMax that leads to it
 * and the levels LevelMin..LevelMax it places into), each with its topicItemList in the app's field names;
 * "ttnLearners" (UserId, LevelId -1 = none yet, TtnCourse, EndInDays / FreezeDaysAgo made into EndDate /
 * FreezeBeginDate at start, PlanMinute, PlanDay, TargetLevelId, CompletedLevelId, BuyPath, QrCode,
 * WechatName); "ttnResults": finished attempts (a part of a unit: one question type, for speaking one answer
 * type) with Score, Urls of the recordings, Time (from DaysAgo); "ttnLikes" (RankId = a result's Id,
 * UserId); "ttnReports": placement reports (LevelId, PaperId, TopicItem or null for a self-evaluation).
 * Made at run time: "ttnRecords", one row per answer (State "open" while its attempt runs, then "done", or
 * "void" when the attempt is reset).
 *
 * Statuses, as the app reads them: a unit is 1 locked, 2 in progress, 3 completed, 4 open; its tasks (one a
 * question type, in order 101 words, 102 listening, 103 grammar, 104 speaking) the same. Units of levels below
 * the learner's are open, above it locked; in the learner's level each opens when the one before is
 * completed, and each task when the task before is. A task is completed once a finished attempt scores at
 * least its passScore (speaking: the read-aloud part). Completing every unit of the learner's level moves the
 * learner up a level.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.PassportEndpoints.text;

class DailyReadStudy {

    static final int[] TYPES = {101, 102, 103, 104};
    static final String DAY = "yyyy-MM-dd";

    final Store store;

    DailyReadStudy(Store store) {
        this.store = store;
        long now = System.currentTimeMillis();
        for (JsonObject l : rows("ttnLearners")) {
            if (l.has("EndInDays")) l.addProperty("EndDate", day(now + days(num(l, "EndInDays", 0))));
            if (l.has("FreezeDaysAgo")) l.addProperty("FreezeBeginDate", day(now - days(num(l, "FreezeDaysAgo", 0))));
        }
        for (String table : new String[]{"ttnResults", "ttnReports"}) {
            for (JsonObject row : rows(table)) {
                if (!row.has("Time")) row.addProperty("Time", now - days(num(row, "DaysAgo", 0)));
            }
        }
    }

    // ---- learners and levels ----

    /** The learner's row, made (no level, no course) on first use. */
    JsonObject learner(JsonObject user) {
        String id = text(user, "Id", "");
        JsonObject row = store.find("ttnLearners", "UserId", id);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("UserId", id);
            row.addProperty("LevelId", -1);
            row.addProperty("TtnCourse", false);
            row.addProperty("Freeze", false);
            row.addProperty("PlanMinute", 0);
            row.addProperty("PlanDay", 0);
            row.addProperty("TargetLevelId", -1);
            row.addProperty("BuyPath", "/marketApi/ttn/buy");
            store.table("ttnLearners").add(row);
        }
        return row;
    }

    JsonObject level(int id) {
        for (JsonObject l : rows("ttnLevels")) if (num(l, "id", -1) == id) return l;
        return null;
    }

    String levelName(int id) {
        JsonObject l = level(id);
        return l == null ? "" : text(l, "name", "");
    }

    int topLevel() {
        int top = -1;
        for (JsonObject l : rows("ttnLevels")) top = Math.max(top, num(l, "id", -1));
        return top;
    }

    boolean expired(JsonObject learner) {
        String end = text(learner, "EndDate", "");
        return end.isEmpty() || end.compareTo(day(System.currentTimeMillis())) < 0;
    }

    // ---- topics and items ----

    JsonObject topic(int id) {
        for (JsonObject t : rows("ttnTopics")) if (num(t, "id", -1) == id) return t;
        return null;
    }

    /** The placement-test topic with this scode ("" is the word part), or null. */
    JsonObject testTopic(String scode) {
        for (JsonObject t : rows("ttnTopics")) {
            if (num(t, "topicType", 0) == 101 && text(t, "scode", "").equals(scode)) return t;
        }
        return null;
    }

    static boolean isTest(JsonObject topic) {
        return num(topic, "topicType", 0) == 101;
    }

    /** The units of a level, in order. */
    List<JsonObject> units(int levelId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows("ttnTopics")) {
            if (num(t, "topicType", 0) == 102 && num(t, "levelId", -1) == levelId) out.add(t);
        }
        out.sort(Comparator.comparingInt(t -> num(t, "sort", 0)));
        return out;
    }

    static List<JsonObject> items(JsonObject topic) {
        return list(topic.getAsJsonArray("topicItemList"));
    }

    static List<JsonObject> children(JsonObject item) {
        return list(item.getAsJsonArray("childTopicItems"));
    }

    /** The ids an answer is saved under for an item: its sub-questions', or its own. */
    static List<Integer> answerIds(JsonObject item) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject c : children(item)) ids.add(num(c, "id", 0));
        if (ids.isEmpty()) ids.add(num(item, "id", 0));
        return ids;
    }

    /** {top-level item, answered item} for an id saved under a topic, or null. */
    static JsonObject[] resolve(JsonObject topic, int id) {
        for (JsonObject item : items(topic)) {
            if (num(item, "id", 0) == id) return new JsonObject[]{item, item};
            for (JsonObject c : children(item)) if (num(c, "id", 0) == id) return new JsonObject[]{item, c};
        }
        return null;
    }

    /** The part of a topic an item belongs to: the whole test, a question type, or speaking by answer type. */
    static String part(JsonObject topic, JsonObject item) {
        if (isTest(topic)) return "test";
        int qt = num(item, "questionsType", 0);
        return qt == 104 ? "104-" + num(item, "answerType", 0) : String.valueOf(qt);
    }

    static List<JsonObject> partItems(JsonObject topic, String part) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items(topic)) if (part(topic, item).equals(part)) out.add(item);
        return out;
    }

    static boolean hasAiTalk(JsonObject unit) {
        return !partItems(unit, "104-104").isEmpty();
    }

    // ---- scoring ----

    /** A spoken answer: scored by the score the app's oral evaluation sent. */
    static boolean spoken(JsonObject item) {
        int at = num(item, "answerType", 0);
        return at == 103 || at == 104 || num(item, "questionsType", 0) == 104;
    }

    /** The right options of an item in answer order: by the item's answerScode when it names them, else isAnswer. */
    static List<JsonObject> rightOptions(JsonObject item) {
        List<JsonObject> options = list(item.getAsJsonArray("topicItemOptionList"));
        List<JsonObject> right = new ArrayList<>();
        String code = text(item, "answerScode", "");
        for (char c : code.toCharArray()) {
            for (JsonObject o : options) {
                if (text(o, "answerScode", "").equals(String.valueOf(c))) {
                    right.add(o);
                    break;
                }
            }
        }
        if (!code.isEmpty() && right.size() == code.length()) return right;
        right.clear();
        for (JsonObject o : options) if (bool(o, "isAnswer")) right.add(o);
        return right;
    }

    /**
     * Whether an answer is right: option ids joined by "-" in answer order against the right options; a
     * typed answer against the item's answerScode (a spelling ignores case); an item with nothing to get
     * wrong (a grammar explanation) counts as done right.
     */
    static boolean right(JsonObject item, String answer) {
        String given = answer.trim().replaceAll("\\s+", " ");
        if (!list(item.getAsJsonArray("topicItemOptionList")).isEmpty()) {
            List<JsonObject> right = rightOptions(item);
            if (right.isEmpty()) return true;
            StringBuilder want = new StringBuilder();
            for (JsonObject o : right) want.append(want.length() == 0 ? "" : "-").append(num(o, "id", 0));
            return given.equals(want.toString());
        }
        String want = text(item, "answerScode", "").trim().replaceAll("\\s+", " ");
        if (want.isEmpty()) return true;
        return num(item, "answerType", 0) == 112 ? given.equalsIgnoreCase(want) : given.equals(want);
    }

    // ---- answers ----

    List<JsonObject> openRows(JsonObject user, int topicId, String part) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows("ttnRecords")) {
            if (text(row, "UserId", "").equals(text(user, "Id", "")) && text(row, "State", "").equals("open")
                    && (topicId < 0 || num(row, "TopicId", 0) == topicId)
                    && (part == null || text(row, "Part", "").equals(part))) {
                out.add(row);
            }
        }
        out.sort(Comparator.comparingLong(r -> lng(r, "Seq")));
        return out;
    }

    /** Records one answer (replacing an earlier answer to the same question in the running attempt). */
    void record(JsonObject user, JsonObject topic, JsonObject top, JsonObject answered, String answer,
                Double score, long seconds, JsonArray urls) {
        for (JsonObject old : openRows(user, num(topic, "id", 0), part(topic, top))) {
            if (num(old, "AnswerId", 0) == num(answered, "id", 0)) old.addProperty("State", "void");
        }
        boolean ok;
        double points;
        if (spoken(answered) && score != null) {
            points = Math.max(0, Math.min(100, score));
            ok = points >= dbl(topic, "minPassScore", 60);
        } else {
            ok = right(answered, answer);
            points = ok ? 100 : 0;
        }
        JsonObject row = new JsonObject();
        row.addProperty("UserId", text(user, "Id", ""));
        row.addProperty("TopicId", num(topic, "id", 0));
        row.addProperty("ItemId", num(top, "id", 0));
        row.addProperty("AnswerId", num(answered, "id", 0));
        row.addProperty("Part", part(topic, top));
        row.addProperty("Answer", answer);
        row.addProperty("Correct", ok);
        row.addProperty("Score", points);
        row.addProperty("Seconds", seconds);
        row.add("Urls", urls);
        row.addProperty("Time", System.currentTimeMillis());
        row.addProperty("Seq", store.table("ttnRecords").size() + 1);
        row.addProperty("State", "open");
        store.table("ttnRecords").add(row);
    }

    /**
     * Ends the running attempt of a part of a unit once every question of it is answered: a result with the
     * mean score, the wrong answers and the recordings; then moves the learner up a level when this completed
     * the last unit of the level. Returns the result, or null while questions are left.
     */
    JsonObject finish(JsonObject user, JsonObject topic, String part) {
        if (isTest(topic)) return null;
        List<JsonObject> rows = openRows(user, num(topic, "id", 0), part);
        Map<Integer, JsonObject> byAnswer = new LinkedHashMap<>();
        for (JsonObject r : rows) byAnswer.put(num(r, "AnswerId", 0), r);
        List<JsonObject> items = partItems(topic, part);
        List<JsonObject> ordered = new ArrayList<>();
        for (JsonObject item : items) {
            for (int id : answerIds(item)) {
                if (!byAnswer.containsKey(id)) return null;
                ordered.add(byAnswer.get(id));
            }
        }
        if (ordered.isEmpty()) return null;
        double sum = 0;
        long seconds = 0;
        JsonArray wrong = new JsonArray();
        JsonArray wrongIds = new JsonArray();
        JsonArray urls = new JsonArray();
        for (JsonObject r : ordered) {
            sum += dbl(r, "Score", 0);
            seconds += lng(r, "Seconds");
            if (!bool(r, "Correct")) {
                JsonObject w = new JsonObject();
                w.addProperty("AnswerId", num(r, "AnswerId", 0));
                w.addProperty("Answer", text(r, "Answer", ""));
                wrong.add(w);
                wrongIds.add(num(r, "AnswerId", 0));
            }
            if (r.has("Urls")) urls.addAll(r.getAsJsonArray("Urls"));
        }
        for (JsonObject r : rows) r.addProperty("State", "done");
        JsonObject result = new JsonObject();
        result.addProperty("Id", nextId("ttnResults"));
        result.addProperty("UserId", text(user, "Id", ""));
        result.addProperty("TopicId", num(topic, "id", 0));
        result.addProperty("QuestionsType", num(items.get(0), "questionsType", 0));
        result.addProperty("AnswerType", part.startsWith("104-") ? num(items.get(0), "answerType", 0) : 0);
        result.addProperty("Score", (int) Math.round(sum / ordered.size()));
        result.addProperty("CompleteCount", items.size());
        result.addProperty("AnswerCount", ordered.size());
        result.add("WrongItemIds", wrongIds);
        result.add("Wrong", wrong);
        result.add("Urls", urls);
        result.addProperty("Seconds", seconds);
        result.addProperty("Time", System.currentTimeMillis());
        store.table("ttnResults").add(result);
        levelUp(user, num(topic, "levelId", -1));
        return result;
    }

    private void levelUp(JsonObject user, int levelId) {
        JsonObject learner = learner(user);
        if (num(learner, "LevelId", -1) != levelId) return;
        for (JsonObject unit : units(levelId)) if (!unitCompleted(user, unit)) return;
        learner.addProperty("CompletedLevelId", levelId);
        if (level(levelId + 1) != null) {
            learner.addProperty("LevelId", levelId + 1);
            if (num(learner, "TargetLevelId", -1) <= levelId + 1) learner.addProperty("TargetLevelId", -1);
        }
    }

    /** Sets aside the running attempt (all of it, one question type, or one answer type of it). */
    void reset(JsonObject user, JsonObject topic, int questionsType, int answerType) {
        for (JsonObject row : openRows(user, isTest(topic) ? -1 : num(topic, "id", 0), null)) {
            JsonObject t = topic(num(row, "TopicId", 0));
            if (t == null || isTest(t) != isTest(topic)) continue;
            JsonObject[] item = resolve(t, num(row, "AnswerId", 0));
            if (item == null) continue;
            if (questionsType != -1 && num(item[0], "questionsType", 0) != questionsType) continue;
            if (answerType != -1 && num(item[0], "answerType", 0) != answerType) continue;
            row.addProperty("State", "void");
        }
    }

    /** Minutes answered today. */
    int todayMinutes(JsonObject user) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long seconds = 0;
        for (JsonObject row : rows("ttnRecords")) {
            if (text(row, "UserId", "").equals(text(user, "Id", "")) && !text(row, "State", "").equals("void")
                    && lng(row, "Time") >= c.getTimeInMillis()) {
                seconds += lng(row, "Seconds");
            }
        }
        return (int) (seconds / 60);
    }

    // ---- results and statuses ----

    List<JsonObject> results(String userId, int topicId, int questionsType, int answerType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows("ttnResults")) {
            if ((userId == null || text(r, "UserId", "").equals(userId)) && num(r, "TopicId", 0) == topicId
                    && num(r, "QuestionsType", 0) == questionsType && num(r, "AnswerType", 0) == answerType) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong(r -> lng(r, "Time")));
        return out;
    }

    /** The learner's results of a task (speaking: its read-aloud part). */
    List<JsonObject> taskResults(JsonObject user, JsonObject unit, int questionsType) {
        return results(text(user, "Id", ""), num(unit, "id", 0), questionsType, questionsType == 104 ? 103 : 0);
    }

    static JsonObject best(List<JsonObject> results) {
        JsonObject best = null;
        for (JsonObject r : results) if (best == null || num(r, "Score", 0) > num(best, "Score", 0)) best = r;
        return best;
    }

    static JsonObject latest(List<JsonObject> results) {
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    static int passScore(JsonObject unit, int questionsType) {
        for (JsonObject t : list(unit.getAsJsonArray("types"))) {
            if (num(t, "questionsType", 0) == questionsType) return num(t, "passScore", 60);
        }
        return num(unit, "minPassScore", 60);
    }

    boolean taskCompleted(JsonObject user, JsonObject unit, int questionsType) {
        JsonObject best = best(taskResults(user, unit, questionsType));
        return best != null && num(best, "Score", 0) >= passScore(unit, questionsType);
    }

    boolean taskActive(JsonObject user, JsonObject unit, int questionsType) {
        if (!taskResults(user, unit, questionsType).isEmpty()) return true;
        for (JsonObject row : openRows(user, num(unit, "id", 0), null)) {
            if (text(row, "Part", "").startsWith(String.valueOf(questionsType))) return true;
        }
        return false;
    }

    boolean unitCompleted(JsonObject user, JsonObject unit) {
        for (int qt : TYPES) if (!taskCompleted(user, unit, qt)) return false;
        return true;
    }

    boolean unitUnlocked(JsonObject user, JsonObject unit) {
        int mine = num(learner(user), "LevelId", -1);
        int level = num(unit, "levelId", -1);
        if (unitCompleted(user, unit) || (mine >= 0 && level < mine)) return true;
        if (level != mine) return false;
        JsonObject before = null;
        for (JsonObject u : units(level)) {
            if (u == unit) break;
            before = u;
        }
        return before == null || unitCompleted(user, before);
    }

    int unitStatus(JsonObject user, JsonObject unit) {
        if (unitCompleted(user, unit)) return 3;
        if (!unitUnlocked(user, unit)) return 1;
        for (int qt : TYPES) if (taskActive(user, unit, qt)) return 2;
        return 4;
    }

    int taskStatus(JsonObject user, JsonObject unit, int questionsType) {
        if (taskCompleted(user, unit, questionsType)) return 3;
        if (!unitUnlocked(user, unit)) return 1;
        for (int qt : TYPES) {
            if (qt == questionsType) break;
            if (!taskCompleted(user, unit, qt)) return 1;
        }
        return taskActive(user, unit, questionsType) ? 2 : 4;
    }

    /** Stars of a completed unit by the mean of its tasks' best scores: 3 from 90, 2 from 75, else 1. */
    int stars(JsonObject user, JsonObject unit) {
        if (!unitCompleted(user, unit)) return 0;
        double sum = 0;
        for (int qt : TYPES) sum += num(best(taskResults(user, unit, qt)), "Score", 0);
        double mean = sum / TYPES.length;
        return mean >= 90 ? 3 : mean >= 75 ? 2 : 1;
    }

    // ---- placement test ----

    JsonObject wordTest() {
        return testTopic("");
    }

    /** The running placement test's answers, in the order given. */
    List<JsonObject> testRows(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : openRows(user, -1, "test")) out.add(row);
        return out;
    }

    /** The percent right of the word part, or -1 while words are left unanswered. */
    int wordScore(JsonObject user) {
        JsonObject words = wordTest();
        if (words == null) return -1;
        List<JsonObject> rows = openRows(user, num(words, "id", 0), "test");
        Map<Integer, JsonObject> byAnswer = new LinkedHashMap<>();
        for (JsonObject r : rows) byAnswer.put(num(r, "AnswerId", 0), r);
        int total = 0;
        double sum = 0;
        for (JsonObject item : items(words)) {
            for (int id : answerIds(item)) {
                if (!byAnswer.containsKey(id)) return -1;
                sum += dbl(byAnswer.get(id), "Score", 0);
                total++;
            }
        }
        return total == 0 ? -1 : (int) Math.round(sum / total);
    }

    /** The paper that a word score leads to, or null. */
    JsonObject paperFor(int wordScore) {
        for (JsonObject t : rows("ttnTopics")) {
            if (isTest(t) && !text(t, "scode", "").isEmpty()
                    && wordScore >= num(t, "WordScoreMin", 0) && wordScore <= num(t, "WordScoreMax", 100)) {
                return t;
            }
        }
        return null;
    }

    /** Sets the learner's level, as a placement report or a self-evaluation gives it, and keeps the report. */
    JsonObject placeAt(JsonObject user, int levelId, int paperId, JsonArray topicItem) {
        JsonObject learner = learner(user);
        learner.addProperty("LevelId", levelId);
        learner.remove("CompletedLevelId");
        if (num(learner, "TargetLevelId", -1) <= levelId) learner.addProperty("TargetLevelId", -1);
        JsonObject report = new JsonObject();
        report.addProperty("Id", nextId("ttnReports"));
        report.addProperty("UserId", text(user, "Id", ""));
        report.addProperty("PaperId", paperId);
        report.addProperty("LevelId", levelId);
        if (topicItem != null) report.add("TopicItem", topicItem);
        report.addProperty("Time", System.currentTimeMillis());
        store.table("ttnReports").add(report);
        return report;
    }

    JsonObject latestReport(JsonObject user, int paperId) {
        JsonObject latest = null;
        for (JsonObject r : rows("ttnReports")) {
            if (text(r, "UserId", "").equals(text(user, "Id", "")) && (paperId <= 0 || num(r, "PaperId", 0) == paperId)
                    && (latest == null || lng(r, "Time") >= lng(latest, "Time"))) {
                latest = r;
            }
        }
        return latest;
    }

    // ---- small helpers ----

    int nextId(String table) {
        int max = 0;
        for (JsonObject r : rows(table)) max = Math.max(max, num(r, "Id", 0));
        return max + 1;
    }

    List<JsonObject> rows(String table) {
        return list(store.table(table));
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) for (JsonElement e : array) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static int num(JsonObject row, String key, int fallback) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull()) return fallback;
        try {
            return (int) Math.round(row.get(key).getAsDouble());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long lng(JsonObject row, String key) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull()) return 0;
        try {
            return row.get(key).getAsLong();
        } catch (RuntimeException e) {
            return Math.round(row.get(key).getAsDouble());
        }
    }

    static double dbl(JsonObject row, String key, double fallback) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull()) return fallback;
        try {
            return row.get(key).getAsDouble();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject row, String key) {
        return row != null && row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsBoolean();
    }

    static long days(int n) {
        return n * 24L * 3600 * 1000;
    }

    static String day(long millis) {
        return new SimpleDateFormat(DAY, Locale.US).format(new Date(millis));
    }
}
