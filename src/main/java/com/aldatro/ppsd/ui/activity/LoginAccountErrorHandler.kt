package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.tracking.TrackingManager

object LoginAccountErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        val errorMessage = p1.message
        // The status code is tracked only for ApiException; other errors report null.
        val apiException = p1 as? ApiException
        TrackingManager.clientError(
            "sms_login_phone",
            "auth",
            "login_submit",
            "auth",
            "login_submit",
            "more_login",
            "auth",
            "api_error",
            errorMessage,
            apiException?.statusCode,
        )
        // Tracking runs first, so the error is recorded before the shared handling.
        Constant.handleApiException(p1)
    }
}
