/*
 * Handles the buttons of the camera permission dialog, where only the left button acts. If
 * shouldShowRequestPermissionRationale returns true, it shows the camera tip and requests CAMERA
 * again through the activity's launcher. Otherwise it opens the app's system settings page for the
 * current activity.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.Manifest
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.view.popup.PermissionTipView

/**
 * 拍照权限处理回调
 */
class CameraPermissionCallback(
    private val activity: PersonalProfileSettingActivity
) : (Boolean) -> Unit {

    override fun invoke(isLeftClick: Boolean) {
        if (isLeftClick) {
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Constant.showPermissionTip(
                    PermissionTipView.Type.Camera,
                    activity.handler,
                    AppManager.currentActivity()
                )
                activity.requestTaskPicturePermissionLauncher.launch(Manifest.permission.CAMERA)
            } else {
                PhoneUtils.goAppSetting(AppManager.currentActivity())
            }
        }
    }
}
