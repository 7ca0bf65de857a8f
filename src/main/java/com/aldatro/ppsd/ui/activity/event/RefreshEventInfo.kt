/*
 * Callback that reloads the event info, passing false to requestEventInfo.
 */
package com.aldatro.ppsd.ui.activity.event

class RefreshEventInfo(private val activity: EventInfoActivity) :() -> Unit {
    override fun invoke() {
        activity.requestEventInfo(false)
    }
}
