/*
 * TypeToken subclass keeping the List<Page> type for Gson deserialization.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import com.google.gson.reflect.TypeToken

class PageListTypeToken : TypeToken<List<NoteImageEditorActivity.Page>>()
