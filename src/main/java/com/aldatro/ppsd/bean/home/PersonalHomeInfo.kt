/*
 * Carries one user's profile as plain nullable properties that start as null. These include
 * identity and picture fields, location, and counts of fans, follows, notes, likes and events. It
 * also has relationship flags stored as Int, and label lists. Roll entries pair an evaluation text
 * with its count.
 */
package com.aldatro.ppsd.bean.home

import com.aldatro.ppsd.bean.mine.InterestConfig
import java.io.Serializable

class PersonalHomeInfo : Serializable {

    var userId: String? = null
    var nickName: String? = null
    var identifier: String? = null
    var headPic: String? = null
    var backgroundPic: String? = null
    var personSignature: String? = null
    var gender: String? = null
    var birthdate: String? = null
    var age: Int? = null
    var certType: Int? = null
    var havePassport: Int? = null
    var country: String? = null
    var region: String? = null
    var city: String? = null
    var fansCount: Long? = null
    var followCount: Long? = null
    var noteCount: Long? = null
    var totalLikeCount: Long? = null
    var eventCount: Long? = null
    var remarks: String? = null
    /**
     * The is-prefixed relationship flags are Int?, not Boolean, so a missing value stays null
     * rather than becoming false.
     */
    var isFollow: Int? = null
    var isRoll: Int? = null
    var isFriend: Int? = null
    var isBlack: Int? = null
    var isBlackMe: Int? = null
    var isMute: Int? = null
    var isTop: Int? = null
    val role: Int? = null
    var ipAddress: String? = null
    var avatarFrame: String? = null
    var labelList: List<InterestConfig.Label>? = null
    var userLabels: List<InterestConfig.Label>? = null
    var profileCompletion: Int? = null
    /** The labels others gave this user in event ratings, with how often (the barrage on EventJoinInfoActivity). */
    var rollList: List<Roll>? = null


    /**
     * Roll is Serializable itself, so entries in rollList can be serialized along with the
     * enclosing object.
     */
    class Roll : Serializable {
        var count: Int? = null
        var evaluate: String? = null
        var id: Int? = null
    }
}
