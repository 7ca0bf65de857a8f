/*
 * When the callback reports true, it opens the app settings screen for the current activity.
 */
package com.aldatro.ppsd.ui.activity.club

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

internal object PermissionResultHandler : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
