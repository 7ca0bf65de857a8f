/*
 * Popup lifecycle callback that clears isCurrentTopView on show and sets it on dismiss, so both
 * gated-value functions return 0 while a popup is open.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class PopupVisibilityCallback(val activity: DiscussChatActivity) : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView?) {
        activity.isCurrentTopView = true
    }

    override fun onShow(popupView: BasePopupView?) {
        activity.isCurrentTopView = false
    }
}
