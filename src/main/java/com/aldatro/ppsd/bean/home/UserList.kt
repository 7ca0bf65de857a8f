/*
 * Holds one page of user records, along with the current page number, the total count and the page
 * count, all nullable. Record is a data class, so two records are equal only when every field
 * matches.
 */
package com.aldatro.ppsd.bean.home

import java.io.Serializable

class UserList : Serializable {
    var current: Int? = null// 当前页
    var records: List<Record>?= null// 分页数据
    var total: Int? = null// 总数
    var pages: Int? = null// 总页数

    data class Record(
        var fansCount: Long?,// 粉丝数量
        var followCount: Long?,// 关注数量
        var headPic: String?, // 头像
        var isFollow: Int?,
        var isFriend: Int?,
        var nickName: String?, // 昵称
        var noteCount: Long?,// 笔记数量
        var userId: String?,
    )
}
