/*
 * Exercises RealmUtil's chat list and message storage on the default Realm configuration, which is
 * deleted before each test so no data carries over. Writes go through updateChatList and
 * insertMessage, and each write is followed by idle() on the main looper before any read, as the
 * tests expect those writes to be finished there. The tests cover the order of the chat list, how
 * an older update merges into stored data, and how messages kept in ranges of order ids decide
 * what the page reads return.
 */
package com.aldatro.ppsd.database

import android.os.Looper
import com.aldatro.ppsd.bean.chat.ChatListResult
import com.aldatro.ppsd.bean.chat.ChatMessageResult
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The chat list and message queries the chat screens read (the app's own Realm set-up, made by
 * PPApplication through RealmDBConfig).
 */
@RunWith(RobolectricTestRunner::class)
class RealmUtilTest {

    @Before
    fun emptyStore() {
        // Deletes the default Realm so each test starts from an empty store.
        Realm.deleteRealm(Realm.getDefaultConfiguration()!!)
    }

    /**
     * Runs everything queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The default message is "m" followed by the time, so chat a's message is "m100".
     */
    private fun chat(id: String, time: Long, msg: String? = "m$time", top: Int? = null, unread: Int? = null) =
        ChatListResult().apply {
            chatId = id; chatType = "S"; chatName = id; lastMsg = msg; lastMsgTime = time
            isTop = top; unReadCount = unread
        }

    /**
     * The msgId joins n and the type, so the same n and type give the same id, which the duplicate
     * of 5 relies on; every message is sent by p2 to u1.
     */
    private fun messages(orderIds: IntRange, type: String = "S1001") = orderIds.map { n ->
        ChatMessageResult.Data().apply {
            msgId = "msg$n$type"; this.type = type; msg = "hello $n"
            senderId = "p2"; receiverId = "u1"; orderId = n.toLong(); sendTime = 1_000L * n
        }
    }

    @Test
    fun chatListPutsTheSystemNoticesFirstThenPinnedChatsThenTheNewest() {
        RealmUtil.updateChatList(
            "u1", listOf(
                chat("a", 100, unread = 2), chat("b", 50, top = 1), chat("systemNotification", 10), chat("c", 300)
            )
        )
        RealmUtil.updateChatList("u2", listOf(chat("d", 500)))
        idle()
        // "systemNotification" comes first despite its time of 10, pinned b at 50 comes next, then
        // c at 300 before a at 100.
        assertEquals(listOf("systemNotification", "b", "c", "a"), RealmUtil.getChatList("u1").map { it.chatId })

        // an older answer for a chat keeps its newer last message; a missing count keeps the stored one
        RealmUtil.updateChatList("u1", listOf(chat("a", 90, msg = "older")))
        idle()
        val a = RealmUtil.getChatList("u1").first { it.chatId == "a" }
        // Time 90 is older than the stored 100, so "m100" stays; unread is null in the update, so
        // the stored 2 stays.
        assertEquals("m100", a.lastMessage)
        assertEquals(2, a.unReadCount)
        assertEquals(listOf("d"), RealmUtil.getChatList("u2").map { it.chatId })
    }

    @Test
    fun aChatWithoutMessagesYetIsListedAfterTheOthers() {
        // Chat "new" has no message or time, and it is listed after a.
        RealmUtil.updateChatList("u1", listOf(chat("a", 100), ChatListResult().apply { chatId = "new"; chatType = "G"; chatName = "new" }))
        idle()
        assertEquals(listOf("a", "new"), RealmUtil.getChatList("u1").map { it.chatId })
    }

    @Test
    fun messagesAreReadPageByPageWithinTheStoredOrderRanges() {
        RealmUtil.updateChatList("u1", listOf(chat("p2", 0)))
        RealmUtil.insertMessage("u1", messages(1..10), 0)
        // The order-31 message has type S444, and the read below leaves it out.
        RealmUtil.insertMessage("u1", messages(21..30) + messages(31..31, "S444"), 0)
        idle()

        // the newest stored range, oldest first, without deleted messages
        val newest = RealmUtil.getMessageListByChatId("u1", "p2", "S", 0)
        assertEquals((21..30).toList(), newest.map { it.orderId!!.toInt() })
        // Type "S1001" is split into chatType "S" and msgType "1001"; isSend is false because p2
        // sent the messages to u1.
        assertTrue(newest.all { it.chatId == "p2" && it.chatType == "S" && it.msgType == "1001" && !it.isSend })
        // from a position: up to 20 messages at or below it + 10
        assertEquals((1..10).toList(), RealmUtil.getMessageListByChatId("u1", "p2", "S", 5).map { it.orderId!!.toInt() })
        // older history only from a range that holds the position; a gap must come from the server
        assertEquals((1..10).toList() + 21, RealmUtil.getOldMessageList("u1", "p2", "S", 21).map { it.orderId!!.toInt() })
        // Position 15 lies in the gap between 10 and 21, so nothing is read locally.
        assertTrue(RealmUtil.getOldMessageList("u1", "p2", "S", 15).isEmpty())

        // filling the gap joins the two ranges; a message seen twice is stored once
        RealmUtil.insertMessage("u1", messages(11..20) + messages(5..5), 0)
        idle()
        // Inserting 11 to 20 joins the two ranges into one range from 1 to 31, and the repeated 5
        // is stored once.
        val range = RealmUtil.getMessageMaxOrderId("u1", "p2", "S")!!
        assertEquals(1L to 31L, range.start to range.end)
        // Reading from 20 returns 1 to 20, which is twenty messages.
        assertEquals((1..20).toList(), RealmUtil.getOldMessageList("u1", "p2", "S", 20).map { it.orderId!!.toInt() })

        // a received message counts as unread on its chat and becomes its last message
        RealmUtil.insertMessage("u1", messages(32..32), 0, true)
        idle()
        // p2 is first because order 32 now carries its newest message time.
        val p2 = RealmUtil.getChatList("u1").first()
        assertEquals("p2", p2.chatId)
        assertEquals(1, p2.unReadCount)
        assertEquals("hello 32", p2.lastMessage)
        // Nothing was written for u2 in this test, and the insert for u1 did not reach u2's list.
        assertFalse(RealmUtil.getChatList("u2").any())
    }
}
