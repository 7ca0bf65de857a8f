package com.aldatro.ppsd.bean.chat

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field is nullable and unset by default, so callers must handle null for any value the data
 * did not provide.
 */
class ChatRoomInfo : Serializable {
    var anonymousInfo: String? = null
    var adminCount: Int? = null // 管理员数量
    var announcement: String? = null
    var approvalFlag: Int? = null // 入群是否需要审核 0-否，1-是
    var approvalStatus: Int? = null // 审核状态 0-审核中，1-通过，2-拒绝
    var auditStatus: Int? = null
    var chatroomAvatar: String? = null
    var chatroomCover: String? = null // 群聊封面url
    var chatroomId: Long? = null
    var chatroomIntro: String? = null // 群聊介绍
    var chatroomName: String? = null // 群聊名称
    var chatroomType: Int? = null
    var chatroomTypeImage: String? = null // 群聊类型头像
    var chatroomTypeName: String? = null // 群聊类型名称
    var createHeadPic: String? = null // 创建人头像
    var createNickName: String? = null // 创建人昵称
    var createUserId: String? = null
    var csv: String? = null
    var discussFlag: Int? = null
    var discussId: Long? = null
    var discussName: String? = null
    var endTime: Long? = null
    var groupNickname: String? = null // 群昵称
    var identifier: String? = null
    var isJoin: Int? = null
    var isTop: Int? = null // 是否置顶 1-是 0-否
    var list: List<Member>? = null // 群聊成员列表
    var mutingFlag: Int? = null
    var noSpeakTime: Long? = null
    var qualityStatus: Int? = null
    var records: List<Member>? = null
    var role: Int? = null // 角色 0-普通成员，1-管理员 2-群主
    var sessionFlag: Int? = null
    var sockpuppetFlag: Int? = null
    /**
     * total and pages start at 0 rather than null, so a fresh instance reads zero for them.
     */
    var total: Int? = 0
    var userCount: Int? = null
    var pages: Int? = 0
    var visibilityFlag: Int? = null // 群组是否隐藏 0-否，1-隐藏

    /**
     * 群聊成员
     */
    class Member : Serializable {
        var applyTime: Long? = null
        var createTimestamp: Long? = null
        var eventUserId: Long? = null // 申请记录ID，仅在入群申请用到
        var gender: String? = null // 性别：1-男，2-女
        var groupNickname: String? = null // 群聊昵称
        var headPic: String? = null // 头像
        var isBlack: Int? = null // 是否拉黑 0-否，1-是
        var isEvaluate: Int? = null // 是否存在评价 0-否，1-是
        var isExpand: Boolean? = null
        var isFriend: Int? = null // 是否存在好友待审核标识；0-否，1-是
        var mutingFlag: Int? = null // 群成员禁言标志： 0-否，1-是
        var nickName: String? = null // 昵称
        var noSpeakTime: Long? = null // 设置禁言剩余时间
        /**
         * Unlike the other fields, evaluateIds is never null after construction; it starts as an
         * empty list.
         */
        var evaluateIds: MutableList<Int> = ArrayList()
        /** An applicant's answers to the event's questions (event member review). */
        var questionAnswerList: List<com.aldatro.ppsd.bean.ConfigInfo.EventQuestion>? = null
        var personSignature: String? = null // 个人签名
        var regTime: Long? = null
        var role: Int? = null
        var score: Int? = null // 分数
        var userId: String? = null // 用户id
        /**
         * The no-argument constructor leaves this at 1, while the Int? constructor replaces it
         * with any value, including null.
         */
        var type: Int? =
            1 //消息类型：1 - 我的关注用户、2 - 粉丝、3 - 访客用户、4 - 黑名单用户、5 - 群成员用户

        /**
         * Defaults to 1 unless assigned after construction.
         */
        var status: Int? = 1//转增申请 0-自己申请，1-群主或管理员转增

        var slideIndexText: String? = null



        constructor(type: Int?) {
            this.type = type
        }

        constructor()

    }
}
