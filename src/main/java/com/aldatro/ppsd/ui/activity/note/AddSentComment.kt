/*
 * Inserts a sent comment directly after the item at index, then refreshes the whole list.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData

suspend fun NoteDetailActivity.addSentComment(index: Int, result: BaseData<CommentData.Record>) {
    adapter.add(index + 1, result.content!!)
    adapter.notifyDataSetChanged()
}
