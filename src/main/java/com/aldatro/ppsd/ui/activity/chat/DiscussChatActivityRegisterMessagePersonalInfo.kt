/*
 * Applies a personal home info event to the chat list. The profile is cached by user id, then on
 * the main thread each matching adapter item gets the new avatar, nickname and signature, and its
 * row is redrawn.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理个人信息事件
 */
suspend fun DiscussChatActivity.handlePersonalHomeInfoEvent(data: XEventData) {
    val userInfo = data.data as PersonalHomeInfo
    
    // 更新缓存
    chatUserInfoCache[userInfo.userId ?: ""] = userInfo
    
    // 查找需要更新的消息
    val targetMessages = mAdapter.items.filter { 
        // An item matches when its messageId equals the event name or its messageDataUid equals
        // the profile's user id.
        it.messageId == data.eventName || it.messageDataUid == userInfo.userId
    }
    
    // 更新UI
    withContext(Dispatchers.Main) {
        targetMessages.forEach { message ->
            val index = mAdapter.items.indexOf(message)
            if (index != -1) {
                // 更新头像、昵称和签名
                mAdapter.items[index].messageDataAvatarUrl = userInfo.headPic
                mAdapter.items[index].messageDataNickname = userInfo.nickName
                mAdapter.items[index].messageDataPersonSignature = userInfo.personSignature
                mAdapter.notifyItemChanged(index)
            }
        }
    }
}
