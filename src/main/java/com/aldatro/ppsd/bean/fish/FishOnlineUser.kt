package com.aldatro.ppsd.bean.fish

/**
 * Every field is nullable and defaults to null, so callers must null-check any field that may be
 * absent.
 */
class FishOnlineUser(
    /**获得赞数量*/
    var beLikeCount: Long? = null,
    /**粉丝数量*/
    var fansCount: Long? = null,
    /**头像框*/
    var fishIcon: String? = null,
    /**摸鱼昵称*/
    var fishNickName: String? = null,
    /**性别*/
    var gender: String? = null,
    /**头像*/
    var headPic: String? = null,
    /**ip地址*/
    var ipAddress: String? = null,
    /**昵称*/
    var nickName: String? = null,
    /**动态 签名*/
    var personSignature: String? = null,
    /**id*/
    var userId: String? = null
)
