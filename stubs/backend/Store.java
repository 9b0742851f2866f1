/*
 * Part of the backend stand-in (see BackendServer): the state in memory. It is seeded from the plain data file
 * stubs/backend/seed.json (or the file named by -Dbackend.seed) and changed only by the routes.
 * Each top-level array of the file is a table of JSON objects.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    private final JsonObject data;
    /** The sign-in codes issued, by "prefix mobile": they also stand in the log, where a run or a test reads them. */
    public final Map<String, String> issuedCodes = new ConcurrentHashMap<>();
    /** Issued tokens (the app's "UserId", sent back as "Token") to the user's Id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store load() throws IOException {
        String path = System.getProperty("backend.seed", "stubs/backend/seed.json");
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public synchronized JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) return row;
        }
        return null;
    }

    public synchronized String issueCode(String prefix, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        issuedCodes.put(prefix + " " + mobile, code);
        System.out.println("backend: sign-in code for " + prefix + " " + mobile + " is " + code);
        return code;
    }

    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("Id").getAsString());
        return token;
    }

    /** The user that a request's token belongs to, or null when it sends none or an unknown one. */
    public synchronized JsonObject user(BackendServer.Request request) {
        String token = request.str("Token");
        if (token.isEmpty()) token = request.str("token");
        if (token.isEmpty()) token = request.headers.getOrDefault("token", "");
        String id = tokens.get(token);
        return id == null ? null : find("users", "Id", id);
    }
}
