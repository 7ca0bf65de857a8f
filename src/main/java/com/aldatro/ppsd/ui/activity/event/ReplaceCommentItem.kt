/*
 * Swaps the single row at position for tempList: that row is removed from mCommentList after the
 * removal is signalled, then tempList is inserted at the same index.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.CommentData

fun replaceCommentItem(activity: FreedomEventActivity, position: Int, tempList: List<CommentData.Record>) {
    activity.adapter.notifyItemRangeRemoved(position, 1)
    activity.mCommentList.subList(position, position + 1).clear()
    activity.adapter.addAll(position, tempList)
}
