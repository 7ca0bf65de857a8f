package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (see Backend): notices (the categories of
 * NoticeActivity, their pages and read marks, each new one also sent over the chat WebSocket as
 * a ct frame), friend requests (apply, the requests list, accept or turn down), a friend's
 * settings (remark, pin, mute, blacklist, delete) and the recommended-for-you feed of the chat
 * list.
 *
 * Notice categories (noticeType): 1 system, 2 notes, 3 events, 4 follows / friends, 5 interaction;
 * 6 club notes, 7 club questions, 8 club events (ClubsApi, with the club's id in data.clubId).
 * A notice's data is NoticeResult.CommonData as the screens read it: in category 1 it carries
 * systemType (1 a request to review, 2 an event notice, 3 plain) and messageType (1 system,
 * 2 event, 3 note, 4 chatroom, 5 club) around an inner data object; in category 4 messageType 1
 * is a new follower and 2 a friend request, with auditStatus 0 (waiting), 1 (accepted) or -1.
 */
public final class NoticeApi {

    /** The ct of a notice frame: this base plus the category. */
    static final int CT_BASE = 10900;

    static final class Notice {
        long id;
        String userId;
        int noticeType;
        String title;
        JsonObject data;
        long createTime;
        boolean read;
    }

    static final class Request {
        String from, to, applyMsg, remarks;
        int status;
        long time;
        Notice notice;
    }

    /** Per friend settings of a user: friend id -> remarks / isTop / isMute. */
    static final Map<String, Map<String, JsonObject>> SETTINGS = new HashMap<>();
    static final List<Notice> NOTICES = new ArrayList<>();
    /** Friend requests by "from>to"; a new request replaces an earlier one. */
    static final Map<String, Request> REQUESTS = new LinkedHashMap<>();
    private static long nextId;

    private NoticeApi() {
    }

    static void register() {
        SETTINGS.clear();
        NOTICES.clear();
        REQUESTS.clear();
        nextId = 1;
        Backend.route("/notification/list", NoticeApi::list);
        Backend.route("/notification/page", NoticeApi::page);
        Backend.route("/notification/read", NoticeApi::read);
        Backend.route("/friend/apply", NoticeApi::apply);
        Backend.route("/friend/audit_list", NoticeApi::requests);
        Backend.route("/friend/audit", NoticeApi::audit);
        Backend.route("/friend/info", NoticeApi::friendInfo);
        Backend.route("/friend/update", NoticeApi::update);
        Backend.route("/friend/delete", NoticeApi::delete);
        Backend.route("/recommendForYou", NoticeApi::recommendForYou);
    }

    /**
     * Gives the user a notice of a category (for the other areas too): kept for its pages, and
     * sent as a ct frame (title, data {type, id, title, content}) to the user's open sockets.
     */
    static Notice add(String userId, int noticeType, String title, JsonObject data) {
        Notice n = new Notice();
        n.id = nextId++;
        n.userId = userId;
        n.noticeType = noticeType;
        n.title = title;
        n.createTime = System.currentTimeMillis();
        data.addProperty("createTimestamp", n.createTime);
        n.data = data;
        NOTICES.add(n);
        JsonObject frame = new JsonObject();
        frame.addProperty("type", String.valueOf(noticeType));
        frame.addProperty("id", n.id);
        frame.addProperty("title", title);
        frame.addProperty("content", title);
        ChatSocket.notice(userId, CT_BASE + noticeType, title, frame);
        return n;
    }

    /** The notices of a user, for a test's assertions. */
    public static List<JsonObject> noticesOf(String userId) {
        return Backend.locked(() -> {
            List<JsonObject> out = new ArrayList<>();
            for (Notice n : NOTICES) if (n.userId.equals(userId)) out.add(info(n));
            return out;
        });
    }

    private static JsonObject info(Notice n) {
        JsonObject o = new JsonObject();
        o.addProperty("noticeId", n.id);
        o.addProperty("noticeType", n.noticeType);
        o.add("data", n.data);
        return o;
    }

    private static List<Notice> of(String userId, int noticeType) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : NOTICES)
            if (n.userId.equals(userId) && (noticeType == 0 || n.noticeType == noticeType)) out.add(0, n);
        return out;
    }

    /** NoticeResult of each category the user has notices in: the newest's title and time, the unread count. */
    private static Object list(Call c) {
        String me = c.me().id;
        JsonArray out = new JsonArray();
        for (int type = 1; type <= 5; type++) {
            List<Notice> list = of(me, type);
            if (list.isEmpty()) continue;
            int unread = 0;
            for (Notice n : list) if (!n.read) unread++;
            JsonObject r = new JsonObject();
            r.addProperty("noticeType", type);
            r.addProperty("noticeId", list.get(0).id);
            r.addProperty("title", list.get(0).title);
            r.addProperty("createTimestamp", list.get(0).createTime);
            r.addProperty("unReadCount", unread);
            out.add(r);
        }
        return out;
    }

    /** NoticeResult: one page ("size", "current") of a category's notices, newest first. */
    private static Object page(Call c) {
        List<JsonObject> records = new ArrayList<>();
        for (Notice n : of(c.me().id, c.integer("noticeType", 1))) if (ofClub(c, n)) records.add(info(n));
        JsonObject page = Store.page(records, c.current(), c.size(20));
        page.addProperty("noticeType", c.integer("noticeType", 1));
        return page;
    }

    /** Marks the user's notices of "noticeType" read, or all of them without it. */
    private static Object read(Call c) {
        for (Notice n : of(c.me().id, c.integer("noticeType", 0))) if (ofClub(c, n)) n.read = true;
        return null;
    }

    /** With "clubId" (a club's own notices, ClubMessageNoticeActivity) only those about that club count. */
    private static boolean ofClub(Call c, Notice n) {
        if (!c.has("clubId")) return true;
        return n.data.has("clubId") && n.data.get("clubId").getAsLong() == c.num("clubId", 0);
    }

    // ---------------------------------------------------------------- friend requests

    private static Store.User user(Call c, String key) {
        Store.User u = c.store().user(c.need(key));
        if (u == null) throw new ApiError(ApiError.NOT_THERE, "用户不存在");
        return u;
    }

    /** A CommonData of a follows / friends notice about "who" as "to" sees them. */
    private static JsonObject relation(Store store, Store.User who, String to, int messageType, String content) {
        JsonObject d = new JsonObject();
        d.addProperty("messageType", messageType);
        d.addProperty("friendId", who.id);
        d.addProperty("userId", who.id);
        d.addProperty("nickName", who.nickName());
        d.addProperty("headPic", who.headPic());
        d.addProperty("content", content);
        d.addProperty("isFriend", store.areFriends(to, who.id) ? 1 : 0);
        d.addProperty("isMeFollow", store.follows(to, who.id) ? 1 : 0);
        d.addProperty("isFollowMe", store.follows(who.id, to) ? 1 : 0);
        return d;
    }

    /** me now follows u: u gets a new-follower notice, and me's notices of u's follow show it followed back. */
    static void followed(Store store, Store.User me, Store.User u) {
        for (Notice n : NOTICES) {
            if (n.userId.equals(me.id) && n.noticeType == 4 && n.data.get("messageType").getAsInt() == 1
                    && u.id.equals(n.data.get("friendId").getAsString())) {
                n.data.addProperty("isMeFollow", 1);
                n.data.addProperty("isFriend", store.areFriends(me.id, u.id) ? 1 : 0);
            }
        }
        add(u.id, 4, me.nickName() + "关注了你", relation(store, me, u.id, 1, "关注了你"));
    }

    /** A friend request to friendId (applyMsg, and the remark the sender gives them): the receiver gets a notice. */
    private static Object apply(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User to = user(c, "friendId");
        if (to.id.equals(me.id)) throw new ApiError(ApiError.BAD_REQUEST, "不能添加自己");
        if (store.areFriends(me.id, to.id)) throw new ApiError(ApiError.BAD_REQUEST, "你们已经是密友了");
        if (store.blocked(to.id, me.id)) throw new ApiError(ApiError.NO_PERMISSION, "对方已将你拉黑");
        Request r = new Request();
        r.from = me.id;
        r.to = to.id;
        r.applyMsg = c.str("applyMsg", "");
        r.remarks = c.str("remarks");
        r.time = System.currentTimeMillis();
        JsonObject d = relation(store, me, to.id, 2, r.applyMsg.isEmpty() ? "请求添加你为密友" : r.applyMsg);
        d.addProperty("auditStatus", 0);
        r.notice = add(to.id, 4, me.nickName() + "请求添加你为密友", d);
        REQUESTS.put(r.from + ">" + r.to, r);
        return null;
    }

    /** FriendAuditResult of each request to the user, newest first. */
    private static Object requests(Call c) {
        Store store = c.store();
        String me = c.me().id;
        List<JsonObject> out = new ArrayList<>();
        for (Request r : REQUESTS.values()) {
            if (!r.to.equals(me)) continue;
            Store.User from = store.user(r.from);
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.from);
            o.addProperty("nickName", from == null ? null : from.nickName());
            o.addProperty("headPic", from == null ? null : from.headPic());
            o.addProperty("applyMsg", r.applyMsg);
            o.addProperty("status", r.status);
            out.add(0, o);
        }
        return out;
    }

    /** Accepts (status 1) or turns down (-1) friendId's request: accepting makes friends and tells the sender. */
    private static Object audit(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User from = user(c, "friendId");
        Request r = REQUESTS.get(from.id + ">" + me.id);
        if (r == null) throw new ApiError(ApiError.BAD_REQUEST, "没有该密友申请");
        int status = c.integer("status", 1) == 1 ? 1 : -1;
        if (r.status == 0) {
            r.status = status;
            r.notice.data.addProperty("auditStatus", status);
            if (status == 1) {
                store.befriend(me.id, from.id);
                if (r.remarks != null && !r.remarks.isEmpty()) settings(from.id, me.id).addProperty("remarks", r.remarks);
                r.notice.data.addProperty("isFriend", 1);
                JsonObject d = relation(store, me, from.id, 2, "已通过你的密友申请");
                d.addProperty("auditStatus", 1);
                add(from.id, 4, me.nickName() + "已通过你的密友申请", d);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- a friend's settings

    static JsonObject settings(String userId, String friendId) {
        return SETTINGS.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(friendId, k -> new JsonObject());
    }

    /** The remark the user gave friendId, or null. */
    static String remarks(String userId, String friendId) {
        Map<String, JsonObject> map = SETTINGS.get(userId);
        JsonObject s = map == null ? null : map.get(friendId);
        return s == null || !s.has("remarks") ? null : s.get("remarks").getAsString();
    }

    /** PersonalHomeInfo of friendId with what the caller set for them (remarks, isTop, isMute) and the relation. */
    private static Object friendInfo(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u = user(c, "friendId");
        JsonObject o = store.publicInfo(u);
        JsonObject s = settings(me.id, u.id);
        o.addProperty("remarks", s.has("remarks") ? s.get("remarks").getAsString() : null);
        o.addProperty("isTop", s.has("isTop") ? s.get("isTop").getAsInt() : 0);
        o.addProperty("isMute", s.has("isMute") ? s.get("isMute").getAsInt() : 0);
        o.addProperty("isFollow", store.follows(me.id, u.id) ? 1 : 0);
        o.addProperty("isFriend", store.areFriends(me.id, u.id) ? 1 : 0);
        o.addProperty("isBlack", store.blocked(me.id, u.id) ? 1 : 0);
        o.addProperty("isBlackMe", store.blocked(u.id, me.id) ? 1 : 0);
        return o;
    }

    /** Sets remarks / isTop / isMute for friendId, and isBlack puts them on (1) or off (0) the blacklist. */
    private static Object update(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u = user(c, "friendId");
        JsonObject s = settings(me.id, u.id);
        if (c.has("remarks")) s.addProperty("remarks", c.str("remarks"));
        if (c.has("isTop")) s.addProperty("isTop", c.integer("isTop", 0));
        if (c.has("isMute")) s.addProperty("isMute", c.integer("isMute", 0));
        if (c.has("isBlack")) {
            if (c.integer("isBlack", 0) == 1) {
                Store.setOf(store.blacklist, me.id).add(u.id);
                Store.setOf(store.follows, me.id).remove(u.id);
            } else {
                Store.setOf(store.blacklist, me.id).remove(u.id);
            }
        }
        return null;
    }

    /** Ends the friendship with friendId on both sides (and the follows that made it). */
    private static Object delete(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Store.User u = user(c, "friendId");
        Store.setOf(store.friends, me.id).remove(u.id);
        Store.setOf(store.friends, u.id).remove(me.id);
        Store.setOf(store.follows, me.id).remove(u.id);
        return null;
    }

    // ---------------------------------------------------------------- recommended for you

    /** RecommendForYou: one page of others' notes the user may see, newest first (type "note", the note's record). */
    private static Object recommendForYou(Call c) {
        String me = c.me().id;
        List<JsonObject> records = new ArrayList<>();
        List<NotesApi.Note> notes = new ArrayList<>(NotesApi.NOTES.values());
        java.util.Collections.reverse(notes);
        for (NotesApi.Note n : notes) {
            if (n.userId.equals(me) || !NotesApi.maySee(c, n)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("type", "note");
            r.add("content", NotesApi.record(c, n));
            r.addProperty("recommendTimestamp", n.createTime);
            records.add(r);
        }
        return Store.page(records, c.current(), c.size(10));
    }
}
