/*
 * Mutable holder of account and profile data, from a token and identity fields to profile text and
 * numeric settings, each nullable and null until assigned.
 */
package com.aldatro.ppsd.bean.login

import com.aldatro.ppsd.bean.mine.InterestConfig
import java.io.Serializable

/**
 * Implements Serializable so an instance can pass through Java serialization, which succeeds only
 * if every non-null field value, including the list in userLabels, is serializable too.
 */
class LoginInfo : Serializable {

    var token: String? = null
    var userId: String? = null
    /**
     * Typed Any?, so it holds any value; readers must check its type before use.
     */
    var havePassword: Any? = null
    var havePassport: Int? = null
    var registerTime: Long? = null
    var regType: Int? = null
    var identifier: String? = null
    var avatarFrame: String? = null
    var nickName: String? = null
    var city: String? = null
    var email: String? = null
    var region: String? = null
    var headPic: String? = null
    var gender: String? = null
    var personSignature: String? = null
    var birthdate: String? = null
    var backgroundPic: String? = null
    var profileCompletion: Int? = null
    var isClose: Int? = null
    var isInvisible: Int? = null
    var isFindMeAccount: Int? = null
    var isFindMeMobile: Int? = null
    var isFindMeQrcode: Int? = null
    var mobile: String? = null
    var isWriteInviteCode: Int? = null
    var isRoll: Int? = null
    var likeConfig: Int? = null
    var noteVideoConfig: Int? = null
    var collectionConfig: Int? = null
    var friendVisibleConfig: Int? = null
    var isPersonPush: Int? = null
    var isAllowPush: Int? = null
    var chatroomConfig: Int? = null
    var isReal: Int? = null
    var country: String? = null
    var certName: String? = null
    var certNo: String? = null
    var certType: Int? = null
    var wechatOpenId: String? = null
    var whitelist: Int? = null
    var isPrivacy: Int? = null
    var isKidMode: Int? = null
    /**
     * Declared as List, so the runtime list and its Label elements decide whether serialization
     * succeeds.
     */
    var userLabels: List<InterestConfig.Label>? = null
}
