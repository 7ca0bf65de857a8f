/*
 * Given true, opens the app settings through PhoneUtils for the current activity; false does
 * nothing.
 */
package com.aldatro.ppsd.ui.activity.mate

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

/**
 * 选择图片权限用户选择处理者
 *
 */
object PartAlbumPermissionHandler : (Boolean) -> Unit{
    override fun invoke(it: Boolean) {
        if (it) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
