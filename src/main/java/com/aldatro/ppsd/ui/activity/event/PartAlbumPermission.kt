/*
 * Opens the app's system settings screen when the permission result reports denial; a grant does
 * nothing.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object PartAlbumPermission : (Boolean) -> Unit{
    override fun invoke(isDenied: Boolean) {
        if (isDenied){
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }

}
