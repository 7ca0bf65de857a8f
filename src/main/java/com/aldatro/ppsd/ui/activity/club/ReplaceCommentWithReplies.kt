/*
 * Replaces the single comment at position with the given records, in both the adapter and
 * mCommentList.
 */
package com.aldatro.ppsd.ui.activity.club

import com.aldatro.ppsd.bean.CommentData

fun ClubNoteActivity.replaceCommentWithReplies(position: Int?, tempList: List<CommentData.Record>) {
    //把数据放到mCommentList里
    adapter.notifyItemRangeRemoved(position!!, 1)
    mCommentList.subList(position, position + 1).clear()
    adapter.addAll(position, tempList)
}
