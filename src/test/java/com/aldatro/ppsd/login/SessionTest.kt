/*
 * Drives MainActivity under Robolectric against the test backend and checks what it does when it
 * starts with a login already stored. Each test first edits the backend's store, then builds
 * MainActivity. It then polls with waitFor until the shared login state, the preferences or the
 * store reach the expected values, and only then asserts on the shown views. The backend is
 * started once for the whole class, so tests that add a release put the release table back in a
 * finally block. Every test also begins with LoginSupport.loggedOut and LoginSupport.agreed.
 */
package com.aldatro.ppsd.login

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.login.LoginSupport.shown
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.popup.AppVersionUpdatePopupView
import com.aldatro.ppsd.view.popup.BannedAccountView
import com.google.gson.JsonObject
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A2 Session restore on start, and A9 ban (2070) and 401: a stored login is restored by MainActivity
 * and refreshed from the server (a forced update's 立即更新 opens the download, an optional one can
 * be put off for the day); a banned account gets
 * the ban popup, which logs out; an expired token logs out to the login page.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LoginSupport.backend()
        }
    }

    /**
     * A getter, so each read returns the Application of the test being run rather than one
     * captured earlier.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LoginSupport.loggedOut()
        LoginSupport.agreed()
        // The grant is recorded on Robolectric's shadow application, so the app's checks of the
        // notification permission pass in every test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun aStoredLoginIsRestoredAndRefreshedAndAForcedUpdateCannotBeClosed() {
        val friend = LoginSupport.storedLogin()
        // Stored after friend, and the assertion below expects this one to be the login that is
        // restored, so the order of the two calls matters; friend only serves as someone to
        // befriend.
        val me = LoginSupport.storedLogin()
        // The store is changed before MainActivity is built, so the very first requests already
        // see the new nickname, the friendship and the release.
        store { s ->
            s.users[me.userId]!!.info.addProperty("nickName", "改过的昵称")
            s.befriend(me.userId, friend.userId)
            // A release this build must update to.
            s.releases[2] = JsonObject().apply {
                addProperty("platform", 2); addProperty("major", "9.9.9"); addProperty("minor", "1000")
                addProperty("upgradeVersion", "1000"); addProperty("miniUpgrade", "1000"); addProperty("forced", 1)
                addProperty("features", "必须更新"); addProperty("updateAddress", "")
            }
        }
        // The finally lowers the release's minor and miniUpgrade again even if an assertion fails,
        // so later tests in the class, which share the backend, get no forced prompt.
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The nickname only changed on the server, so seeing it in Constant.loginInfo shows
            // that the stored login was refreshed and not merely read back.
            waitFor("user info") { Constant.loginInfo?.nickName == "改过的昵称" }
            assertEquals(me.userId, Constant.loginInfo!!.userId)
            // Three separate effects of the start are checked: the backend's user has a nonzero
            // activeAt and a push value, and the friend list cached in preferences contains
            // friend's id.
            waitFor("match activation, push token, friend list") {
                store { s -> s.users[me.userId]!!.activeAt > 0 && s.users[me.userId]!!.push != null } &&
                    PreferenceHelper.readString(main, "SP_Friend_List")?.contains(friend.userId!!) == true
            }
            // The forced update: no close button, and back does not dismiss it.
            waitFor("the update prompt") { shown(main, R.id.btn_update) != null }
            assertEquals(View.GONE, main.window.decorView.findViewById<View>(R.id.btn_close)!!.visibility)
            // Back is pressed and the looper is run; finding the button again afterwards shows
            // that the prompt survived the back press.
            main.onBackPressedDispatcher.onBackPressed()
            LoginSupport.idle()
            assertNotNull(shown(main, R.id.btn_update))
            // 立即更新 opens the release's address.
            LoginSupport.click(shown(main, R.id.btn_update)!!)
            // generateSequence drains the recorded started Intents until none is left, and any
            // stops at the first one with ACTION_VIEW.
            assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW })
        } finally {
            store { s -> s.releases[2]!!.addProperty("minor", "1"); s.releases[2]!!.addProperty("miniUpgrade", "0") }
        }
    }

    @Test
    fun anOptionalUpdateCanBePutOffForTheDay() {
        LoginSupport.storedLogin()
        store { s ->
            s.releases[2] = JsonObject().apply {
                addProperty("platform", 2); addProperty("major", "9.9.9"); addProperty("minor", "1000")
                addProperty("upgradeVersion", "1000"); addProperty("miniUpgrade", "0"); addProperty("forced", 0)
                addProperty("features", "可以稍后更新"); addProperty("updateAddress", "")
            }
        }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The optional prompt is found by its popup class rather than by a view id.
            waitFor("the update prompt") { LoginSupport.popup(main, AppVersionUpdatePopupView::class.java) != null }
            val prompt = LoginSupport.popup(main, AppVersionUpdatePopupView::class.java)!!
            // Closing an optional prompt must both dismiss it and store today's date, formatted as
            // yyyyMMdd, under the ignore-time key.
            LoginSupport.click(prompt.findViewById(R.id.btn_close))
            assertNull(LoginSupport.popup(main, AppVersionUpdatePopupView::class.java))
            assertEquals(DateUtils.formatData(System.currentTimeMillis(), "yyyyMMdd"),
                PreferenceHelper.readString(main, "SP_Version_Update_App_Ignore_Time"))
        } finally {
            // Only minor is lowered here, because this release already has miniUpgrade set to
            // zero.
            store { s -> s.releases[2]!!.addProperty("minor", "1") }
        }
    }

    @Test
    fun aBannedAccountGetsTheBanPopup() {
        val me = LoginSupport.storedLogin()
        // Flagging the user before MainActivity starts makes the app's first requests meet the
        // ban.
        store { s -> s.users[me.userId]!!.banned = true }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the ban popup") { shown(main, R.id.banned_content) != null }
        // Back does not close it (the code asks so); its 退出登录 logs out.
        main.onBackPressedDispatcher.onBackPressed()
        LoginSupport.idle()
        // The double-bang fails the test if back did close the popup; the appeal button must still
        // take taps, and btnComplete is the button clicked to log out.
        val ban = LoginSupport.popup(main, BannedAccountView::class.java)!!
        LoginSupport.requireTappable(ban.binding.btnAppeal)
        LoginSupport.click(ban.binding.btnComplete)
        // Both the in-memory login and the stored token have to be gone before the test ends.
        waitFor("the logout") { Constant.loginInfo == null && PreferenceHelper.readString(main, "token") == null }
    }

    @Test
    fun anExpiredTokenLogsOutToTheLoginPage() {
        val me = LoginSupport.storedLogin()
        // Removing the token from the lookup table keeps the user but makes the stored token
        // unknown to the backend, which is how an expired token is produced here.
        store { s -> s.userIdByToken.remove(me.token) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the logout") { Constant.loginInfo == null && PreferenceHelper.readString(main, "SP_Login_Info") == null }
        // Half a second of idle time lets work delayed after the logout run before the started
        // Intents are searched.
        LoginSupport.idle(Duration.ofMillis(500))
        waitFor("the login page") {
            generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == PhoneLoginActivity::class.java.name }
        }
        assertNull(PreferenceHelper.readString(main, "token"))
        // MainActivity itself remains, with its bottom bar still shown, while the login page is
        // started.
        assertTrue(main.binding.bottomBar.isShown)
    }
}
