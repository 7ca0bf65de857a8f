/*
 * Drives one chat exchange end to end through the running app. The backend starts once for the
 * class, and the test stores an agreed login and befriends a connected peer. Building MainActivity
 * then opens the app's socket. The test sends through WsMessageManager, reads the frame the peer
 * received and waits for the sender's Realm copy to change. Last, it pushes a reply from the peer
 * and checks how RealmUtil stored it. Each step polls with waitFor before it asserts, since socket
 * round trips finish only after the calls that start them have returned.
 */
package com.aldatro.ppsd.socket

import com.aldatro.ppsd.chat.ChatSupport
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.socket.WsMessageManager.MsgType
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ppsd.backend.ChatSocket
import ppsd.backend.Store

/**
 * H1 Live messages, with the app started (MainActivity): what one user sends through WsMessageManager reaches the other user over the
 * stand-in's WebSocket and is stored there; the receipt ("10") settles the sender's stored copy,
 * and the answer lands in the sender's store.
 */
@RunWith(RobolectricTestRunner::class)
class LiveMessageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Runs once for the whole class (BeforeClass), so the backend outlives each test
            // rather than being restarted per test.
            LoginSupport.backend()
        }
    }

    @Test
    fun aMessageIsDeliveredAndItsReceiptSettlesTheSendersCopy() {
        LoginSupport.agreed()
        val me = LoginSupport.storedLogin()
        val peer = ChatSupport.peer("小明").connect()
        // The friendship is written to the backend store before MainActivity starts, so it is
        // already in place when the app's socket session begins.
        store { it.befriend(me.userId!!, peer.id) }
        // MainActivity starts the socket for the stored login.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Both sides must report the session: the backend sees this user online, and
        // WsMessageManager has reached CONNECT. Only then is the message sent.
        waitFor("the socket") { ChatSocket.online(me.userId!!) && WsMessageManager.state == WsMessageManager.StateType.CONNECT }

        WsMessageManager.sendMsg(MsgType.TEXT, peer.id, "S", "周末去钓鱼吗")
        waitFor("the peer got it") { peer.frames.any { it.has("msg") } }
        val frame = peer.frames.first { it.has("msg") }
        assertEquals("周末去钓鱼吗", frame.get("msg").asString)
        assertEquals("S1001", frame.get("type").asString)
        assertEquals(me.userId, frame.get("senderId").asString)
        // The backend files the chat under chatKey, built from the same "S" kind and both ids.
        // last() takes the newest entry, which must be this text.
        assertEquals("周末去钓鱼吗", store { it.chat(Store.chatKey("S", me.userId!!, peer.id)).last().msg })

        val msgId = frame.get("msgId").asString
        // The sender's Realm copy is found by the msgId the peer saw, and the receipt is taken to
        // have arrived once its status reads 1.
        waitFor("the receipt") { RealmUtil.getMessageByMsgId(msgId)?.status == 1 }
        // This is the first message of the conversation, so the settled copy gets orderId 1.
        assertEquals(1L, RealmUtil.getMessageByMsgId(msgId)!!.orderId)

        // The reply reuses the frame shape the peer received, with sender and receiver swapped and
        // a fixed msgId so the app's copy can be looked up by it.
        peer.send(JsonObject().apply {
            addProperty("msgId", "reply-1")
            addProperty("type", "S1001")
            addProperty("senderId", peer.id)
            addProperty("receiverId", me.userId)
            addProperty("msg", "好呀")
            addProperty("sendTime", System.currentTimeMillis())
        })
        waitFor("the answer stored") { RealmUtil.getMessageByMsgId("reply-1") != null }
        val answer = RealmUtil.getMessageByMsgId("reply-1")!!
        assertEquals("好呀", answer.msg)
        assertEquals(peer.id, answer.chatId)
        // The order follows the settled first message: 1 for the sent text, 2 for this answer.
        assertEquals(2L, answer.orderId)
        // isSend false marks the stored answer as incoming, not as one of this user's own
        // messages.
        assertFalse(answer.isSend)
        peer.close()
    }
}
