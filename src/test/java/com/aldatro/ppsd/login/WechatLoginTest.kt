/*
 * Plays the part of the WeChat app by sending WXEntryActivity the Intent it would get after an
 * allowed sign-in, then follows the app through phone binding to a signed-in user. The first
 * answer leads to TransparentActivity. Its bind page takes a phone number and an SMS code read
 * back from the backend. After a logout, the same auth code sent again must sign in the same user
 * without binding.
 */
package com.aldatro.ppsd.login

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.widget.EditText
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.login.LoginSupport.shown
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.login.TransparentActivity
import com.aldatro.ppsd.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend

/**
 * A5 WeChat login: WeChat answers the app's sign-in request at WXEntryActivity with an auth code;
 * a new WeChat user (301) binds a phone in TransparentActivity's AccountBindPopupView and is signed
 * in; the next WeChat sign-in with that account goes straight in.
 */
@RunWith(RobolectricTestRunner::class)
class WechatLoginTest {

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

    /** The Intent WeChat sends back to WXEntryActivity after the user allowed the sign-in. */
    private fun wechatAnswer(code: String): Intent {
        // errCode 0 marks the answer as allowed, and state is fixed to ppsd.
        val resp = SendAuth.Resp().apply {
            errCode = 0
            this.code = code
            state = "ppsd"
        }
        val extras = Bundle()
        // The SDK's own toBundle writes the response into the extras, so WXEntryActivity can read
        // it back the same way.
        resp.toBundle(extras)
        // The content names this app's WeChat app id.
        val content = "weixin://sendresp?appid=" + com.aldatro.ppsd.PPApplication.WX_APP_ID
        val sdkVersion = 0x27000D00
        return Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).apply {
            putExtras(extras)
            putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            putExtra(ConstantsAPI.CONTENT, content)
            putExtra(ConstantsAPI.SDK_VERSION, sdkVersion)
            putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
            // The check sum takes the same content, SDK version and package as the other extras,
            // so the three values must be changed together.
            putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"))
            putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
        }
    }

    @Test
    fun aNewWechatUserBindsAPhoneAndIsSignedIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LoginSupport.idle()
        // Built from a fresh phone number, so each run sends an auth code the backend has not seen
        // before.
        val code = "wx-auth-" + LoginSupport.newPhone()

        Robolectric.buildActivity(WXEntryActivity::class.java, wechatAnswer(code)).setup()
        // Searches the Intents started so far for the bind page and keeps it in bind; firstOrNull
        // leaves bind unset, and the wait keeps going, while none has appeared.
        waitFor("the bind page") {
            generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == TransparentActivity::class.java.name }
                ?.also { bind = it } != null
        }
        val page = Robolectric.buildActivity(TransparentActivity::class.java, bind).setup().get()
        val phone = LoginSupport.newPhone()
        page.window.decorView.findViewById<EditText>(R.id.edit_phone_number)!!.setText(phone)
        // The code button makes the backend record an SMS code for this phone, which is then typed
        // into the code field.
        click(shown(page, R.id.btn_code)!!)
        waitFor("the SMS code") { Backend.smsCode(phone) != null }
        page.window.decorView.findViewById<EditText>(R.id.edit_code)!!.setText(Backend.smsCode(phone))
        click(shown(page, R.id.btn_complete)!!)
        waitFor("the sign-in") { Constant.loginInfo != null }
        // The account created by the binding is looked up by its phone, and the signed-in user
        // must be that account.
        val userId = LoginSupport.store { it.userIdByMobile[phone] }
        assertEquals(userId, Constant.loginInfo!!.userId)

        // The same WeChat account signs in directly from now on (after the sign-in's own requests
        // have answered, a logout).
        val settled = System.currentTimeMillis() + 3000
        waitFor("the sign-in's requests") { System.currentTimeMillis() > settled }
        Constant.logout()
        LoginSupport.idle()
        // Reusing the same code sends the same WeChat user again; this time only the same user id
        // is expected, with no bind page.
        Robolectric.buildActivity(WXEntryActivity::class.java, wechatAnswer(code)).setup()
        waitFor("the second sign-in") { Constant.loginInfo != null }
        assertEquals(userId, Constant.loginInfo!!.userId)
    }

    /**
     * Set only inside the wait in the test; it holds the Intent that started the bind page.
     */
    private var bind: Intent? = null
}
