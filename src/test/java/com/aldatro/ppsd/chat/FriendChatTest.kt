/*
 * Robolectric tests that drive real activities against the backend set up once per class. They
 * cover a one-to-one chat's settings page, opening a chat from the friend list, and searching
 * received messages. Each test logs in through ChatSupport and makes a peer a friend with
 * friend(). Where messages are needed, the connected peer sends S1001 JSON frames addressed to the
 * logged-in user. The activity under test is built from an Intent carrying an RMChatModel or other
 * extras, and outcomes are checked on screen or in the backend's store and API. Pages opened by a
 * click are built from the Intent that ChatSupport.started returns, so each click must come before
 * its build.
 */
package com.aldatro.ppsd.chat

import com.aldatro.ppsd.login.LoginSupport
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.chat.ChatSupport.clickRow
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.chat.ChatPersonalSettingActivity
import com.aldatro.ppsd.ui.activity.friend.PopFriendActivity
import com.aldatro.ppsd.ui.activity.search.SearchChatHistoryActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** E4 1:1 chat settings, E9 friend list -> chat, E12 search in the chat history. */
@RunWith(RobolectricTestRunner::class)
class FriendChatTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            LoginSupport.backend()
        }
    }

    /**
     * A getter rather than a stored value, so each access asks Robolectric for the application of
     * the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Needs a login first, since Constant.loginInfo is asserted non-null. Inside the backend store
     * it records the new peer as my friend and gives its info a headPic URL, then returns the peer
     * for the caller to connect.
     */
    private fun friend(name: String): ChatSupport.Peer {
        val me = com.aldatro.ppsd.Constant.loginInfo!!
        val peer = ChatSupport.peer(name)
        store {
            it.befriend(me.userId!!, peer.id)
            it.user(peer.id).info.addProperty("headPic", "https://img/$name.png")
        }
        return peer
    }

    @Test
    fun chatSettingsFromTheChatPage() {
        val me = ChatSupport.login()
        // connect() returns the same peer, so it can send frames at once; the message below goes
        // from the peer to me as type S1001.
        val peer = friend("老王").connect()
        peer.send(JsonObject().apply {
            addProperty("msgId", "c-${me.userId}")
            addProperty("type", "S1001")
            addProperty("senderId", peer.id)
            addProperty("receiverId", me.userId)
            addProperty("msg", "上次的照片")
            addProperty("sendTime", System.currentTimeMillis())
        })
        // A lambda, so every call asks the API anew for up to 20 messages of this one-to-one chat.
        // The same lambda serves both the "message stored" and the "history cleared" waits.
        // content?.list.orEmpty() turns a missing content or list into an empty list.
        val history = {
            com.aldatro.ppsd.Constant.apiService.requestChatMessage(mapOf("chatType" to 1, "chatId" to peer.id,
                "sendOrderId" to Long.MAX_VALUE, "direction" to 1, "size" to 20)).blockingFirst().content?.list.orEmpty()
        }
        // The message must be on the server before the chat page opens, so that the page's own
        // fetch can find it.
        waitFor("message stored") { history().isNotEmpty() }
        // The chat page (which fetches the message into the device's store), then its settings.
        val chat = RMChatModel().apply { chatType = "S"; chatId = peer.id; chatName = "老王"; accountId = me.userId!! }
        val page = Robolectric.buildActivity(ChatMessageActivity::class.java,
            Intent(app, ChatMessageActivity::class.java).putExtra("CHAT_INFO", chat)).setup().get()
        // Opening the settings only after the message shows keeps the page's fetch from running
        // alongside the clicks below.
        waitFor("message fetched") { page.mAdapter.items.any { it.msg == "上次的照片" } }
        click(page.binding.btnMore)
        val activity = Robolectric.buildActivity(ChatPersonalSettingActivity::class.java,
            ChatSupport.started(ChatPersonalSettingActivity::class.java)).setup().get()
        waitFor("friend info") { activity.mFriendInfo != null }
        // isPressed is set before the click, as a real touch would leave it. The result is read
        // back from the server, where friendInfo's isTop must become 1.
        activity.binding.switchChatTop.isPressed = true
        click(activity.binding.switchChatTop)
        waitFor("pinned") {
            com.aldatro.ppsd.Constant.apiService.friendInfo(mapOf("friendId" to peer.id)).blockingFirst().content?.isTop == 1
        }
        click(activity.binding.btnFollow)
        waitFor("followed") { store { it.follows(me.userId!!, peer.id) } }

        // Clear the history, set the remark, then block and delete: each through its dialog.
        click(activity.binding.btnClearHistory)
        // The confirm dialog is taken as the latest one Robolectric saw, and its determine_lay
        // view is clicked. The effect is then awaited in the history or the store.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.determine_lay))
        waitFor("history cleared") { history().isEmpty() }
        click(activity.binding.btnSetRemark)
        (LoginSupport.shown(activity, R.id.editName) as android.widget.EditText).setText("王哥")
        // LoginSupport.shown finds editName and btnComplete in what the activity currently shows.
        // The typed text must become the friend's remark both on the server and in tvRemark.
        click(LoginSupport.shown(activity, R.id.btnComplete)!!)
        waitFor("remark saved") {
            com.aldatro.ppsd.Constant.apiService.friendInfo(mapOf("friendId" to peer.id)).blockingFirst().content?.remarks == "王哥"
        }
        assertEquals("王哥", activity.binding.tvRemark.text.toString())
        click(activity.binding.btnBlackList)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.determine_lay))
        // Store.setOf reads my entry in the blacklist, so the block counts only once the peer's id
        // is in that set.
        waitFor("blocked") { store { ppsd.backend.Store.setOf(it.blacklist, me.userId!!).contains(peer.id) } }
        click(activity.binding.btnDeleteFriend)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.determine_lay))
        waitFor("no longer friends") { store { !it.areFriends(me.userId!!, peer.id) } }
    }

    @Test
    fun openAChatFromTheFriendList() {
        ChatSupport.login()
        val peer = friend("阿杰")
        val activity = Robolectric.buildActivity(PopFriendActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // Two rows are expected with one friend added, and the tap below goes to position 1, the
        // second row.
        waitFor("friend listed") { (list.adapter?.itemCount ?: 0) == 2 }
        clickRow(list, 1)
        // The row tap must start ChatMessageActivity with a CHAT_INFO extra whose chatId is the
        // friend's id.
        val intent = ChatSupport.started(ChatMessageActivity::class.java)!!
        assertEquals(peer.id, (intent.getSerializableExtra("CHAT_INFO") as RMChatModel).chatId)
    }

    @Test
    fun searchTheHistoryOfReceivedMessages() {
        val me = ChatSupport.login()
        val peer = friend("小陈").connect()
        ChatSupport.startSocket()
        // Two messages with distinct msgIds and sendTimes one millisecond apart, index 0 and 1.
        // Only the first contains the search term "钓鱼".
        listOf("明天去钓鱼吗", "好的").forEachIndexed { i, text ->
            peer.send(JsonObject().apply {
                addProperty("msgId", "s-${me.userId}-$i")
                addProperty("type", "S1001")
                addProperty("senderId", peer.id)
                addProperty("receiverId", me.userId)
                addProperty("msg", text)
                addProperty("sendTime", System.currentTimeMillis() + i)
            })
        }
        // A fixed pause before the search page opens, giving the two frames time to arrive.
        Thread.sleep(500)
        val activity = Robolectric.buildActivity(SearchChatHistoryActivity::class.java,
            Intent(app, SearchChatHistoryActivity::class.java).putExtra("Chat_Type", "S").putExtra("Target_ID", peer.id)).setup().get()
        // The search text is set again on every check, so a search that ran before the messages
        // were stored is repeated until the match shows.
        waitFor("stored and found") {
            activity.binding.editSearch.setText("钓鱼")
            ChatSupport.shownTexts(activity.binding.rvHistory).any { it.contains("明天去钓鱼吗") }
        }
        // The second message lacks the term, so it must not be among the shown rows.
        assertTrue(ChatSupport.shownTexts(activity.binding.rvHistory).none { it.contains("好的") })
    }
}
