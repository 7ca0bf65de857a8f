/*
 * Handles the position picked in the avatar option list and writes it into the shared IntRef so
 * the caller can read it after this runs. Position 0 leads to the camera, 1 to the album, and any
 * other non-negative position opens a popup of preset avatars. Camera permission is checked first.
 * Without it, a stored flag decides between showing a tip plus a system permission request, or a
 * dialog whose buttons are handled by CameraPermissionCallback.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.Manifest
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.mate.AvatarPopupView
import com.lxj.xpopup.XPopup
import kotlin.jvm.internal.Ref
import pub.devrel.easypermissions.EasyPermissions

/**
 * 头像选择回调
 */
class AvatarChoiceCallback(
    private val index: Ref.IntRef,
    private val activity: PersonalProfileSettingActivity
) : (Int?) -> Unit {

    override fun invoke(selectPosition: Int?) {
        // A null position is stored as -1, so the when block below is skipped and nothing is
        // shown.
        index.element = selectPosition ?: -1
        if (index.element > -1) {
            when (index.element) {
                0 -> {
                    // Permission is checked against the foreground activity from AppManager, not
                    // against the activity passed to this callback.
                    if (EasyPermissions.hasPermissions(
                            AppManager.currentActivity(),
                            Manifest.permission.CAMERA
                        )
                    ) {
                        activity.takePicture()
                    } else {
                        // The flag is keyed by the camera permission name and reads true when it
                        // was never written, so that case takes the tip-and-request path.
                        if (PreferenceHelper.readBoolean(
                                activity,
                                Manifest.permission.CAMERA,
                                true
                            )
                        ) {
                            Constant.showPermissionTip(
                                PermissionTipView.Type.Camera,
                                activity.handler,
                                AppManager.currentActivity()
                            )
                            // The outcome of this request is delivered to whatever callback the
                            // activity registered on this launcher.
                            activity.requestTaskPicturePermissionLauncher.launch(Manifest.permission.CAMERA)
                        } else {
                            Constant.showPermissionDialog(
                                PermissionTipView.Type.Camera,
                                activity,
                                CameraPermissionCallback(activity)
                            )
                        }
                    }
                }

                1 -> {
                    activity.openAlbum()
                }

                else -> {
                    // A missing userInfo falls back to gender "M" and an empty avatar. The popup
                    // is destroyed on dismiss, so each open builds a new view, and a picked avatar
                    // goes to AvatarPickedCallback.
                    XPopup.Builder(activity)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            AvatarPopupView(
                                activity,
                                activity.userInfo?.gender ?: "M",
                                activity.userInfo?.headPic ?: "",
                                onCompleteClick = AvatarPickedCallback(activity)
                            )
                        )
                        .show()
                }
            }
        }
    }
}
