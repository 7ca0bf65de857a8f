/*
 * Inserts fetched replies directly below the comment at position, then refreshes that comment's
 * own row.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.CommentData

fun insertRepliesAfter(activity: FreedomEventActivity, position: Int, tempList: List<CommentData.Record>) {
    activity.adapter.addAll(position + 1, tempList)
    activity.adapter.notifyItemChanged(position)
}
