package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in for the app's backend server (see Backend): what the chat WebSocket
 * carried, read back (chat list, history, read marks, revokes), the chat user cards, and the
 * friend list.
 *
 * Group chats ("E" event, "C" chatroom, "D" discussion) belong to their areas: an area registers
 * a lookup for its chat-type letter with groups(), and the WebSocket and these paths use it for
 * membership, names and avatars.
 */
public final class ChatApi {

    /** A group chat as its area knows it. */
    public interface Group {
        Collection<String> members();

        String name();

        String avatar();

        /**
         * What group messages carry after "sender@" in senderId: the group's id, or for a
         * discussion group "chatroomId-discussId" (as RealmUtil.insertMessage splits it).
         */
        default String address(String chatId) {
            return chatId;
        }

        /** True when the member may not speak (reply 13). */
        default boolean muted(String userId) {
            return false;
        }
    }

    private static final Map<String, Function<String, Group>> GROUPS = new HashMap<>();
    /** Per user and chat key: the orderId up to which the user cleared the history (/chat/read isDelete 1). */
    private static final Map<String, Map<String, Long>> CLEARED = new HashMap<>();
    /** The numbers the app sends as chatType in /chat/history and /chat/read. */
    private static final String[] TYPE_BY_NUMBER = {null, "S", "E", "C", "D"};

    private ChatApi() {
    }

    /** Registers the lookup of one chat type's groups by id (null when there is no such group). */
    public static void groups(String chatType, Function<String, Group> lookup) {
        GROUPS.put(chatType, lookup);
    }

    static Group group(String chatType, String chatId) {
        Function<String, Group> lookup = GROUPS.get(chatType);
        return lookup == null || chatId == null ? null : lookup.apply(chatId);
    }

    static void register() {
        GROUPS.clear();
        CLEARED.clear();
        Backend.route("/chat/list", ChatApi::list);
        Backend.route("/chat/lastMsg", ChatApi::lastMsg);
        Backend.route("/chat/history", ChatApi::history);
        Backend.route("/chat/read", ChatApi::read);
        Backend.route("/chat/read/all", ChatApi::readAll);
        Backend.route("/chat/revoke", ChatApi::revoke);
        Backend.route("/chat/revoke/list", ChatApi::revokedList);
        Backend.route("/chat/user_info", ChatApi::userInfo);
        Backend.route("/friend/list", ChatApi::friendList);
    }

    /** A stored message as ChatMessageResult.Data; a revoked one carries code 999 and the revoke text. */
    static JsonObject data(Store store, Store.Msg m) {
        Store.User sender = store.user(m.senderId);
        JsonObject d = new JsonObject();
        d.addProperty("msgId", m.msgId);
        d.addProperty("type", m.revoked ? m.chatType + "999" : m.type);
        d.addProperty("msg", m.revoked ? "消息已撤回" : m.msg);
        if (!m.revoked) d.addProperty("data", m.data);
        Group g = m.chatType.equals("S") ? null : group(m.chatType, m.receiverId);
        d.addProperty("senderId", g == null ? m.senderId : m.senderId + "@" + g.address(m.receiverId));
        d.addProperty("receiverId", m.receiverId);
        d.addProperty("sendTime", m.sendTime);
        d.addProperty("orderId", m.orderId);
        if (sender != null) {
            d.addProperty("nickName", sender.nickName());
            d.addProperty("headPic", sender.headPic());
        }
        d.addProperty("anonymousType", 0);
        return d;
    }

    /** The chat key for a chat the user is in: 3016 for a group the user isn't a member of. */
    private static String key(Call c, String chatType, String chatId) {
        String me = c.me().id;
        if (chatType == null || chatId == null) throw new ApiError(ApiError.BAD_REQUEST, "缺少会话参数");
        if (!chatType.equals("S")) {
            Group g = group(chatType, chatId);
            if (g == null || !g.members().contains(me)) throw new ApiError(ApiError.NO_PERMISSION, "你不在该群聊中");
        }
        return Store.chatKey(chatType, me, chatId);
    }

    private static String typeOf(Call c) {
        int n = c.integer("chatType", 0);
        if (n > 0 && n < TYPE_BY_NUMBER.length) return TYPE_BY_NUMBER[n];
        String s = c.str("chatType");
        return s != null && s.length() == 1 ? s : null;
    }

