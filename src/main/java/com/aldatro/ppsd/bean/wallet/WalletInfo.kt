/*
 * Plain holder for wallet figures and one withdrawal record; every property is nullable and starts
 * as null.
 */
package com.aldatro.ppsd.bean.wallet

import java.io.Serializable

class WalletInfo(
    var finalFee: Int? = null,
    var serviceFee: Int? = null,
    var serviceRate: String? = null,
    var totalIncome: Int? = null,
    var walletBalance: Int? = null,
    var realName: String? = null,
    var withdrawNotice: String? = null,
    var paymentAccount: String? = null,
) {
    /**
     * Nested, not inner, and Serializable unlike WalletInfo, so it can travel alone without a
     * WalletInfo.
     */
    class WithdrawalData : Serializable {
        var account: String? = null
        var createTimestamp: Long? = null
        var fail: String? = null
        var orderAmount: Int? = null
        var remarks: String? = null
        var status: Int? = null
        var transferId: String? = null
    }
}
