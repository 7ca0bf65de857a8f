/*
 * Follows one LiTr video transcode for the note screen and drives its progress dialog. On start it
 * replaces the activity's progress view with a determinate ring, and each progress update moves
 * that ring. On completion it closes the ring, builds an upload record for the compressed file,
 * queues the cover and the video for upload, and shows the activity's progress again. On error it
 * clears the collected remote picture URLs, tracks the failure and tells the user.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.utils.ToastUtils
import com.linkedin.android.litr.TransformationListener
import com.linkedin.android.litr.analytics.TrackTransformationInfo

import io.github.rupinderjeet.kprogresshud.KProgressHUD

class VideoCompressionListener(
    private val activity: CreateNoteActivity,
    private val videoOutPath: String,
    private val videoCover: FileUploadData
) : TransformationListener {
    /**
     * The activity's own indicator is hidden first, and the new HUD is stored on the activity so
     * that the later callbacks can update or dismiss it.
     */
    override fun onStarted(id: String) {
        activity.run {
            hideProgress()
            progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel("视频压缩中...")
                .setCancellable(false)
                .setMaxProgress(100)
                .show()
        }
    }

    override fun onCancelled(id: String, trackTransformationInfos: List<TrackTransformationInfo>?) = Unit

    override fun onProgress(id: String, progress: Float) {
        // Progress arrives as a fraction and is scaled to the 100-step ring, e.g. 0.427 becomes
        // 42.
        activity.progressHud?.setProgress((progress * 100).toInt())
    }

    override fun onCompleted(id: String, trackTransformationInfos: List<TrackTransformationInfo>?) {
        activity.progressHud?.dismiss()

        val fileUpload1 = FileUploadData().apply {
            isVideo = true
            uploadPageName = activity.javaClass.simpleName
            filePath = videoOutPath
            // The name is the text after the last slash, e.g. .../VideoCache/abc.mp4 gives
            // abc.mp4, and it also forms the remote temp path.
            fileName = filePath!!.substring(filePath!!.lastIndexOf("/") + 1)
            remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.UserTemp, fileName)
        }

        // The cover record is filled by the cover-save callback and is queued ahead of the video.
        UploadFileManager.getInstance().upload(videoCover)
        UploadFileManager.getInstance().upload(fileUpload1)
        // Progress is shown through the activity's handler rather than directly from this listener
        // callback.
        activity.handler.post {
            activity.showProgress()
        }
    }

    override fun onError(
        id: String,
        cause: Throwable?,
        trackTransformationInfos: List<TrackTransformationInfo>?
    ) {
        // URLs gathered for this publish attempt are dropped, so a retry does not reuse them.
        activity.remotePicUrl.clear()
        activity.progressHud?.dismiss()
        activity.trackPublish(
            status = "fail",
            action = "upload_video",
            errorCode = "upload_video_failed",
            errorMessage = cause?.message
        )
        ToastUtils.show("视频压缩发生错误")
    }
}
