package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (see Backend): the "mine" area. Other users'
 * home pages, follows and the follow / fan / friend lists, browsing history, invite codes, avatar
 * frames, the match test, interest labels, the passport, kid mode, real-name verification (its
 * outcome is what the face-verify stand-in answered for the certify id), the event-leader
 * application, phone change, feedback / complaints and account deletion. The wallet and the fish
 * timer are in MineWalletApi and MineFishApi, registered from here.
 *
 * Data the server owns and no screen of the app sets (which avatar frames a user owns, an
 * application's review) starts empty; a test sets it through the static helpers below under
 * Backend.locked.
 */
public final class MineApi {
    private static final String DAY = "yyyy-MM-dd";

    /** Browsing history: userId -> kind (1 users, 2 notes) -> id -> last visit, newest last (events: EventsApi). */
    static final Map<String, Map<Integer, LinkedHashMap<String, Long>>> HISTORY = new HashMap<>();
    /** Invite codes by owner, and who entered whose code (invitee -> inviter). */
    static final Map<String, String> INVITE_CODES = new HashMap<>();
    static final Map<String, String> INVITED_BY = new LinkedHashMap<>();
    /** Avatar frames on offer (id -> FrameDto), and the ids each user owns. */
    static final Map<Integer, JsonObject> FRAMES = new LinkedHashMap<>();
    static final Map<String, Set<Integer>> OWNED_FRAMES = new HashMap<>();
    static final Map<String, Integer> WORN_FRAME = new HashMap<>();
    /** Passports by user, passport label groups, and each user's own custom labels. */
    static final Map<String, JsonObject> PASSPORTS = new HashMap<>();
    static final JsonArray PASSPORT_LABELS = new JsonArray();
    static final Map<String, List<String>> CUSTOM_LABELS = new HashMap<>();
    /** Kid-mode passwords. */
    static final Map<String, String> KID_PASSWORDS = new HashMap<>();
    /** Face verifications begun: certifyId -> {userId, certName, certNo}. */
    static final Map<String, String[]> CERTIFY = new HashMap<>();
    /** Event-leader applications (OnboardingInfo) by user. */
    static final Map<String, JsonObject> ONBOARDING = new HashMap<>();
    /** Phone changes under way: token -> userId (after the old number's code was checked). */
    static final Map<String, String> MOBILE_CHANGE = new HashMap<>();
    /** Feedback and complaints as sent, with the sender. */
    public static final List<JsonObject> FEEDBACK = new ArrayList<>();
    public static final List<JsonObject> COMPLAINTS = new ArrayList<>();

    private MineApi() {
    }

    static void register() {
        for (Map<?, ?> m : new Map<?, ?>[]{HISTORY, INVITE_CODES, INVITED_BY, FRAMES, OWNED_FRAMES, WORN_FRAME, PASSPORTS,
                CUSTOM_LABELS, KID_PASSWORDS, CERTIFY, ONBOARDING, MOBILE_CHANGE}) m.clear();
        FEEDBACK.clear();
        COMPLAINTS.clear();
        offerFramesAndLabels();

        Backend.route("/interact/homepage", MineApi::homepage);
        Backend.route("/interact/card", MineApi::card);
        Backend.route("/interact/follow", MineApi::follow);
        Backend.route("/interact/relationship", MineApi::relationship);
        Backend.route("/friend/guess", MineApi::guess);
        Backend.route("/interact/box", MineApi::box);
        Backend.route("/user/history", c -> history(c, 1));
        Backend.route("/note/history", c -> history(c, 2));
        Backend.route("/user/history/delete", c -> {
            kinds(c.me().id).remove(c.integer("browseType", 1));
            return null;
        });
        Backend.route("/user/inviteCode/get", MineApi::inviteCode);
        Backend.route("/user/inviteCode/set", MineApi::enterInviteCode);
        Backend.route("/user/inviteCode/list", MineApi::invitees);
        Backend.route("/avatarFrame/userAvatarFrame", MineApi::userFrames);
        Backend.route("/avatarFrame/save", MineApi::wearFrame);
        Backend.route("/match/degreeTest", MineApi::matchDegree);
        Backend.route("/user/interest/modify", MineApi::modifyInterest);
        Backend.route("/passport/info", MineApi::passport);
        Backend.route("/passport/label", c -> {
            JsonArray groups = PASSPORT_LABELS.deepCopy();
            // The user's own labels, in the group the label page adds new ones to.
            JsonObject custom = new JsonObject();
            custom.addProperty("name", "自定义");
            custom.add("tagList", Store.GSON.toJsonTree(CUSTOM_LABELS.getOrDefault(c.me().id, new ArrayList<>())));
            groups.add(custom);
            return groups;
        });
        Backend.route("/passport/label/create", c -> {
            String name = c.need("name").trim();
            List<String> mine = CUSTOM_LABELS.computeIfAbsent(c.me().id, k -> new ArrayList<>());
            if (!mine.contains(name)) mine.add(name);
            return null;
        });
        Backend.route("/passport/save", MineApi::savePassport);
        Backend.route("/user/kid_mode", MineApi::kidMode);
        Backend.route("/user/del", MineApi::deleteAccount);
        Backend.route("/user/info/real", c -> {
            JsonObject info = c.store().loginInfo(c.me(), null);
            return info;
        });
        Backend.route("/initFaceVerify", MineApi::initFaceVerify);
        Backend.route("/describeFaceVerify", MineApi::describeFaceVerify);
        Backend.route("/onboarding/info", c -> {
            // No application yet (no status): the real-name details the form starts from.
            JsonObject filed = ONBOARDING.get(c.me().id);
            if (filed != null) return filed;
            JsonObject o = new JsonObject();
            o.add("realName", c.me().info.get("certName"));
            o.add("idNumber", c.me().info.get("certNo"));
            o.add("mobile", c.me().info.get("mobile"));
            return o;
        });
        Backend.route("/onboarding/extractText", MineApi::extractText);
        Backend.route("/onboarding/create", MineApi::onboardingCreate);
        Backend.route("/user/mobile_change_1", MineApi::mobileChange1);
        Backend.route("/user/mobile_change_2", MineApi::mobileChange2);
        Backend.route("/friend/blacklist", c -> {
            // isBlack 1 puts friendId on the caller's blacklist (and drops the caller's follow), 0 takes it off.
            Store store = c.store();
            Store.User u = store.user(c.need("friendId"));
            if (u == null) throw new ApiError(ApiError.NOT_THERE, "用户不存在");
            if (c.integer("isBlack", 1) == 1) {
                Store.setOf(store.blacklist, c.me().id).add(u.id);
                Store.setOf(store.follows, c.me().id).remove(u.id);
            } else {
                Store.setOf(store.blacklist, c.me().id).remove(u.id);
            }
            return null;
        });
        Backend.route("/feedback", c -> keep(c, FEEDBACK));
        Backend.route("/complaint", c -> keep(c, COMPLAINTS));

        MineWalletApi.register();
        MineFishApi.register();
    }

    // ---- the server's own data, and the helpers a test uses to set it ----

    private static void offerFramesAndLabels() {
        String[][] frames = {{"1", "开罐罐", "1"}, {"2", "小绿芽", "1"}, {"3", "泡泡圈", "2"}, {"4", "苏打星", "3"}};
        for (String[] f : frames) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(f[0]));
            o.addProperty("name", f[1]);
            o.addProperty("imageUrl", "/ppsd/frame/" + f[0] + ".png");
            o.addProperty("level", Integer.parseInt(f[2]));
            FRAMES.put(Integer.parseInt(f[0]), o);
        }
        String[][] labels = {
                {"性格", "社牛", "社恐", "慢热", "E人", "I人"},
                {"生活", "早起", "夜猫子", "养猫", "养狗", "健身"},
                {"爱好", "徒步", "摄影", "看展", "桌游", "咖啡"},
        };
        for (String[] g : labels) {
            JsonObject o = new JsonObject();
            o.addProperty("name", g[0]);
            JsonArray tags = new JsonArray();
            for (int i = 1; i < g.length; i++) tags.add(g[i]);
            o.add("tagList", tags);
            PASSPORT_LABELS.add(o);
        }
    }

    /** Gives the user an avatar frame (what the H5 "开罐罐，领框框" activity does on the real server). */
    public static void grantFrame(String userId, int frameId) {
        OWNED_FRAMES.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(frameId);
    }

    /** Records that the user opened a note (kind 2), as its detail page would. */
    public static void browsed(String userId, int kind, String id) {
        LinkedHashMap<String, Long> visits = kinds(userId).computeIfAbsent(kind, k -> new LinkedHashMap<>());
        visits.remove(id);
        visits.put(id, System.currentTimeMillis());
    }

    /** The review of an event-leader application: status 1 passed, -1 refused with the reason. */
    public static void reviewOnboarding(String userId, int status, String fail) {
        JsonObject o = ONBOARDING.get(userId);
        if (o == null) return;
        o.addProperty("status", status);
        if (fail != null) o.addProperty("fail", fail);
    }

    private static Map<Integer, LinkedHashMap<String, Long>> kinds(String userId) {
        return HISTORY.computeIfAbsent(userId, k -> new HashMap<>());
    }

    private static Store.User other(Call c, String key) {
        String id = c.str(key);
        Store.User u = id == null || id.isEmpty() ? c.me() : c.store().user(id);
        if (u == null) throw new ApiError(ApiError.NOT_THERE, "用户不存在");
        return u;
    }

    private static int count(Map<String, Set<String>> map, String id) {
        return Store.setOf(map, id).size();
    }

    private static int fans(Store store, String id) {
        int n = 0;
        for (Set<String> s : store.follows.values()) if (s.contains(id)) n++;
        return n;
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    // ---- home pages and relations ----

    /** PersonalHomeInfo of friendId (or of the caller); a visit to another user is kept in the history. */
    private static Object homepage(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u = other(c, "friendId");
        JsonObject o = store.publicInfo(u);
        o.addProperty("fansCount", fans(store, u.id));
        o.addProperty("followCount", count(store.follows, u.id));
        o.addProperty("isFollow", flag(store.follows(me.id, u.id)));
        o.addProperty("isFriend", flag(store.areFriends(me.id, u.id)));
        o.addProperty("isBlack", flag(store.blocked(me.id, u.id)));
        o.addProperty("isBlackMe", flag(store.blocked(u.id, me.id)));
        o.addProperty("havePassport", flag(PASSPORTS.containsKey(u.id)));
        Integer frame = WORN_FRAME.get(u.id);
        if (frame != null) o.add("avatarFrame", FRAMES.get(frame).get("imageUrl"));
        if (o.has("birthdate")) o.addProperty("age", age(o.get("birthdate").getAsString()));
        if (!u.id.equals(me.id)) browsed(me.id, 1, u.id);
        return o;
    }

    /** NoteBox of friendId (or the caller): the notes they liked (boxType 1) or collected (2) that the caller may see, newest first. */
    private static Object box(Call c) {
        Store.User u = other(c, "friendId");
        boolean liked = c.integer("boxType", 1) == 1;
        List<JsonObject> records = new ArrayList<>();
        for (NotesApi.Note n : NotesApi.NOTES.values()) {
            if (!(liked ? n.likes : n.collections).contains(u.id) || !NotesApi.maySee(c, n)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("noteId", n.noteId);
            o.addProperty("pics", n.pics);
            records.add(0, o);
        }
        return Store.page(records, c.current(), c.size(18));
    }

    /** Whole years since a "yyyy-MM-dd" (or epoch-ms) birth date. */
    static int age(String birth) {
        try {
            java.time.LocalDate d = birth.matches("\\d+")
                    ? java.time.Instant.ofEpochMilli(Long.parseLong(birth)).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                    : java.time.LocalDate.parse(birth.substring(0, 10));
            return java.time.Period.between(d, java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** MateMatch: the short card of userId with its profile completion (the match test's gate reads it). */
    private static Object card(Call c) {
        Store.User u = other(c, "userId");
        JsonObject info = c.store().loginInfo(u, null);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userId", "nickName", "headPic", "gender", "backgroundPic", "profileCompletion", "ipAddress"})
            if (info.has(k)) o.add(k, info.get(k));
        if (info.has("birthdate")) o.addProperty("age", age(info.get("birthdate").getAsString()));
        o.addProperty("address", u.str("region"));
        return o;
    }

    /** Follows (isFollow 1) or unfollows (0) followUserId; following each other makes friends. */
    private static Object follow(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u = store.user(c.need("followUserId"));
        if (u == null) throw new ApiError(ApiError.NOT_THERE, "用户不存在");
        if (u.id.equals(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "不能关注自己");
        if (c.integer("isFollow", 1) == 1) {
            if (store.blocked(u.id, me.id)) throw new ApiError(ApiError.NO_PERMISSION, "对方已将你拉黑");
            boolean fresh = Store.setOf(store.follows, me.id).add(u.id);
            // Following someone you blocked takes them off the blacklist (the app asks first).
            Store.setOf(store.blacklist, me.id).remove(u.id);
            if (store.follows(u.id, me.id)) store.befriend(me.id, u.id);
            if (fresh) NoticeApi.followed(store, me, u);
        } else {
            Store.setOf(store.follows, me.id).remove(u.id);
        }
        return null;
    }

    private static JsonObject followRecord(Store store, Store.User me, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.nickName());
        o.addProperty("headPic", u.headPic());
        o.addProperty("isMeFollow", flag(store.follows(me.id, u.id)));
        o.addProperty("isFollowMe", flag(store.follows(u.id, me.id)));
        o.addProperty("isFriend", flag(store.areFriends(me.id, u.id)));
        return o;
    }

    /** FollowData of friendId: relationType 1 friends, 2 whom they follow, 3 their fans; search by nickname. */
    private static Object relationship(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u = other(c, "friendId");
        int type = c.integer("relationType", 2);
        Set<String> ids = new LinkedHashSet<>();
        if (type == 1) ids.addAll(Store.setOf(store.friends, u.id));
        else if (type == 2) ids.addAll(Store.setOf(store.follows, u.id));
        else for (Map.Entry<String, Set<String>> e : store.follows.entrySet()) if (e.getValue().contains(u.id)) ids.add(e.getKey());
        String search = c.str("search");
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            Store.User o = store.user(id);
            if (o == null || (search != null && (o.nickName() == null || !o.nickName().contains(search)))) continue;
            out.add(followRecord(store, me, o));
        }
        return Store.page(out, c.current(), c.size(40));
    }

    /** People you may know: friends of friends first, then users who follow you, never those you follow. */
    private static Object guess(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Set<String> ids = new LinkedHashSet<>();
        for (String f : Store.setOf(store.friends, me.id)) ids.addAll(Store.setOf(store.friends, f));
        for (Map.Entry<String, Set<String>> e : store.follows.entrySet()) if (e.getValue().contains(me.id)) ids.add(e.getKey());
        JsonArray out = new JsonArray();
        for (String id : ids) {
            Store.User u = store.user(id);
            if (u == null || id.equals(me.id) || store.follows(me.id, id) || store.blocked(me.id, id)) continue;
            JsonObject o = followRecord(store, me, u);
            o.addProperty("guessType", store.follows(id, me.id) ? "关注了你" : "可能认识的人");
            out.add(o);
            if (out.size() >= 10) break;
        }
        return out;
    }

    /** HistoryData: what the user visited of one kind, newest first, with a day header key (createTimestamp). */
    private static Object history(Call c, int kind) {
        Store store = c.store();
        Store.User me = c.me();
        LinkedHashMap<String, Long> visits = kinds(me.id).getOrDefault(kind, new LinkedHashMap<>());
        List<Map.Entry<String, Long>> list = new ArrayList<>(visits.entrySet());
        java.util.Collections.reverse(list);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : list) {
            JsonObject o = new JsonObject();
            o.addProperty("createTimestamp", e.getValue());
            if (kind == 1) {
                Store.User u = store.user(e.getKey());
                if (u == null) continue;
                o.addProperty("userId", u.id);
                o.addProperty("nickName", u.nickName());
                o.addProperty("headPic", u.headPic());
                o.addProperty("isFollow", flag(store.follows(me.id, u.id)));
                o.addProperty("isFriend", flag(store.areFriends(me.id, u.id)));
            } else if (kind == 2) {
                // The note row as the history's grid shows it (title, cover pics, author, likes).
                NotesApi.Note n = NotesApi.NOTES.get(Long.parseLong(e.getKey()));
                if (n == null || !NotesApi.maySee(c, n)) continue;
                Store.User author = store.user(n.userId);
                o.addProperty("noteId", n.noteId);
                o.addProperty("title", n.title);
                o.addProperty("pics", n.pics == null ? "" : n.pics);
                o.addProperty("likeCount", n.likes.size());
                o.addProperty("isLike", flag(n.likes.contains(me.id)));
                if (author != null) {
                    o.addProperty("createNickName", author.nickName());
                    o.addProperty("createHeadPic", author.headPic());
                }
            } else {
                o.addProperty("eventId", Long.parseLong(e.getKey()));
            }
            out.add(o);
        }
        return Store.page(out, c.current(), c.size(20));
    }

    // ---- invite codes ----

    private static String codeOf(Store store, Store.User u) {
        return INVITE_CODES.computeIfAbsent(u.id, k -> {
            String code;
            do code = store.randomDigits(6); while (INVITE_CODES.containsValue(code));
            return code;
        });
    }

    private static Object inviteCode(Call c) {
        Store.User me = c.me();
        JsonObject o = new JsonObject();
        o.addProperty("inviteCode", codeOf(c.store(), me));
        int n = 0;
        for (String inviter : INVITED_BY.values()) if (inviter.equals(me.id)) n++;
        o.addProperty("text1", "邀请泡泡苏打新用户");
        o.addProperty("text2", "搭子对味，快乐归位");
        o.addProperty("text3", "已邀请" + n + "人");
        return o;
    }

    /** The invitee enters the inviter's code once; not their own. */
    private static Object enterInviteCode(Call c) {
        Store.User me = c.me();
        String code = c.need("inviteCode").trim();
        String inviter = null;
        for (Map.Entry<String, String> e : INVITE_CODES.entrySet()) if (e.getValue().equals(code)) inviter = e.getKey();
        if (inviter == null) throw new ApiError(ApiError.BAD_REQUEST, "邀请码不存在");
        if (inviter.equals(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "不能填写自己的邀请码");
        if (INVITED_BY.containsKey(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "已填写过邀请码");
        INVITED_BY.put(me.id, inviter);
        return null;
    }

    private static Object invitees(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : INVITED_BY.entrySet()) {
            Store.User u = store.user(e.getKey());
            if (u == null || !e.getValue().equals(me.id)) continue;
            JsonObject o = store.card(u);
            o.add("gender", u.info.get("gender"));
            o.add("regTime", u.info.get("registerTime"));
            out.add(o);
        }
        return out;
    }

    // ---- avatar frames ----

    private static Object userFrames(Call c) {
        Store.User me = c.me();
        JsonObject o = new JsonObject();
        Integer worn = WORN_FRAME.get(me.id);
        if (worn != null) o.addProperty("imageId", worn);
        StringBuilder own = new StringBuilder();
        for (Integer id : OWNED_FRAMES.getOrDefault(me.id, new LinkedHashSet<>())) own.append(own.length() == 0 ? "" : ",").append(id);
        o.addProperty("ownImageId", own.toString());
        JsonArray all = new JsonArray();
        for (JsonObject f : FRAMES.values()) {
            JsonObject copy = f.deepCopy();
            copy.addProperty("imageUrl", Backend.baseUrl() + f.get("imageUrl").getAsString());
            all.add(copy);
        }
        o.add("avatarFrameDtos", all);
        return o;
    }

    /** Wears an owned frame (imageId), or takes it off (-1). */
    private static Object wearFrame(Call c) {
        Store.User me = c.me();
        int id = c.integer("imageId", -1);
        if (id < 0) {
            WORN_FRAME.remove(me.id);
            me.info.remove("avatarFrame");
            return null;
        }
        if (!OWNED_FRAMES.getOrDefault(me.id, new LinkedHashSet<>()).contains(id))
            throw new ApiError(ApiError.NO_PERMISSION, "尚未获得该头像挂件");
        WORN_FRAME.put(me.id, id);
        me.info.addProperty("avatarFrame", Backend.baseUrl() + FRAMES.get(id).get("imageUrl").getAsString());
        return null;
    }

    // ---- match test and interests ----

    /** The match degree of the caller and matchUserId from their shared interest labels; both profiles must be complete enough. */
    private static Object matchDegree(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u = store.user(c.need("matchUserId"));
        if (u == null) throw new ApiError(ApiError.NOT_THERE, "用户不存在");
        int low = store.config.getAsJsonObject("systemSwitch").get("profileCompletion_low").getAsInt();
        if (store.loginInfo(me, null).get("profileCompletion").getAsInt() < low
                || store.loginInfo(u, null).get("profileCompletion").getAsInt() < low)
            throw new ApiError(ApiError.BAD_REQUEST, "资料完整度不足" + low + "%，匹配度测试无法开启");
        Map<String, String> mine = labels(me);
        Map<String, String> theirs = labels(u);
        List<String> common = new ArrayList<>();
        for (Map.Entry<String, String> e : mine.entrySet()) if (theirs.containsKey(e.getKey())) common.add(e.getValue());
        int union = new LinkedHashSet<String>() {{
            addAll(mine.keySet());
            addAll(theirs.keySet());
        }}.size();
        int score = 60 + (union == 0 ? 0 : 40 * common.size() / union);
        JsonObject o = new JsonObject();
        o.addProperty("score", score);
        o.addProperty("relationComment", score >= 85 ? "天生一对的好搭子" : score >= 70 ? "兴趣相投，值得一约" : "各有所长，互相探索");
        o.add("commonChannels", Store.GSON.toJsonTree(common));
        o.addProperty("interactionStyle", common.isEmpty() ? "先从聊聊彼此的爱好开始吧" : "可以一起去" + common.get(0) + "\\n边玩边聊更自在");
        return o;
    }

    private static Map<String, String> labels(Store.User u) {
        Map<String, String> out = new LinkedHashMap<>();
        JsonElement e = u.info.get("userLabels");
        if (e != null && e.isJsonArray())
            for (JsonElement l : e.getAsJsonArray())
                if (l.isJsonObject() && l.getAsJsonObject().has("labelId"))
                    out.put(l.getAsJsonObject().get("labelId").getAsString(), l.getAsJsonObject().has("name") ? l.getAsJsonObject().get("name").getAsString() : "");
        return out;
    }

    /** Sets the user's interest labels to the configured labels named by interestIds ("101,102"). */
    private static Object modifyInterest(Call c) {
        JsonArray chosen = labelsOf(c.store(), c.str("interestIds", ""));
        c.me().info.add("userLabels", chosen);
        c.me().info.add("labelList", chosen.deepCopy());
        return null;
    }

    /** The configured interest labels (InterestConfig.Label) named by comma-joined ids, e.g. "101,102". */
    static JsonArray labelsOf(Store store, String commaIds) {
        Set<String> ids = new LinkedHashSet<>();
        for (String s : commaIds.split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        JsonArray chosen = new JsonArray();
        for (JsonElement g : store.interests)
            for (JsonElement l : g.getAsJsonObject().getAsJsonArray("labelList"))
                if (ids.contains(l.getAsJsonObject().get("labelId").getAsString())) chosen.add(l.deepCopy());
        return chosen;
    }

    // ---- passport ----

    /** The passport of friendId (or the caller); age, job and area as their visibility lets the caller see them. */
    private static Object passport(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u = other(c, "friendId");
        JsonObject p = PASSPORTS.get(u.id);
        if (p == null) return null;
        JsonObject o = p.deepCopy();
        if (!u.id.equals(me.id)) {
            boolean close = store.follows(u.id, me.id) || store.areFriends(u.id, me.id);
            String[][] parts = {{"ageVisibleType", "birthDay"}, {"jobVisibleType", "job"}, {"areaVisibleType", "area"}};
            for (String[] part : parts) {
                int v = o.has(part[0]) ? o.get(part[0]).getAsInt() : 1;
                if (v == 3 || (v == 2 && !close)) o.remove(part[1]);
            }
        }
        o.add("gender", u.info.get("gender"));
        return withCounts(o, u.id);
    }

    /** The passport with the user's counts: events organized or joined, notes written, mates published (live), and
     *  check-ins (notes posted at a place). */
    private static JsonObject withCounts(JsonObject o, String userId) {
        int notes = 0, checkIns = 0, mates = 0;
        for (NotesApi.Note n : NotesApi.notesOf(userId)) {
            notes++;
            if (n.locationInfo != null && !n.locationInfo.isEmpty()) checkIns++;
        }
        for (JsonObject m : MateApi.live()) if (m.get("createUserId").getAsString().equals(userId)) mates++;
        o.addProperty("eventCount", EventsApi.joinedOrOrganized(userId));
        o.addProperty("noteCount", notes);
        o.addProperty("mateCount", mates);
        o.addProperty("checkInCount", checkIns);
        return o;
    }

    private static Object savePassport(Call c) {
        Store.User me = c.me();
        JsonObject p = PASSPORTS.get(me.id);
        boolean creating = p == null;
        if (creating) {
            for (String k : new String[]{"name", "avatar", "birthYear", "job", "area", "socialIntent"}) c.need(k);
            p = new JsonObject();
            p.addProperty("uid", me.id);
        }
        for (String k : new String[]{"name", "avatar", "job", "area", "socialIntent", "personalIntro",
                "ageVisibleType", "jobVisibleType", "areaVisibleType", "tagList"})
            if (c.has(k)) p.add(k, c.body.get(k));
        if (c.has("birthYear")) p.addProperty("birthDay", c.str("birthYear") + "-01-01");
        PASSPORTS.put(me.id, p);
        me.info.addProperty("havePassport", 1);
        return withCounts(p.deepCopy(), me.id);
    }

    // ---- kid mode, account deletion ----

    /** isKidMode 1 with a 6-digit kidPassword turns kid mode on; 0 turns it off only with that password. */
    private static Object kidMode(Call c) {
        Store.User me = c.me();
        String password = c.str("kidPassword", "");
        if (c.integer("isKidMode", 0) == 1) {
            if (!password.matches("\\d{6}")) throw new ApiError(ApiError.BAD_REQUEST, "请输入6位数字密码");
            KID_PASSWORDS.put(me.id, password);
            me.info.addProperty("isKidMode", 1);
        } else {
            if (me.info.get("isKidMode").getAsInt() == 1 && !password.equals(KID_PASSWORDS.get(me.id)))
                throw new ApiError(ApiError.BAD_REQUEST, "密码错误");
            KID_PASSWORDS.remove(me.id);
            me.info.addProperty("isKidMode", 0);
        }
        return null;
    }

    /** Deletes the account: its tokens, phone and WeChat bindings and its relations. Refused in kid mode. */
    private static Object deleteAccount(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        if (me.info.get("isKidMode").getAsInt() == 1) throw new ApiError(ApiError.NO_PERMISSION, "青少年模式下无法注销账号");
        store.users.remove(me.id);
        store.userIdByToken.values().removeIf(me.id::equals);
        store.userIdByMobile.values().removeIf(me.id::equals);
        store.userIdByWechat.values().removeIf(me.id::equals);
        for (Map<String, Set<String>> m : java.util.Arrays.asList(store.friends, store.follows, store.blacklist)) {
            m.remove(me.id);
            for (Set<String> s : m.values()) s.remove(me.id);
        }
        return null;
    }

    // ---- real name (face verification) and the event-leader application ----

    private static Object initFaceVerify(Call c) {
        Store.User me = c.me();
        if (me.info.get("isReal").getAsInt() == 1) throw new ApiError(ApiError.BAD_REQUEST, "已完成实名认证");
        String name = c.need("certName").trim();
        String no = c.need("certNo").trim().toUpperCase(Locale.ROOT);
        if (!no.matches("\\d{17}[\\dX]")) throw new ApiError(ApiError.BAD_REQUEST, "身份证号码格式不正确");
        String certifyId = "cert-" + java.util.UUID.randomUUID();
        CERTIFY.put(certifyId, new String[]{me.id, name, no});
        JsonObject o = new JsonObject();
        o.addProperty("certifyId", certifyId);
        o.addProperty("isPassed", 0);
        return o;
    }

    /** isPassed as the face-verify service holds it for the certify id; a pass makes the user real-named. */
    private static Object describeFaceVerify(Call c) {
        Store.User me = c.me();
        String certifyId = c.need("certifyId");
        String[] cert = CERTIFY.get(certifyId);
        if (cert == null || !cert[0].equals(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "认证记录不存在");
        boolean passed = Boolean.TRUE.equals(com.alipay.face.api.ZIMFacade.outcomeOf(certifyId));
        if (passed) {
            me.info.addProperty("isReal", 1);
            me.info.addProperty("certName", cert[1]);
            me.info.addProperty("certNo", cert[2]);
        }
        JsonObject o = new JsonObject();
        o.addProperty("certifyId", certifyId);
        o.addProperty("isPassed", flag(passed));
        return o;
    }

    /** The text read off an uploaded licence: the stand-in reads none, so nothing is filled in. */
    private static Object extractText(Call c) {
        c.need("imageUrl");
        JsonObject o = new JsonObject();
        o.addProperty("certType", c.integer("type", 1));
        return o;
    }

    /** Files (or re-files) the application for review (status 0); the applicant must be real-named. */
    private static Object onboardingCreate(Call c) {
        Store.User me = c.me();
        if (me.info.get("isReal").getAsInt() != 1) throw new ApiError(ApiError.NO_PERMISSION, "请先完成实名认证");
        JsonObject o = c.body.deepCopy();
        for (String k : new String[]{"ts", "nonce", "sign"}) o.remove(k);
        JsonObject old = ONBOARDING.get(me.id);
        o.addProperty("id", old != null ? old.get("id").getAsLong() : ONBOARDING.size() + 1L);
        o.addProperty("status", 0);
        o.addProperty("isFace", 1);
        ONBOARDING.put(me.id, o);
        return null;
    }

    // ---- phone change ----

    /** Step 1: the code sent to the current number; answers a token for step 2. */
    private static Object mobileChange1(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        if (!AuthApi.takeSmsCode(store, me.str("mobile"), c.need("verificationCode")))
            throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
        String token = java.util.UUID.randomUUID().toString();
        MOBILE_CHANGE.put(token, me.id);
        JsonObject o = store.loginInfo(me, null);
        o.addProperty("token", token);
        return o;
    }

    /** Step 2: the new number and its code, with step 1's token. */
    private static Object mobileChange2(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        if (!me.id.equals(MOBILE_CHANGE.get(c.need("token")))) throw new ApiError(ApiError.BAD_REQUEST, "请先验证原手机号");
        String mobile = AuthApi.checkMobile(c);
        if (store.userIdByMobile.containsKey(mobile)) throw new ApiError(ApiError.BAD_REQUEST, "该手机号已被注册");
        if (!AuthApi.takeSmsCode(store, mobile, c.need("verificationCode"))) throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
        MOBILE_CHANGE.remove(c.str("token"));
        store.userIdByMobile.remove(me.str("mobile"));
        store.userIdByMobile.put(mobile, me.id);
        me.info.addProperty("mobile", mobile);
        return store.loginInfo(me, c.header("token"));
    }

    private static Object keep(Call c, List<JsonObject> into) {
        JsonObject o = c.body.deepCopy();
        for (String k : new String[]{"ts", "nonce", "sign"}) o.remove(k);
        o.addProperty("userId", c.me().id);
        o.addProperty("createTimestamp", System.currentTimeMillis());
        into.add(o);
        return null;
    }

    static String day(long ms) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date(ms));
    }
}
