/*
 * Permission callback that opens this app's settings page from the current activity only when
 * isAskAgain is true.
 */
package com.aldatro.ppsd.ui.activity.video

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object PartAlbumPermissionHandler : (Boolean) -> Unit{
    override fun invoke(isAskAgain: Boolean) {
        if (isAskAgain) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
