/*
 * Walks PhoneLoginActivity as a user would, reaching it from a logged-out MainActivity the way the
 * app opens it. Each test builds the page from the Intent MainActivity started, types a number,
 * and ticks or skips the agreement. It then taps the send button through LoginSupport.click, which
 * checks tappability and waits out the double-tap guard. The Backend is read directly for the code
 * it sent or the captcha answer it expects, and to confirm whether a code was sent at all. Toasts
 * and panel visibility show what the user saw.
 */
package com.aldatro.ppsd.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.login.LoginSupport.shown
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.bean.login.VerificationCodeRQ
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ppsd.backend.Backend

/**
 * A3 Log in by phone + SMS code, from the app's start: a logged-out MainActivity (no carrier for
 * one-click sign-in here) opens PhoneLoginActivity; the agreement box, the phone number, the code
 * the stand-in sent. Error paths: an unticked box asks for the agreement first (declining sends
 * nothing), a wrong code is refused, an empty number sends nothing, and the
 * image captcha the server asks for (2004) lets the code through once answered.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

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

    /** MainActivity starts logged out and opens the phone login page. */
    private fun loginPage(): PhoneLoginActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Peeks, so the Intent stays queued until the login page has been started; the next line
        // then takes it.
        waitFor("the login page") { shadowOf(main).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(main).nextStartedActivity
        // Fails if MainActivity started some other page first.
        assertEquals(PhoneLoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
    }

    private fun askCode(page: PhoneLoginActivity, phone: String) {
        // The number is typed before the box is ticked and the button tapped, so the send button
        // sees a full number when clicked.
        page.binding.editPhoneNumber.setText(phone)
        click(page.binding.layAgreement.ivAgreement)
        click(page.binding.btnCode)
    }

    @Test
    fun phoneAndSmsCodeLogIn() {
        val phone = LoginSupport.newPhone()
        val page = loginPage()
        askCode(page, phone)
        waitFor("the code panel") { page.binding.layCodeVerification.visibility == View.VISIBLE }
        // The code comes from the backend; the assertion below fails if none was stored for this
        // number.
        val code = Backend.smsCode(phone)
        assertNotNull("the stand-in sent a code", code)

        // Filling the code field alone starts the login; no button is tapped.
        page.binding.codeInputView.editView.setText(code)
        waitFor("the login") { Constant.loginInfo != null }
        assertEquals(LoginSupport.store { it.userIdByMobile[phone] }, Constant.loginInfo!!.userId)
        // A new user has the server's default nickname until they choose one.
        assertTrue(Constant.loginInfo!!.nickName!!, Regex("^泡泡[a-zA-Z0-9]{10}$").matches(Constant.loginInfo!!.nickName!!))
        // The page closes itself after a successful login.
        waitFor("the login page closes") { page.isFinishing }
    }

    @Test
    fun aWrongCodeIsRefused() {
        val phone = LoginSupport.newPhone()
        val page = loginPage()
        askCode(page, phone)
        waitFor("the code panel") { page.binding.layCodeVerification.visibility == View.VISIBLE }
        // Picks a six-digit code that differs from the sent one: "000000", or "111111" if that was
        // the code sent.
        val wrong = if (Backend.smsCode(phone) == "000000") "111111" else "000000"

        page.binding.codeInputView.editView.setText(wrong)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误或已失效" }
        assertNull(Constant.loginInfo)
        // A refused code leaves the user on the page.
        assertTrue(!page.isFinishing)
    }

    @Test
    fun anUntickedAgreementIsAskedForAndOnlyAgreeingSendsTheCode() {
        val phone = LoginSupport.newPhone()
        val page = loginPage()
        page.binding.editPhoneNumber.setText(phone)
        // With the box unticked, the tap shows a dialog instead of sending; cancelLay dismisses
        // it.
        click(page.binding.btnCode)
        click(shown(page, R.id.cancelLay)!!)
        assertNull(shown(page, R.id.cancelLay))
        // Declining sent nothing: the backend holds no code for this number.
        assertNull(Backend.smsCode(phone))

        click(page.binding.btnCode)
        // determineLay accepts the agreement; the wait below then confirms that the code was sent.
        click(shown(page, R.id.determineLay)!!)
        waitFor("the code panel") { page.binding.layCodeVerification.visibility == View.VISIBLE }
        assertNotNull(Backend.smsCode(phone))
    }

    @Test
    fun anEmptyPhoneNumberSendsNothing() {
        val page = loginPage()
        click(page.binding.layAgreement.ivAgreement)
        click(page.binding.btnCode)
        // Runs anything the tap posted, so any request would already have been made before the
        // checks.
        LoginSupport.idle()
        // The send button stays unselected below 11 digits, and its click does nothing then.
        assertTrue(!page.binding.btnCode.isSelected)
        assertEquals(View.GONE, page.binding.layCodeVerification.visibility)
        assertNull(LoginSupport.store { it.smsCodes[""] })
    }

    @Test
    fun theImageCaptchaLetsTheCodeThroughOn2004() {
        val phone = LoginSupport.newPhone()
        // Two codes were sent to this number a moment ago: the next one needs the image captcha.
        repeat(2) { Constant.apiService.requestVerificationCode(VerificationCodeRQ(phone)).blockingFirst() }
        val page = loginPage()
        askCode(page, phone)
        // Waits for the popup's verify button and for the backend's stored answer together, since
        // that answer is typed in next.
        waitFor("the captcha popup") { shown(page, R.id.btnVerify) != null && Backend.kaptchaAnswer(phone) != null }
        assertEquals(View.VISIBLE, page.binding.layCode.visibility)
        // Cancel must be reachable too, even though only verify is used.
        LoginSupport.requireTappable(shown(page, R.id.btnCancel)!!)

        // editCode belongs to the popup added to the decor view, so it is found there rather than
        // through the page's binding.
        page.window.decorView.findViewById<EditText>(R.id.editCode)!!.setText(Backend.kaptchaAnswer(phone))
        click(shown(page, R.id.btnVerify)!!)
        waitFor("the code panel") { page.binding.layCodeVerification.visibility == View.VISIBLE }
        // Once the captcha is answered, the SMS code is sent as usual.
        assertNotNull(Backend.smsCode(phone))
    }
}
