/*
 * All work runs on one background thread shared by every call, so covers are made one after
 * another in request order. Results come back through a Handler on the main looper. Each task owns
 * its MediaMetadataRetriever and releases it in finally. The frame is saved through
 * PhotoUtils.saveBitmapToFile, and the size suffix in the file name lets
 * PhotoUtils.extractDimensionsFromUrl read the size back later.
 */
package com.aldatro.ppsd.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.Executors

/**
 * Takes a video's first frame as its cover picture.
 */
object VideoThumbnailUtils {

    /** What a video's cover tells of it: its length (ms) and frame size (px). */
    class VideoCover(
        var duration: Long?,
        var width: Int,
        var height: Int
    )

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Writes the video's first frame as a JPEG into the app's cache (its name carries the frame
     * size, "_{width}x{height}", like the app's uploaded pictures) off the main thread, and calls
     * back on the main thread with the picture's path and the video's facts. When the video can't
     * be read, the path is "" and the cover null.
     */
    fun getVideoThumbnailAsync(
        context: Context,
        videoPath: String,
        callback: (imagePath: String, cover: VideoCover?) -> Unit
    ) {
        /**
         * The application context is kept so that the queued task holds no reference to an
         * Activity passed in.
         */
        val appContext = context.applicationContext
        executor.execute {
            var imagePath = ""
            var cover: VideoCover? = null
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                // Time 0 with OPTION_CLOSEST_SYNC gives the sync frame nearest the start. A null
                // frame skips saving and leaves the "" path and null cover.
                val bitmap = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                // Duration metadata is a string in milliseconds. toLongOrNull gives null when it
                // is missing or not numeric, so a saved cover can carry a null duration.
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                if (bitmap != null) {
                    val dir = File(appContext.cacheDir, "VideoCover")
                    FileUtils.createOrExistsDir(dir)
                    // The name mixes the video path with the current time through
                    // MD5Utils.parseStrToMd5U16, so the same video taken twice gets two files.
                    // Example: a 1280x720 frame ends in "_1280x720.jpg".
                    val path = "${dir.absolutePath}/${MD5Utils.parseStrToMd5U16(videoPath + System.currentTimeMillis())}_${bitmap.width}x${bitmap.height}.jpg"
                    if (PhotoUtils.saveBitmapToFile(bitmap, path, 80)) {
                        imagePath = path
                        cover = VideoCover(duration, bitmap.width, bitmap.height)
                    }
                    // The width and height are read before recycle; the bitmap is recycled even
                    // when saving failed.
                    bitmap.recycle()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    retriever.release()
                } catch (ignored: Exception) {
                }
            }
            // Posted on every path, including after an exception, so the callback runs exactly
            // once per request.
            mainHandler.post { callback(imagePath, cover) }
        }
    }
}
