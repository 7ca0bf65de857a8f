/*
 * Applies a chat user info event. The info is cached under the full event name, and the sender id
 * is taken as the segment after the first "@". Then, on the main thread, each adapter item from
 * that sender gets the new avatar and nickname, and its row is redrawn.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatUserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理聊天用户信息事件
 */
suspend fun DiscussChatActivity.handleChatUserInfoEvent(data: XEventData) {
    val userInfo = data.data as ChatUserInfo
    
    // 更新缓存
    chatMessageUserInfoCache[data.eventName!!] = userInfo
    
    // 事件名格式为 "xxx@发送者ID"
    val targetId = data.eventName!!.split("@")
    
    // 查找需要更新的消息
    val targetMessages = mAdapter.items.filter { 
        it.senderId == targetId[1]
    }
    
    // 更新UI
    withContext(Dispatchers.Main) {
        targetMessages.forEach { message ->
            val index = mAdapter.items.indexOf(message)
            if (index != -1) {
                // 更新头像和昵称
                mAdapter.items[index].avatarUrl = userInfo.headPic
                mAdapter.items[index].nickname = userInfo.nickName
                mAdapter.notifyItemChanged(index)
            }
        }
    }
}
