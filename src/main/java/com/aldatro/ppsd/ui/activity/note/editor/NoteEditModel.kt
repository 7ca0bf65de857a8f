/*
 * Edit state for a note image that Gson saves, loads and copies.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class NoteEditModel(
    var original: String = "",
    var filter: Int = 0,
    var layers: MutableList<NoteLayer> = mutableListOf(),
    var strokes: MutableList<NoteStroke> = mutableListOf(),
) {
    fun copyModel(): NoteEditModel {
        // The JSON round trip rebuilds the nested lists, so the copy does not share them with this
        // model.
        return Gson().fromJson(Gson().toJson(this), NoteEditModel::class.java)
    }
}
