/*
 * Holds one user's profile, follow flag, gender, tags, address and age; the unread-note flag is an
 * Int defaulting to 0, not a Boolean.
 */
package com.aldatro.ppsd.bean.note

import java.io.Serializable

class FollowUser:Serializable {
    /**用户id*/
    var userId: String? = null
    /**是否关注*/
    var isFollow: Boolean = false
    /**用户头像*/
    var headPic: String? = null
    /**平台内昵称*/
    var nickName: String? = null
    /**是否有未读达人笔记*/
    var hasUnreadNote: Int = 0
    /**性别*/
    var gender: String? = null
    /**标签*/
    var tagList: List<String>? = null

    /**地址*/
    var address: String? = null
    /**年龄*/
    var age: Int? = null
}
