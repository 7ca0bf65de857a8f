/*
 * Models one page of notes: paging counters plus a list of records, each holding a note's content,
 * author, counters, location, visibility and linked event or club. Most yes/no fields are Int
 * flags rather than Booleans. Several fields have private setters, so only the class itself
 * assigns them.
 */
package com.aldatro.ppsd.bean.note

import java.io.Serializable

class NoteData : Serializable {
    /**
     * Page number, page count and total record count of the paged result.
     */
    var current: Int = 0

    var pages: Int = 0

    var total: Int = 0

    var records: List<RecordsDTO>? = null

    /**
     * One note record; visibleType and commentType default to 1, while flags, counters and
     * timestamps default to 0.
     */
    class RecordsDTO : Serializable {
        /**
         * 笔记id
         */
        var noteId: Long? = null

        /**是否展开文字 */
        var isExpandText:Boolean = false

        /**
         * 可见类型
         */
        var visibleType: Int = 1

        /**可见人员*/
        var visibleUserId: String? = null

        /**
         * 帖子id
         */
        var postId: Long? = null
            /**
             * Private setter: code outside RecordsDTO can read postId but not assign it, as with
             * the other private-set fields below.
             */
            private set

        /**
         * 是否是创建人
         */
        var isCreate: Int = 0

        /**
         * 是否匿名发布
         */
        var isAnonymous: Int? = null

        /**
         * 搭子数量
         */
        var mateCount: Int = 0

        var isMate: Int = 0

        /**
         * 最新评论时间
         */
        var lastCommentTimestamp: Long = 0
            /**
             * Stays 0 unless assigned inside the class, since its setter is private.
             */
            private set

        /**
         * 创建人id
         */
        var createUserId: String? = null

        /**
         * 创建人头像
         */
        var createHeadPic: String? = null

        /**
         * 创建人昵称
         */
        var createNickName: String? = null

        /**
         * 标题
         */
        var title: String? = null

        /**
         * 正文内容
         */
        var content: String? = null

        /**
         * 是否置顶
         */
        var isTop: Int = 0

        /**
         *  是否俱乐部置顶
         */
        var isClubTop: Int = 0
            private set

        /**
         * 图片地址
         */
        var pics: String? = null
        var video: String? = null

        /**
         * 头像列表
         */
        var headPics: String? = null
            private set

        /**
         * 最新点评内容
         */
        var lastComment: String? = null
            private set

        /**
         *  是否点赞
         */
        var isLike: Int = 0

        /**
         *  点赞记录数
         */
        var likeCount: Long = 0

        /**
         * 评论记录数
         */
        var commentCount: Long = 0

        /**
         * 收藏记录数
         */
        var collectionCount: Long = 0

        /**
         *  是否收藏
         */
        var isCollection: Int = 0

        /**
         *  是否关注创建人
         */
        var isFollow: Int = 0

        /**
         * 活跃状态转换时间
         */
        var activeTime: Long = 0

        /**
         * 经度
         */
        var longitude: Double? = null

        /**
         * 纬度
         */
        var latitude: Double? = null

        /**
         * 位置信息
         */
        var location: String? = null

        /**
         * 点评类型
         */
        var commentType: Int = 1

        /**
         * 创建时间
         */
        var createTimestamp: Long = 0

        /**
         *  距离我有多远
         */
        var distance: String? = null

        /**
         *  标签
         */
        var tagList: List<String>? = null

        /**
         * 国家
         */
        var country: String? = null

        /**
         * 地区
         */
        var region: String? = null

        /**
         * 城市
         */
        var city: String? = null

        /**
         * 区
         */
        var district: String? = null
        /**
         * 乡镇
         */
        var township: String? = null

        /**
         * 街道/建筑
         */
        var building: String? = null

        /**草稿时间*/
        var draftTime: Long? = null

        /**草稿id*/
        var draftId: String? = null

        /**
         * 关联活动id
         */
        var relationEventId: Long? = null

        /**
         * Mentioned users, the same AtUserData type that MentionTextParser searches by userId to
         * show nicknames for @ markers.
         */
        var atList: List<AtUserData>? = null

        /**
         * 关联俱乐部id
         */
        var relationClubId: Long? = null
        /**
         * Name kept beside relationEventId; it has a public setter, unlike the club fields below.
         */
        var relationEventName: String? = null

        /**
         * Club id, name and avatar are read-only outside this class.
         */
        var clubId: Long? = null
            private set
        var clubName: String? = null
            private set
        var clubAvatar: String? = null
            private set

        /**国家地区*/
        var locationInfo: String? = null

        /**问题*/
        var question: String? = null
            private set
    }
}
