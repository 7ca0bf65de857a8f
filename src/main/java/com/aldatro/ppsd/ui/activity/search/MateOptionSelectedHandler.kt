/*
 * Turns a choice from a menu of text labels into an action on one mate record shown in
 * SearchChatHistoryOrMateActivity. The chosen index is looked up in options, and the exact label
 * text picks one of three actions. One opens FeedbackActivity for the record's mateId. One calls
 * deleteMate and then removes the row from the activity's adapter. One fetches mateInfo and opens
 * CommonFragmentActivity hosting CreateMateFragment with the returned content.
 */
package com.aldatro.ppsd.ui.activity.search

import android.content.Intent

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.fragment.mate.CreateMateFragment
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * position is the row index in activity.mMateAdapter that this record held when the handler was
 * built.
 */
class MateOptionSelectedHandler(
    private val options: ArrayList<String>,
    private val data: MateData.RecordsDTO,
    private val activity: SearchChatHistoryOrMateActivity,
    private val position: Int
) :
    Function1<Int?, Unit> {
    override fun invoke(integer: Int?) {
        // A null index throws here; a label that matches no branch does nothing.
        when (options[integer!!]) {
            "举报" -> {
                Intent(AppManager.currentActivity(), FeedbackActivity::class.java).apply {
                    putExtra("TYPE_NAME", FeedbackActivity.Type.Mate.value)
                    putExtra("TARGET_ID", this@MateOptionSelectedHandler.data.mateId.toString())
                    activity.startActivity(this)
                }
            }
            "删除找搭子⎨将永久删除无法找回⎬" -> {
                val delMap: MutableMap<String, Any?> = mutableMapOf()
                delMap["mateId"] = data.mateId
                // Both network calls are bound to the activity's DESTROY event, so a reply that
                // arrives after destruction is never handled.
                Constant.apiService.deleteMate(delMap).compose(RxUtils.rxSchedulerHelper())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                        // Removes by the stored index, so this is only correct if no rows before
                        // it moved while the request was pending.
                        activity.mMateAdapter.removeAt(position)
                    }, {
                        Constant.handleApiException(it)
                    })
            }
            "删除并重新编辑" -> {
                val delMap: MutableMap<String, Any?> = mutableMapOf()
                delMap["mateId"] = data.mateId
                Constant.apiService.mateInfo(delMap).compose(RxUtils.rxSchedulerHelper())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                        // With null content no screen opens and no error is reported.
                        if (it.content == null) {
                            return@subscribe
                        }
                        Intent(
                            activity,
                            CommonFragmentActivity::class.java
                        ).apply {
                            putExtra("Fragment_Name", CreateMateFragment::class.java.simpleName)
                            putExtra("DATA", it.content)
                            activity.startActivity(this)
                        }
                    }, {
                        Constant.handleApiException(it)
                    })
            }
        }
    }

}
