/*
 * Mutable holder of login or registration fields, each nullable and set one by one before use.
 */
package com.aldatro.ppsd.bean.login

class LoginRegisterRQ {
    var accountType: Int? = null
    /**
     * The only property whose default is not null, so deviceType stays 2 unless reassigned.
     */
    var deviceType: Int? = 2
    var identityToken: String? = null
    var locationToken: String? = null
    var promotionChannel: String? = null
    var verificationCode: String? = null
    var mobile: String? = null

    var password: String? = null
    var phoneModel: String? = null
    var systemVersion: String? = null
    var appVersion: String? = null
    var downloadChannel: String? = null
    var brand: Int? = null

    var noticeToken: String? = null

    var sign: String? = null

}
