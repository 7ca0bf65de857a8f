/*
 * Handles the option picked from a comment's long-press menu by matching the option's label. Reply
 * stores the comment as the reply target and opens input. Delete hands the comment and row
 * position to the activity. Report opens the feedback screen with the comment id and comment type.
 * Any other label does nothing.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Intent

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity

class LongClickCommentAction(private val options: ArrayList<String>, private val data: CommentData.Record?, private val activity: FreedomEventActivity,
                             private val position: Int) : ((Int?) -> Unit) {
    override fun invoke(index: Int?) {
        when (options[index!!]) {
            "回复" -> {
                activity.replyData = data
                activity.showInputView(0, null)
            }
            "删除" -> {
                activity.deleteComment(data, position)
            }
            "举报" -> {
                val i = Intent(AppManager.currentActivity(), FeedbackActivity::class.java)
                i.putExtra("TARGET_ID", data?.commentId.toString())
                i.putExtra("TYPE_NAME", FeedbackActivity.Type.Comment.value)
                activity.startActivity(i)
            }
        }
    }
}
