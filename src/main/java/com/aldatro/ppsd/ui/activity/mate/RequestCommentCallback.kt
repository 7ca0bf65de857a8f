/*
 * Handles one page of comment data for MateDetailActivity. With no commentId, the whole result
 * goes to requestCommentPage as a top-level page. Otherwise, each record is a reply to that
 * comment and is tagged with its id, whether more pages follow, and the page number. Page 1 goes
 * to removeAndReinsertComments at position, and later pages are inserted just after position. List
 * building runs on Dispatchers.IO, and adapter calls switch to Dispatchers.Main.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private class RequestCommentCallback (
    private val commentId: Long?,
    private val current: Int,
    private val activity: MateDetailActivity,
    private val size: Int,
    private val position: Int?
) : (BaseData<CommentData>) -> Unit {

    override fun invoke(result: BaseData<CommentData>) {
        if (commentId == null) {
            // 首次加载或者刷新，只有一级评论
            CoroutineScope(Dispatchers.IO).launch {
                requestCommentPage(activity, result, arrayListOf(), current, size)
            }
        } else {
            // 只加载之前评论的子评论
            CoroutineScope(Dispatchers.IO).launch {
                val list = arrayListOf<CommentData.Record>()
                if (current == 1) {
                    result.content?.records?.forEach { secondRecord ->
                        // 把回复列表里用户回复的时候，回复的对象评论的id传过来
                        secondRecord.firstCommentId = commentId
                        // For example, current 2 with pages 3 gives true, and current 3 with pages
                        // 3 gives false; a null content or pages throws here.
                        secondRecord.hasNextSecond = current < result.content!!.pages!!
                        secondRecord.current = current
                        list.add(secondRecord)
                    }
                    withContext(Dispatchers.Main) {
                        // The reply branch needs a non-null position, or this throws.
                        removeAndReinsertComments(activity, position!!, list)
                    }
                } else {
                    result.content?.records?.forEach { secondRecord ->
                        // 把回复列表里用户回复的时候，回复的对象评论的id传过来
                        secondRecord.firstCommentId = commentId
                        secondRecord.hasNextSecond = current < result.content!!.pages!!
                        secondRecord.current = current
                        list.add(secondRecord)
                    }
                    withContext(Dispatchers.Main) {
                        activity.adapter.addAll(position!! + 1, list)
                        // Only the parent row is refreshed; the inserted rows come from addAll.
                        activity.adapter.notifyItemChanged(position)
                    }
                }

            }
        }
    }

}
