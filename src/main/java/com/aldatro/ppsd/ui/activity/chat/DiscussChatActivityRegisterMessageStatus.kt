/*
 * Applies a message status event to the current chat, dropping events whose chatId or chatType is
 * missing or differs from chatInfo. A present orderId becomes maxOrderId. The first adapter item
 * with the same messageId takes the new status and order id, and its row is redrawn on the main
 * thread; if no item matches, a matching sendData is updated without a redraw.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.XEventData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理消息状态事件
 */
suspend fun DiscussChatActivity.handleMessageStatusEvent(data: XEventData) {
    val messageData = data.data as MutableMap<String, Any?>
    
    // 验证是否是当前聊天的消息
    if (messageData["chatId"] == null || 
        messageData["chatType"] == null ||
        messageData["chatId"] != chatInfo?.chatId || 
        messageData["chatType"] != chatInfo?.chatType) {
        return
    }
    
    // 更新最后订单ID
    if (messageData["orderId"] != null) {
        maxOrderId = messageData["orderId"] as Long
    }
    
    // 查找并更新消息
    var position = 0
    for (item in mAdapter.items) {
        if (item.messageId == messageData["messageId"]) {
            item.status = messageData["status"] as Int
            (messageData["orderId"] as? Long)?.let {
                item.orderId = it
            }
            withContext(Dispatchers.Main) {
                mAdapter.notifyItemChanged(position)
            }
            return
        }
        // Kept equal to the index of item, so notifyItemChanged redraws the matched row.
        position++
    }
    
    // 检查发送数据
    if (sendData != null && sendData?.messageId == messageData["messageId"]) {
        sendData?.status = messageData["status"] as Int
        (messageData["orderId"] as? Long)?.let {
            sendData?.orderId = it
        }
    }
}
