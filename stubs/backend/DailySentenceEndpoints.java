/*
 * Part of the backend stand-in (see BackendServer): the daily sentence — the list of sentences
 * published so far (table "dailySentences", publishDate made from DayOffset at start), the check-in of
 * today's sentence (table "punches": UserId, DailyWordId, Date), views (table "dailyWordViews"), and the
 * month's calendar, figures and ranking read back from the check-ins. Registered from HomeEndpoints.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.HomeEndpoints.*;
import static backend.PassportEndpoints.text;

class DailySentenceEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;

        // ---- daily sentence (tables "dailySentences", "punches", "dailyWordViews") ----

        route(server, "studentApi_new", "/dailyword/getDailyWordDetailList", r -> {
            JsonObject user = store.user(r);
            String today = format(System.currentTimeMillis(), DAY);
            List<JsonObject> published = new ArrayList<>();
            for (JsonObject s : rows(store, "dailySentences")) {
                if (text(s, "publishDate", "").compareTo(today) <= 0) published.add(s);
            }
            published.sort((a, b) -> text(b, "publishDate", "").compareTo(text(a, "publishDate", "")));
            JsonArray list = new JsonArray();
            for (JsonObject s : page(published, r.integer("pageIndex", 1), r.integer("pageSize", 10))) {
                String sid = text(s, "id", "");
                int punches = 0;
                boolean punched = false;
                for (JsonObject p : rows(store, "punches")) {
                    if (!sid.equals(text(p, "DailyWordId", ""))) continue;
                    punches++;
                    punched |= user != null && id(user).equals(text(p, "UserId", ""));
                }
                int views = 0;
                boolean viewed = false;
                for (JsonObject v : rows(store, "dailyWordViews")) {
                    if (!sid.equals(text(v, "DailyWordId", ""))) continue;
                    views++;
                    viewed |= user != null && id(user).equals(text(v, "UserId", ""));
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", num(s, "id", 0));
                o.addProperty("eName", text(s, "eName", ""));
                o.addProperty("cName", text(s, "cName", ""));
                o.addProperty("fileUrl", url(r, text(s, "fileUrl", "")));
                o.addProperty("publishDate", text(s, "publishDate", ""));
                o.addProperty("punchCount", punches);
                o.addProperty("viewsCount", views);
                o.addProperty("canPunch", user != null && today.equals(text(s, "publishDate", "")) && !punched);
                o.addProperty("hasBrowse", viewed);
                o.addProperty("hasPunch", punched);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return BackendServer.Reply.ok(data);
        });

        // The check-in of today's sentence: records the day for the user.
        route(server, "studentApi_new", "/dailyword/punchRecord", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject sentence = store.find("dailySentences", "id", r.str("dailyWordId"));
            if (sentence == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            String today = format(System.currentTimeMillis(), DAY);
            if (!today.equals(text(sentence, "publishDate", ""))) return BackendServer.Reply.fail("1004", "只能打卡今天的每日一句");
            for (JsonObject p : rows(store, "punches")) {
                if (id(user).equals(text(p, "UserId", "")) && today.equals(text(p, "Date", ""))) {
                    return BackendServer.Reply.fail("g0000115", "今天已打卡");
                }
            }
            JsonObject punch = new JsonObject();
            punch.addProperty("UserId", id(user));
            punch.addProperty("DailyWordId", text(sentence, "id", ""));
            punch.addProperty("Date", today);
            punch.addProperty("Time", format(System.currentTimeMillis(), TIME));
            store.table("punches").add(punch);
            return BackendServer.Reply.ok(null);
        });

        route(server, "studentApi_new", "/dailyword/viewDailyWord", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            JsonObject sentence = store.find("dailySentences", "id", r.str("dailyWordId"));
            if (sentence == null) return BackendServer.Reply.fail("g0000114", "数据不存在");
            for (JsonObject v : rows(store, "dailyWordViews")) {
                if (id(user).equals(text(v, "UserId", "")) && text(sentence, "id", "").equals(text(v, "DailyWordId", ""))) {
                    return BackendServer.Reply.ok(null);
                }
            }
            JsonObject view = new JsonObject();
            view.addProperty("UserId", id(user));
            view.addProperty("DailyWordId", text(sentence, "id", ""));
            store.table("dailyWordViews").add(view);
            return BackendServer.Reply.ok(null);
        });

        // The whole weeks (Monday first) that cover the month, with the days the user checked in.
        route(server, "studentApi_new", "/dailyword/getPunchRecordCalendar", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            Calendar month = month(r.str("searchDate"));
            if (month == null) return BackendServer.Reply.fail("1004", "参数错误");
            Set<String> days = punchDays(store, user);
            Calendar day = (Calendar) month.clone();
            int back = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            day.add(Calendar.DAY_OF_MONTH, -back);
            Calendar last = (Calendar) month.clone();
            last.add(Calendar.MONTH, 1);
            last.add(Calendar.DAY_OF_MONTH, -1);
            last.add(Calendar.DAY_OF_MONTH, (8 - last.get(Calendar.DAY_OF_WEEK)) % 7);
            JsonArray list = new JsonArray();
            while (!day.after(last)) {
                String date = format(day.getTimeInMillis(), DAY);
                JsonObject o = new JsonObject();
                o.addProperty("date", date + " 00:00:00");
                o.addProperty("dayIndex", day.get(Calendar.DAY_OF_MONTH));
                o.addProperty("currentMonth", day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
                o.addProperty("hasPunch", days.contains(date));
                list.add(o);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return BackendServer.Reply.ok(list);
        });

        // The month's figures: longest run of days in a row, days checked in, the rate over the days
        // of the month so far, all check-ins ever, and the pictures of the sentences checked in.
        route(server, "studentApi_new", "/dailyword/getPunchRecordDetail", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            Calendar month = month(r.str("searchDate"));
            if (month == null) return BackendServer.Reply.fail("1004", "参数错误");
            String prefix = r.str("searchDate") + "-";
            Set<String> days = punchDays(store, user);
            int inMonth = 0;
            int longest = 0;
            int run = 0;
            Calendar day = (Calendar) month.clone();
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                if (days.contains(format(day.getTimeInMillis(), DAY))) {
                    inMonth++;
                    longest = Math.max(longest, ++run);
                } else {
                    run = 0;
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            Calendar now = Calendar.getInstance();
            int elapsed;
            if (now.before(month)) {
                elapsed = 0;
            } else if (now.get(Calendar.YEAR) == month.get(Calendar.YEAR) && now.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                elapsed = now.get(Calendar.DAY_OF_MONTH);
            } else {
                elapsed = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            JsonArray photos = new JsonArray();
            int all = 0;
            for (JsonObject p : rows(store, "punches")) {
                if (!id(user).equals(text(p, "UserId", ""))) continue;
                all++;
                if (!text(p, "Date", "").startsWith(prefix)) continue;
                JsonObject sentence = store.find("dailySentences", "id", text(p, "DailyWordId", ""));
                if (sentence != null && !text(sentence, "Cover", "").isEmpty()) photos.add(url(r, text(sentence, "Cover", "")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("longestContinuousPunch", longest);
            data.addProperty("punchRecordDays", inMonth);
            data.addProperty("punchCount", all);
            data.addProperty("punchRecordRate", (elapsed == 0 ? 0 : Math.round(inMonth * 100f / elapsed)) + "%");
            data.add("punchPhotos", photos);
            return BackendServer.Reply.ok(data);
        });

        // Users by the days they checked in that month, most first.
        route(server, "studentApi_new", "/dailyword/getPunchRecordRanking", r -> {
            if (month(r.str("searchDate")) == null) return BackendServer.Reply.fail("1004", "参数错误");
            String prefix = r.str("searchDate") + "-";
            Map<String, Set<String>> byUser = new LinkedHashMap<>();
            for (JsonObject p : rows(store, "punches")) {
                if (!text(p, "Date", "").startsWith(prefix)) continue;
                byUser.computeIfAbsent(text(p, "UserId", ""), k -> new HashSet<>()).add(text(p, "Date", ""));
            }
            List<Map.Entry<String, Set<String>>> ranked = new ArrayList<>(byUser.entrySet());
            ranked.sort((a, b) -> b.getValue().size() - a.getValue().size());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Set<String>> e : ranked) {
                JsonObject person = person(store, e.getKey());
                if (person == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("userId", num(person, "Id", 0));
                o.addProperty("name", name(person));
                o.addProperty("photo", photo(r, person));
                o.addProperty("days", e.getValue().size());
                list.add(o);
            }
            return BackendServer.Reply.ok(list);
        });
    }

    // ---- daily sentence ----

    static Set<String> punchDays(Store store, JsonObject user) {
        Set<String> days = new TreeSet<>();
        for (JsonObject p : rows(store, "punches")) {
            if (id(user).equals(text(p, "UserId", ""))) days.add(text(p, "Date", ""));
        }
        return days;
    }

    /** The first day of a "yyyy-MM" month, or null. */
    static Calendar month(String yearMonth) {
        if (!yearMonth.matches("\\d{4}-\\d{2}")) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis(yearMonth + "-01 00:00:00"));
        return c;
    }
}
