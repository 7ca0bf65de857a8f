/*
 * Opens the app settings screen for the current activity when given true; false does nothing.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object PartAlbumLauncherPermissionCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
