/*
 * Checks chat rules through the chat screen and the API. A blocked sender's message fails with an
 * explanation, a non-friend's fourth message fails while there is no reply, history loads in pages
 * kept in orderId order, a revoke reaches the peer and marks the stored message, and a refused
 * join request keeps the applicant out. Each test logs in afresh and makes its own peers, sharing
 * only the backend started once for the class; open and send are the helpers the chat tests go
 * through.
 */
package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.content.Intent
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.chat.ChatSupport.clickRow
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.socket.WsMessageManager.MsgType
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.chat.SystemNoticeActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.ChatroomApi
import ppsd.backend.NoticeApi
import ppsd.backend.Store

/** The rules the chat jobs rest on: the server's receipts, revoking, history by orderId, a refused join request. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            LoginSupport.backend()
        }
    }

    /**
     * Starts the app's socket before the activity is built, so the chat is live once setup
     * returns; no IS_GROUP extra is given here.
     */
    private fun open(me: LoginInfo, peer: ChatSupport.Peer): ChatMessageActivity {
        ChatSupport.startSocket()
        val chat = RMChatModel().apply { chatType = "S"; chatId = peer.id; chatName = "对方"; accountId = me.userId!! }
        return Robolectric.buildActivity(ChatMessageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity::class.java).putExtra("CHAT_INFO", chat)).setup().get()
    }

    private fun send(activity: ChatMessageActivity, text: String) {
        activity.binding.editMsg.setText(text)
        click(activity.binding.btnSend)
        // A status other than 0 means the send has an answer either way (1 or -1 in these tests),
        // so the same wait works for accepted and refused messages.
        waitFor("$text settled") { activity.mAdapter.items.any { it.msg == text && it.status != 0 } }
    }

    @Test
    fun aBlockedMessageFailsAndSaysSo() {
        val me = ChatSupport.login()
        val peer = ChatSupport.peer("拉黑者")
        // The peer's blacklist set holds this user, so the peer refuses what this user sends.
        store { Store.setOf(it.blacklist, peer.id).add(me.userId!!) }
        val activity = open(me, peer)
        send(activity, "还在吗")
        // The refused message ends with status -1, and a notice row explains the refusal.
        assertEquals(-1, activity.mAdapter.items.first { it.msg == "还在吗" }.status)
        waitFor("explained") { ChatSupport.shownTexts(activity.binding.rv).contains("消息已发出，但被对方拒收了") }
    }

    @Test
    fun aStrangerGetsThreeMessagesUntilAReply() {
        val me = ChatSupport.login()
        val peer = ChatSupport.peer("陌生人")
        // There is no befriending here, so the peer is a stranger to this user.
        val activity = open(me, peer)
        (1..4).forEach { send(activity, "第${it}条") }
        // Four sends with no reply in between give 1, 1, 1, -1: the fourth is refused, and only
        // three messages are stored.
        assertEquals(listOf(1, 1, 1, -1), (1..4).map { n -> activity.mAdapter.items.first { it.msg == "第${n}条" }.status })
        assertEquals(3, store { it.chat(Store.chatKey("S", me.userId!!, peer.id)).size })
    }

    @Test
    fun revokeTellsThePeerAndHistoryPagesByOrderId() {
        val me = ChatSupport.login()
        val peer = ChatSupport.peer("老友").connect()
        store { it.befriend(me.userId!!, peer.id) }
        (1..25).forEach { n ->
            peer.send(JsonObject().apply {
                addProperty("msgId", "h-${me.userId}-$n")
                addProperty("type", "S1001")
                addProperty("senderId", peer.id)
                addProperty("receiverId", me.userId)
                addProperty("msg", "旧消息$n")
                // Fixed send times, 1_700_000_000_000 plus n, give the 25 messages a strict order.
                addProperty("sendTime", 1_700_000_000_000L + n)
            })
        }
        // All 25 messages are stored before the screen opens, so the screen's first page is drawn
        // from history.
        waitFor("history stored") { store { it.chat(Store.chatKey("S", me.userId!!, peer.id)).size == 25 } }
        val activity = open(me, peer)
        waitFor("last page shown") { activity.mAdapter.items.any { it.msg == "旧消息25" } }
        val orders = activity.mAdapter.items.mapNotNull { it.orderId }
        assertEquals(orders.sorted(), orders)
        // The first page ends at 旧消息25 and leaves out 旧消息1, so the 25 messages do not all load at
        // once.
        assertTrue(activity.mAdapter.items.none { it.msg == "旧消息1" })
        // Scrolling up to the top pages in the older ones.
        waitFor("older page") {
            // A small downward scroll and then a large upward one on every poll keep reaching the
            // top until the older page arrives.
            activity.binding.rv.scrollBy(0, 100)
            activity.binding.rv.scrollBy(0, -2000)
            activity.mAdapter.items.any { it.msg == "旧消息1" }
        }
        val pagedOrders = activity.mAdapter.items.mapNotNull { it.orderId }
        // After paging, the older and newer rows together must still be in rising orderId.
        assertEquals(pagedOrders.sorted(), pagedOrders)

        send(activity, "发错了")
        // Long-press the own message, then 撤回 in its menu.
        val position = activity.mAdapter.items.indexOfFirst { it.msg == "发错了" }
        activity.binding.rv.scrollToPosition(position)
        // The row must be laid out, or findViewHolderForAdapterPosition returns null and the long
        // press below throws.
        waitFor("row laid out") { activity.binding.rv.findViewHolderForAdapterPosition(position)?.itemView?.isLaidOut == true }
        ChatSupport.longPress(activity.binding.rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.layMessageText))
        waitFor("menu") { LoginSupport.shown(activity, R.id.btn_revoke) != null }
        val revoke = LoginSupport.shown(activity, R.id.btn_revoke) as android.view.ViewGroup
        assertEquals("撤回", (revoke.getChildAt(0) as android.widget.TextView).text.toString())
        click(revoke)
        // The peer must receive a frame whose ct is 10, and the last stored message must be marked
        // revoked.
        waitFor("revoke frame") { peer.frames.any { it.has("ct") && it.get("ct").asInt == 10 } }
        assertTrue(store { it.chat(Store.chatKey("S", me.userId!!, peer.id)).last().revoked })
    }

    @Test
    fun refusingAJoinRequestLeavesThemOut() {
        ChatSupport.login()
        val peer = ChatSupport.peer("申请者")
        // The room is created through the app's API client; its id is taken as the last of
        // roomIds.
        Constant.apiService.createChatroom(mapOf("chatroomName" to "审核罐", "chatroomType" to 1)).blockingFirst()
        val roomId = ChatroomApi.roomIds().last()
        // With approvalFlag 1 the peer's join leaves isJoin at 0, as the next assert checks.
        Constant.apiService.chatroomMemberSet(mapOf("chatroomId" to roomId, "approvalFlag" to 1)).blockingFirst()
        peer.call("/chatroom/member/join", mapOf("chatroomId" to roomId))
        assertEquals(0, peer.call("/chatroom/info", mapOf("chatroomId" to roomId))!!.asJsonObject.get("isJoin").asInt)

        val system = Robolectric.buildActivity(SystemNoticeActivity::class.java).setup().get()
        // The join request must be the only row in the system notices before it is refused.
        waitFor("request shown") { system.mAdapter.items.size == 1 }
        clickRow(system.binding.rv, 0, R.id.btn_refuse)
        waitFor("refused") { peer.call("/chatroom/info", mapOf("chatroomId" to roomId))!!.asJsonObject.get("isJoin").asInt == -1 }
        // userCount 1: only the owner is in the room.
        assertEquals(1, ChatroomApi.room(roomId)!!.get("userCount").asInt)
        // auditStatus sits in the notice's nested data.data object and must read -1 after the
        // refusal.
        val inner = NoticeApi.noticesOf(Constant.loginInfo!!.userId).last().getAsJsonObject("data").getAsJsonObject("data")
        assertEquals(-1, inner.get("auditStatus").asInt)
    }
}
