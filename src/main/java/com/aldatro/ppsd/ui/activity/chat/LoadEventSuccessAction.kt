/*
 * On a successful event load, hides the progress indicator and then opens the event screen for the
 * returned record.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.event.EventData

class LoadEventSuccessAction(val activity: DiscussChatActivity) : (BaseData<EventData.RecordsDTO>) -> Unit {
    override fun invoke(it: BaseData<EventData.RecordsDTO>) {
        activity.hideProgress()
        // Content must be non-null here, because the !! throws before any navigation happens.
        Constant.jumpEventInfo(it.content!!)
    }
}
