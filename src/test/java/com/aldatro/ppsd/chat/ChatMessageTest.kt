package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.app.Activity
import android.content.Intent
import com.aldatro.ppsd.socket.WsMessageManager.MsgType
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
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

        // The add panel opens under the input bar; its 位置 picks a place, which goes out as a card
        // that opens the place when tapped.
        click(activity.binding.btnAdd)
        click(activity.binding.panelAdd.findViewById(R.id.btnLocation))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchLocationActivity::class.java.name, pick.intent.component?.className)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("resultLocationInfo", PoiItem("p1", LatLonPoint(31.23, 121.47), "人民广场", "黄浦区")))
        waitFor("place sent") { peer.frames.any { it.has("msg") && it.get("msg").asString == "[位置]" } }
        waitFor("place shown") { ChatSupport.shownTexts(activity.binding.rv).contains("人民广场") }
        val position = activity.mAdapter.items.indexOfFirst { it.msgType == MsgType.LOCATION.code }
        click(activity.binding.rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.layMessageLocation))
        assertEquals(LocationInfoActivity::class.java.name, ChatSupport.started(LocationInfoActivity::class.java)?.component?.className)
    }
}
