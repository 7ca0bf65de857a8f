package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (see Backend). One API request as the app
 * sent it: the path, the headers (OkHttpHeader's "token", "App-Version", ...) and the JSON body
 * (SignInterceptor adds "ts", "nonce" and "sign" to object bodies), with readers for its fields.
 */
public final class Call {
    public final String path;
    public final Map<String, String> headers;
    /** The parsed body: an object for most paths, an array for the upload paths, JsonNull when empty. */
    public final JsonElement raw;
    /** The body as an object (empty for an array or empty body). */
    public final JsonObject body;
    /** The user whose token came with the request, or null. */
    public final Store.User user;

    Call(String path, Map<String, String> headers, String text, Store.User user) {
        this.path = path;
        this.headers = headers;
        JsonElement parsed = text == null || text.trim().isEmpty() ? null : JsonParser.parseString(text);
        this.raw = parsed == null ? com.google.gson.JsonNull.INSTANCE : parsed;
        this.body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        this.user = user;
    }

    /** The calling user; 401 when the request carried no valid token. */
    public Store.User me() {
        if (user == null) throw new ApiError(ApiError.UNAUTHORIZED, "登录已失效，请重新登录");
        return user;
    }

    public Store store() {
        return Backend.store();
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public boolean has(String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }

    public String str(String key) {
        if (!has(key)) return null;
        JsonElement e = body.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String key, String fallback) {
        String s = str(key);
        return s == null ? fallback : s;
    }

    /** A whole number sent as a number or as text ("3", 3, 3.0); the fallback when absent or not a number. */
    public long num(String key, long fallback) {
        String s = str(key);
        if (s == null || s.isEmpty()) return fallback;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int integer(String key, int fallback) {
        return (int) num(key, fallback);
    }

    /** A required text field: 400 when absent or empty. */
    public String need(String key) {
        String s = str(key);
        if (s == null || s.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 " + key);
        return s;
    }

    public JsonArray array() {
        return raw.isJsonArray() ? raw.getAsJsonArray() : new JsonArray();
    }

    /** The page size and number of a paged request ("size", "current"), as the app sends them. */
    public int size(int fallback) {
        return Math.max(1, integer("size", fallback));
    }

    public int current() {
        return Math.max(1, integer("current", 1));
    }
}
