/*
 * Coroutine body for event 45, run when a card creator's profile arrives. It first stores the
 * profile in the activity's cache, so later pages fill cards without a request. It then updates
 * the adapter rows that wait for that user with the new name, avatar and signature. It reads and
 * writes the activity's public adapter directly, so it must run on the main thread.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.database.model.RMMessageModel
import kotlinx.coroutines.CoroutineScope

class CardCreatorInfoRefresh(
    private val bus: XEventData,
    private val activity: ChatMessageActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Event data must be a PersonalHomeInfo or the cast throws.
        val info = bus.data as PersonalHomeInfo
        // The cache is refreshed even when no row matches.
        activity.chatUserInfoCache[info.userId ?: ""] = info

        // Matches are collected first; each is then looked up again with indexOf to get the
        // position that notifyItemChanged needs.
        val matchedList = ArrayList<RMMessageModel>()
        for (item in activity.mAdapter.items) {
            // A row matches by messageId against eventName or by data uid against userId, so one
            // event can update many rows.
            if (item.messageId == bus.eventName || item.messageDataUid == info.userId) {
                matchedList.add(item)
            }
        }

        for (m in matchedList) {
            val index = activity.mAdapter.items.indexOf(m)
            // Only rows still found in the list are updated; each is redrawn on its own.
            if (index != -1) {
                activity.mAdapter.items[index].messageDataAvatarUrl = info.headPic
                activity.mAdapter.items[index].messageDataNickname = info.nickName
                activity.mAdapter.items[index].messageDataPersonSignature = info.personSignature
                activity.mAdapter.notifyItemChanged(index)
            }
        }
    }
}
