/*
 * Finds the row in NoteDetailActivity's comment list that a sent reply answers, scrolls to it and
 * tints it. The work is done on the main thread inside the suspend call.
 */
package com.aldatro.ppsd.ui.activity.note

import android.graphics.Color
import androidx.core.graphics.drawable.toDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.CommentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/** The tint of the row a sent reply answers. */
const val scrollToCommentColor = "#14A9E735"

suspend fun NoteDetailActivity.scrollToReplyComment(result: BaseData<CommentData.Record>) {
    // Stops at the first record whose commentId equals the reply's replyCommentId, and does
    // nothing when no record matches.
    mCommentList.forEachIndexed { index, record ->
        if (record.commentId == result.content?.replyCommentId) {
            withContext(Dispatchers.Main) {
                binding.rv.adapter?.notifyItemChanged(index)
                // The holder is looked up before scrolling, so the tint is applied only if that
                // row already has a bound view.
                val positionHolder =
                    binding.rv.findViewHolderForLayoutPosition(index) as RecyclerView.ViewHolder?
                Timber.v("postion:%s", index)
                (binding.rv.layoutManager as LinearLayoutManager).scrollToPosition(index)
                positionHolder?.itemView?.foreground =
                    Color.parseColor(scrollToCommentColor).toDrawable()
            }
            return
        }
    }
}
