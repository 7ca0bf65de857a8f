/*
 * When the deadline picker popup closes, this resets the border display flag on the deadline
 * layout to true.
 */
package com.aldatro.ppsd.ui.activity.event

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class DeadlinePopupDismissCallback(private val activity: EditEventDetailActivity) : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        activity.binding.layDeadline.setShowBorderOnlyBeforeL(true)
    }
}
