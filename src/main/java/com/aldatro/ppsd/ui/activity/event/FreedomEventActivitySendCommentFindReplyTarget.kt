/*
 * Finds the comment whose commentId equals the new record's replyCommentId and adds the reply
 * after it on the main thread; with no match nothing is added.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun findReplyTarget(activity: FreedomEventActivity, it: BaseData<CommentData.Record>) {
    activity.mCommentList.forEachIndexed { index, commentList ->
        if (commentList.commentId == it.content?.replyCommentId) {
            withContext(Dispatchers.Main) {
                addReply(activity, index, it)
            }
            // forEachIndexed is inline, so this returns from findReplyTarget and only the first
            // match gets the reply.
            return
        }
    }
}
