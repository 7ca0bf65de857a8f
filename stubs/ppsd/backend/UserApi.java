package ppsd.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (see Backend): the signed-in user's own
 * record (info, config, profile changes), push registration and match activation.
 */
final class UserApi {
    /** Fields a profile change may not set: the server's own, and the signing fields SignInterceptor adds. */
    private static final Set<String> SERVER_FIELDS = new HashSet<>(Arrays.asList(
            "userId", "identifier", "mobile", "registerTime", "regType", "token", "profileCompletion",
            "isReal", "certName", "certNo", "certType", "wechatOpenId", "whitelist", "ts", "nonce", "sign"));

    private UserApi() {
    }

    static void register() {
        Backend.route("/user/info", c -> c.store().loginInfo(c.me(), c.header("token")));
        Backend.route("/user/config", c -> c.store().loginInfo(c.me(), null));
        Backend.route("/user/info_modify", c -> modify(c, true));
        Backend.route("/user/info_modify_v2", c -> modify(c, true));
        Backend.route("/user/info_save_v2", c -> modify(c, false));
        Backend.route("/user/token_upload", c -> {
            c.me().push = c.body.deepCopy();
            return null;
        });
        Backend.route("/interact/follow/default", UserApi::followSuggestions);
        Backend.route("/interact/follow/batch", c -> {
            Store.User me = c.me();
            for (String id : c.str("followUserIds", "").split(","))
                if (c.store().user(id.trim()) != null && !id.trim().equals(me.id)) Store.setOf(c.store().follows, me.id).add(id.trim());
            return null;
        });
        Backend.route("/match/activation", c -> {
            c.me().activeAt = System.currentTimeMillis();
            return null;
        });
    }

    /**
     * FollowDefaultUser: up to 20 users the user doesn't follow yet, those sharing most friends
     * first, then the newest; mutualCount is the number of shared friends.
     */
    private static Object followSuggestions(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Set<String> mine = Store.setOf(store.friends, me.id);
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.id.equals(me.id) || store.follows(me.id, u.id) || u.banned) continue;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("nickName", u.nickName());
            o.addProperty("headPic", u.headPic());
            o.addProperty("isFollow", false);
            int mutual = 0;
            for (String f : Store.setOf(store.friends, u.id)) if (mine.contains(f)) mutual++;
            o.addProperty("mutualCount", mutual);
            NotesApi.addRelease(o, u);
            o.addProperty("registerTime", u.info.get("registerTime").getAsLong());
            out.add(o);
        }
        out.sort((a, b) -> a.get("mutualCount").getAsInt() != b.get("mutualCount").getAsInt()
                ? b.get("mutualCount").getAsInt() - a.get("mutualCount").getAsInt()
                : Long.compare(b.get("registerTime").getAsLong(), a.get("registerTime").getAsLong()));
        com.google.gson.JsonArray arr = new com.google.gson.JsonArray();
        for (JsonObject o : out.subList(0, Math.min(20, out.size()))) {
            o.remove("registerTime");
            arr.add(o);
        }
        return arr;
    }

    /** Stores every profile field the app sent; answers the new LoginInfo when asked to. */
    private static Object modify(Call c, boolean answerInfo) {
        Store.User me = c.me();
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (SERVER_FIELDS.contains(e.getKey())) continue;
            // The profile page sends its labels as comma-joined ids; the user keeps the labels.
            if (e.getKey().equals("userLabels") && e.getValue().isJsonPrimitive()) {
                me.info.add("userLabels", MineApi.labelsOf(c.store(), e.getValue().getAsString()));
                continue;
            }
            me.info.add(e.getKey(), e.getValue());
        }
        return answerInfo ? c.store().loginInfo(me, c.header("token")) : null;
    }

    /** Keeps the device and push fields that a sign-in request carries (LoginRegisterRQ). */
    static void keepDevice(Store.User user, Call c) {
        JsonObject push = new JsonObject();
        for (String k : new String[]{"deviceType", "noticeToken", "brand", "phoneModel", "systemVersion", "appVersion", "downloadChannel"})
            if (c.has(k)) push.add(k, c.body.get(k));
        if (push.has("noticeToken")) user.push = push;
    }
}
