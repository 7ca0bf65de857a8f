package ppsd.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

/**
 * Part of the stand-in for the app's backend server (see Backend): the chat WebSocket at
 * /ws?token=, as socket/WsMessageManager uses it. The app sends SendMessage frames (msgId, type =
 * chat-type letter + code such as "S1001", senderId, receiverId, msg, data, sendTime); each is
 * stored (ChatApi reads it back) and
 *  - the sender gets a receipt: {msgId, orderId, type: letter + "10"} when delivered, or 12
 *    (illegal), 14 (the receiver blocked the sender), 15 (no such receiver or group) or 16 / 17
 *    (not friends and no reply yet: three messages at most; 16 when they follow each other);
 *  - the receiver (or every other member of a group) gets a ChatMessageResult.Data frame with the
 *    orderId, the sender's nickName / headPic, and for a group senderId "sender@groupId".
 * A message sent again with a known msgId only gets its receipt again.
 * Notices are frames with "ct" (SocketMessageResult), sent with notice(); revokes are ct 10.
 */
public final class ChatSocket extends NanoWSD.WebSocket {
    /** The message codes a client may send (WsMessageManager.MsgType content codes). */
    static final List<String> CONTENT_CODES = java.util.Arrays.asList(
            "1001", "1002", "1003", "1004", "1005", "1006", "1007", "1100", "2001", "2002", "2003", "2004", "2005", "2006");
    /** Messages a non-friend may send before the other side replies. */
    static final int TRIAL_MESSAGES = 3;

    private static final Map<String, List<ChatSocket>> SESSIONS = new ConcurrentHashMap<>();

    private final String token;
    private String userId;

    ChatSocket(NanoHTTPD.IHTTPSession handshake) {
        super(handshake);
        List<String> t = handshake.getParameters().get("token");
        token = t == null || t.isEmpty() ? "" : t.get(0);
    }

    @Override
    protected void onOpen() {
        Store.User user;
        synchronized (Backend.lock()) {
            user = Backend.store().userByToken(token);
        }
        if (user == null || user.banned) {
            try {
                close(NanoWSD.WebSocketFrame.CloseCode.PolicyViolation, "invalid token", false);
            } catch (IOException ignored) {
            }
            return;
        }
        userId = user.id;
        SESSIONS.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(this);
    }

