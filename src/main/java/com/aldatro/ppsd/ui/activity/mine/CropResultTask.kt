/*
 * Compresses the cropped image at resultUri into activity.updateImagePath, deletes the crop
 * output, then uploads or stops the progress indicator. The first attempt uses compressImage(path,
 * true). If that yields null or empty, it retries into a randomly named .webp file in the current
 * activity's cache directory.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.net.Uri
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.BitmapUtil
import java.io.File
import java.util.UUID

/**
 * 压缩裁剪后的图片处理
 */
class CropResultTask(
    private val activity: PersonalProfileSettingActivity,
    private val resultUri: Uri?,
) : () -> Unit {

    override fun invoke() {
        activity.updateImagePath = BitmapUtil.compressImage(resultUri?.path, true)
        if (activity.updateImagePath.isNullOrEmpty()) {
            activity.updateImagePath =
                BitmapUtil.compressImage(
                    resultUri?.path,
                    "${AppManager.currentActivity().cacheDir}/${UUID.randomUUID()}.webp"
                )
        }
        // The crop output is deleted whether or not compression produced a file.
        resultUri?.path?.let { File(it).delete() }
        if (activity.updateImagePath.isNullOrEmpty()) {
            // With no compressed path, no upload is attempted.
            activity.hideProgress()
        } else {
            activity.uploadPhoto()
        }
    }
}
