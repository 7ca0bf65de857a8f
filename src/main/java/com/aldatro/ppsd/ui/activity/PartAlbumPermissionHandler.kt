package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object PartAlbumPermissionHandler : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Only true opens app settings; false does nothing.
        if (p1)
            PhoneUtils.goAppSetting(AppManager.currentActivity())
    }
}
