/*
 * Sends a chat video in three stages: it builds a thumbnail and cover info, records the outgoing
 * video message, then re-encodes the source with LiTr's MediaTransformer and hands the thumbnail
 * and compressed file to OSSWrapper for upload. Control moves from the thumbnail callback into the
 * transformer's listener callbacks. State is shared through the activity (currentVideoFile,
 * progressHud, mediaTransformer) and through the captured resultMessage, so the upload and the
 * failure paths all refer to the same message id. Each failure path clears currentVideoFile,
 * dismisses the HUD, shows a toast and sets the message status to -1.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.media.MediaFormat
import android.net.Uri
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.http.OSSWrapper
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.VideoThumbnailUtils
import com.linkedin.android.litr.MediaTransformer
import com.linkedin.android.litr.TransformationListener
import com.linkedin.android.litr.analytics.TrackTransformationInfo
import com.luck.picture.lib.utils.MediaUtils
import com.orhanobut.logger.Logger
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import java.io.File
import java.util.UUID

/**
 * Expects activity.currentVideoFile to be set before the call; if it is null the thumbnail is
 * requested for an empty path.
 */
fun uploadVideoFile(activity: ChatMessageActivity) {
    val fileUploadData = FileUploadData()
    // Declared as a var outside the callback so the listener and the catch block can read the
    // message created inside it; it stays null until sendMsg runs.
    var resultMessage: SendMessage? = null
    
    try {
        val videoPath = activity.currentVideoFile?.absolutePath ?: ""
        VideoThumbnailUtils.getVideoThumbnailAsync(activity, videoPath) { imagePath, cover ->
            Logger.e("vvv $imagePath -> ${activity.gson.toJson(cover)}")
            
            val video = SendMessage.Video(
                imagePath,
                System.currentTimeMillis() + 3600000L * 24 * 180,   // 视频只保留 180 天
                cover?.duration,
                "${cover?.width}x${cover?.height}",
                activity.currentVideoFile?.length(),
                "",
                imagePath,
                activity.currentVideoFile?.absolutePath
            )
            
            // The message is sent before any compression, so it is already stored when a later
            // failure marks it with status -1.
            resultMessage = activity.sendMsg(WsMessageManager.MsgType.VIDEO, "[视频]", video)
            
            fileUploadData.uploadPageName = activity.javaClass.simpleName
            fileUploadData.filePath = imagePath
            // Takes the text after the last slash, so "/cache/abc.jpg" gives "abc.jpg".
            fileUploadData.fileName = fileUploadData.filePath?.substringAfterLast("/")
            // The first argument is true for every chatType other than "S", including when
            // chatInfo is null.
            fileUploadData.remotePath = Constant.getOssUploadRemoteChatPath(
                activity.chatInfo?.chatType != "S",
                fileUploadData.fileName,
                activity.baseHead ?: activity.chatInfo?.chatId.toString()
            )
            fileUploadData.isDelete = false
            fileUploadData.isFileUrlHead = false
            
            // 压缩输出路径：缓存目录 + "/V" + 封面文件名 + 原视频扩展名
            val outputFileName = Constant.getVideoCachePath() + "/V" +
                    fileUploadData.fileName?.substringBeforeLast(".") + "." +
                    activity.currentVideoFile?.absolutePath?.substringAfterLast(".")
            // With fileName "abc.jpg" and source "x.mp4", the output is the cache path plus
            // "/Vabc.mp4".
            val outputVideoPath = outputFileName
            
            // 删除旧的缓存文件
            File(outputVideoPath).delete()
            
            // 获取原始视频信息
            MediaUtils.getVideoSize(activity, activity.currentVideoFile?.absolutePath)
            
            // 1. 初始化压缩器 (只在第一次初始化)
            if (activity.mediaTransformer == null) {
                activity.mediaTransformer = MediaTransformer(activity.applicationContext)
            }
            
            // This check comes after sendMsg and the transformer setup, so a missing cover still
            // leaves a message behind, marked failed.
            if (cover == null) {
                activity.currentVideoFile = null
                activity.progressHud?.dismiss()
                ToastUtils.show("视频压缩发生错误")
                RealmUtil.updateMessageStatus(resultMessage?.msgId ?: "", -1, null)
                return@getVideoThumbnailAsync
            }
            val width: Int = cover.width
            val height: Int = cover.height
            
            val targetWidth: Int
            val targetHeight: Int
            
            // 长边作为宽，短边作为高，保持原始分辨率
            if (width > height) {
                targetWidth = width
                targetHeight = height
            } else {
                // A portrait 1080×1920 source gives a 1920×1080 target, because the longer side
                // always becomes the width.
                targetWidth = height
                targetHeight = width
            }
            
            // 2. 设置 MediaFormat 参数
            val targetFormat = MediaFormat.createVideoFormat(
                "video/avc",
                targetWidth,
                targetHeight
            )
            
            // The bitrate is fixed at 2 Mbps whatever the resolution.
            targetFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2_000_000) // 2 Mbps
            
            targetFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            // Requests a key frame every 5 seconds.
            targetFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5)
            
            // 3. 开始异步压缩任务
            activity.mediaTransformer?.transform(
                UUID.randomUUID().toString(), // 使用 UUID 作为任务 ID
                Uri.parse(activity.currentVideoFile?.absolutePath),
                outputVideoPath,
                targetFormat,
                null,
                object : TransformationListener {
                    // Keeps the output path and the thumbnail upload data on the listener so
                    // onCompleted can use them.
                    val videoOutPath = outputVideoPath
                    val videoCover = fileUploadData
                    
                    override fun onStarted(id: String) {
                        // Replaces any current progress indicator with a determinate one that
                        // cannot be cancelled.
                        activity.hideProgress()
                        activity.progressHud = KProgressHUD.create(activity)
                            .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                            .setLabel("视频压缩中...")
                            .setCancellable(false)
                            .setMaxProgress(100)
                            .show()
                    }
                    
                    override fun onProgress(id: String, progress: Float) {
                        
                        // Progress arrives as a fraction and is scaled to the 0–100 range set by
                        // setMaxProgress; for example, 0.42 becomes 42.
                        activity.progressHud?.setProgress((progress * 100).toInt())
                    }
                    
                    override fun onCompleted(id: String, trackStatus: List<TrackTransformationInfo>?) {
                        activity.progressHud?.dismiss()
                        
                        val videoFileData = FileUploadData().apply {
                            this.isVideo = true
                            this.uploadPageName = activity.javaClass.simpleName
                            this.filePath = videoOutPath
                            this.fileName = filePath?.substringAfterLast("/")
                            // The remote path is built from the thumbnail's fileName, not from the
                            // compressed video's own name.
                            this.remotePath = Constant.getOssUploadRemoteChatPath(
                                activity.chatInfo?.chatType != "S",
                                videoCover.fileName,
                                activity.baseHead ?: activity.chatInfo?.chatId.toString()
                            )
                            this.isFileUrlHead = false
                        }
                        // Resets the adapter's upload progress for this message to 0, running
                        // through the activity handler.
                        activity.handler.post {
                            activity.mAdapter.updateVideoUploadProgress(
                                resultMessage?.msgId ?: "",
                                0
                            )
                        }
                        // Uploads the thumbnail and then the video as one batch, tagged like
                        // "ChatMessageActivity|||VIDEO|||<msgId>".
                        OSSWrapper.getInstance().uploadChatVideoFile(
                            listOf(
                                videoCover,
                                videoFileData
                            ),
                            resultMessage,
                            "${activity.javaClass.simpleName}|||VIDEO|||${resultMessage?.msgId}"
                        )
                    }
                    
                    override fun onError(
                        id: String,
                        cause: Throwable?,
                        trackStatus: List<TrackTransformationInfo>?
                    ) {
                        // Does the same cleanup as the missing-cover branch.
                        activity.currentVideoFile = null
                        activity.progressHud?.dismiss()
                        ToastUtils.show("视频压缩发生错误")
                        RealmUtil.updateMessageStatus(resultMessage?.msgId ?: "", -1, null)
                    }
                    
                    // Cancellation leaves the HUD, currentVideoFile and message status as they
                    // were.
                    override fun onCancelled(id: String, trackStatus: List<TrackTransformationInfo>?) {
                    }
                },
                null
            )
        }
    } catch (e: Exception) {
        // Handles exceptions thrown by this function's own code; resultMessage may still be null
        // here, so the status update is keyed on an empty id.
        e.printStackTrace()
        activity.currentVideoFile = null
        activity.progressHud?.dismiss()
        ToastUtils.show("视频压缩发生错误")
        RealmUtil.updateMessageStatus(resultMessage?.msgId ?: "", -1, null)
    }
}
