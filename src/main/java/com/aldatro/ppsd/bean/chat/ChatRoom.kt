/*
 * Holds a list of room records plus one page of record results; all three classes are
 * Serializable, and the nested types must stay so for the whole object to serialize.
 */
package com.aldatro.ppsd.bean.chat

import java.io.Serializable

class ChatRoom : Serializable {
    /**
     * MutableList lets callers change this list in place, whereas FindPage.records is read-only.
     */
    var joinList: MutableList<Record>? = null
    var findPage: FindPage? = null


    class FindPage : Serializable {
        var records: List<Record>? = null
        /**
         * These paging counters default to 0, not null.
         */
        var total = 0
        var size = 0
        var current = 0
        var pages = 0
    }

    /**
     * Equality and copy cover all thirteen nullable fields.
     */
    data class Record(
        var chatroomId: Long?,                  //	聊天室Id
        var chatroomName: String?,              //	聊天室名称
        var chatroomType: Int?,                 //	聊天室类型
        var chatroomCover: String?,             //	聊天室封面
        var chatroomIntro: String?,             //	聊天室简介
        var chatroomTypeName: String?,          //	聊天室分类名称
        var chatroomTypeImage: String?,         //   聊天室分类图标-其他状态
        var chatroomTypeCanImage: String?,      //   聊天室分类图标-可用状态
        var chatroomAvatar: String?,            //	聊天室头像
        var isJoin: Int?,                       //	当前用户是否加入
        var userCount: Int?,                    //	用户数
        var auditStatus: Int?,                  //	审核状态
        var createUserId: String?,              //  创建用户id
    ) : Serializable
}
