/*
 * Opens the app settings page from the current activity when invoked with true; false does
 * nothing.
 */
package com.aldatro.ppsd.ui.fragment.user

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object AlbumPermissionCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
