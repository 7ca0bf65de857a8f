/*
 * Holds one nullable, mutable verification code string, null until assigned.
 */
package com.aldatro.ppsd.bean.login

class KaptchaCode {
    var verifyCode: String? = null
}
