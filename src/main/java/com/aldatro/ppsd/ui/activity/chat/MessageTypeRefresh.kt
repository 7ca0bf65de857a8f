/*
 * Applies a message-type change, sent as a map in an event, to the open chat. The event's chatId
 * and chatType must equal the activity's chatInfo. The first loaded message with the same
 * messageId then gets the new msgType and, when given, new text, and that row is replaced through
 * the adapter.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.database.model.RMMessageModel
import kotlinx.coroutines.CoroutineScope

class MessageTypeRefresh(
    private val bus: XEventData,
    private val activity: ChatMessageActivity,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val map = bus.data as MutableMap<String, Any?>
        // Events missing chatId or chatType, or for another chat, are ignored.
        if (map["chatId"] == null || map["chatType"] == null) return
        // A null chatInfo never matches here, since both map values were just checked non-null.
        if (map["chatId"] != activity.chatInfo?.chatId || map["chatType"] != activity.chatInfo?.chatType) return

        val matchedList = ArrayList<RMMessageModel>()
        for (item in activity.mAdapter.items) {
            // Compared with ==, so a missing messageId matches only rows whose messageId is null.
            if (item.messageId == map["messageId"]) matchedList.add(item)
        }
        for (m in matchedList) {
            // 只處理一條
            val index = activity.mAdapter.items.indexOf(m)
            // msgType must be a non-null String or the cast throws; lastMessage is applied only
            // when present.
            m.msgType = map["msgType"] as String
            if (map["lastMessage"] != null) m.msg = map["lastMessage"] as String
            // Writing the same model back at its own index makes the adapter redraw that row.
            activity.mAdapter.set(index, m)
            break
        }
    }
}
