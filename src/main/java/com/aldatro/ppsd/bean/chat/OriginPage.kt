/*
 * Lists the entry points a user can arrive from, each pairing a lowercase code with a Chinese
 * display name, and maps a code back to its entry.
 */
package com.aldatro.ppsd.bean.chat

enum class OriginPage(val code: String, val pageName: String) {
    MATE_FEED("mate_feed", "搭子列表"),
    MATE_SEARCH("mate_search", "搭子搜索"),
    NOTE("note", "笔记"),
    USER_SEARCH("user_search", "用户搜索"),
    MAIN_TABBAR("main_tabbar", "主Tab"),
    PROFILE_PAGE("profile_page", "个人主页"),
    CHAT_LIST("chat_list", "消息列表"),
    MY_MATE_LIST("my_mate_list", "我的搭子"),
    CHAT_MANAGE("chat_manage", "聊天管理"),
    FRIEND_NOTIFICATION("friend_notification", "好友通知"),
    INTERACTION_NOTIFICATION("interaction_notification", "互动通知"),
    PUSH("push", "推送"),
    RELATIONSHIP_LIST("relationship_list", "关系列表"),
    DEEPLINK("deeplink", "深链"),
    CHAT_SEARCH("chat_search", "聊天搜索"),
    BANNER("banner", "横幅"),
    NOTE_SHARE("note_share", "笔记分享"),
    PROFILE_SHARE("profile_share", "主页分享"),
    RADAR_MAP("radar_map", "雷达地图"),
    PAOPAO_SEARCH("paopao_search", "泡泡搜索"),
    PAOPAO_LIST("paopao_list", "泡泡列表"),
    SINGLE_CHAT("single_chat", "单聊页"),
    /**
     * UNKNOWN is the fallback that fromCode returns.
     */
    UNKNOWN("unknown", "未知入口");

    companion object {
        /**
         * Compares the code exactly and case-sensitively with each entry in declaration order; a
         * null, unmatched or differently cased code such as "Note" gives UNKNOWN, so the result is
         * never null.
         */
        fun fromCode(code: String?): OriginPage = 
            entries.find { it.code == code } ?: UNKNOWN
    }
}
