/*
 * Paged result of nearby users, with page counters and one Data entry per user giving coordinates,
 * distance and display fields, every field nullable.
 */
package com.aldatro.ppsd.bean.home

import java.io.Serializable

class RadarInfo : Serializable {
    var total: Int? = null
    var current: Int? = null
    var pages: Int? = null
    var records: List<Data>? = null

    class Data : Serializable {
        var userId: String? = null
        var targetId: String? = null
        var nickName: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var distance: Int? = null
        var headPic: String? = null
        var icon: Int? = null
        var radarType: Int? = null
    }
}
