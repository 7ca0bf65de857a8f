/*
 * Sends the current activity to the app settings helper only when goSetting is true; false does
 * nothing.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object PermissionDeniedHandler : (Boolean) -> Unit {
    override fun invoke(goSetting: Boolean) {
        if (goSetting) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }

}
