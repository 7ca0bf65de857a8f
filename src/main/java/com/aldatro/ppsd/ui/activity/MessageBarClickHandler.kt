package com.aldatro.ppsd.ui.activity

import android.view.View
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus

object MessageBarClickHandler : (View) -> Unit {
    override fun invoke(p1: View) {
        // The tap is only forwarded as event 89; the receiver decides what opens.
        XEventBus.getDefault().post(XEventData(89))
    }
}