    /** The chats of the user, one ChatListResult each, newest first; "chatType" ("S,E") filters them. */
    private static Object list(Call c) {
        Store store = c.store();
        String me = c.me().id;
        String filter = c.str("chatType");
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, List<Store.Msg>> e : store.chats.entrySet()) {
            List<Store.Msg> msgs = e.getValue();
            if (msgs.isEmpty()) continue;
            Store.Msg first = msgs.get(0);
            String chatType = first.chatType;
            if (filter != null && !filter.isEmpty() && !("," + filter + ",").contains("," + chatType + ",")) continue;
            String chatId;
            String name;
            String avatar;
            if (chatType.equals("S")) {
                if (!first.senderId.equals(me) && !first.receiverId.equals(me)) continue;
                chatId = first.senderId.equals(me) ? first.receiverId : first.senderId;
                Store.User other = store.user(chatId);
                name = other == null ? null : other.nickName();
                avatar = other == null ? null : other.headPic();
            } else {
                chatId = first.receiverId;
                Group g = group(chatType, chatId);
                if (g == null || !g.members().contains(me)) continue;
                name = g.name();
                avatar = g.avatar();
            }
            Store.Msg last = msgs.get(msgs.size() - 1);
            long read = store.readUpTo.getOrDefault(me, new HashMap<>()).getOrDefault(e.getKey(), 0L);
            int unread = 0;
            String lastRead = null;
            for (Store.Msg m : msgs) {
                if (m.orderId > read && !m.senderId.equals(me) && !m.revoked) unread++;
                if (m.orderId <= read) lastRead = m.msgId;
            }
            JsonObject r = new JsonObject();
            r.addProperty("chatId", chatId);
            r.addProperty("chatType", chatType);
            r.addProperty("chatName", name);
            r.addProperty("avatar", avatar);
            r.addProperty("lastMsg", last.revoked ? "消息已撤回" : last.msg);
            r.addProperty("lastMsgTime", last.sendTime);
            r.addProperty("firstMsgTime", first.sendTime);
            r.addProperty("lastReadMsgId", lastRead);
            r.addProperty("msgTotal", (long) msgs.size());
            r.addProperty("unReadCount", unread);
            r.addProperty("isTop", 0);
            r.addProperty("mutingFlag", 0);
            rows.add(new Object[]{last.sendTime, r});
        }
        rows.sort(Comparator.comparingLong((Object[] row) -> (Long) row[0]).reversed());
        JsonArray out = new JsonArray();
        for (Object[] row : rows) out.add((JsonElement) row[1]);
        return out;
    }

    /**
     * LastMsgResult for the drawer's message notice: the chats with unread messages (rows of
     * /chat/list), newest first, and the unread count over all of them.
     */
    private static Object lastMsg(Call c) {
        JsonArray chats = new JsonArray();
        int unread = 0;
        for (JsonElement e : (JsonArray) list(c)) {
            int n = e.getAsJsonObject().get("unReadCount").getAsInt();
            if (n == 0) continue;
            unread += n;
            chats.add(e);
        }
        JsonObject out = new JsonObject();
        out.add("lastNoticeChat", chats);
        out.addProperty("unReadCount", unread);
        return out;
    }

    /**
     * ChatMessageResult of one chat: direction 1 reads back from sendOrderId (newest first),
     * direction 2 forward from it (oldest first), at most "size" messages. realCount counts all
     * messages in that direction, lastOrderId is the chat's newest orderId.
     */
    private static Object history(Call c) {
        Store store = c.store();
        String key = key(c, typeOf(c), c.str("chatId"));
        List<Store.Msg> msgs = store.chats.getOrDefault(key, new ArrayList<>());
        long from = c.num("sendOrderId", Long.MAX_VALUE);
        boolean back = c.integer("direction", 1) == 1;
        int size = c.size(20);
        long cleared = CLEARED.getOrDefault(c.me().id, new HashMap<>()).getOrDefault(key, 0L);
        List<Store.Msg> hit = new ArrayList<>();
        for (Store.Msg m : msgs)
            if (!m.deleted && m.orderId > cleared && (back ? m.orderId <= from : m.orderId >= from)) hit.add(m);
        if (back) java.util.Collections.reverse(hit);
        JsonArray list = new JsonArray();
        List<String> revoked = new ArrayList<>();
        for (Store.Msg m : hit.subList(0, Math.min(size, hit.size()))) {
            list.add(data(store, m));
            if (m.revoked) revoked.add(m.msgId);
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("revokeMsgIds", String.join(",", revoked));
        r.addProperty("count", list.size());
        r.addProperty("realCount", (long) hit.size());
        r.addProperty("lastOrderId", msgs.isEmpty() ? 0L : msgs.get(msgs.size() - 1).orderId);
        return r;
    }

    private static Object read(Call c) {
        String key = key(c, typeOf(c), c.str("chatId"));
        List<Store.Msg> msgs = c.store().chats.getOrDefault(key, new ArrayList<>());
        long upTo = Math.min(c.num("sendOrderId", msgs.size()), msgs.size());
        c.store().readUpTo.computeIfAbsent(c.me().id, k -> new HashMap<>()).merge(key, upTo, Math::max);
        // isDelete 1 clears the chat's history up to there, for this user only.
        if (c.integer("isDelete", 0) == 1) CLEARED.computeIfAbsent(c.me().id, k -> new HashMap<>()).merge(key, upTo, Math::max);
        return null;
    }

    private static Object readAll(Call c) {
        Store store = c.store();
        String me = c.me().id;
        for (Map.Entry<String, List<Store.Msg>> e : store.chats.entrySet()) {
            if (e.getValue().isEmpty() || !involves(e.getValue().get(0), me)) continue;
            store.readUpTo.computeIfAbsent(me, k -> new HashMap<>()).put(e.getKey(), (long) e.getValue().size());
        }
        return null;
    }

    private static boolean involves(Store.Msg first, String me) {
        if (first.chatType.equals("S")) return first.senderId.equals(me) || first.receiverId.equals(me);
        Group g = group(first.chatType, first.receiverId);
        return g != null && g.members().contains(me);
    }

    /** Revokes the user's own message: the others in the chat get a ct 10 notice; the answer is the revoked Data. */
    private static Object revoke(Call c) {
        Store store = c.store();
        String me = c.me().id;
        Store.Msg m = store.message(c.need("msgId"));
        if (m == null) throw new ApiError(ApiError.BAD_REQUEST, "消息不存在");
        if (!m.senderId.equals(me)) throw new ApiError(ApiError.NO_PERMISSION, "只能撤回自己的消息");
        m.revoked = true;
        JsonObject d = new JsonObject();
        d.addProperty("msgId", m.msgId);
        d.addProperty("type", "1");
        List<String> others = new ArrayList<>();
        if (m.chatType.equals("S")) others.add(m.receiverId);
        else {
            Group g = group(m.chatType, m.receiverId);
            if (g != null) others.addAll(g.members());
        }
        for (String u : others) if (!u.equals(me)) ChatSocket.notice(u, 10, null, d);
        return data(store, m);
    }

    /** ChatMessageResult naming every revoked message in the user's chats (revokeMsgIds, comma-joined; list). */
    private static Object revokedList(Call c) {
        Store store = c.store();
        String me = c.me().id;
        JsonArray list = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (List<Store.Msg> msgs : store.chats.values()) {
            if (msgs.isEmpty() || !involves(msgs.get(0), me)) continue;
            for (Store.Msg m : msgs)
                if (m.revoked) {
                    list.add(data(store, m));
                    ids.add(m.msgId);
                }
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("revokeMsgIds", ids.isEmpty() ? null : String.join(",", ids));
        r.addProperty("count", list.size());
        return r;
    }

    /** ChatUserInfo of the users named in "userIds" (comma-joined or an array). */
    private static Object userInfo(Call c) {
        Store store = c.store();
        c.me();
        List<String> ids = new ArrayList<>();
        JsonElement e = c.body.get("userIds");
        if (e != null && e.isJsonArray()) for (JsonElement id : e.getAsJsonArray()) ids.add(id.getAsString());
        else if (e != null && !e.isJsonNull()) for (String id : e.getAsString().split(",")) ids.add(id.trim());
        JsonArray out = new JsonArray();
        for (String id : ids) {
            Store.User u = store.user(id);
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("nickName", u.nickName());
            o.addProperty("headPic", u.headPic());
            out.add(o);
        }
        return out;
    }

    /** FriendResult: the user's friends, one page ("size", "current"), by nickname. */
    private static Object friendList(Call c) {
        Store store = c.store();
        List<JsonObject> cards = new ArrayList<>();
        // isBlack 1 lists the users the caller blocked (BlackListActivity) instead of the friends.
        for (String id : Store.setOf(c.integer("isBlack", 0) == 1 ? store.blacklist : store.friends, c.me().id)) {
            Store.User u = store.user(id);
            if (u != null) cards.add(store.card(u));
        }
        cards.sort(Comparator.comparing(o -> o.has("nickName") && !o.get("nickName").isJsonNull() ? o.get("nickName").getAsString() : ""));
        return Store.page(cards, c.current(), c.size(20));
    }
}
