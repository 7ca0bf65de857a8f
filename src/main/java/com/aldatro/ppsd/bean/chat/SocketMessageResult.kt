/*
 * Socket push message whose top-level fields can be read from outside but only assigned inside the
 * class.
 */
package com.aldatro.ppsd.bean.chat

class SocketMessageResult {
    var ct: Int? = null
        private set
    var msgId: String? = null
        private set
    var data: Data? = null
        private set
    var orderId: Long? = null
        private set

    var id: String? = null
        private set
    var type: String? = null
        private set
    var url: String? = null
        private set
    var title: String? = null
        private set
    var sendTime: Long? = null
        private set


    /**
     * Nested payload with public setters, repeating several top-level names (msgId, type, url, id,
     * title) and adding content and headPic.
     */
    class Data {
        var msgId: String? = null
        var type: String? = null
        var url: String? = null
        var id: String? = null
        var title: String? = null
        var content: String? = null
        var headPic: String? = null
    }
}
