/*
 * Holds an Int percent and a refund policy string, both null by default.
 */
package com.aldatro.ppsd.bean.event

class EventRefundInfo {
    var percent: Int? = null
    var refundPolicy: String? = null

}
