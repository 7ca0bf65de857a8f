/*
 * Shared helpers for the mine-area Robolectric tests: starting the backend, signing users in,
 * starting screens and driving them. login creates a user through LoginSupport.storedLogin, writes
 * the nickname straight into the backend store, then fetches the profile through the app's API
 * client and makes it current with use. start, idle, settle and waitUntil pump the main looper,
 * where the app's requests answer, so tests read screens only after those steps. Views are found
 * and tapped by walking the activity's window, and private screen fields are read by reflection.
 */
package com.aldatro.ppsd.mine

import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.login.LoginSupport.storedLogin
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import ppsd.backend.Store

/**
 * What the mine-area tests share: the stand-in backend, a login through the app's own API client
 * stored as Constant.loginSuccess stores it, starting a screen from its Intent, and waiting for
 * the app's Rx calls (io thread, answer on the main looper).
 */
object MineSupport {
    /** Phone numbers of their own (SettingsTest changes a number to another one starting 139). */
    private var phones = 13800000000L + (System.nanoTime() % 100000) * 1000

    /** Starts the backend; call before anything loads Constant. */
    fun backend(): String = Backend.start()

    /** Signs a new user in by phone and SMS code, and stores the login as the app does. */
    fun login(nickName: String = "测试用户"): LoginInfo {
        // Settling before the new login means that no pending answer of an earlier test lands
        // after the new login is stored.
        settle()
        // Each login takes the next number from a counter seeded from nanoTime, so no two logins
        // share a phone; with a seed of 42 the first is 13800042000 and the next 13800042001.
        val info = storedLogin((phones++).toString(), guideDone = false)
        use(info)
        // The nickname is written into the store before the fetch, so the returned profile carries
        // it.
        profile(info.userId!!, "nickName" to nickName)
        // The profile as the server now answers it (with the token the request carried).
        val named = Constant.apiService.requestUserInfo().blockingFirst().content!!
        // The fetched profile replaces the first login info as the current one, and it is what the
        // caller gets.
        use(named)
        return named
    }

    /** Makes this login the app's current one (Constant.loginSuccess's stores). */
    fun use(info: LoginInfo) {
        val app = RuntimeEnvironment.getApplication()
        // The in-memory login, the token preference and the JSON copy are all replaced together,
        // so code that reads any of them sees the same user.
        Constant.loginInfo = info
        PreferenceHelper.write(app, "token", info.token)
        PreferenceHelper.write(app, "SP_Login_Info", Gson().toJson(info))
    }

    /** Sets profile fields of a user in the stand-in's store (what another device's edits would have done). */
    fun profile(userId: String, vararg fields: Pair<String, Any>) = Backend.locked {
        // Runs under the backend lock; each field is added to the user's info JSON, and adding a
        // key that is already there replaces its value.
        val u = Backend.store().user(userId)
        fields.forEach { (k, v) -> u.info.add(k, Store.GSON.toJsonTree(v)) }
    }

    /**
     * Runs work on the store while the backend lock is held and returns its result, so tests can
     * read or change state without racing request handling.
     */
    fun <T> store(work: (Store) -> T): T = Backend.locked { work(Backend.store()) }

    fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A {
        // With no Intent given, a plain one for the class is built from the application context.
        val i = intent ?: Intent(RuntimeEnvironment.getApplication(), cls)
        // setup() drives the activity through create, start, resume and visible, then idle lets
        // due work and a frame through before the activity is returned.
        val activity = Robolectric.buildActivity(cls, i).setup().get()
        idle()
        return activity
    }

    /** Runs what is due on the main looper and lets a frame pass (layout, RecyclerView rows). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

    /** Lets answers still on their way to screens of an earlier test arrive (a late 401 would log out). */
    fun settle(ms: Long = 400) {
        // Loops for ms of wall time, pumping the looper and sleeping 20 ms each round, so the
        // default of 400 gives about 20 rounds while the io threads answer.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 30000, condition: () -> Boolean) =
        LoginSupport.waitFor(what, timeoutMs, condition)

    /** A view with this id anywhere in the activity's window (popups included), shown or not. */
    fun <V : View> find(activity: Activity, id: Int): V = activity.window.decorView.findViewById(id)
        ?: throw AssertionError("no view ${activity.resources.getResourceEntryName(id)}")

    /** Taps a view a user can tap (LoginSupport.requireTappable); waits out the apps' 500 ms double-tap guards first. */
    fun click(view: View) = LoginSupport.click(view)

    /**
     * The id is looked up in the whole window, so a missing view fails with its resource name
     * before any tap is made.
     */
    fun click(activity: Activity, id: Int) = click(find<View>(activity, id))

    /** A finger down and up in the middle of the view (rows that act on touch, not on click). */
    fun touch(view: View) {
        // The view must be tappable before any event is sent, and the 550 ms sleep outlasts the
        // 500 ms double-tap guard.
        LoginSupport.requireTappable(view)
        Thread.sleep(550)
        val at = IntArray(2)
        view.getLocationOnScreen(at)
        // The touch point is the view's centre on screen; a view at (100, 200) sized 80 by 40 is
        // touched at (140, 220).
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Both events share one timestamp, as a quick tap would, and each is recycled after it is
        // dispatched.
        val now = android.os.SystemClock.uptimeMillis()
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val e = android.view.MotionEvent.obtain(now, now, action, x, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
        idle()
    }

    /** Clicks the nearest clickable view holding this text (popup options, list rows). */
    fun clickText(activity: Activity, text: String) = clickText(activity.window.decorView, text)

    fun clickText(root: View, text: String) {
        fun walk(v: View): View? {
            if (v is android.widget.TextView && v.isShown && v.text.toString() == text) return v
            // Children are searched from last to first, so the match drawn on top wins, such as a
            // popup's option over the page beneath it.
            if (v is android.view.ViewGroup) for (i in v.childCount - 1 downTo 0) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        // Fails when no shown TextView holds exactly this text.
        var v: View? = walk(root) ?: throw AssertionError("no text $text")
        // Parents are climbed from the text view until one has a click listener; reaching the root
        // without one fails.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        click(v ?: throw AssertionError("nothing clickable holds $text"))
    }

    /** Taps the confirming button ("是") of the dialog shown last (CommonTipDialog). */
    fun confirmDialog() {
        // Only the latest dialog is used, so an earlier dialog that is still open is never
        // confirmed.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")
        click(dialog.findViewById<View>(com.aldatro.ppsd.R.id.determine_lay))
    }

    /** The text of every TextView shown in the activity's window. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // Only shown views count, and the list keeps view-tree order and may repeat texts.
            if (v is android.widget.TextView && v.isShown) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * Takes the next recorded started Intent off the shadow's queue, or null if there is none;
     * calling it again gives the one after.
     */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** A screen's private field (its view binding, a state flag), read as the screen holds it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> field(owner: Any, name: String): T =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T
}
