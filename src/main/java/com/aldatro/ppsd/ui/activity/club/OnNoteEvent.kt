/*
 * Applies a like or collection change broadcast for the displayed note, matched by noteId, then
 * refreshes the like status on the main thread.
 */
package com.aldatro.ppsd.ui.activity.club

import com.aldatro.ppsd.bean.XEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ClubNoteActivity.onNoteEvent(bus: XEventData) {
    val map = bus.data as? Map<*, *>
    if (mNoteData?.noteId == map?.get("noteId")) {
        withContext(Dispatchers.Main) {
            (map?.get("isLike") as? Int)?.also { count ->
                mNoteData!!.apply {
                    isLike = count
                    if (count == 0) {
                        // An isLike of 0 means unliked, so the count drops by one. Any other value
                        // adds one.
                        likeCount -= 1
                    } else {
                        likeCount += 1
                    }
                }
            }
            (map?.get("isCollection") as? Int)?.also {
                mNoteData?.isCollection = it
            }
            loadLikeStatus()
        }
    }
}
