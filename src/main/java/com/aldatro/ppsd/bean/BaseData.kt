/*
 * Generic response envelope holding a status code, message, a T payload in content or data, and
 * paging counters.
 */
package com.aldatro.ppsd.bean

import java.io.Serializable

open class BaseData <T> : Serializable {
    var code: Int? = null
    var msg: String? = null
    var content: T? = null
    var data: T? = null

    var total: Int? = null
    var current: Int? = null
    var pages: Int? = null
}
