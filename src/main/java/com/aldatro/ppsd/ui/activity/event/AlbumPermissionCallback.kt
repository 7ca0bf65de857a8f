/*
 * Sends the user to the app settings of the current activity when invoked with true; false does
 * nothing.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

val albumPermissionCallback: (Boolean) -> Unit = {
    if (it) {
        PhoneUtils.goAppSetting(AppManager.currentActivity())
    }
}
