/*
 * Int constants for message types, reached through the companion object.
 */
package com.aldatro.ppsd.bean.chat

/**
 * 聊天界面的消息类别
 */
class Message {
    companion object {
        /** 小号文字消息 */
        const val MSG_TYPE_SMALL_TEXT = 1
    }
}
