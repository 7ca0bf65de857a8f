/*
 * Checks a picked deadline against two one-hour margins, then stores it, redraws its view and
 * saves the temporary draft.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.ToastUtils

class DeadlinePickedCallback(private val activity: EditEventDetailActivity) : Function1<String?, Unit> {
    override fun invoke(dateTime: String?) {
        val deadline = DateUtils.getDataTime(dateTime, "yyyy年MM月dd日HH:mm")

        if (deadline < activity.currentStartTime!! + (60 * 60 * 1000)) {
            ToastUtils.show("不能小于当前1小时")
            return
        }

        // Second bound: with a start of 18:00, any deadline after 17:00 is rejected.
        if (deadline > activity.startTime!! - (60 * 60 * 1000)) {
            ToastUtils.show("距离开始时间不能小于1小时")
            return
        }

        activity.deadline = deadline
        activity.loadDeadlineView()
        activity.saveTempDraft()
    }
}
