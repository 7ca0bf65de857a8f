/*
 * Inserts the new reply record just after position index in the activity's adapter, then refreshes
 * the whole list.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData

internal fun addReply(
    activity: FreedomEventActivity,
    index: Int,
    it: BaseData<CommentData.Record>
) {
    activity.adapter.add(index + 1, it.content!!)
    activity.adapter.notifyDataSetChanged()
}
