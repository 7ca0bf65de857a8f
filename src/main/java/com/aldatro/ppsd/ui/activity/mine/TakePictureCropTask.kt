/*
 * Opens the crop page for a photo just taken, passing its realPath, or an empty path when the
 * media item or its realPath is null. It uses the same 3f and 4f arguments as album cropping, and
 * the title again depends on isUpdateAvatar.
 */
package com.aldatro.ppsd.ui.activity.mine

import com.aldatro.ppsd.Constant
import com.luck.picture.lib.entity.LocalMedia

/**
 * 拍照后的 裁剪任务
 */
class TakePictureCropTask(
    private val data: LocalMedia?,
    private val activity: PersonalProfileSettingActivity
) : () -> Unit {

    override fun invoke() {
        Constant.jumpCropPage(
            data?.realPath ?: "",
            activity.isUpdateAvatar,
            activity.cropActivityResultLauncher,
            3f,
            4f,
            if (activity.isUpdateAvatar) "个人头像" else "裁剪"
        )
    }
}
