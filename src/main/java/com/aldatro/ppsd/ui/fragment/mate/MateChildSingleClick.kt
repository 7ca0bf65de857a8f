/*
 * Click listener built on OnSingleClickListener whose onSingleClick ignores the view and posts
 * XEventData(71) to the default XEventBus.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.view.View

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.utils.OnSingleClickListener

class MateChildSingleClick : OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
        XEventBus.getDefault().post(XEventData(71))
    }
}