    @Override
    protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        if (userId != null) {
            List<ChatSocket> list = SESSIONS.get(userId);
            if (list != null) list.remove(this);
        }
    }

    @Override
    protected void onMessage(NanoWSD.WebSocketFrame frame) {
        if (userId == null) return;
        JsonObject in;
        try {
            JsonElement e = JsonParser.parseString(frame.getTextPayload());
            if (!e.isJsonObject()) return;
            in = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        synchronized (Backend.lock()) {
            receive(in);
        }
    }

    private void receive(JsonObject in) {
        Store store = Backend.store();
        String msgId = text(in, "msgId");
        String type = text(in, "type");
        String receiverId = text(in, "receiverId");
        if (msgId == null || type == null || type.length() < 2 || receiverId == null) {
            if (msgId != null) receipt(userId, msgId, type == null || type.isEmpty() ? "S" : type.substring(0, 1), "12", null);
            return;
        }
        String chatType = type.substring(0, 1);
        String code = type.substring(1);
        // The app sends a message again when its receipt is late or after a reconnect: a message
        // already stored only gets its receipt again.
        Store.Msg known = store.message(msgId);
        if (known != null && known.senderId.equals(userId)) {
            receipt(userId, msgId, chatType, "10", known.orderId);
            return;
        }
        if (!userId.equals(text(in, "senderId")) || !CONTENT_CODES.contains(code)) {
            receipt(userId, msgId, chatType, "12", null);
            return;
        }
        List<String> to = new ArrayList<>();
        String key;
        if (chatType.equals("S")) {
            if (store.user(receiverId) == null) {
                receipt(userId, msgId, chatType, "15", null);
                return;
            }
            if (store.blocked(receiverId, userId)) {
                receipt(userId, msgId, chatType, "14", null);
                return;
            }
            key = Store.chatKey("S", userId, receiverId);
            if (!store.areFriends(userId, receiverId)) {
                List<Store.Msg> chat = store.chat(key);
                boolean replied = chat.stream().anyMatch(m -> m.senderId.equals(receiverId));
                long sent = chat.stream().filter(m -> m.senderId.equals(userId)).count();
                if (!replied && sent >= TRIAL_MESSAGES) {
                    boolean mutual = store.follows(userId, receiverId) && store.follows(receiverId, userId);
                    receipt(userId, msgId, chatType, mutual ? "16" : "17", null);
                    return;
                }
            }
            to.add(receiverId);
        } else {
            ChatApi.Group group = ChatApi.group(chatType, receiverId);
            if (group == null) {
                receipt(userId, msgId, chatType, "15", null);
                return;
            }
            if (!group.members().contains(userId)) {
                receipt(userId, msgId, chatType, "12", null);
                return;
            }
            if (group.muted(userId)) {
                receipt(userId, msgId, chatType, "13", null);
                return;
            }
            key = Store.chatKey(chatType, userId, receiverId);
            for (String m : group.members()) if (!m.equals(userId)) to.add(m);
        }
        Store.Msg m = new Store.Msg();
        m.msgId = msgId;
        m.chatType = chatType;
        m.chatKey = key;
        m.senderId = userId;
        m.receiverId = receiverId;
        m.type = type;
        m.msg = text(in, "msg");
        m.data = text(in, "data");
        m.sendTime = in.has("sendTime") && !in.get("sendTime").isJsonNull() ? in.get("sendTime").getAsLong() : System.currentTimeMillis();
        List<Store.Msg> chat = store.chat(key);
        m.orderId = chat.size() + 1;
        chat.add(m);
        // The sender has read its own chat up to its own message.
        store.readUpTo.computeIfAbsent(userId, k -> new java.util.HashMap<>()).merge(key, m.orderId, Math::max);
        receipt(userId, msgId, chatType, "10", m.orderId);
        String frame = ChatApi.data(store, m).toString();
        for (String receiver : to) sendTo(receiver, frame);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The reply about a sent message: its msgId, the chat-type letter + reply code, and the orderId once stored. */
    private static void receipt(String userId, String msgId, String chatType, String code, Long orderId) {
        JsonObject r = new JsonObject();
        r.addProperty("msgId", msgId);
        r.addProperty("type", chatType + code);
        r.addProperty("senderId", userId);
        if (orderId != null) r.addProperty("orderId", orderId);
        r.addProperty("sendTime", System.currentTimeMillis());
        sendTo(userId, r.toString());
    }

    /**
     * Sends a notice frame (SocketMessageResult: ct, title, data {type, id, title, content,
     * headPic, url}) to every open socket of the user. ct 10 with data.type "1" revokes data.msgId.
     */
    public static void notice(String userId, int ct, String title, JsonObject data) {
        JsonObject f = new JsonObject();
        f.addProperty("ct", ct);
        f.addProperty("msgId", java.util.UUID.randomUUID().toString());
        if (title != null) f.addProperty("title", title);
        if (data != null) f.add("data", data);
        f.addProperty("sendTime", System.currentTimeMillis());
        sendTo(userId, f.toString());
    }

    /** True while the user has a socket open. */
    public static boolean online(String userId) {
        List<ChatSocket> list = SESSIONS.get(userId);
        return list != null && !list.isEmpty();
    }

    static void sendTo(String userId, String text) {
        List<ChatSocket> list = SESSIONS.get(userId);
        if (list == null) return;
        for (ChatSocket s : list) {
            try {
                s.send(text);
            } catch (IOException e) {
                list.remove(s);
            }
        }
    }

    static void closeAll() {
        for (List<ChatSocket> list : SESSIONS.values())
            for (ChatSocket s : list) {
                try {
                    s.close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "server stopped", false);
                } catch (IOException ignored) {
                }
            }
        SESSIONS.clear();
    }

    @Override
    protected void onPong(NanoWSD.WebSocketFrame pong) {
    }

    @Override
    protected void onException(IOException exception) {
    }
}
