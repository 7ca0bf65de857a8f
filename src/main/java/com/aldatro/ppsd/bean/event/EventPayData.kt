/*
 * Holds an event payment result: ids, a success flag, order strings and optional nested string
 * parameters; unlike EventData, it does not implement Serializable.
 */
package com.aldatro.ppsd.bean.event

class EventPayData {
    var eventId: Long? = null
    var isSuccess: Int? = null
    var orderId: String? = null
    var orderStr: String? = null
    var wxParams: WxParams? = null

    class WxParams {
        var appid: String? = null
        var nonceStr: String? = null
        var packageVal: String? = null
        var partnerId: String? = null
        var prepayId: String? = null
        var sign: String? = null
        var timestamp: String? = null
    }
}
