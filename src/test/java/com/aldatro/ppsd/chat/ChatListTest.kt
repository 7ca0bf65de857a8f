/*
 * Checks the chat tab end to end. A peer sends one message through Backend, and the test waits
 * until Backend's store holds it. It then builds MainActivity, opens the chat tab and reads the
 * list's texts. Finally it taps the clear-unread button and polls the server's chat list until the
 * peer's unread count is zero.
 */
package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.fragment.MessageFragment
import com.aldatro.ppsd.ui.fragment.chat.ChatListFragment
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.JsonObject
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** E1: the chat list on MainActivity's chat tab (store + server) and "mark all read". */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Starts Backend once for the class, before any test logs in.
            LoginSupport.backend()
        }
    }

    @Test
    fun chatTabListsChatsAndMarksAllRead() {
        val me = ChatSupport.login()
        // Both preferences are written as false before MainActivity is built; the second key is
        // per user, formed from the user id followed by SP_PERSONAL_INFO_GUIDE.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "FirstAgreement", false)
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), me.userId + "SP_PERSONAL_INFO_GUIDE", false)
        val peer = ChatSupport.peer("阿木").connect()
        // The two users are made friends in the store before the message is sent.
        store { it.befriend(me.userId!!, peer.id) }
        peer.send(JsonObject().apply {
            addProperty("msgId", "list-1")
            addProperty("type", "S1001")
            addProperty("senderId", peer.id)
            addProperty("receiverId", me.userId)
            addProperty("msg", "在吗")
            addProperty("sendTime", System.currentTimeMillis())
        })
        // Waits on the store rather than the screen, so the message exists in Backend before
        // MainActivity first asks for chats.
        waitFor("stored") { store { it.chat(ppsd.backend.Store.chatKey("S", me.userId!!, peer.id)).isNotEmpty() } }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.binding.bottomBar.findViewById<View>(R.id.btnChat))
        val tab = main.supportFragmentManager.findFragmentByTag(MessageFragment::class.java.name) as MessageFragment
        // The tab's first child fragment is the chat list.
        val list = tab.fragments[0] as ChatListFragment
        // The row shows the name, the last message and one unread.
        waitFor("chat listed") { ChatSupport.shownTexts(list.binding.rv).containsAll(listOf("阿木", "在吗", "1")) }

        click(tab.binding.btnClearUnread)
        waitFor("read on the server") {
            // blockingFirst waits for the call's first answer, so each poll is a plain check of
            // the peer's unReadCount.
            com.aldatro.ppsd.Constant.apiService.requestChatList(mapOf("chatType" to "S,E")).blockingFirst()
                .content!!.first { it.chatId == peer.id }.unReadCount == 0
        }
    }
}
