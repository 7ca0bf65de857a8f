/*
 * When an event-info request succeeds, hides the activity's progress indicator, then opens the
 * event info for the record in the response content.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.event.EventData

internal class EventInfoResultHandler(
    private val activity: ChatMessageActivity
) : Function1<BaseData<EventData.RecordsDTO>, Unit> {
    override fun invoke(baseData: BaseData<EventData.RecordsDTO>) {
        activity.hideProgress()
        Constant.jumpEventInfo(baseData.content!!)
    }
}
