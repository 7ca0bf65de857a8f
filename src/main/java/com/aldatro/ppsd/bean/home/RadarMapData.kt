/*
 * Holds one map item as a data class whose twenty nullable, mutable properties all feed equals,
 * hashCode, copy and toString; none has a default, so callers must pass every value.
 */
package com.aldatro.ppsd.bean.home

data class RadarMapData(var coverImage: String?, var deadline: Long?, var headPic: String?, var latitude: Double?, var longitude: Double?, var nickName: String?, var radarType: Int?, var targetId: String?, var title: String?, var building: String?, var isPrivacy: Int?, var isCreateEvent: Int?, var eventType: Int?,var mateType: Int?,var mateTypeName: String?,var mateTypePic: String?,var distance: Int?,var city: String?,var noteCount: Int?,var eventCount: Int?)
