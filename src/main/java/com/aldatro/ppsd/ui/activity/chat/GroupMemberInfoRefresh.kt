/*
 * Applies a group member's new profile, carried by an event, to the open chat. The ChatUserInfo is
 * first cached under the event name. Then every loaded message whose senderId equals the part
 * after "@" in that name gets the new avatar and nickname, and each such row is redrawn. The scope
 * argument is unused; all the work is done on the activity's adapter.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatUserInfo
import com.aldatro.ppsd.database.model.RMMessageModel
import kotlinx.coroutines.CoroutineScope

class GroupMemberInfoRefresh(
    private val bus: XEventData,
    private val activity: ChatMessageActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The event must carry a ChatUserInfo and a non-null eventName, or this throws.
        val info = bus.data as ChatUserInfo
        val key = bus.eventName!!
        // The cache is updated even when no row matches.
        activity.chatMessageUserInfoCache[key] = info

        // the second part of the "@"-separated key is the sender id
        val idParts = key.split("@")
        val modelList = ArrayList<RMMessageModel>()
        for (model in activity.mAdapter.items) {
            // E.g. key "a@b" matches senderId "b"; a key without "@" throws here.
            if (model.senderId == idParts[1]) {
                modelList.add(model)
            }
        }
        // Second pass: each match's position is looked up again, so notifyItemChanged gets its
        // current index.
        for (messageModel in modelList) {
            val index = activity.mAdapter.items.indexOf(messageModel)
            // Only rows still in the list are updated, each redrawn on its own.
            if (index != -1) {
                activity.mAdapter.items[index].avatarUrl = info.headPic
                activity.mAdapter.items[index].nickname = info.nickName
                activity.mAdapter.notifyItemChanged(index)
            }
        }
    }
}
