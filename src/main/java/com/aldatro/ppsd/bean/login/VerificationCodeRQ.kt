/*
 * Only mobile is set on construction; the other two start null.
 */
package com.aldatro.ppsd.bean.login

/**
 * 获取短信验证码请求：手机号，图形验证码（需要时），签名
 */
class VerificationCodeRQ(var mobile: String?) {
    var verificationCode: String? = null
    var sign: String? = null
}
