/*
 * Holds one user suggested for following: profile fields, a follow flag, recent cover images and a
 * mutual-follow count, serializable as a whole.
 */
package com.aldatro.ppsd.bean.note

import java.io.Serializable

class FollowDefaultUser:Serializable {
    /**用户id*/
    var userId: String? = null
    /**是否关注*/
    var isFollow: Boolean = false
    /**用户头像*/
    var headPic: String? = null
    /**平台内昵称*/
    var nickName: String? = null
    /**最近发布时间*/
    var lastReleaseTime: Long? = null
    /**封面图列表*/
    var coverImageList: List<String>? = null
    /**	互相关注数*/
    var mutualCount: Int? = null
}
