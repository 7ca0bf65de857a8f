/*
 * Popup callback that posts an XEventData with code 86 on the default XEventBus when the reported
 * keyboard height is zero.
 */
package com.aldatro.ppsd

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 广告Banner跳转弹窗键盘状态变化回调
 */
class AdbBannerKeyboardCallback : SimpleCallback() {
    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
        super.onKeyBoardStateChanged(popupView, height)
        // The superclass always runs first, and only a height of exactly zero posts the event.
        if (height == 0) XEventBus.getDefault().post(XEventData(86))
    }
}
