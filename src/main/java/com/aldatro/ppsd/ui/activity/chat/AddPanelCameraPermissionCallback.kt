/*
 * Handles the Boolean result for the add-panel photo entry. When it is false nothing happens. When
 * it is true, it either shows the camera tip and launches the task-picture launcher, or opens the
 * app settings.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.Manifest
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.view.popup.PermissionTipView

/**
 * 添加面板拍照入口的相机权限回调
 */
internal class AddPanelCameraPermissionCallback(
    private val activity: ChatMessageActivity
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            // Branches on whether Android says a CAMERA rationale should be shown. If not, the
            // current activity's app settings screen is opened.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Constant.showPermissionTip(
                    PermissionTipView.Type.Camera,
                    activity.handler,
                    activity
                )
                activity.requestTaskPicturePermissionLauncher.launch(Manifest.permission.CAMERA)
            } else {
                PhoneUtils.goAppSetting(AppManager.currentActivity())
            }
        }
    }
}
