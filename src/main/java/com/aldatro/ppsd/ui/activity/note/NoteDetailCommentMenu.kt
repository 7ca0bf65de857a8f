/*
 * Handles a pick in a comment's option menu: the index selects a label from options, and that
 * label's text chooses reply, delete or report, while labels not matched here do nothing.
 */
package com.aldatro.ppsd.ui.activity.note

import android.content.Intent
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity

class NoteDetailCommentMenu(
    private val options: ArrayList<String>,
    private val comment: CommentData.Record?,
    private val activity: NoteDetailActivity,
    private val position: Int
) : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        when (options[integer!!]) {
            "回复" -> {
                // Keeps the chosen comment in activity.replyData, state that outlives this
                // handler, then opens the input view.
                activity.replyData = comment
                activity.showInputView(0, null)
            }

            "删除" -> {
                activity.deleteComment(comment, position)
            }

            "举报" -> {
                val intent =
                    Intent(AppManager.currentActivity(), FeedbackActivity::class.java)
                // With a null comment this puts the string "null" into TARGET_ID, since toString
                // on a null value returns it.
                intent.putExtra("TARGET_ID", comment?.commentId.toString())
                intent.putExtra("TYPE_NAME", FeedbackActivity.Type.Comment.value)
                activity
                    .startActivity(
                        intent
                    )
            }
        }
    }
}
