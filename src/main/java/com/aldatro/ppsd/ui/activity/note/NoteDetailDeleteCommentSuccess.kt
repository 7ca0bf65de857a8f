/*
 * On deletion success the row stays: its text becomes a fixed notice, isDelete is set to 1, and
 * the adapter item at position is replaced.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData

class NoteDetailDeleteCommentSuccess(
    private val comment: CommentData.Record?,
    private val activity: NoteDetailActivity,
    private val position: Int
) : (BaseData<Any>) -> Unit {
    override fun invoke(data: BaseData<Any>) {
        comment?.content = "该评论已删除"
        comment?.isDelete = 1
        activity.adapter.set(position, comment!!)
    }
}
