/*
 * Opens an offline-member popup for the current event, prefilled with the chosen member, which may
 * be null.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.view.popup.event.EventOfflineMemberView
import com.lxj.xpopup.XPopup

class OfflineMemberSelected(private val activity: EventInfoActivity) : (ChatRoomInfo.Member?) -> Unit {
    override fun invoke(member: ChatRoomInfo.Member?) {
        val eventId = activity.mEventData?.eventId
        // Stored on the activity so CropCoverCompress can later set this popup's avatar; it
        // replaces any popup stored before.
        activity.offlineMemberView = EventOfflineMemberView(activity, eventId, member, OpenOfflineAvatarAlbumFromMember(activity))
        XPopup.Builder(activity).isDestroyOnDismiss(true).autoFocusEditText(false)
            .asCustom(activity.offlineMemberView).show()
    }
}
