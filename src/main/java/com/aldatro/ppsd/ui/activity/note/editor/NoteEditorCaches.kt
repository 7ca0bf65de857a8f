/*
 * Two memory caches of bitmaps whose limits count bytes, not entries, because sizeOf returns each
 * bitmap's byteCount.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.graphics.Bitmap
import android.util.LruCache

/** Decoded stickers by asset path, bounded by their byte size (8 MB). */
class StickerCache : LruCache<String, Bitmap>(8 * 1024 * 1024) {
    /**
     * A single bitmap larger than the whole limit is evicted right after it is put.
     */
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}

/** Rendered text layers by their look, bounded by their byte size (16 MB). */
class TextBitmapCache : LruCache<NoteEditorCanvas.TextKey, Bitmap>(16 * 1024 * 1024) {
    override fun sizeOf(key: NoteEditorCanvas.TextKey, value: Bitmap): Int = value.byteCount
}
