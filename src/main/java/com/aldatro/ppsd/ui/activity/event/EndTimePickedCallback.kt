/*
 * Stores a picked end time, redraws its view and saves the draft, but only when the end time lies
 * two or more hours after the start.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.ToastUtils

class EndTimePickedCallback(private val activity: EditEventDetailActivity) : Function1<String?, Unit> {
    override fun invoke(dateTime: String?) {
        val endTime = DateUtils.getDataTime(dateTime, "yyyy年MM月dd日HH:mm")

        // With a start of 10:00, 11:59 is rejected and 12:00 is accepted.
        if (endTime < activity.startTime!! + (60 * 60 * 1000 * 2)) {
            ToastUtils.show("最少大于开始时间2小时")
            return
        }

        activity.endTime = endTime
        activity.loadEndTimeView()
        activity.saveTempDraft()
    }
}
