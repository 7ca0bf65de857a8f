/*
 * Holds one drawn stroke: flat point values, width, blur flag.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import androidx.annotation.Keep

@Keep
data class NoteStroke(
    var points: MutableList<Float> = mutableListOf(),
    var width: Float = 0.045f,
    var blur: Boolean = false
)
