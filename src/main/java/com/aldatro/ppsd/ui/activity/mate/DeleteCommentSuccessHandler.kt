/*
 * On success, marks the record deleted, replaces its content with placeholder text, and writes it
 * back to the adapter at position.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData

/**
 * 删除评论成功处理者
 *
 */
class DeleteCommentSuccessHandler(private val record:CommentData.Record?, private val activity: MateDetailActivity, private val position:Int):(BaseData<Any>) -> Unit{
    override fun invoke(it : BaseData<Any>) {
        record?.content = "该评论已删除"
        record?.isDelete = 1
        activity.adapter[position] = record!!
    }
}
