/*
 * As a data class, equals, hashCode and copy cover all five fields.
 */
package com.aldatro.ppsd.bean.event

data class EventTypeConfig(
    var id: Int?,
    var image: String?,
    var eventName: String?,
    var tagList: List<String>?,
    var eventTagList: List<EventTag>?
)
