/*
 * Takes a start and end timestamp pair and stores both on the activity. It styles the start-time
 * label as a filled value and shows the formatted range, then copies the pair into the shared
 * draft and saves it.
 */
package com.aldatro.ppsd.ui.activity.event

import android.graphics.Color
import android.graphics.Typeface

import com.aldatro.ppsd.Constant

/**
 * 活动起止时间选择回调：更新显示、写入草稿并保存。
 */
class EventTimeRangeListener(
    private val activity: CreateEventActivity,
) : (Long?, Long?) -> Unit {

    override fun invoke(start: Long?, end: Long?) {
        activity.startTime = start
        activity.endTime = end
        activity.binding.tvStartTime.setTextColor(Color.parseColor("#333333"))
        activity.binding.tvStartTime.setTypeface(null, Typeface.BOLD)
        // The range is read back from the fields just assigned, so either bound may be null here.
        activity.binding.tvStartTime.text = Constant.formatEventTimeStr(activity.startTime, activity.endTime, 0)
        // Both draft writes are skipped when no draft exists.
        Constant.eventDraft?.startTime = activity.startTime
        Constant.eventDraft?.endTime = activity.endTime
        activity.saveTempDraft()
    }
}
