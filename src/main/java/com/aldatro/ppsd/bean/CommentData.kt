/*
 * Holds one page of comments: four nullable paging counters and a list of Record entries, where
 * each Record can nest more Records in subList, so replies form a tree of any depth. All
 * properties are mutable.
 */
package com.aldatro.ppsd.bean

import com.aldatro.ppsd.bean.note.AtUserData

// 评论
class CommentData {
    var total: Int? = null
    var size: Int? = null
    var current: Int? = null
    var pages: Int? = null
    var records: MutableList<Record>? = null

    /**
     * As a data class, Record's equals and hashCode cover every constructor property, including
     * the nested subList and atList.
     */
    data class Record(
        var commentCount: Int?, // commentCount
        var commentId: Long?, // commentId
        var content: String?, // content
        var pics: String?, // pics
        var headPic: String?, // headPic
        var isLike: Int?, // isLike
        var likeCount: Int?, // likeCount
        var nickName: String?, // nickName
        var replyAddress: String?, // replyAddress
        var replyCommentId: Long?, // replyCommentId
        var replyIp: String?, // replyIp
        var replyTime: Long?, // replyTime
        var subList: MutableList<Record>? = null, // subList
        var userId: String?, // userId
        var current: Int = 0, // current
        var isDelete: Int = 0, // 0正常，1删除的楼中楼
        var atList: MutableList<AtUserData>? = null,
        var firstCommentId: Long?, // firstCommentId
        var hasNextSecond: Boolean = false, // 是否有下一条二级评论
    )

}
