/*
 * A mutable, @Keep-annotated holder for one note layer, defaulting to x and y .5, size .3 and
 * opaque white.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import androidx.annotation.Keep

@Keep
data class NoteLayer(
    var asset: String = "",
    var text: String = "",
    var x: Float = .5f,
    var y: Float = .5f,
    var size: Float = .3f,
    var rotation: Float = 0f,
    var color: Int = 0xffffffff.toInt(),
    var font: Int = 1,
    var background: Boolean = false,
    var shadow: Boolean = false
)
