/*
 * Part of the backend stand-in (see BackendServer): files that the app uploads (RequestUtils.uploadFile sends
 * multipart/form-data, one "file" part per file). The first file part of an upload is kept: a row in "uploads"
 * (fileName, fileExt, fileSize, displayName, the shape of the upload reply's data) and its bytes in
 * "uploadData" (fileName, base64). A stored file is served back at uploadApi /files/<fileName><fileExt>, the
 * URL that the other routes give for it (fileUrl).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import static backend.PassportEndpoints.text;

class Uploads {

    /** One part of a multipart body; fileName is null for a plain field. */
    static final class Part {
        String name;
        String fileName;
        byte[] bytes;
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.routePrefix("uploadApi", "/files/", r -> {
            String name = r.path.substring("/files/".length());
            synchronized (store) {
                for (JsonElement e : store.table("uploadData")) {
                    JsonObject row = e.getAsJsonObject();
                    if (name.equals(text(row, "fileName", "") + text(row, "fileExt", ""))) {
                        return Base64.getDecoder().decode(text(row, "data", ""));
                    }
                }
            }
            return BackendServer.Reply.status(404, BackendServer.Reply.fail("g0000114", "数据不存在"));
        });
    }

    /**
     * Keeps the first file of a multipart upload and returns its "uploads" row, or null when the request
     * carries no file (or an empty one). The extension is the uploaded file name's ("" when it has none).
     */
    static JsonObject store(Store store, BackendServer.Request r) {
        Part file = null;
        for (Part p : parts(r)) {
            if (p.fileName != null && p.bytes.length > 0) {
                file = p;
                break;
            }
        }
        if (file == null) return null;
        int dot = file.fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : file.fileName.substring(dot);
        JsonObject row = new JsonObject();
        row.addProperty("fileName", UUID.randomUUID().toString().replace("-", ""));
        row.addProperty("fileExt", ext);
        row.addProperty("fileSize", file.bytes.length);
        row.addProperty("displayName", file.fileName);
        JsonObject data = new JsonObject();
        data.addProperty("fileName", text(row, "fileName", ""));
        data.addProperty("fileExt", ext);
        data.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
        synchronized (store) {
            store.table("uploads").add(row);
            store.table("uploadData").add(data);
        }
        return row;
    }

    /** The URL path (on this server) of a stored upload. */
    static String path(String fileName, String fileExt) {
        return "/uploadApi/files/" + fileName + fileExt;
    }

    /** The parts of a multipart/form-data body (none for any other body). */
    static List<Part> parts(BackendServer.Request r) {
        List<Part> parts = new ArrayList<>();
        String type = r.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) return parts;
        String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                part.name = attribute(line, "name");
                part.fileName = attribute(line, "filename");
            }
            int end = next - 2; // CRLF before the next delimiter
            part.bytes = new byte[Math.max(0, end - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, part.bytes, 0, part.bytes.length);
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
