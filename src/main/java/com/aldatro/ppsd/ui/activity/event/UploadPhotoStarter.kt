/*
 * Shows a progress dialog the user cannot dismiss, then calls uploadPhoto to start the upload.
 */
package com.aldatro.ppsd.ui.activity.event

/**
 * 显示进度框并开始上传图片。
 */
class UploadPhotoStarter(
    private val activity: CreateEventActivity,
) : () -> Unit {

    override fun invoke() {
        activity.showProgress(cancelable = false)
        activity.uploadPhoto()
    }
}
