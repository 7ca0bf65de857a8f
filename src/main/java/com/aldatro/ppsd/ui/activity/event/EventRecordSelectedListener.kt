/*
 * Passes the picked past event's id to loadSelectEventInfo with true; a null event is not ignored
 * but passes a null id.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.event.EventData

/**
 * 历史活动选择回调：加载所选活动的信息。
 */
class EventRecordSelectedListener(
    private val activity: CreateEventActivity,
) : (EventData.RecordsDTO?) -> Unit {

    override fun invoke(event: EventData.RecordsDTO?) {
        activity.loadSelectEventInfo(event?.eventId, true)
    }
}
