/*
 * Applies a like or collection change from an event to the loaded note when the map's noteId
 * matches, switching to the main thread to update fields and redraw both statuses.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.bean.XEventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NoteDetailActivity.handleRegisterMessage(bus: XEventData) {
    val data = (bus.data) as? Map<*, *>
    if (mNoteData!!.noteId == data?.get("noteId")) {
        withContext(Dispatchers.Main) {
            data?.get("isLike")?.let {
                (it as? Int)?.let { it1 ->
                    mNoteData!!.isLike = it1
                    // An isLike of 0 drops likeCount by one (5 to 4), and any other Int raises it
                    // (5 to 6).
                    if (it1 == 0) {
                        mNoteData!!.likeCount = mNoteData!!.likeCount - 1
                    } else {
                        mNoteData!!.likeCount = mNoteData!!.likeCount + 1
                    }
                }
            }
            data?.get("isCollection")?.let {
                (it as? Int)?.let { it1 ->
                    mNoteData!!.isCollection = it1
                }
            }
            loadLikeStatus()
            loadCollectionStatus()
        }
    }
}
