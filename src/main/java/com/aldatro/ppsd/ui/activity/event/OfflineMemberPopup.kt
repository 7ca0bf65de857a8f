/*
 * Opens an offline-member popup with no member for the current event and stores it in
 * activity.offlineMemberView so CropCoverCompress can later set its avatar.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.view.popup.event.EventOfflineMemberView
import com.lxj.xpopup.XPopup

class OfflineMemberPopup(private val activity: EventInfoActivity): () -> Unit {
    override fun invoke() {
        val eventId = activity.mEventData?.eventId
        activity.offlineMemberView = EventOfflineMemberView(activity, eventId, null, OpenOfflineAvatarAlbum(activity))
        XPopup.Builder(activity).isDestroyOnDismiss(true).autoFocusEditText(false)
            .asCustom(activity.offlineMemberView).show()
    }
}
