package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (see Backend): chatrooms (group chats of
 * type "C"), their discussion sub-groups ("D") and queues. A chatroom is created by its owner,
 * found in /chatroom/list and joined at once, or after an admin's review when it asks for one
 * (approvalFlag 1: the owner and admins get a system notice to approve or refuse); members are
 * invited, kicked, made admins and muted until a time; the room's settings (name, intro, avatar,
 * type, announcement, who may speak and start discussions) and each member's own (pin, mute,
 * group nickname) are kept. A discussion is a smaller group of a room's members with a name and an
 * end time; a queue is a sign-up list posted into the room's chat.
 *
 * Roles as the app reads them: 1 owner, 2 admin, 3 member. isJoin: -1 not in, 0 waiting for
 * review, 1 in.
 */
public final class ChatroomApi {

    static final int OWNER = 1, ADMIN = 2, MEMBER = 3;

    static final class Member {
        String userId;
        int role = MEMBER;
        long joinTime, noSpeakUntil;
        String groupNickname;
        int isTop, mutingFlag;
    }

    static final class Room implements ChatApi.Group {
        long id;
        String name, intro, avatar, cover, announcement, ownerId;
        int type, approvalFlag, visibilityFlag = 1, sessionFlag = 1, discussFlag = 1;
        long createTime;
        final Map<String, Member> members = new LinkedHashMap<>();
        /** Who asked to join and waits for review, with when. */
        final Map<String, Long> applicants = new LinkedHashMap<>();

        @Override
        public Collection<String> members() {
            return members.keySet();
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public String avatar() {
            return avatar;
        }

        /** Muted until a time, or a plain member while only admins may speak (sessionFlag 0). */
        @Override
        public boolean muted(String userId) {
            Member m = members.get(userId);
            return m != null && (m.noSpeakUntil > System.currentTimeMillis() || sessionFlag == 0 && m.role == MEMBER);
        }

        int role(String userId) {
            Member m = members.get(userId);
            return m == null ? 0 : m.role;
        }
    }

    static final class Discuss implements ChatApi.Group {
        long id, roomId, endTime, createTime;
        String name, ownerId;
        final Set<String> members = new LinkedHashSet<>();

        @Override
        public Collection<String> members() {
            return members;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public String avatar() {
            Room r = ROOMS.get(roomId);
            return r == null ? null : r.avatar;
        }

        @Override
        public String address(String chatId) {
            return roomId + "-" + id;
        }
    }

    static final class Queue {
        long id, roomId, deadline, createTime;
        String ownerId, content;
        boolean ended;
        final Map<String, Long> joined = new LinkedHashMap<>();
    }

    static final Map<Long, Room> ROOMS = new LinkedHashMap<>();
    static final Map<Long, Discuss> DISCUSSIONS = new LinkedHashMap<>();
    static final Map<Long, Queue> QUEUES = new LinkedHashMap<>();
    private static long nextRoomId, nextDiscussId, nextQueueId;

    private ChatroomApi() {
    }

    static void register() {
        ROOMS.clear();
        DISCUSSIONS.clear();
        QUEUES.clear();
        nextRoomId = 1001;
        nextDiscussId = 1;
        nextQueueId = 1;
        ChatApi.groups("C", id -> ROOMS.get(parse(id)));
        ChatApi.groups("D", id -> DISCUSSIONS.get(parse(id)));
        Backend.route("/chatroom/create", ChatroomApi::create);
        Backend.route("/chatroom/info", ChatroomApi::info);
        Backend.route("/chatroom/list", ChatroomApi::list);
        Backend.route("/chatroom/member/join", ChatroomApi::join);
        Backend.route("/chatroom/member/audit", ChatroomApi::audit);
        Backend.route("/chatroom/member/list", ChatroomApi::members);
        Backend.route("/chatroom/member/info", ChatroomApi::info);
        Backend.route("/chatroom/member/set", ChatroomApi::set);
        Backend.route("/chatroom/member/admin", ChatroomApi::admin);
        Backend.route("/chatroom/member/kick", ChatroomApi::kick);
        Backend.route("/chatroom/member/invite", ChatroomApi::invite);
        Backend.route("/chatroom/member/card", ChatroomApi::card);
        Backend.route("/discuss/create", ChatroomApi::createDiscuss);
        Backend.route("/discuss/info", ChatroomApi::discussInfo);
        Backend.route("/discuss/modify", ChatroomApi::modifyDiscuss);
        Backend.route("/discuss/delete", ChatroomApi::deleteDiscuss);
        Backend.route("/discuss/member/invite", ChatroomApi::inviteDiscuss);
        Backend.route("/discuss/member/kick", ChatroomApi::kickDiscuss);
        Backend.route("/queue/create", ChatroomApi::createQueue);
        Backend.route("/queue/info", ChatroomApi::queueInfo);
        Backend.route("/queue/join", ChatroomApi::joinQueue);
        Backend.route("/queue/quit", ChatroomApi::endQueue);
    }

