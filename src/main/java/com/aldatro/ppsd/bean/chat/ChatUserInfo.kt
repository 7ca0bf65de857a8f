/*
 * Plain chat user record of id, nickName and headPic; not Serializable.
 */
package com.aldatro.ppsd.bean.chat

class ChatUserInfo {
    var userId: String? = null
    var nickName: String? = null
    var headPic: String? = null

}
