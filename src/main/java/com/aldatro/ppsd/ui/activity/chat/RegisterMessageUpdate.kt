/*
 * Applies a send-status event to the open chat. Events for another chat are dropped. Any orderId
 * is copied to maxOrderId. The first adapter item with the same messageId gets the new status and
 * orderId and is redrawn.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.XEventData

/**
 * 处理当前会话中消息发送状态的更新事件
 */
suspend fun registerMessageUpdate(bus: XEventData, activity: ChatMessageActivity) {
    val map = bus.data as MutableMap<String, Any?>

    if (map["chatId"] == null || map["chatType"] == null) return
    if (map["chatId"] != activity.chatInfo?.chatId || map["chatType"] != activity.chatInfo?.chatType) return

    if (map["orderId"] != null) {
        activity.maxOrderId = map["orderId"] as Long
    }

    activity.mAdapter.items.forEachIndexed { index, messageModel ->
        if (messageModel.messageId == map["messageId"]) {
            messageModel.status = map["status"] as Int
            if (map["orderId"] is Long) {
                messageModel.orderId = map["orderId"] as Long
            }
            activity.mAdapter.notifyItemChanged(index)
            return
        }
    }

    // This is reached only when no adapter item matched. A pending sendData message is updated
    // without a redraw.
    if (activity.sendData != null && activity.sendData?.messageId == map["messageId"]) {
        activity.sendData?.status = map["status"] as Int
        if (map["orderId"] is Long) {
            activity.sendData?.orderId = map["orderId"] as Long
        }
    }
}
