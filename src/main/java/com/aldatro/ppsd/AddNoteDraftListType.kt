/*
 * Gson TypeToken that keeps the generic type MutableList<NoteData.RecordsDTO> for deserialization.
 */
package com.aldatro.ppsd

import com.aldatro.ppsd.bean.note.NoteData
import com.google.gson.reflect.TypeToken

class AddNoteDraftListType : TypeToken<MutableList<NoteData.RecordsDTO>>()
