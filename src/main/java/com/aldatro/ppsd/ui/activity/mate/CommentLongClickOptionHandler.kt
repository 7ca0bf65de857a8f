/*
 * Turns a tapped index in a comment's long-press option list into an action: set the activity's
 * reply target and open input, hand deletion to the activity with the row position, or open
 * FeedbackActivity with the comment's id.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.content.Intent

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity

class CommentLongClickOptionHandler(private val options:ArrayList<String>, private val data:CommentData.Record?, private val activity: MateDetailActivity, private val position:Int):(Int) -> Unit{
    override fun invoke(it: Int) {
        // Dispatch goes by the label text, so options must hold exactly these strings; an
        // unmatched label does nothing, and an index outside options throws.
        when (options[it]) {
            "回复" -> {
                activity.replyData = data
                activity.showInputView(0, null)
            }
            "删除" -> activity.deleteComment(data,position)
            "举报" -> {
                val skipIntent = Intent(
                    AppManager.currentActivity(),
                    FeedbackActivity::class.java
                )
                skipIntent.putExtra(
                    "TARGET_ID",
                    data?.commentId.toString()
                )
                skipIntent.putExtra(
                    "TYPE_NAME",
                    FeedbackActivity.Type.Comment.value
                )
                activity.startActivity(skipIntent)
            }
        }
    }
}
