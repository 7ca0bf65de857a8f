/*
 * Gson TypeToken that keeps the generic type MutableList<String> for deserialization.
 */
package com.aldatro.ppsd

import com.google.gson.reflect.TypeToken

class FormatCreateEventListType : TypeToken<MutableList<String>>()
