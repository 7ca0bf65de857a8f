/*
 * Tags each reply on the fetched page with its parent comment id, page number and whether later
 * pages exist, appends it to tempList, then updates the list on the main thread.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestCommentReply(
    current: Int, it: BaseData<CommentData>, commentId: Long?, tempList: MutableList<CommentData.Record>,
    activity: FreedomEventActivity,
    position: Int?
) {
    it.content!!.records!!.forEach { record ->
        record.firstCommentId = commentId
        // With pages = 3, pages 1 and 2 set true and page 3 sets false.
        record.hasNextSecond = current < it.content!!.pages!!
        record.current = current
        tempList.add(record)
    }
    withContext(Dispatchers.Main){
        // Page 1 replaces the item at position; later pages insert after it.
        if (current == 1) {
            replaceCommentItem(activity, position!!, tempList)
        } else {
            insertRepliesAfter(activity, position!!, tempList)
        }
    }
}
