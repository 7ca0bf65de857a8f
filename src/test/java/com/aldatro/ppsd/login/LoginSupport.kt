/*
 * Helpers the tests share to set up app state and drive it under Robolectric. A login is made
 * through Constant.apiService by requesting a code, reading it from the Backend and logging in.
 * The token and login info are then written to PreferenceHelper where the app reads them, and
 * loggedOut removes them again. Waiting advances the shadow main looper in small steps while
 * re-checking a condition, since the app's requests answer there. The view helpers verify that a
 * view is really tappable before clicking it, and find popups among the decor view's children.
 */
package com.aldatro.ppsd.login

import android.app.Activity
import android.os.Looper
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.login.LoginRegisterRQ
import com.aldatro.ppsd.bean.login.VerificationCodeRQ
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import ppsd.backend.Store
import java.time.Duration

/**
 * What the start and login tests share: the stand-in backend, a login by phone and SMS code
 * through the app's own API client stored as Constant.loginSuccess stores it, and waiting for the
 * app's Rx calls (io thread, answer on the main looper).
 */
object LoginSupport {
    /**
     * Starts at a per-run offset in steps of 1000 (nanoTime % 100000 of 42 gives 13900042000), and
     * newPhone counts up from there; the largest start, 13999999000, still has 11 digits.
     */
    private var phones = 13900000000L + (System.nanoTime() % 100000) * 1000

    /** A phone number no test has used yet. */
    fun newPhone(): String = (phones++).toString()

    /** Starts the backend; call before anything loads Constant. */
    fun backend(): String = Backend.start()

    /**
     * The agreement was accepted on an earlier start (SplashActivity's flag), so the start sets up
     * what it enables (PPApplication.onCreate does that before a test can write the flag).
     */
    fun agreed() {
        // The flag is written and privacySuccess is called by hand, since the application's
        // onCreate has already run before a test can write the flag.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "FirstAgreement", false)
        PPApplication.instance.privacySuccess()
    }

    /**
     * Signs a user in by phone and SMS code and stores the login as the app does; guideDone: the
     * profile guide was gone through on the device before.
     */
    fun storedLogin(mobile: String = newPhone(), guideDone: Boolean = true): LoginInfo {
        // Requesting a code first makes the backend hold one for this number, which
        // Backend.smsCode then reads for the login.
        Constant.apiService.requestVerificationCode(VerificationCodeRQ(mobile)).blockingFirst()
        val rq = LoginRegisterRQ().apply {
            accountType = 1
            this.mobile = mobile
            verificationCode = Backend.smsCode(mobile)
        }
        val info = Constant.apiService.loginRegister(rq).blockingFirst().content!!
        val app = RuntimeEnvironment.getApplication()
        PreferenceHelper.write(app, "token", info.token)
        PreferenceHelper.write(app, "SP_Login_Info", Gson().toJson(info))
        // RegisterGuideActivity's flag.
        PreferenceHelper.write(app, info.userId + "SP_PERSONAL_INFO_GUIDE", !guideDone)
        return info
    }

    /** Whether an activity of this class was started since the last look (and those before it are dropped). */
    fun started(cls: Class<*>): android.content.Intent? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == cls.name }

    /** The app starts logged out (what an earlier test stored or connected is dropped). */
    fun loggedOut() {
        // Disconnects the socket along with clearing the in-memory and stored login, so nothing
        // from an earlier test stays connected.
        WsMessageManager.disconnect()
        Constant.loginInfo = null
        val app = RuntimeEnvironment.getApplication()
        PreferenceHelper.remove(app, "token")
        PreferenceHelper.remove(app, "SP_Login_Info")
    }

    /**
     * Runs work under Backend's lock, so reads of the store don't interleave with writes from the
     * app's requests.
     */
    fun <T> store(work: (Store) -> T): T = Backend.locked { work(Backend.store()) }

    fun idle(time: Duration? = null) {
        val looper = shadowOf(Looper.getMainLooper())
        // With no duration, runs what is due now; with one, advances the looper's clock by that
        // much and runs what falls due.
        if (time == null) looper.idle() else looper.idleFor(time)
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    fun waitFor(what: String = "condition", timeoutMs: Long = 30000, condition: () -> Boolean) {
        // The deadline is wall-clock time, while each round advances looper time by 50 ms. The
        // condition is checked before the deadline, so it always gets at least one look.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * Checks that a finger can tap the view: shown, laid out with width and height above 0, and
     * inside its window (a scroll view is scrolled to it first, as a user would).
     */
    fun requireTappable(view: View) {
        // Asks the parents, scrolling ones included, to bring the whole view on screen
        // immediately, then idles so the scroll takes effect before the view is measured.
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        idle(Duration.ofMillis(100))
        val seen = android.graphics.Rect()
        // Fails if the view is not shown, has zero width or height, or has no visible part within
        // its window.
        if (!view.isShown || view.width <= 0 || view.height <= 0 || !view.getGlobalVisibleRect(seen) || seen.isEmpty) {
            // The resource name is looked up only for set ids and any failure is swallowed, so
            // building the error message never throws.
            val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            throw AssertionError("a user can't tap ${view.javaClass.simpleName} ${name ?: ""}: shown=${view.isShown} " +
                "size=${view.width}x${view.height} in window=$seen")
        }
    }

    /** Taps a view a user can tap (requireTappable); waits out the app's 500 ms double-tap guard first. */
    fun click(view: View) {
        requireTappable(view)
        // 550 ms of real time passes, more than the app's 500 ms guard.
        Thread.sleep(550)
        view.performClick()
        // Runs what the click posted to the main looper.
        idle()
    }

    /** The newest shown popup of this class on the activity (popups are added to its decor view). */
    fun <T : com.lxj.xpopup.core.BasePopupView> popup(activity: Activity, cls: Class<T>): T? {
        val decor = activity.window.decorView as android.view.ViewGroup
        // Children are walked from last to first, so the most recently added matching popup wins;
        // hidden ones are skipped.
        return (decor.childCount - 1 downTo 0).map { decor.getChildAt(it) }
            .firstOrNull { cls.isInstance(it) && it.isShown }?.let { cls.cast(it) }
    }

    /** A shown view with this id in any window of the activity (popups are added to its decor view). */
    fun shown(activity: Activity, id: Int): View? =
        activity.window.decorView.findViewById<View>(id)?.takeIf { it.isShown }
}
