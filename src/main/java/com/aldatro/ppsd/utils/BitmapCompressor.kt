/*
 * Shrinks a bitmap by re-encoding it as JPEG until its bytes fit a kilobyte limit, first by
 * lowering quality and then by halving its size, and returns the decoded result. Scaled copies
 * made along the way are recycled, and the caller's bitmap is recycled only on request and never
 * when it is itself returned.
 */
package com.aldatro.ppsd.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

/**
 * Makes a drawn card small enough to hand to a share sheet.
 */
object BitmapCompressor {

    /** The size a shared picture may take when the caller names none. */
    private const val DEFAULT_MAX_KB = 512

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality (and, below quality 40, the size) until
     * it takes at most maxKb kilobytes, and decodes the result.
     *
     * @param maxKb the limit in KB; 0 or less takes [DEFAULT_MAX_KB]
     * @param recycle whether the source bitmap is recycled afterwards
     */
    fun compressQuick(bitmap: Bitmap, maxKb: Int = 0, recycle: Boolean = true): Bitmap {
        val limit = (if (maxKb > 0) maxKb else DEFAULT_MAX_KB) * 1024
        var source = bitmap
        var quality = 90
        val out = ByteArrayOutputStream()
        source.compress(Bitmap.CompressFormat.JPEG, quality, out)
        while (out.size() > limit) {
            out.reset()
            // Quality steps 90, 80, 70, 60, 50, 40. Only once it is 40 does each further pass
            // halve the width and height instead, keeping quality at 40.
            if (quality > 40) {
                quality -= 10
            } else {
                val smaller = Bitmap.createScaledBitmap(source, maxOf(1, source.width / 2), maxOf(1, source.height / 2), true)
                if (source !== bitmap) source.recycle()
                source = smaller
                // A 1x1 picture can shrink no further, so its encoding is taken even if it is
                // still over the limit, which keeps the loop from running forever.
                if (source.width <= 1 && source.height <= 1) {
                    source.compress(Bitmap.CompressFormat.JPEG, quality, out)
                    break
                }
            }
            source.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        val bytes = out.toByteArray()
        // When decoding fails, the last scaled (or original) bitmap is returned as it is.
        val result = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: source
        if (source !== bitmap && source !== result) source.recycle()
        if (recycle && bitmap !== result) bitmap.recycle()
        return result
    }
}
