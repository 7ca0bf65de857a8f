/*
 * Opens the crop page for an album item, using its path, the activity's crop launcher and the
 * arguments 3f and 4f. The page title depends on isUpdateAvatar: the avatar title when it is true,
 * otherwise the generic crop title.
 */
package com.aldatro.ppsd.ui.activity.mine

import com.aldatro.ppsd.Constant
import com.luck.picture.lib.entity.LocalMedia

/**
 * 从相册选择后的 裁剪任务
 */
class OpenAlbumCropTask(
    private val data: LocalMedia,
    private val activity: PersonalProfileSettingActivity
) : () -> Unit {

    override fun invoke() {
        Constant.jumpCropPage(
            data.path,
            activity.isUpdateAvatar,
            activity.cropActivityResultLauncher,
            3f,
            4f,
            if (activity.isUpdateAvatar) "个人头像" else "裁剪"
        )
    }
}
