/*
 * Robolectric tests of the chat screens against the backend that LoginSupport.backend() starts
 * once per class. Each screen test logs in, creates a chatroom through the app's API client, and
 * has a second user (the peer) connect over its own socket and join the room. The screen is then
 * opened with an RMChatModel under "CHAT_INFO". The test then checks the frames the peer receives
 * and the texts the list shows. The last test checks MentionTextChatUserParser on its own, with no
 * screen.
 */
package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.content.Intent
import android.text.style.ClickableSpan
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.bean.chat.AtData
import com.aldatro.ppsd.bean.chat.MentionTextChatUserParser
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.ui.activity.chat.DiscussChatActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.aldatro.ppsd.R
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.ChatroomApi

/** E3: a discussion sub-group of a chatroom in DiscussChatActivity; E2 in a chatroom: an @mention. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            LoginSupport.backend()
        }
    }

    @Test
    fun talkInADiscussion() {
        val me = ChatSupport.login()
        Constant.apiService.createChatroom(mapOf("chatroomName" to "读书会", "chatroomType" to 1)).blockingFirst()
        // The room just created is taken as the last id that ChatroomApi.roomIds() returns.
        val roomId = ChatroomApi.roomIds().last()
        val peer = ChatSupport.peer("书友").connect()
        // The peer joins the room before the discussion is created with peer.id in its userIds.
        peer.call("/chatroom/member/join", mapOf("chatroomId" to roomId))
        val discuss = Constant.apiService.discussCreate(mapOf("chatroomId" to roomId, "discussName" to "三体", "userIds" to peer.id))
            .blockingFirst().content!!
        // The app's socket starts only after the room and the discussion exist, and before the
        // screen opens.
        ChatSupport.startSocket()

        // Chat type "D" with the discussion id as chatId is what DiscussChatActivity receives as
        // its "CHAT_INFO" extra.
        val chat = RMChatModel().apply {
            chatType = "D"
            chatId = discuss.discussId.toString()
            chatName = "三体"
            accountId = me.userId!!
        }
        val activity = Robolectric.buildActivity(DiscussChatActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DiscussChatActivity::class.java).putExtra("CHAT_INFO", chat)).setup().get()
        activity.binding.editMsg.setText("第二部最好看")
        click(activity.binding.btnSend)
        // The peer's frames can include frames without a "msg" field, so the check filters on
        // has("msg") before reading it.
        waitFor("peer got it") { peer.frames.any { it.has("msg") && it.get("msg").asString == "第二部最好看" } }
        val frame = peer.frames.first { it.has("msg") }
        // The sender id joins three ids: user 7 in room 3, discussion 12, gives "7@3-12".
        assertEquals("${me.userId}@$roomId-${discuss.discussId}", frame.get("senderId").asString)

        // The reply is addressed to the discussion id with type D1001, the way the app's own
        // frames would arrive.
        peer.send(JsonObject().apply {
            addProperty("msgId", "peer-msg-1")
            addProperty("type", "D1001")
            addProperty("senderId", peer.id)
            addProperty("receiverId", discuss.discussId.toString())
            addProperty("msg", "同意")
            addProperty("sendTime", System.currentTimeMillis())
        })
        // containsAll checks that both texts are shown, not the order they appear in.
        waitFor("both shown") { ChatSupport.shownTexts(activity.binding.rv).containsAll(listOf("第二部最好看", "同意")) }
    }

    @Test
    fun mentionAMemberInAChatroom() {
        val me = ChatSupport.login()
        Constant.apiService.createChatroom(mapOf("chatroomName" to "跑步群", "chatroomType" to 1)).blockingFirst()
        val roomId = ChatroomApi.roomIds().last()
        val peer = ChatSupport.peer("跑友").connect()
        peer.call("/chatroom/member/join", mapOf("chatroomId" to roomId))
        ChatSupport.startSocket()
        // For a chatroom the type is "C" and chatId is the room id itself.
        val chat = RMChatModel().apply { chatType = "C"; chatId = roomId.toString(); chatName = "跑步群"; accountId = me.userId!! }
        val activity = Robolectric.buildActivity(ChatMessageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity::class.java).putExtra("CHAT_INFO", chat)).setup().get()
        peer.send(JsonObject().apply {
            addProperty("msgId", "run-${me.userId}")
            addProperty("type", "C1001")
            addProperty("senderId", peer.id)
            addProperty("receiverId", roomId.toString())
            addProperty("msg", "明早跑吗")
            addProperty("sendTime", System.currentTimeMillis())
        })
        // The sender's nickname must also resolve to the peer's name, since the mention built next
        // uses that name.
        waitFor("shown with its sender") {
            ChatSupport.shownTexts(activity.binding.rv).contains("明早跑吗") &&
                activity.mAdapter.items.any { it.msg == "明早跑吗" && it.nickname == "跑友" }
        }
        // A long press on the sender's avatar mentions them.
        val position = activity.mAdapter.items.indexOfFirst { it.msg == "明早跑吗" }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
        // fails fast if the message row is off screen.
        ChatSupport.longPress(activity.binding.rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.iv_avatar))
        // append keeps whatever the long press put in the field; the expected "@跑友 跑" shows it
        // inserted "@跑友 " ahead of the typed text.
        activity.binding.editMsg.text!!.append("跑")
        click(activity.binding.btnSend)
        waitFor("peer got it") { peer.frames.any { it.has("msg") && it.get("msg").asString == "@跑友 跑" } }
        val frame = peer.frames.first { it.has("msg") && it.get("msg").asString == "@跑友 跑" }
        // The frame's "data" string carries the mentioned users, so it must hold the peer's id.
        assertTrue(frame.get("data").asString.contains(peer.id))
    }

    /** E2: a shown mention hands its click the id the message's mention list gives that name. */
    @Test
    fun aShownMentionKnowsItsUser() {
        var clicked: String? = null
        // The mention list maps id "42" to the name, and the click callback records the id it is
        // given.
        val shown = MentionTextChatUserParser(listOf(AtData("42", "跑友"))) { _, userId -> clicked = userId }.convert("@跑友 跑")
        // convert leaves the text itself unchanged and only adds spans.
        assertEquals("@跑友 跑", shown.toString())
        // single() also asserts that exactly one clickable span covers the text.
        shown.getSpans(0, shown.length, ClickableSpan::class.java).single().onClick(TextView(RuntimeEnvironment.getApplication()))
        assertEquals("42", clicked)
    }
}
