/*
 * Applies a posted event's map to the activity's current note, updating the like and collection
 * flags and counts, and then refreshing both status views.
 */
package com.aldatro.ppsd.ui.activity.video

import com.aldatro.ppsd.bean.XEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VideoPlayerActivity.handleNoteEvent(bus : XEventData){
    val params = bus.data as? Map<*, *>
    val noteId = params?.get("noteId")
    // Events whose noteId differs from the shown note's are dropped.
    if (mNoteData?.noteId != noteId) {
        return
    }

    withContext(Dispatchers.Main) {
        val like = params?.get("isLike")
        if (like != null) {
            // Values that are not Int are ignored. A value of 0 subtracts one from the count and
            // any other value adds one, so a count of 10 with isLike 0 becomes 9.
            val likeVal = like as? Int
            if (likeVal != null) {
                mNoteData?.isLike = likeVal
                if (likeVal == 0) {
                    mNoteData!!.likeCount -= 1L
                } else {
                    mNoteData!!.likeCount += 1L
                }
            }
        }
        val collection = params?.get("isCollection")
        if (collection != null) {
            val collectionVal = collection as? Int
            if (collectionVal != null) {
                mNoteData!!.isCollection = collectionVal
                if (collectionVal == 0) {
                    mNoteData!!.collectionCount -= 1L
                } else {
                    mNoteData!!.collectionCount += 1L
                }
            }
        }
        // Both refreshes run even when neither key was present.
        loadLikeStatus()
        loadCollectionStatus()
    }
}
