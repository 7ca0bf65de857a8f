/*
 * Holds a user's profile card: identity, avatar, intro, activity counts, tags and per-field
 * visibility codes for age, area and job.
 */
package com.aldatro.ppsd.bean.mine

import java.io.Serializable

class PassportInfo :Serializable{
    var ageVisibleType: Int?=null
    var area: String?=null
    var areaVisibleType: Int?=null
    var avatar: String?=null
    var birthDay: String?=null
    var checkInCount: Int?=null
    var eventCount: Int?=null
    var gender: String?=null
    var job: String?=null
    var jobVisibleType: Int?=null
    var mateCount: Int?=null
    var name: String?=null
    var noteCount: Int?=null
    var personalIntro: String?=null
    var socialIntent: String?=null
    /**
     * Defaults to null rather than an empty list, so callers must null-check before use.
     */
    var tagList:MutableList<String>?=null
    var uid: String?=null

}
