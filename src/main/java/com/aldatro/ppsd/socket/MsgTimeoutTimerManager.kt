/*
 * Keeps waiting messages in an insertion-ordered map from msgId to the serialized JSON, retry
 * count and current timeout callback. add sends a message and arms a timer, and a reply removes
 * the entry and cancels its timer. Each timer, when it fires, either resends and re-arms or drops
 * the entry and records failure. Timers run on the main looper, while the map is only read or
 * changed inside synchronized blocks.
 */
package com.aldatro.ppsd.socket

import android.os.Handler
import android.os.Looper
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.database.RealmUtil
import com.google.gson.Gson

/**
 * Sends chat messages and waits for the server's reply to each (READ, or a failure code): a
 * message not answered within [TIMEOUT] ms is sent again, up to [MAX_RESEND] times, and then
 * marked failed (status -1). A reply settles the message with its status (1 sent, -1 failed) and
 * the order id the server gave it. After a reconnect every waiting message is sent again.
 */
class MsgTimeoutTimerManager(private val manager: WsMessageManager) {

    private class Pending(val message: SendMessage, val json: String) {
        var resendCount = 0
        var timeout: Runnable? = null
    }

    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private val pending = LinkedHashMap<String, Pending>()

    /** Sends the message and starts waiting for its reply. */
    fun add(message: SendMessage) {
        // The JSON is built once here and reused for every resend.
        val item = Pending(message, gson.toJson(message))
        synchronized(pending) { pending[message.msgId] = item }
        manager.sendData(item.json)
        schedule(item)
    }

    /** The server answered the message: it stops waiting and stores the message's status. */
    fun receivedMsgRemove(msgId: String?, status: Int, orderId: Long?) {
        if (msgId == null) return
        val item = synchronized(pending) { pending.remove(msgId) }
        item?.timeout?.let { handler.removeCallbacks(it) }
        // The status is stored even when no entry was waiting, for example for a reply that
        // arrives after the message was marked failed.
        RealmUtil.updateMessageStatus(msgId, status, orderId)
    }

    /** The socket opened again: every message still waiting is sent again. */
    fun onResetConnected() {
        // Copies the values under the lock so that sending and scheduling happen without holding
        // it.
        val items = synchronized(pending) { pending.values.toList() }
        items.forEach { item ->
            item.timeout?.let { handler.removeCallbacks(it) }
            manager.sendData(item.json)
            // Cancelling first keeps one timer per message; resendCount is not reset, so a
            // reconnect gives no extra resends.
            schedule(item)
        }
    }

    private fun schedule(item: Pending) {
        val timeout = Runnable {
            val stillPending = synchronized(pending) { pending.containsKey(item.message.msgId) }
            if (!stillPending) return@Runnable
            // With TIMEOUT 10 s and MAX_RESEND 3, a message is sent at 0 s and resent at 10, 20
            // and 30 s. If no reply comes, it is marked failed at 40 s.
            if (item.resendCount < MAX_RESEND) {
                item.resendCount++
                manager.sendData(item.json)
                schedule(item)
            } else {
                synchronized(pending) { pending.remove(item.message.msgId) }
                RealmUtil.updateMessageStatus(item.message.msgId, -1, null)
            }
        }
        item.timeout = timeout
        handler.postDelayed(timeout, TIMEOUT)
    }

    companion object {
        const val TIMEOUT = 10_000L
        const val MAX_RESEND = 3
    }
}
