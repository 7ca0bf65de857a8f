/*
 * Persists edit models as JSON sidecar files named after an image path plus ".edit.json", and
 * creates uniquely named WebP output files in a private app directory.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.util.UUID

object NoteEditStore {
    private val gson = Gson()

    fun directory(context: Context): File {
        return File(context.filesDir, "note_edits").apply { mkdirs() }
    }

    fun load(path: String): NoteEditModel {
        val file = File(path + ".edit.json")
        // With no sidecar, a fresh model records the path as its original; save uses the same
        // suffix, so load(output.path) reads back what save wrote.
        return if (file.isFile) {
            gson.fromJson(file.readText(), NoteEditModel::class.java)
        } else {
            NoteEditModel(original = path)
        }
    }

    fun newOutput(context: Context): File {
        return File(directory(context), UUID.randomUUID().toString() + ".webp")
    }

    fun save(file: File, model: NoteEditModel) {
        File(file.path + ".edit.json").writeText(gson.toJson(model))
    }
}
