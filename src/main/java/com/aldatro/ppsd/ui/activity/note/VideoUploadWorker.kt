/*
 * Starts compressing one picked video for upload. It asks for the cover to be saved into a new
 * upload record and builds an output path in the app's VideoCache folder. It creates the
 * activity's shared MediaTransformer on first use, then transcodes to H.264 with a listener that
 * uploads the cover and the compressed video when the transcode is done.
 */
package com.aldatro.ppsd.ui.activity.note

import android.media.MediaFormat
import android.net.Uri

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.FileUploadData
import com.linkedin.android.litr.MediaTransformer
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils

import java.io.File
import java.util.UUID

class VideoUploadWorker(
    private val activity: CreateNoteActivity,
    private val media: LocalMedia
) {

    fun run() {
        val videoCover = FileUploadData()
        // 保存视频封面
        Constant.saveVideoCover(
            activity,
            media.realPath,
            VideoCoverSaveCallback(videoCover, activity)
        )

        val videoCachePath = activity.getExternalFilesDir("")?.absolutePath + "/VideoCache"
        val videoPath = media.path

        // The output file reuses the cover's base name with the source's extension, e.g.
        // cover_1.jpg and clip.mp4 give VideoCache/cover_1.mp4.
        val videoOutPath = videoCachePath + "/" +
                videoCover.fileName?.substringBeforeLast(".") + "." +
                media.fileName.substringAfterLast(".")
        // 删除已存在的压缩输出文件
        File(videoOutPath).delete()

        val videoSize = MediaUtils.getVideoSize(activity, media.path)
        val size = activity.getVideoSize(videoSize.width, videoSize.height)

        // The transformer is kept on the activity, so later videos reuse it.
        if (activity.mediaTransformer == null) {
            activity.mediaTransformer = MediaTransformer(activity.applicationContext)
        }

        // The longer side becomes the width, e.g. a computed size of 720x1280 gives a 1280x720
        // format.
        val mediaFormat = MediaFormat.createVideoFormat(
            MediaFormat.MIMETYPE_VIDEO_AVC,
            if (size.width > size.height) size.width else size.height,
            if (size.width > size.height) size.height else size.width
        ).apply {
            // Target is 2 Mbit/s at 30 fps, with a key frame every 5 seconds.
            setInteger(MediaFormat.KEY_BIT_RATE, 2000000)
            setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5)
        }

        activity.mediaTransformer?.transform(
            UUID.randomUUID().toString(),
            Uri.parse(videoPath),
            videoOutPath,
            mediaFormat,
            null,
            VideoCompressionListener(activity, videoOutPath, videoCover),
            null
        )
    }
}
