/*
 * Success callback for leaving an event: hides progress and reloads event info with true; the
 * response is ignored.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.bean.BaseData

class ExitEventSuccess(private val activity: EventInfoActivity): (BaseData<Any>) -> Unit {
    override fun invoke(data: BaseData<Any>) {
        activity.hideProgress()
        activity.requestEventInfo(true)
    }
}
