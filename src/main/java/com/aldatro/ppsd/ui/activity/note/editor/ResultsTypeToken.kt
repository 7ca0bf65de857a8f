/*
 * TypeToken subclass keeping the Map<Int, String> type for Gson deserialization.
 */
package com.aldatro.ppsd.ui.activity.note.editor

import com.google.gson.reflect.TypeToken

class ResultsTypeToken : TypeToken<Map<Int, String>>()
