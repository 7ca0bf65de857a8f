/*
 * Permission-dialog callback: it opens the app's system settings page from the current activity,
 * but only when the user confirms.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object AppSettingsPermissionCallback : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
