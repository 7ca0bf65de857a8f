package ppsd.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (see Backend): everything it knows, in memory
 * only. Each start of the server begins with an empty store. Areas keep their own data in their
 * handler classes or add fields here.
 */
public final class Store {
    public static final Gson GSON = new Gson();
    final SecureRandom random = new SecureRandom();

    /** A user: its LoginInfo fields (as the app reads them) in info, plus what only the server keeps. */
    public static final class User {
        public final String id;
        public final JsonObject info = new JsonObject();
        public boolean banned;
        /** What /user/token_upload last received (noticeToken, brand, deviceType, ...). */
        public JsonObject push;
        /** Last /match/activation time, epoch ms. */
        public long activeAt;

        User(String id) {
            this.id = id;
        }

        public String nickName() {
            return str("nickName");
        }

        public String headPic() {
            return str("headPic");
        }

        public String str(String key) {
            JsonElement e = info.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /**
         * The region the server locates the user's IP in (comments' replyAddress): this server
         * can't locate 127.0.0.1, so the province of the user's own region, else the location
         * setting's (com.amap.api.location.StandInLocation).
         */
        public String ipAddress() {
            if (str("ipAddress") != null) return str("ipAddress");
            String region = str("region");
            return region != null && !region.isEmpty() ? region : com.amap.api.location.StandInLocation.current().province;
        }
    }

    /** One chat message as the WebSocket carried it; orderId counts 1, 2, ... within its chat. */
    public static final class Msg {
        public String msgId;
        /** "S" one-to-one, "E" event group, "C" chatroom, "D" discussion group. */
        public String chatType;
        /** The chat's key in the store (see Store.chatKey). */
        public String chatKey;
        public String senderId;
        /** For "S" the other user's id, for a group the group's id (as SendMessage.receiverId). */
        public String receiverId;
        /** Chat type letter + code, e.g. "S1001". */
        public String type;
        public String msg;
        public String data;
        public long sendTime;
        public long orderId;
        public boolean revoked;
        public boolean deleted;
    }

    /** The fields a profile counts toward LoginInfo.profileCompletion, in percent each of 100 / their number. */
    static final String[] PROFILE_FIELDS = {"nickName", "headPic", "gender", "birthdate", "region", "personSignature", "backgroundPic", "userLabels"};

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> userIdByMobile = new HashMap<>();
    public final Map<String, String> userIdByToken = new HashMap<>();
    /** The last SMS code sent to each phone, with when it was sent and how many sends came recently. */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** The answer of the last image captcha made for each phone. */
    public final Map<String, String> kaptcha = new HashMap<>();
    /** One-click sign-in tokens handed to the carrier SDK stand-in, by token: the SIM's phone number. */
    public final Map<String, String> carrierTokens = new HashMap<>();
    /** WeChat accounts (by open id) bound to users. */
    public final Map<String, String> userIdByWechat = new HashMap<>();
    /** Interest labels offered to users (/config/interestLabel, InterestConfig groups). */
    public final com.google.gson.JsonArray interests = new com.google.gson.JsonArray();
    /** The operations data on the home and event pages (/activity/list, ActivityData). */
    public final JsonObject activities = new JsonObject();
    /** Friends, both ways: userId -> friend ids. */
    public final Map<String, Set<String>> friends = new HashMap<>();
    /** Follows: userId -> ids that user follows. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** Blacklists: userId -> ids that user has blocked. */
    public final Map<String, Set<String>> blacklist = new HashMap<>();
    /** Chat messages per chat key, in orderId order. */
    public final Map<String, List<Msg>> chats = new LinkedHashMap<>();
    /** What each user has read: userId -> chat key -> last read orderId. */
    public final Map<String, Map<String, Long>> readUpTo = new HashMap<>();
    /** Tracking events (/event/tracking/upload) and point logs (/point/upload), as sent. */
    public final List<JsonElement> tracking = new ArrayList<>();
    public final List<JsonElement> pointLogs = new ArrayList<>();
    /** Start logs (/upload/start_log). */
    public final List<JsonObject> startLogs = new ArrayList<>();

    /** The app release each platform is offered (/app/latest_version), by VersionInfo.platform (2: Android). */
    public final Map<Integer, JsonObject> releases = new HashMap<>();
    /** The app-wide configuration (/config, ConfigInfo). */
    public final JsonObject config = new JsonObject();

    /** Files the OSS client stored, by "bucket/key". */
    public final Map<String, StoredObject> objects = new LinkedHashMap<>();
    /** OSS credentials handed out by /oss_config, by access key id. */
    public final Map<String, OssKey> ossKeys = new HashMap<>();

    public static final class StoredObject {
        public byte[] bytes;
        public String contentType;
        public String etag;
        public String userId;
        public long storedAt;
    }

