/*
 * When the end-time picker popup closes, this sets the end layout's border display flag back to
 * true.
 */
package com.aldatro.ppsd.ui.activity.event

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class EndPopupDismissCallback(private val activity: EditEventDetailActivity) : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        activity.binding.layEnd.setShowBorderOnlyBeforeL(true)
    }
}
