/*
 * Serializable holder for one club's data: id, name and intro text, avatar, slogan and notice,
 * creator details, a role and join flag, member and activity counts, unread markers and a list of
 * notes. Every property is nullable and starts as null. Every property except clubIntro has a
 * private setter, so outside code can read them all but assign only clubIntro. No code in this
 * class assigns any of them.
 */
package com.aldatro.ppsd.bean.club

import com.aldatro.ppsd.bean.note.NoteData
import java.io.Serializable

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape, and adding or removing a property changes it.
 */
class Club : Serializable {
    /**
     * 圈子id
     */
    var clubId: Long? = null
        /**
         * Callers must handle a null id, since nothing here sets a default.
         */
        private set

    /**
     * 圈子名称
     */
    var clubName: String? = null
        private set

    /**
     * 圈子描述内容
     */
    var clubIntro: String? = null

    /**
     * 圈子头像
     */
    var clubAvatar: String? = null
        private set

    /**
     * 口号
     */
    var clubSlogan: String? = null
        private set

    /**
     * 公告内容
     */
    var noticeText: String? = null
        private set

    /**
     * 公告图片
     */
    var noticePic: String? = null
        private set

    /**
     * 圈子创建者昵称
     */
    var createNickName: String? = null
        private set

    /**
     * 你的角色在圈子中
     */
    var role: Int? = null
        private set

    /**
     * 是否加入圈子
     */
    var isJoin: Int? = null
        private set

    /**
     * 圈子人数
     */
    var userCount: Long? = null
        private set

    /**
     * 圈子识别码
     */
    var identifier: String? = null
        private set

    var auditStatus: Int? = null
        private set

    /**
     * 圈子的活动数
     */
    var eventCount: Long? = null
        private set

    /**
     * 圈子帖子数量
     */
    var noteCount: Long? = null
        private set

    /**
     * 待处理帖子审核数
     */
    var unDealNoteCount: Long? = null
        private set

    /**
     * 待处理圈子入群审核
     */
    var unDealUserCount: Long? = null
        private set

    /**
     * 今天新发帖数量
     */
    var noteCountToday: Long? = null
        private set

    /**
     * 昨天新发帖数量
     */
    var noteCountYesterday: Long? = null
        private set

    /**
     * 今天新评论数
     */
    var commentCountToday: Long? = null
        private set

    /**
     * 昨日新评论数
     */
    var commentCountYesterday: Long? = null
        private set

    /**
     * 今日新加入圈子数
     */
    var userCountToday: Long? = null
        private set

    /**
     * 昨日新加入圈子数
     */
    var userCountYesterday: Long? = null
        private set

    /**
     * 粉丝数量
     */
    var fansCount: Long? = null
        private set

    /**
     * 未读活动数
     */
    var unReadEventCount: Int? = null
        /**
         * Unlike the Long counts above, the unread counters are Int.
         */
        private set

    /**
     * 未读帖子数
     */
    var unReadPostCount: Int? = null
        private set

    /**
     * 未读公告标记
     */
    var unReadNoticeFlag: Int? = null
        private set

    /**
     * 圈子创建者头像
     */
    var createHeadPic: String? = null
        private set

    /**
     * 社区用户头像
     */
    var headPics: String? = null
        private set

    var needFansCount: Long? = null
        private set

    var needEventCount: Long? = null
        private set

    /**
     * 创建时间
     */
    var createTimestamp: Long? = null
        private set

    /**
     * 创建者的用户id
     */
    var createUserId: String? = null
        private set

    /**
     * 圈子贴子列表
     */
    var noteList: List<NoteData.RecordsDTO>? = null
        /**
         * For a Club to serialize, every element of a non-empty list must be serializable too.
         */
        private set

}
