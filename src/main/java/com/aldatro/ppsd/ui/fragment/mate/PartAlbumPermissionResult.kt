/*
 * When isNever is true, opens the app settings from the current activity; a false result does
 * nothing.
 */
package com.aldatro.ppsd.ui.fragment.mate

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object PartAlbumPermissionResult : Function1<Boolean, Unit> {
    override fun invoke(isNever: Boolean) {
        if (isNever) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