    private static long parse(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---- for tests ----

    /** The ChatRoomInfo of a room as its owner sees it, or null. */
    public static JsonObject room(long chatroomId) {
        return Backend.locked(() -> {
            Room r = ROOMS.get(chatroomId);
            return r == null ? null : info(Backend.store(), r, r.ownerId);
        });
    }

    /** The ids of the rooms, oldest first. */
    public static List<Long> roomIds() {
        return Backend.locked(() -> new ArrayList<>(ROOMS.keySet()));
    }

    /** The members of a discussion, or null when there is none. */
    public static Set<String> discussMembers(long discussId) {
        return Backend.locked(() -> {
            Discuss d = DISCUSSIONS.get(discussId);
            return d == null ? null : new LinkedHashSet<>(d.members);
        });
    }

    // ---------------------------------------------------------------- rooms

    private static Room room(Call c) {
        Room r = ROOMS.get(c.num("chatroomId", -1));
        if (r == null) throw new ApiError(ApiError.NOT_THERE, "汽水罐不存在");
        return r;
    }

    /** The room the caller must be in, with at least the given rank (1 owner, 2 admin, 3 member). */
    private static Room room(Call c, int rank) {
        Room r = room(c);
        int role = r.role(c.me().id);
        if (role == 0) throw new ApiError(ApiError.NO_PERMISSION, "你不在该汽水罐中");
        if (role > rank) throw new ApiError(ApiError.NO_PERMISSION, rank == OWNER ? "仅罐主可操作" : "仅罐主和管理员可操作");
        return r;
    }

    private static List<String> ids(Call c, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = c.body.get(key);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else for (String s : e.getAsString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static Member join(Room r, String userId, int role) {
        Member m = r.members.get(userId);
        if (m != null) return m;
        m = new Member();
        m.userId = userId;
        m.role = role;
        m.joinTime = System.currentTimeMillis();
        r.members.put(userId, m);
        r.applicants.remove(userId);
        return m;
    }

    /** The name of a room type: the event type of that id (/config/eventType, which the app offers). */
    private static String typeName(Store store, int type) {
        JsonElement list = store.config.get("event");
        if (list != null && list.isJsonArray())
            for (JsonElement t : list.getAsJsonArray()) {
                JsonObject o = t.getAsJsonObject();
                if (o.has("id") && o.get("id").getAsInt() == type && o.has("eventName")) return o.get("eventName").getAsString();
            }
        return null;
    }

    private static void apply(Call c, Room r) {
        if (c.has("chatroomName")) {
            String name = c.str("chatroomName").trim();
            if (name.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请填写汽水罐名称");
            r.name = name;
        }
        if (c.has("chatroomIntro")) r.intro = c.str("chatroomIntro");
        if (c.has("chatroomAvatar")) r.avatar = c.str("chatroomAvatar");
        if (c.has("chatroomCover")) r.cover = c.str("chatroomCover");
        if (c.has("chatroomType")) r.type = c.integer("chatroomType", 0);
        if (c.has("announcement")) r.announcement = c.str("announcement");
        if (c.has("approvalFlag")) r.approvalFlag = c.integer("approvalFlag", 0);
        if (c.has("visibilityFlag")) r.visibilityFlag = c.integer("visibilityFlag", 1);
        if (c.has("sessionFlag")) r.sessionFlag = c.integer("sessionFlag", 1);
        if (c.has("discussFlag")) r.discussFlag = c.integer("discussFlag", 1);
    }

    /** Creates a room (chatroomName, chatroomIntro, chatroomAvatar, chatroomType, visibilityFlag) owned by the caller. */
    private static Object create(Call c) {
        Room r = new Room();
        if (!c.has("chatroomName")) throw new ApiError(ApiError.BAD_REQUEST, "请填写汽水罐名称");
        apply(c, r);
        r.id = nextRoomId++;
        r.ownerId = c.me().id;
        r.createTime = System.currentTimeMillis();
        join(r, r.ownerId, OWNER);
        ROOMS.put(r.id, r);
        return null;
    }

    private static JsonObject member(Store store, Room r, Member m, String viewer) {
        Store.User u = store.user(m.userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", m.userId);
        if (u != null) {
            o.addProperty("nickName", u.nickName());
            o.addProperty("headPic", u.headPic());
            o.add("personSignature", u.info.get("personSignature"));
            o.add("gender", u.info.get("gender"));
        }
        o.addProperty("groupNickname", m.groupNickname);
        o.addProperty("role", m.role);
        o.addProperty("createTimestamp", m.joinTime);
        long left = m.noSpeakUntil - System.currentTimeMillis();
        o.addProperty("mutingFlag", left > 0 ? 1 : 0);
        o.addProperty("noSpeakTime", left > 0 ? m.noSpeakUntil : 0);
        if (viewer != null) {
            o.addProperty("isFriend", store.areFriends(viewer, m.userId) ? 1 : 0);
            o.addProperty("isBlack", store.blocked(viewer, m.userId) ? 1 : 0);
        }
        return o;
    }

    /** ChatRoomInfo as the viewer sees it: the room, the viewer's membership (isJoin, role, own settings), the first members. */
    static JsonObject info(Store store, Room r, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("chatroomId", r.id);
        o.addProperty("chatroomName", r.name);
        o.addProperty("chatroomIntro", r.intro);
        o.addProperty("chatroomAvatar", r.avatar);
        o.addProperty("chatroomCover", r.cover);
        o.addProperty("chatroomType", r.type);
        o.addProperty("chatroomTypeName", typeName(store, r.type));
        o.addProperty("announcement", r.announcement);
        o.addProperty("approvalFlag", r.approvalFlag);
        o.addProperty("visibilityFlag", r.visibilityFlag);
        o.addProperty("sessionFlag", r.sessionFlag);
        o.addProperty("discussFlag", r.discussFlag);
        o.addProperty("identifier", String.valueOf(r.id));
        o.addProperty("createUserId", r.ownerId);
        Store.User owner = store.user(r.ownerId);
        if (owner != null) {
            o.addProperty("createNickName", owner.nickName());
            o.addProperty("createHeadPic", owner.headPic());
        }
        o.addProperty("userCount", r.members.size());
        int admins = 0;
        for (Member m : r.members.values()) if (m.role == ADMIN) admins++;
        o.addProperty("adminCount", admins);
        Member me = viewer == null ? null : r.members.get(viewer);
        o.addProperty("isJoin", me != null ? 1 : r.applicants.containsKey(viewer) ? 0 : -1);
        if (me != null) {
            o.addProperty("role", me.role);
            o.addProperty("isTop", me.isTop);
            o.addProperty("mutingFlag", me.mutingFlag);
            o.addProperty("groupNickname", me.groupNickname);
            o.addProperty("noSpeakTime", me.noSpeakUntil > System.currentTimeMillis() ? me.noSpeakUntil : 0);
        }
        JsonArray list = new JsonArray();
        for (Member m : r.members.values()) {
            if (list.size() == 10) break;
            list.add(member(store, r, m, viewer));
        }
        o.add("list", list);
        return o;
    }

    private static Object info(Call c) {
        return info(c.store(), room(c), c.me().id);
    }

    private static JsonObject record(Store store, Room r, String viewer) {
        JsonObject o = info(store, r, viewer);
        o.remove("list");
        return o;
    }

    private static boolean matches(Room r, String q) {
        return q == null || q.isEmpty() || r.name != null && r.name.contains(q) || r.intro != null && r.intro.contains(q)
                || String.valueOf(r.id).equals(q);
    }

    /**
     * ChatRoom: on page 1 the rooms the caller is in (joinList), and one page ("size", "current") of
     * the visible rooms the caller isn't in (findPage), newest first; "search" filters both by
     * name, intro or id.
     */
    private static Object list(Call c) {
        Store store = c.store();
        String me = c.me().id;
        String q = c.str("search");
        JsonArray joined = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        List<Room> rooms = new ArrayList<>(ROOMS.values());
        java.util.Collections.reverse(rooms);
        for (Room r : rooms) {
            if (!matches(r, q)) continue;
            if (r.members.containsKey(me)) {
                if (c.current() == 1) joined.add(record(store, r, me));
            } else if (r.visibilityFlag == 1) {
                found.add(record(store, r, me));
            }
        }
        JsonObject o = new JsonObject();
        o.add("joinList", joined);
        o.add("findPage", Store.page(found, c.current(), c.size(18)));
        return o;
    }

    /** Joins a room at once, or asks to (isJoin 0) when it reviews joins: its owner and admins get a notice. */
    private static Object join(Call c) {
        Store store = c.store();
        Store.User me = c.me();
        Room r = room(c);
        if (r.members.containsKey(me.id)) return null;
        if (r.approvalFlag != 1) {
            join(r, me.id, MEMBER);
            return null;
        }
        r.applicants.put(me.id, System.currentTimeMillis());
        for (Member m : r.members.values()) {
            if (m.role > ADMIN) continue;
            JsonObject inner = new JsonObject();
            inner.addProperty("id", r.id);
            inner.addProperty("userId", me.id);
            inner.addProperty("nickName", me.nickName());
            inner.addProperty("headPic", me.headPic());
            inner.addProperty("title", "申请加入汽水罐「" + r.name + "」");
            inner.addProperty("pic", r.avatar);
            inner.addProperty("auditStatus", 0);
            JsonObject d = new JsonObject();
            d.addProperty("systemType", 1);
            d.addProperty("messageType", 4);
            d.add("data", inner);
            NoticeApi.add(m.userId, 1, me.nickName() + "申请加入汽水罐「" + r.name + "」", d);
        }
        return null;
    }

    /** An admin lets in (status 1) or turns down (-1) userId's request to join; the request's notices show the answer. */
    private static Object audit(Call c) {
        Room r = room(c, ADMIN);
        String userId = c.need("userId");
        if (!r.applicants.containsKey(userId)) throw new ApiError(ApiError.BAD_REQUEST, "该申请已处理");
        int status = c.integer("status", 1) == 1 ? 1 : -1;
        r.applicants.remove(userId);
        if (status == 1) join(r, userId, MEMBER);
        for (NoticeApi.Notice n : NoticeApi.NOTICES) {
            JsonObject inner = n.data.has("data") && n.data.get("data").isJsonObject() ? n.data.getAsJsonObject("data") : null;
            if (n.noticeType == 1 && inner != null && n.data.has("messageType") && n.data.get("messageType").getAsInt() == 4
                    && inner.get("id").getAsLong() == r.id && userId.equals(inner.get("userId").getAsString()))
                inner.addProperty("auditStatus", status);
        }
        return null;
    }

    /**
     * ChatRoomInfo with one page of members ("size", "current"), owner and admins first: only the
     * muted ones with noSpeakFlag 1, only those of a discussion with discussId.
     */
    private static Object members(Call c) {
        Store store = c.store();
        String me = c.me().id;
        Room r = room(c, MEMBER);
        Discuss d = c.has("discussId") ? DISCUSSIONS.get(c.num("discussId", -1)) : null;
        boolean mutedOnly = c.integer("noSpeakFlag", 0) == 1;
        List<Member> list = new ArrayList<>(r.members.values());
        list.sort(java.util.Comparator.comparingInt(m -> m.role));
        List<JsonObject> out = new ArrayList<>();
        for (Member m : list) {
            if (mutedOnly && m.noSpeakUntil <= System.currentTimeMillis()) continue;
            if (d != null && !d.members.contains(m.userId)) continue;
            out.add(member(store, r, m, me));
        }
        JsonObject o = Store.page(out, c.current(), c.size(20));
        o.addProperty("chatroomId", r.id);
        o.addProperty("chatroomName", r.name);
        o.addProperty("userCount", r.members.size());
        o.addProperty("role", r.role(me));
        return o;
    }

    /**
     * Sets the caller's own settings in a room (isTop, mutingFlag, groupNickname) and, for the
     * owner and admins, the room's (name, intro, avatar, type, announcement, approvalFlag,
     * visibilityFlag, sessionFlag, discussFlag); answers the room's ChatRoomInfo.
     */
    private static Object set(Call c) {
        Store store = c.store();
        String me = c.me().id;
        Room r = room(c, MEMBER);
        Member m = r.members.get(me);
        if (c.has("isTop")) m.isTop = c.integer("isTop", 0);
        if (c.has("mutingFlag")) m.mutingFlag = c.integer("mutingFlag", 0);
        if (c.has("groupNickname")) m.groupNickname = c.str("groupNickname");
        for (String k : new String[]{"chatroomName", "chatroomIntro", "chatroomAvatar", "chatroomCover", "chatroomType", "announcement",
                "approvalFlag", "visibilityFlag", "sessionFlag", "discussFlag"})
            if (c.has(k)) {
                if (m.role > ADMIN) throw new ApiError(ApiError.NO_PERMISSION, "仅罐主和管理员可操作");
                apply(c, r);
                break;
            }
        return info(store, r, me);
    }

    /**
     * Changes members (userIds): role 2 makes them admins and 3 plain members (the owner only);
     * noSpeakTime mutes them until that time (epoch ms) or, with 0, lets them speak again (an
     * owner or admin, over members of a lower rank).
     */
    private static Object admin(Call c) {
        String me = c.me().id;
        boolean roleChange = c.has("role");
        Room r = room(c, roleChange ? OWNER : ADMIN);
        int myRole = r.role(me);
        for (String id : ids(c, "userIds")) {
            Member m = r.members.get(id);
            if (m == null) throw new ApiError(ApiError.BAD_REQUEST, "该用户不在汽水罐中");
            if (m.role <= myRole) throw new ApiError(ApiError.NO_PERMISSION, "无权操作该成员");
            if (roleChange) {
                int role = c.integer("role", MEMBER);
                if (role != ADMIN && role != MEMBER) throw new ApiError(ApiError.BAD_REQUEST, "角色错误");
                m.role = role;
            }
            if (c.has("noSpeakTime")) m.noSpeakUntil = c.num("noSpeakTime", 0);
        }
        return null;
    }

    /** Removes members (userIds) of a lower rank than the caller (an owner or admin); their discussions lose them too. */
    private static Object kick(Call c) {
        String me = c.me().id;
        Room r = room(c, ADMIN);
        int myRole = r.role(me);
        for (String id : ids(c, "userIds")) {
            Member m = r.members.get(id);
            if (m == null) continue;
            if (m.role <= myRole) throw new ApiError(ApiError.NO_PERMISSION, "无权移除该成员");
            r.members.remove(id);
            for (Discuss d : DISCUSSIONS.values()) if (d.roomId == r.id) d.members.remove(id);
        }
        return null;
    }

    /** A member brings friends (userIds) into the room. */
    private static Object invite(Call c) {
        Store store = c.store();
        String me = c.me().id;
        Room r = room(c, MEMBER);
        for (String id : ids(c, "userIds")) {
            if (store.user(id) == null) throw new ApiError(ApiError.NOT_THERE, "用户不存在");
            if (!store.areFriends(me, id)) throw new ApiError(ApiError.NO_PERMISSION, "只能邀请密友");
            join(r, id, MEMBER);
        }
        return null;
    }

    /** ChatRoomInfo.Member of userId in the room, with the relation to the caller. */
    private static Object card(Call c) {
        Store store = c.store();
        Room r = room(c, MEMBER);
        Member m = r.members.get(c.need("userId"));
        if (m == null) throw new ApiError(ApiError.NOT_THERE, "该用户不在汽水罐中");
        return member(store, r, m, c.me().id);
    }

    // ---------------------------------------------------------------- discussions

    private static Discuss discuss(Call c) {
        Discuss d = DISCUSSIONS.get(c.num("discussId", -1));
        if (d == null) throw new ApiError(ApiError.NOT_THERE, "讨论组不存在");
        if (!d.members.contains(c.me().id)) throw new ApiError(ApiError.NO_PERMISSION, "你不在该讨论组中");
        return d;
    }

    static JsonObject discussInfo(Store store, Discuss d, String viewer) {
        Room r = ROOMS.get(d.roomId);
        JsonObject o = new JsonObject();
        o.addProperty("discussId", d.id);
        o.addProperty("discussName", d.name);
        o.addProperty("chatroomId", d.roomId);
        if (r != null) {
            o.addProperty("chatroomName", r.name);
            o.addProperty("chatroomAvatar", r.avatar);
        }
        o.addProperty("endTime", d.endTime);
        o.addProperty("createUserId", d.ownerId);
        o.addProperty("userCount", d.members.size());
        o.addProperty("isJoin", d.members.contains(viewer) ? 1 : -1);
        JsonArray list = new JsonArray();
        for (String id : d.members) {
            Member m = r == null ? null : r.members.get(id);
            if (m == null) {
                m = new Member();
                m.userId = id;
            }
            list.add(member(store, r, m, viewer));
        }
        o.add("list", list);
        return o;
    }

    /** A room member starts a discussion (discussName, endTime, userIds: other members of the room); answers its info. */
    private static Object createDiscuss(Call c) {
        String me = c.me().id;
        Room r = room(c, MEMBER);
        if (r.discussFlag == 0 && r.role(me) > ADMIN) throw new ApiError(ApiError.NO_PERMISSION, "罐主已关闭成员发起讨论");
        Discuss d = new Discuss();
        d.id = nextDiscussId++;
        d.roomId = r.id;
        d.name = c.str("discussName", "");
        if (d.name.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请填写讨论组名称");
        d.endTime = c.num("endTime", 0);
        d.ownerId = me;
        d.createTime = System.currentTimeMillis();
        d.members.add(me);
        for (String id : ids(c, "userIds")) {
            if (!r.members.containsKey(id)) throw new ApiError(ApiError.BAD_REQUEST, "只能邀请汽水罐成员");
            d.members.add(id);
        }
        DISCUSSIONS.put(d.id, d);
        return discussInfo(c.store(), d, me);
    }

    private static Object discussInfo(Call c) {
        return discussInfo(c.store(), discuss(c), c.me().id);
    }

    /** The creator renames a discussion (discussName) or moves its end (endTime); answers its info. */
    private static Object modifyDiscuss(Call c) {
        Discuss d = discuss(c);
        if (!d.ownerId.equals(c.me().id)) throw new ApiError(ApiError.NO_PERMISSION, "仅创建者可修改");
        if (c.has("discussName")) {
            if (c.str("discussName").trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请填写讨论组名称");
            d.name = c.str("discussName");
        }
        if (c.has("endTime")) d.endTime = c.num("endTime", 0);
        return discussInfo(c.store(), d, c.me().id);
    }

    /** The creator ends a discussion; any other member leaves it. */
    private static Object deleteDiscuss(Call c) {
        Discuss d = discuss(c);
        if (d.ownerId.equals(c.me().id)) DISCUSSIONS.remove(d.id);
        else d.members.remove(c.me().id);
        return null;
    }

    /** A member brings room members (userIds) into the discussion. */
    private static Object inviteDiscuss(Call c) {
        Discuss d = discuss(c);
        Room r = ROOMS.get(d.roomId);
        for (String id : ids(c, "userIds")) {
            if (r == null || !r.members.containsKey(id)) throw new ApiError(ApiError.BAD_REQUEST, "只能邀请汽水罐成员");
            d.members.add(id);
        }
        return null;
    }

    /** The creator removes members (userIds) from the discussion. */
    private static Object kickDiscuss(Call c) {
        Discuss d = discuss(c);
        if (!d.ownerId.equals(c.me().id)) throw new ApiError(ApiError.NO_PERMISSION, "仅创建者可移除成员");
        for (String id : ids(c, "userIds")) if (!id.equals(d.ownerId)) d.members.remove(id);
        return null;
    }

    // ---------------------------------------------------------------- queues

    /**
     * A member starts a queue in a room (content, deadline): it is posted into the room's chat
     * as a queue message (type C1007, data {queueId, content, deadline}) from its creator.
     */
    private static Object createQueue(Call c) {
        Store store = c.store();
        String me = c.me().id;
        Room r = room(c, MEMBER);
        Queue q = new Queue();
        q.id = nextQueueId++;
        q.roomId = r.id;
        q.ownerId = me;
        q.content = c.str("content", "");
        if (q.content.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请填写接龙内容");
        q.deadline = c.num("deadline", 0);
        q.createTime = System.currentTimeMillis();
        q.joined.put(me, q.createTime);
        QUEUES.put(q.id, q);
        JsonObject data = new JsonObject();
        data.addProperty("queueId", q.id);
        data.addProperty("content", q.content);
        data.addProperty("deadline", q.deadline);
        post(store, r, me, "C1007", q.content, data.toString());
        return null;
    }

    /** Stores a message of the room from a member and sends it to the other members' sockets. */
    private static void post(Store store, Room r, String senderId, String type, String msg, String data) {
        String key = Store.chatKey("C", senderId, String.valueOf(r.id));
        Store.Msg m = new Store.Msg();
        m.msgId = java.util.UUID.randomUUID().toString().replace("-", "");
        m.chatType = "C";
        m.chatKey = key;
        m.senderId = senderId;
        m.receiverId = String.valueOf(r.id);
        m.type = type;
        m.msg = msg;
        m.data = data;
        m.sendTime = System.currentTimeMillis();
        List<Store.Msg> chat = store.chat(key);
        m.orderId = chat.size() + 1;
        chat.add(m);
        String frame = ChatApi.data(store, m).toString();
        for (String u : r.members.keySet()) ChatSocket.sendTo(u, frame);
    }

    private static Queue queue(Call c) {
        Queue q = QUEUES.get(c.num("queueId", -1));
        if (q == null) throw new ApiError(ApiError.NOT_THERE, "接龙不存在");
        Room r = ROOMS.get(q.roomId);
        if (r == null || !r.members.containsKey(c.me().id)) throw new ApiError(ApiError.NO_PERMISSION, "你不在该汽水罐中");
        return q;
    }

    private static boolean open(Queue q) {
        return !q.ended && (q.deadline == 0 || q.deadline > System.currentTimeMillis());
    }

    /** QueueInfo: the queue, its creator, who joined (QueueUser), whether the caller did, status 1 open or 0 ended. */
    private static Object queueInfo(Call c) {
        Store store = c.store();
        Queue q = queue(c);
        JsonObject o = new JsonObject();
        o.addProperty("queueId", q.id);
        o.addProperty("chatroomId", q.roomId);
        o.addProperty("content", q.content);
        o.addProperty("deadline", q.deadline);
        o.addProperty("createUserId", q.ownerId);
        Store.User owner = store.user(q.ownerId);
        if (owner != null) {
            o.addProperty("createNickName", owner.nickName());
            o.addProperty("createHeadPic", owner.headPic());
        }
        o.addProperty("isJoin", q.joined.containsKey(c.me().id) ? 1 : 0);
        o.addProperty("status", open(q) ? 1 : 0);
        JsonArray list = new JsonArray();
        for (String id : q.joined.keySet()) {
            Store.User u = store.user(id);
            JsonObject x = new JsonObject();
            x.addProperty("userId", id);
            x.addProperty("nickName", u == null ? null : u.nickName());
            x.addProperty("headPic", u == null ? null : u.headPic());
            x.addProperty("remarks", NoticeApi.remarks(c.me().id, id));
            list.add(x);
        }
        o.add("list", list);
        return o;
    }

    /** Joins (status 1) or leaves (-1) an open queue. */
    private static Object joinQueue(Call c) {
        Queue q = queue(c);
        if (!open(q)) throw new ApiError(ApiError.BAD_REQUEST, "接龙已结束");
        String me = c.me().id;
        if (c.integer("status", 1) == 1) q.joined.putIfAbsent(me, System.currentTimeMillis());
        else if (!me.equals(q.ownerId)) q.joined.remove(me);
        return null;
    }

    /** The creator ends the queue. */
    private static Object endQueue(Call c) {
        Queue q = queue(c);
        if (!q.ownerId.equals(c.me().id)) throw new ApiError(ApiError.NO_PERMISSION, "仅发起人可取消接龙");
        q.ended = true;
        return null;
    }
}
