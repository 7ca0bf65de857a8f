/*
 * Gson type token that captures NoteData.RecordsDTO so a single record can be deserialized.
 */
package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.bean.note.NoteData
import com.google.gson.reflect.TypeToken

class NoteRecordsTypeToken : TypeToken<NoteData.RecordsDTO>()
