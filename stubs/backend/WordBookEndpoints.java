/*
 * Part of the backend stand-in (see BackendServer): the word book — the user's words, looking a word up
 * (Api.query_word when adding, Api.shanbay_translate for the detail and reading aloud), adding a word by its name
 * and removing one. The read-aloud evaluation itself is the oral evaluation stand-in's (SmartOralManager), not a
 * request.
 *
 * Table "dictionary": word, wordLanguageType (102 English, 103 Japanese, 104 Spanish, 105 Korean), pronunciation,
 * audio, ukAudio, usAudio (file names on the stand-in or URLs), cnDefinition, examples (annotation, translation).
 * Table "wordBook": wordId, UserId, wordName, wordLanguageType, createTime. A word is found by its name (any case)
 * and language; a word the dictionary lacks is not found ("word1001") and can't be added; adding a word that is in
 * the book already fails with "ustu1010".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import static backend.PersonalEndpoints.HOST;
import static backend.PersonalEndpoints.NOT_FOUND;
import static backend.PersonalEndpoints.TIME;
import static backend.PersonalEndpoints.format;
import static backend.PersonalEndpoints.i;
import static backend.PersonalEndpoints.mine;
import static backend.PersonalEndpoints.page;
import static backend.PersonalEndpoints.route;
import static backend.PersonalEndpoints.rows;
import static backend.PersonalEndpoints.s;
import static backend.PersonalEndpoints.signedOut;
import static backend.PersonalEndpoints.uid;
import static backend.PersonalEndpoints.url;

class WordBookEndpoints {

    static final int ENGLISH = 102;

    static void register(BackendServer server) {
        Store store = server.store;

        // The whole book in pages, by word.
        route(server, HOST, "/word/getWordList", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            List<JsonObject> words = mine(store, "wordBook", user);
            words.sort((a, b) -> s(a, "wordName").toLowerCase(Locale.ROOT).compareTo(s(b, "wordName").toLowerCase(Locale.ROOT)));
            JsonArray list = new JsonArray();
            for (JsonObject w : page(words, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("wordId", i(w, "wordId"));
                o.addProperty("wordName", s(w, "wordName"));
                o.addProperty("wordLanguageType", i(w, "wordLanguageType"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return BackendServer.Reply.ok(d);
        });

        BackendServer.Handler lookUp = r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            int type = r.integer("wordLanguageType", ENGLISH);
            JsonObject entry = entry(store, r.str("word"), type);
            if (entry == null) return BackendServer.Reply.fail("word1001", "未查询到该单词");
            JsonObject inBook = inBook(store, user, s(entry, "word"), type);
            JsonObject d = new JsonObject();
            d.addProperty("wordId", inBook == null ? 0 : i(inBook, "wordId"));
            d.addProperty("word", s(entry, "word"));
            d.addProperty("pronunciation", s(entry, "pronunciation"));
            d.addProperty("audio", url(r, s(entry, "audio")));
            d.addProperty("ukAudio", url(r, s(entry, "ukAudio")));
            d.addProperty("usAudio", url(r, s(entry, "usAudio")));
            d.addProperty("cnDefinition", s(entry, "cnDefinition"));
            d.add("examples", PersonalEndpoints.arr(entry, "examples").deepCopy());
            return BackendServer.Reply.ok(d);
        };
        route(server, HOST, "/word/getWord", lookUp);
        route(server, HOST, "/word/findWord", lookUp);

        // Adds a word of the dictionary to the user's book; data is its wordId.
        route(server, HOST, "/word/addWordBookByName", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            int type = r.integer("wordLanguageType", ENGLISH);
            JsonObject entry = entry(store, r.str("word"), type);
            if (entry == null) return BackendServer.Reply.fail("word1001", "未查询到该单词");
            if (inBook(store, user, s(entry, "word"), type) != null) return BackendServer.Reply.fail("ustu1010", "学员单词本已经添加该单词");
            JsonObject w = new JsonObject();
            w.addProperty("wordId", PersonalEndpoints.nextId(store, "wordBook", "wordId"));
            w.addProperty("UserId", uid(user));
            w.addProperty("wordName", s(entry, "word"));
            w.addProperty("wordLanguageType", type);
            w.addProperty("createTime", format(System.currentTimeMillis(), TIME));
            store.table("wordBook").add(w);
            return BackendServer.Reply.ok(i(w, "wordId"));
        });

        route(server, HOST, "/word/deleteWord", r -> {
            JsonObject user = store.user(r);
            if (user == null) return signedOut();
            for (JsonObject w : mine(store, "wordBook", user)) {
                if (s(w, "wordId").equals(r.str("wordId"))) {
                    store.table("wordBook").remove(w);
                    return BackendServer.Reply.ok(null);
                }
            }
            return BackendServer.Reply.fail(NOT_FOUND, "数据不存在");
        });
    }

    private static JsonObject entry(Store store, String word, int type) {
        String w = word.trim();
        if (w.isEmpty()) return null;
        for (JsonObject e : rows(store, "dictionary")) {
            if (s(e, "word").equalsIgnoreCase(w) && i(e, "wordLanguageType") == type) return e;
        }
        return null;
    }

    private static JsonObject inBook(Store store, JsonObject user, String word, int type) {
        for (JsonObject w : mine(store, "wordBook", user)) {
            if (s(w, "wordName").equalsIgnoreCase(word) && i(w, "wordLanguageType") == type) return w;
        }
        return null;
    }
}
