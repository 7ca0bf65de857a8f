/*
 * Takes one page of comment results and moves its processing onto a background coroutine, so the
 * caller returns at once. Each call starts a new CoroutineScope on Dispatchers.IO, and the branch
 * on commentId decides which helper runs.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callback for a comment page response; each call launches its processing on Dispatchers.IO.
 */
internal class EventCommentPageCallback(
    private val commentId: Long?,
    private val current: Int,
    private val activity: FreedomEventActivity,
    private val size: Int,
    private val position: Int?
) : (BaseData<CommentData>) -> Unit {
    override fun invoke(it: BaseData<CommentData>) {
        // Each response gets its own new list, passed to whichever helper runs, so two responses
        // never share one buffer.
        val tempList = mutableListOf<CommentData.Record>()
        // A null commentId loads top-level comments; otherwise the page holds replies under that
        // comment.
        if (commentId == null) {
            CoroutineScope(Dispatchers.IO).launch {
                appendComments(it, tempList, current, size, activity)
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                requestCommentReply(current,it, commentId, tempList, activity, position)
            }
        }
    }
}
