/*
 * Click callback that ignores the view and posts XEventData(90) to the default XEventBus.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.view.View

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus

object MateEvent90Click : Function1<View, Unit> {
    override fun invoke(view: View) {
        XEventBus.getDefault().post(XEventData(90))
    }
}
