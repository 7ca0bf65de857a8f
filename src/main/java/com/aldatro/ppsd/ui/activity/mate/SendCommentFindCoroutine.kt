/*
 * Inserts the returned reply record into the adapter right after the comment whose commentId
 * equals its replyCommentId, scanning mCommentList. Adapter changes run on Dispatchers.Main.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SendCommentFindCoroutine(private val activity: MateDetailActivity, private val result: BaseData<CommentData.Record>) {

    suspend fun run() {
        for ((index, element) in activity.mCommentList.withIndex()) {
            if (element.commentId == result.content?.replyCommentId) {
                withContext(Dispatchers.Main) {
                    // 显示评论并且刷新
                    activity.adapter.add(index + 1, result.content!!)
                    activity.adapter.notifyDataSetChanged()
                }
                // Only the first match gets the record; with no match, nothing is added.
                break
            }
        }
    }

}
