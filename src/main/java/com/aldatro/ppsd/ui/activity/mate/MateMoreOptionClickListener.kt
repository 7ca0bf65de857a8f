/*
 * Acts on the chosen entry of the mate detail's more-options list. One label sends a deleteMate
 * request for the activity's mateId; the other opens FeedbackActivity to report the mate.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.content.Intent

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.trello.rxlifecycle2.android.ActivityEvent

class MateMoreOptionClickListener(private val options: ArrayList<String>, private val activity: MateDetailActivity):(Int) -> Unit{
    override fun invoke(it: Int) {
        when (options[it]) {
            "删除找搭子\u23a8将永久删除无法找回" -> {
                val params = mutableMapOf<String, Any?>()
                params["mateId"] = activity.mateId
                // Uses the shared scheduler transformer and is bound to the activity's DESTROY
                // event, so the stream ends when the activity is destroyed; results go to the two
                // MateDelete handlers.
                Constant.apiService.deleteMate(params).compose(RxUtils.rxSchedulerHelper())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(MateDeleteSuccessHandler(activity),MateDeleteErrorHandler)
            }
            "举报" -> {
                val skipIntent = Intent(activity, FeedbackActivity::class.java)
                skipIntent.putExtra(
                    "TYPE_NAME",
                    FeedbackActivity.Type.Mate.value
                )
                skipIntent.putExtra(
                    "TARGET_ID",
                    activity.mateId.toString()
                )
               activity.startActivity(skipIntent)
            }
        }
    }
}
