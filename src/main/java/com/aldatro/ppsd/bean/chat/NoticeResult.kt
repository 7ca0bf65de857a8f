/*
 * Holds notice data in one Serializable object: a page of NoticeInfo records with its paging
 * counters, plus the fields of a single notice summary such as title, time and unread count. Each
 * NoticeInfo carries its payload as an untyped data value. CommonData is a separate flat holder of
 * nullable user, comment, note and message fields.
 */
package com.aldatro.ppsd.bean.chat

import java.io.Serializable

class NoticeResult() : Serializable {
    var records: List<NoticeInfo>? = null
    var noticeId: Long? = null
    var title: String? = null
    var createTimestamp: Long? = null
    /**
     * Starts at 0 rather than null, so it can be read without a null check.
     */
    var unReadCount = 0

    /**
     * 当前页
     */
    var current = 0

    /**
     * 页数
     */
    var pages = 0

    /**
     * 总数
     */
    var total = 0

    /**
     * 1:互动通知
     * 2:关系通知
     * 3:系统通知
     */
    var noticeType = 1

    /**
     * Runs the no-argument constructor first, so every other field keeps its default and only
     * noticeType is replaced; for example, NoticeResult(3) gives noticeType 3 with current, pages
     * and total at 0.
     */
    constructor(noticeType: Int) : this() {
        this.noticeType = noticeType
    }

    class NoticeInfo : Serializable{
        /**
         * 1.关系-变成好友、关系-粉丝、关系-关注
         * 2.互动-职业问答、互动-泡泡评论、互动-思想评论、互动-笔记点赞、互动-泡泡点赞、互动-思想点赞、互动-笔记收藏、互动-泡泡收藏
         * 3.系统通知-笔记上下架提醒通知转移、系统通知-新增搭子、系统通知-新增好友、系统通知-泡泡审核结果通知、系统通知-系统公告、私聊消息通知
         */
        var noticeType: Int? = null

        var noticeId: Long? = null
        /**
         * Typed Any?, so an entry can hold any payload; callers must check or cast its type before
         * use.
         */
        var data: Any? = null
    }

    class CommonData {
        var headPic: String? = null
        var nickName: String? = null
        var isFriend: Int? = null

        // 0:未关注；1:已关注
        var isMeFollow: Int? = null
        var isFollowMe: Int? = null
        var commentId: Long? = null
        var noteId: Long? = null
        var title: String? = null
        var createTimestamp: Long? = null
        var eventId: Long? = null
        var eventPic: String? = null
        var postId: Long? = null
        var notePic: String? = null
        var pic: String? = null
        var systemType: Int? = null
        var question: String? = null
        var targetPic: String? = null
        var targetId: Long? = null
        var auditStatus: Int? = null
        var id: Long? = null
        /**
         * Also typed Any?, so its content needs a type check or cast before use.
         */
        var data: Any? = null
        var userId: String? = null

        /*** 评论类型：1、笔记评论  2、笔记评论的回复  3、职业问答评论  4、职业问答评论的回复 */
        var commentType: Int? = null

        /**
         * 消息类型：1文字；2图片4视频；5音频；9:约球6，改绑键（格式{"newAccountName":"xxx"} newAccountName：新账号名称）7，封禁（格式{"banType":1} banType：1永久，2：1小时，3：24小时，4：7天11撤回14:重复加好友17：举报23:提示音
         */
        var messageType: Int? = null
        var content: String? = null

        var friendId: String? = null
    }
}
