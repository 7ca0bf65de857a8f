/*
 * Drives one-click sign-in through UMVerifyHelper's test hook, which hands the app a carrier token
 * from the backend or none. With a token, a logged-out MainActivity signs in without opening a
 * page. The token is then removed, Constant.logout is called, and the test waits for
 * PhoneLoginActivity to be started. From that page's more-ways popup it taps two buttons and
 * checks the toast that refuses each.
 */
package com.aldatro.ppsd.login

import android.content.Intent
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.login.LoginSupport.shown
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import com.aldatro.ppsd.ui.activity.login.TransparentActivity
import com.umeng.umverify.UMVerifyHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ppsd.backend.Backend

/**
 * A4 One-click login: with a carrier that signs the SIM's number in, the logged-out start signs in
 * without a page; when the carrier then fails (after a logout), the app falls back to the phone
 * login page (LoginTokenListener); its more-ways popup then says that neither WeChat (not installed
 * here) nor one-click sign-in is at hand.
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

    /**
     * Clears the carrier hook after each test, so later tests start with no carrier.
     */
    @After
    fun noCarrier() = UMVerifyHelper.setCarrierTokenForTest(null)

    @Test
    fun theCarrierSignsInAndAFailureFallsBackToPhoneLogin() {
        val phone = LoginSupport.newPhone()
        // The backend issues the token for this phone, so the server maps it to this number's
        // user.
        UMVerifyHelper.setCarrierTokenForTest(Backend.carrierToken(phone))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the one-click sign-in") { Constant.loginInfo != null }
        // The user the backend created for this number is the one the app stored.
        assertEquals(LoginSupport.store { it.userIdByMobile[phone] }, Constant.loginInfo!!.userId)
        // The requests the sign-in started answer first (they read the login).
        val settled = System.currentTimeMillis() + 3000
        // Idles the looper for 3 s of wall time; the only condition is the clock.
        waitFor("the start-up requests") { System.currentTimeMillis() > settled }

        // The carrier no longer answers: after a logout the app asks again and falls back.
        UMVerifyHelper.setCarrierTokenForTest(null)
        // With the hook cleared, the app's renewed attempt after logout gets no token, and the
        // test expects the phone login page instead.
        Constant.logout()
        var login: Intent? = null
        // Keeps the matching Intent as started consumes it, since a second lookup would not find
        // it again.
        waitFor("the phone login page") { LoginSupport.started(PhoneLoginActivity::class.java)?.also { login = it } != null }

        // The page's 更多登录方式 popup (its buttons ask for the agreement first): WeChat is not on
        // this device, and one-click sign-in failed on this run.
        val page = Robolectric.buildActivity(PhoneLoginActivity::class.java, login).setup().get()
        LoginSupport.click(page.binding.layoutOtherLogin.btnOtherLogin)
        // The popup opens as TransparentActivity, built here from the Intent the click started.
        val more = Robolectric.buildActivity(TransparentActivity::class.java,
            LoginSupport.started(TransparentActivity::class.java)).setup().get()
        LoginSupport.click(shown(more, R.id.btn_wechat_login)!!)
        // determineLay accepts the agreement the WeChat button asked for, after which the app
        // checks whether WeChat is present.
        LoginSupport.click(shown(more, R.id.determineLay)!!)
        waitFor("WeChat's absence") { ShadowToast.getTextOfLatestToast() == "未安装微信" }
        // After the carrier failed, the app counts one-click sign-in out for this run.
        LoginSupport.click(shown(more, R.id.btn_umeng_login)!!)
        waitFor("the one-click refusal") { ShadowToast.getTextOfLatestToast() == "此设备不支持一键登录" }
        // Neither button signs in: loginInfo is still null after both refusals.
        assertEquals(null, Constant.loginInfo)
    }
}
