/*
 * Refreshes user-card messages in the adapter that have the given messageId. Each match is parsed
 * from its JSON data and its profile fields are overwritten. The new JSON is written back inside a
 * RecyclerView post, followed by a change notification for that row.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.socket.WsMessageManager

/**
 * 用最新的个人主页信息刷新对应的名片消息
 */
suspend fun personalHomeInfoUpdate(
    activity: ChatMessageActivity,
    messageId: String,
    personalInfo: PersonalHomeInfo?
) {
    val items = activity.mAdapter.items
    val mutableList = items.filter {
        it.msgType == WsMessageManager.MsgType.USER_CARD.code && it.messageId == messageId
    }

    mutableList.forEach {
        val userCard = activity.gson.fromJson(it.data ?: "", SendMessage.UserCard::class.java)
        userCard?.apply {
            // A null personalInfo sets both counts to 0 and the text fields to null, so the card
            // is blanked.
            noteCount = personalInfo?.noteCount ?: 0L
            fansCount = personalInfo?.fansCount ?: 0L
            nickName = personalInfo?.nickName
            headPic = personalInfo?.headPic
            personSignature = personalInfo?.personSignature
            val index = activity.mAdapter.items.indexOf(it)
            if (index == -1) {
                return@forEach
            }

            activity.binding.rv.post {
                // The index is taken before posting, so the list may have shrunk by the time the
                // post runs.
                if (index >= activity.mAdapter.items.size) {
                    return@post
                }

                activity.mAdapter.items[index].apply {
                    this.data = activity.gson.toJson(userCard)
                }

                activity.mAdapter.notifyItemChanged(index)
            }
        }
    }
}
