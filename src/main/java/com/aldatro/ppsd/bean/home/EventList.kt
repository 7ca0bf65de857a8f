/*
 * Holds one page of event records plus the paging counters current, pages and total. Every
 * property is a nullable var that starts as null, so an instance can be built empty and filled
 * field by field.
 */
package com.aldatro.ppsd.bean.home

import java.io.Serializable

class EventList : Serializable {
    var current: Int? = null
    var pages: Int? = null
    var records: List<Record>? = null
    var total: Int? = null

    /**
     * Each of the 23 properties is nullable but has no default, so every constructor call must
     * pass all of them; equals, hashCode and copy compare or copy all 23.
     */
    data class Record(
        var coverImages: String?,
        var deadline: Long?,
        var endTime: Long?,
        var eventId: Long?,
        var eventType: Int?,
        var eventTypeName: String?,
        var headPics: String?,
        var initiatorHeadPic: String?,
        var isCollection: Int?,
        var tagOnly: String?,
        var tagList: List<String>?,
        var joinCount: Int?,
        var location: String?,
        var building: String?,
        var peopleCount: Int?,
        var startDate: Long?,
        var startTime: Long?,
        var status: Int?,
        var isEvaluate: Int?,
        var isJoin: Int?,
        var summary: String?,
        var title: String?,
        var viewCount: Long?
    )
}
