/*
 * Applies a picked start time, rejecting it unless it is two or more hours past currentStartTime.
 * It then moves the end time and deadline along with it, redraws all three views and saves the
 * draft.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.ToastUtils

class StartTimePickedCallback(private val activity: EditEventDetailActivity) : Function1<String?, Unit> {
    override fun invoke(dateTime: String?) {
        // The same string is parsed with a date-only pattern for startDate and with a pattern
        // including minutes for startTime.
        val startDate = DateUtils.getDataTime(dateTime, "yyyy年MM月dd日")
        val startTime = DateUtils.getDataTime(dateTime, "yyyy年MM月dd日HH:mm")
        if (startTime < activity.currentStartTime!! + (2 * 60 * 60 * 1000)) {
            ToastUtils.show("最少大于当前2小时")
            return
        }

        // Shift end time and deadline so their offsets to the start stay the same
        activity.endTime = startTime + activity.endTimeDifference
        activity.deadline = startTime - activity.deadlineDifference
        activity.startDate = startDate
        activity.startTime = startTime

        activity.loadStartTimeView()
        activity.loadEndTimeView()
        activity.loadDeadlineView()
        activity.saveTempDraft()
    }
}
