package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.content.Intent
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.R
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import org.robolectric.Shadows.shadowOf
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** E2: a 1:1 chat in ChatMessageActivity: send a text, the peer gets it, the receipt settles it. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            LoginSupport.backend()
        }
    }

    @Test
    fun sendTextToFriend() {
        val me = ChatSupport.login()
        val peer = ChatSupport.peer("小明").connect()
        store { it.befriend(me.userId!!, peer.id) }
        ChatSupport.startSocket()
        val chat = RMChatModel().apply {
            chatType = "S"
            chatId = peer.id
            chatName = "小明"
            accountId = me.userId!!
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity::class.java)
            .putExtra("CHAT_INFO", chat).putExtra("IS_GROUP", false)
        val activity = Robolectric.buildActivity(ChatMessageActivity::class.java, intent).setup().get()
        activity.binding.editMsg.setText("你好")
        click(activity.binding.btnSend)
        waitFor("peer got it") { peer.frames.any { it.has("msg") && it.get("msg").asString == "你好" } }
        val stored = store { it.chat(ppsd.backend.Store.chatKey("S", me.userId!!, peer.id)) }
        assertEquals("你好", stored.last().msg)
        waitFor("sent status") { activity.mAdapter.items.any { it.msg == "你好" && it.status == 1 } }

        peer.send(JsonObject().apply {
            addProperty("msgId", "answer-${me.userId}")
            addProperty("type", "S1001")
            addProperty("senderId", peer.id)
            addProperty("receiverId", me.userId)
            addProperty("msg", "好久不见")
            addProperty("sendTime", System.currentTimeMillis())
        })
        // Both sides' messages show in the list's rows, the input bar below them.
        waitFor("both shown") { ChatSupport.shownTexts(activity.binding.rv).containsAll(listOf("你好", "好久不见")) }
        LoginSupport.requireTappable(activity.binding.editMsg)

        // The add panel opens under the input bar; its 位置 picks a place.
        click(activity.binding.btnAdd)
        click(activity.binding.panelAdd.findViewById(R.id.btnLocation))
        assertEquals(SearchLocationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
