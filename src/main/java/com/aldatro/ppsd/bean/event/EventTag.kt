/*
 * Pairs a numeric tag id with its name; both start null.
 */
package com.aldatro.ppsd.bean.event

import java.io.Serializable

class EventTag : Serializable {
    var eventTagId: Int? = null
    var tagName: String? = null
}
