package com.aldatro.ppsd.login

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import com.umeng.umverify.UMVerifyHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend

/**
 * A4 One-click login: with a carrier that signs the SIM's number in, the logged-out start signs in
 * without a page; when the carrier then fails (after a logout), the app falls back to the phone
 * login page (LoginTokenListener).
 */
@RunWith(RobolectricTestRunner::class)
class OneClickLoginTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LoginSupport.backend()
        }
    }

    @Before
    fun start() {
        LoginSupport.loggedOut()
        LoginSupport.agreed()
    }

    @After
    fun noCarrier() = UMVerifyHelper.setCarrierTokenForTest(null)

    @Test
    fun theCarrierSignsInAndAFailureFallsBackToPhoneLogin() {
        val phone = LoginSupport.newPhone()
        UMVerifyHelper.setCarrierTokenForTest(Backend.carrierToken(phone))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the one-click sign-in") { Constant.loginInfo != null }
        assertEquals(LoginSupport.store { it.userIdByMobile[phone] }, Constant.loginInfo!!.userId)
        // The requests the sign-in started answer first (they read the login).
        val settled = System.currentTimeMillis() + 3000
        waitFor("the start-up requests") { System.currentTimeMillis() > settled }

        // The carrier no longer answers: after a logout the app asks again and falls back.
        UMVerifyHelper.setCarrierTokenForTest(null)
        Constant.logout()
        waitFor("the phone login page") {
            generateSequence { shadowOf(main).nextStartedActivity }
                .any { it.component?.className == PhoneLoginActivity::class.java.name }
        }
    }
}
