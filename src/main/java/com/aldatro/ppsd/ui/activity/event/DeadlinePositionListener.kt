/*
 * Takes a picked deadline position, stores it on the activity and refreshes the deadline label,
 * then copies it into the shared draft and saves.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

/** 报名截止时间选择回调：更新显示、写入草稿并保存。 */
class DeadlinePositionListener(
    private val activity: CreateEventActivity,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        activity.deadlinePosition = position
        activity.binding.tvEventDeadline.text = activity.formatDeadlineStr()
        // When no draft exists this write is skipped, but saveTempDraft still runs.
        Constant.eventDraft?.deadlinePosition = activity.deadlinePosition
        activity.saveTempDraft()
    }
}
