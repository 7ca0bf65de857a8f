/*
 * Handles the Boolean delivered to the chat activity's camera permission callback. On true, if
 * Android advises showing a rationale, it shows the camera permission tip through the activity's
 * handler and launches the camera permission request again; otherwise it opens the app settings
 * page from the current activity.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.Manifest

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.view.popup.PermissionTipView

/**
 * 相机权限回调处理类
 */
class DiscussChatActivityCameraPermissionResult(private val activity: DiscussChatActivity) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (!result) {
            return
        }
        
        // 检查是否需要显示权限说明
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // 显示相机权限说明
            Constant.showPermissionTip(
                PermissionTipView.Type.Camera,
                activity.handler,
                activity
            )
            // 请求相机权限
            activity.requestTaskPicturePermissionLauncher.launch(
                Manifest.permission.CAMERA
            )
        } else {
            // 跳转到应用设置页面
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
