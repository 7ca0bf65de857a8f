/*
 * Reads the colour-transfer metadata of a video path or content URI to decide whether the video is
 * HDR.
 */
package com.aldatro.ppsd.ui.fragment.note

import android.content.Context
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build

/**
 * True for an HDR video: its colour transfer is PQ (ST 2084) or HLG. Video notes don't take HDR
 * videos (their compression keeps SDR). Unreadable files count as not HDR.
 */
fun isHDR(context: Context, path: String?): Boolean {
    // This metadata key is only available from Android 11, so older devices always get false.
    if (path.isNullOrEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
    val retriever = MediaMetadataRetriever()
    return try {
        if (path.startsWith("content://")) retriever.setDataSource(context, Uri.parse(path)) else retriever.setDataSource(path)
        val transfer = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_COLOR_TRANSFER)?.toIntOrNull()
        transfer == MediaFormat.COLOR_TRANSFER_ST2084 || transfer == MediaFormat.COLOR_TRANSFER_HLG
    } catch (e: Exception) {
        false
    } finally {
        retriever.release()
    }
}
