/*
 * Gson type token that captures MateData.RecordsDTO so a single record can be deserialized.
 */
package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.bean.mate.MateData
import com.google.gson.reflect.TypeToken

class MateRecordsTypeToken : TypeToken<MateData.RecordsDTO>()