    public static final class OssKey {
        public String secret;
        public String securityToken;
        public long expiresAt;
        public String userId;
    }

    public static final class SmsCode {
        public String code;
        public long sentAt;
        /** Sends within the current window (see AuthApi). */
        public int sends;
        public long windowStart;
    }

    private long nextUserNumber = 100001;

    /** Creates a user for a phone number (or none, for a sign-in without one). */
    public User newUser(String mobile, int regType) {
        String id = String.valueOf(nextUserNumber++);
        User u = new User(id);
        u.info.addProperty("userId", id);
        // The account id the app shows and searches by ("ID"): 8 digits derived from the user id.
        u.info.addProperty("identifier", String.valueOf(10000000L + Long.parseLong(id) * 7 % 90000000L));
        u.info.addProperty("registerTime", System.currentTimeMillis());
        u.info.addProperty("regType", regType);
        if (mobile != null) {
            u.info.addProperty("mobile", mobile);
            userIdByMobile.put(mobile, id);
        }
        u.info.addProperty("havePassport", 0);
        u.info.addProperty("isReal", 0);
        u.info.addProperty("isKidMode", 0);
        u.info.addProperty("isFindMeAccount", 1);
        u.info.addProperty("isFindMeMobile", 1);
        u.info.addProperty("isFindMeQrcode", 1);
        u.info.addProperty("isAllowPush", 1);
        u.info.addProperty("isPersonPush", 1);
        users.put(id, u);
        return u;
    }

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : user(userIdByToken.get(token));
    }

    /** A new random token for the user; earlier tokens stay valid until logout. */
    public String newToken(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        userIdByToken.put(token, u.id);
        return token;
    }

    /** The LoginInfo the app reads: the stored fields, the computed profileCompletion and, when given, the token. */
    public JsonObject loginInfo(User u, String token) {
        JsonObject o = u.info.deepCopy();
        int filled = 0;
        for (String f : PROFILE_FIELDS) {
            JsonElement e = u.info.get(f);
            if (e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty())
                    && !(e.isJsonArray() && e.getAsJsonArray().size() == 0)) filled++;
        }
        o.addProperty("profileCompletion", filled * 100 / PROFILE_FIELDS.length);
        if (token != null) o.addProperty("token", token);
        return o;
    }

    /** Another user's profile as the app is shown it: the LoginInfo less the account's private fields. */
    public JsonObject publicInfo(User u) {
        JsonObject o = loginInfo(u, null);
        for (String k : new String[]{"mobile", "wechatOpenId", "certNo", "certName", "push", "token"}) o.remove(k);
        return o;
    }

    /** The short card of a user (userId, nickName, headPic, personSignature) that lists carry. */
    public JsonObject card(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.add("nickName", u.info.get("nickName"));
        o.add("headPic", u.info.get("headPic"));
        o.add("personSignature", u.info.get("personSignature"));
        return o;
    }

    public static Set<String> setOf(Map<String, Set<String>> map, String id) {
        return map.computeIfAbsent(id, k -> new HashSet<>());
    }

    public boolean areFriends(String a, String b) {
        return setOf(friends, a).contains(b);
    }

    public void befriend(String a, String b) {
        setOf(friends, a).add(b);
        setOf(friends, b).add(a);
    }

    public boolean follows(String a, String b) {
        return setOf(follows, a).contains(b);
    }

    public boolean blocked(String by, String whom) {
        return setOf(blacklist, by).contains(whom);
    }

    /** The store key of a chat: one-to-one chats by the two user ids, group chats by type and id. */
    public static String chatKey(String chatType, String a, String b) {
        if ("S".equals(chatType)) return a.compareTo(b) < 0 ? "S:" + a + ":" + b : "S:" + b + ":" + a;
        return chatType + ":" + b;
    }

    public List<Msg> chat(String key) {
        return chats.computeIfAbsent(key, k -> new ArrayList<>());
    }

    public Msg message(String msgId) {
        for (List<Msg> list : chats.values())
            for (Msg m : list) if (m.msgId.equals(msgId)) return m;
        return null;
    }

    /** One page of a list, in the shape the app's page beans read (records, total, size, current, pages). */
    public static JsonObject page(Collection<? extends JsonElement> all, int current, int size) {
        List<JsonElement> list = new ArrayList<>(all);
        JsonArray records = new JsonArray();
        int from = Math.min(list.size(), (current - 1) * size);
        for (int i = from; i < Math.min(list.size(), from + size); i++) records.add(list.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", list.size());
        o.addProperty("size", size);
        o.addProperty("current", current);
        o.addProperty("pages", (list.size() + size - 1) / size);
        return o;
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }
}
