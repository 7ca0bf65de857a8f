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
        Backend.route("/match/activation", c -> {
            c.me().activeAt = System.currentTimeMillis();
            return null;
        });
    }

    /** Stores every profile field the app sent; answers the new LoginInfo when asked to. */
    private static Object modify(Call c, boolean answerInfo) {
        Store.User me = c.me();
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (SERVER_FIELDS.contains(e.getKey())) continue;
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
