/*
 * Gson TypeToken that keeps the generic type MutableList<CreateEventData> for deserialization.
 */
package com.aldatro.ppsd

import com.aldatro.ppsd.bean.event.CreateEventData
import com.google.gson.reflect.TypeToken

class AddEventDraftListType : TypeToken<MutableList<CreateEventData>>()
