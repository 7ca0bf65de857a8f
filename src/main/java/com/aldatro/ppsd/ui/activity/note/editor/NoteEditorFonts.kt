/*
 * Returns a typeface for each numeric id and caches it in a thread-safe map, building it on first
 * request from a system family, the bundled font or the default face.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.aldatro.ppsd.R
import java.util.concurrent.ConcurrentHashMap

object NoteEditorFonts {
    private val fonts = ConcurrentHashMap<Int, Typeface>()

    fun get(context: Context, id: Int): Typeface {
        fonts[id]?.let { return it }
        val value = when (id) {
            0 -> Typeface.create("sans-serif-light", Typeface.NORMAL)
            2 -> Typeface.DEFAULT_BOLD
            // Falls back to the default bold face when the font resource cannot be loaded.
            3 -> ResourcesCompat.getFont(context, R.font.alimamashuheiti) ?: Typeface.DEFAULT_BOLD
            4 -> Typeface.create("monospace", Typeface.NORMAL)
            5 -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
            6 -> Typeface.create("serif", Typeface.NORMAL)
            else -> Typeface.DEFAULT
        }
        // If another thread cached this id first, its typeface is returned, so every caller gets
        // one instance per id.
        return fonts.putIfAbsent(id, value) ?: value
    }
}
