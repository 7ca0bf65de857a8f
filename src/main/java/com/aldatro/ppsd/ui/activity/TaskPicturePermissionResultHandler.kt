package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

/**
 * Opens the current activity's app settings when the result is true; false does nothing.
 */
object TaskPicturePermissionResultHandler : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
