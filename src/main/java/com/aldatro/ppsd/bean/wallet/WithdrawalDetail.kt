/*
 * One withdrawal with its EventOrder.Detail entries; every property is nullable, defaults to null
 * and stays mutable.
 */
package com.aldatro.ppsd.bean.wallet

import com.aldatro.ppsd.bean.event.EventOrder

class WithdrawalDetail(
    var account: String? = null,
    var createTimestamp: Long? = null,
    var fail: String? = null,
    var list: List<EventOrder.Detail>? = null,
    var orderAmount: Int? = null,
    var remarks: String? = null,
    var status: Int? = null,
    var transferId: String? = null,
)
