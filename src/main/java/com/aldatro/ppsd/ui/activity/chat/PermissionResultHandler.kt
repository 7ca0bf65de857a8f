/*
 * Calls PhoneUtils.goAppSetting with the current activity when passed true, and does nothing when
 * passed false.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object PermissionResultHandler : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
