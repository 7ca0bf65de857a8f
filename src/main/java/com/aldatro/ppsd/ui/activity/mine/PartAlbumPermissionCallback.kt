/*
 * Stateless singleton for the album permission dialog. The left button opens the app's settings
 * page for the current activity, and any other choice does nothing.
 */
package com.aldatro.ppsd.ui.activity.mine

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

/**
 * 打开系统相册权限处理回调
 */
object PartAlbumPermissionCallback : (Boolean) -> Unit {

    override fun invoke(isLeftClick: Boolean) {
        if (isLeftClick) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
