/*
 * After a successful delete, keeps the comment's row but marks it deleted, swaps in placeholder
 * text, and sets it back into the adapter at the same position.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData

class DeleteCommentSuccess(private val record: CommentData.Record?, private val activity: FreedomEventActivity, private val position: Int) : (BaseData<Any>) -> Unit {
    override fun invoke(data: BaseData<Any>) {
        record?.content = "该评论已删除"
        record?.isDelete = 1
        activity.adapter.set(position, record!!)
    }
}
