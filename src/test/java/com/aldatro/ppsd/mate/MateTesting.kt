/*
 * Shared helpers for the mate tests. They start the backend, sign the app's user in through
 * Constant.apiService, create other users that post JSON straight to the backend with their own
 * token, and drive the main looper. Every activity built through open is remembered, so closeAll
 * can tear the pages down newest first after each test. settle and settleFor alternate idling
 * Robolectric's paused main looper with real sleeps: io work runs on real threads and its answers
 * are delivered only when the looper is idled. The view lookups walk the live view tree, which is
 * how popups, dialogs and list rows are found.
 */
package com.aldatro.ppsd.mate

import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.login.LoginSupport.storedLogin
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * What the mate tests share: the stand-in backend, signing the app in, other users on their own
 * "devices" (straight to the stand-in with their own token), and waiting for the app's work.
 */
object MateTesting {

    /**
     * Controllers of every activity built by open, in creation order; closeAll empties the list.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Builds and shows an activity (as Android would for this Intent); closeAll() ends it after the test. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T {
        // Robolectric's setup() runs create, start, postCreate, resume and visible, so the
        // returned activity is on screen.
        val c = if (intent == null) org.robolectric.Robolectric.buildActivity(cls) else org.robolectric.Robolectric.buildActivity(cls, intent)
        opened.add(c)
        return c.setup().get()
    }

    /**
     * Ends the test's activities, newest first, as leaving the app would, so their fragments stop
     * listening to the app's events before the next test.
     */
    fun closeAll() {
        // Reversed, so pages that were started later are destroyed before the pages that started
        // them; each lifecycle step is wrapped so one failing step does not stop the rest.
        opened.asReversed().forEach { c ->
            if (!c.get().isDestroyed) {
                runCatching { c.pause() }
                runCatching { c.stop() }
                runCatching { c.destroy() }
            }
        }
        opened.clear()
        // Going to the background uploads the tracked events; let that answer come back on the
        // main looper before the test ends (an answer left queued would keep the upload "running").
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Ends the test's activities that finished (as Android destroys them), so the next page is the current one. */
    fun destroyFinished() {
        // Only pages that called finish and are not yet destroyed.
        opened.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { c ->
            runCatching { c.pause() }
            runCatching { c.stop() }
            runCatching { c.destroy() }
        }
        settleFor(100)
    }

    /** Starts the stand-in (before anything loads Constant, whose URLs read its address). */
    fun backend(): String = Backend.start()

    /**
     * Signs this phone in through the app's own API client (SMS code, then login_register), completes
     * the profile the mate gates ask for, and stores the login under the keys MainActivity restores it
     * from (as Constant.loginSuccess writes them).
     */
    fun signIn(mobile: String, nickName: String = "小$mobile", gender: String = "M", birthdate: String = "1996-05-20"): LoginInfo {
        // The token comes from storedLogin; modifyUserInfo then fills the profile through the
        // app's own client.
        val token = storedLogin(mobile, guideDone = false).token
        val app = RuntimeEnvironment.getApplication()
        val info = Constant.apiService.modifyUserInfo(profile(nickName, gender, birthdate)).blockingFirst().content!!
        // The token is put onto the returned LoginInfo before it is stored, so the saved login
        // carries it.
        info.token = token
        Constant.loginInfo = info
        // Stored as JSON under SP_Login_Info, the key MainActivity restores the login from.
        PreferenceHelper.write(app, "SP_Login_Info", Gson().toJson(info))
        return info
    }

    /**
     * Fills every field the mate gates check; isClose 0 keeps private messages open.
     */
    private fun profile(nickName: String, gender: String, birthdate: String): Map<String, Any> = mapOf(
        "nickName" to nickName, "gender" to gender, "birthdate" to birthdate, "headPic" to "http://127.0.0.1/a.png",
        "region" to "上海", "personSignature" to "hi", "backgroundPic" to "http://127.0.0.1/b.png",
        "isClose" to 0
    )

    /** Another user, on another device: signs in at the stand-in and calls it with its own token. */
    class Device(val mobile: String, nickName: String = "友$mobile", gender: String = "F", birthdate: String = "1997-03-02") {
        // lateinit because post runs before login has set token; ::token.isInitialized tells the
        // two cases apart.
        lateinit var token: String
        lateinit var userId: String

        init {
            // Asks for a code first, then logs in with the code Backend.smsCode reports for this
            // mobile.
            post("/verification_code", JsonObject().apply { addProperty("mobile", mobile) })
            val login = post("/login/login_register", JsonObject().apply {
                addProperty("accountType", 1)
                addProperty("mobile", mobile)
                addProperty("verificationCode", Backend.smsCode(mobile))
            }).getAsJsonObject("content")
            token = login.get("token").asString
            userId = login.get("userId").asString
            // Runs after token is set, so this post is sent with the user's token.
            post("/user/info_modify", JsonObject().apply {
                addProperty("nickName", nickName)
                addProperty("gender", gender)
                addProperty("birthdate", birthdate)
            })
        }

        /** A mate of this user, as CreateMateFragment would send it; its id. */
        fun publish(content: String, mateType: Long, city: String = "上海", lat: Double = 31.2304, lng: Double = 121.4737): Long {
            // Fixed fields besides the arguments: one cover URL, scheduleType 3, a country, and a
            // building named after the city, such as 杭州市广场.
            val answer = post("/mate/new/create", JsonObject().apply {
                addProperty("content", content)
                addProperty("mateType", mateType)
                addProperty("coverImages", "http://127.0.0.1/cover.png")
                addProperty("scheduleType", 3)
                addProperty("country", "中国")
                addProperty("city", city)
                addProperty("building", "${city}广场")
                addProperty("targetLatitude", lat)
                addProperty("targetLongitude", lng)
            })
            // check fails the test with the whole answer when the code is not Backend.OK.
            check(answer.get("code").asInt == Backend.OK) { answer.toString() }
            return answer.get("content").asLong
        }

        // Sends no token until init has read one from the login answer.
        fun post(path: String, body: JsonObject): JsonObject = call(path, body, if (::token.isInitialized) token else null)
    }

    /** One POST to the stand-in, as the app's client sends it; the whole BaseData answer. */
    fun call(path: String, body: JsonObject, token: String?): JsonObject {
        // Each call opens its own connection; the body is the JSON text, and the token header is
        // sent only when one is given.
        val c = URL(Backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        if (token != null) c.setRequestProperty("token", token)
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        // The answer is parsed as a JSON object whatever its code field says; for an HTTP error
        // status, HttpURLConnection's inputStream throws instead.
        return c.inputStream.use { JsonParser.parseString(it.readBytes().toString(Charsets.UTF_8)).asJsonObject }
    }

    /** Runs the main looper until the app's io-thread work has come back; fails when the time is up. */
    fun settle(until: () -> Boolean, timeout: Duration = Duration.ofSeconds(30)) {
        // The deadline is on the real clock, because idling the looper only advances Robolectric's
        // clock.
        val end = System.nanoTime() + timeout.toNanos()
        val looper = shadowOf(Looper.getMainLooper())
        do {
            // Advances the looper's clock 50 ms and runs what is due, then checks; the sleep gives
            // io threads real time to answer.
            looper.idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        } while (System.nanoTime() < end)
        // The message carries the latest toast text, to help tell where the flow stopped.
        throw AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** Idles a while so that fixed delays and io work both finish. */
    fun settleFor(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        // Steps of 50 ms looper time, each with a 10 ms real sleep; 300 gives six steps, and 120
        // rounds up to three.
        var left = millis
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            left -= 50
        }
    }

    /** Every view under root, root first. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts root shows. */
    fun texts(root: View): List<String> = views(root).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    /** A shown TextView with exactly this text. */
    fun textView(root: View, text: String): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /** The laid-out row at position (its list scrolled to it, as a user would); fails when the list shows no such row. */
    fun row(rv: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        // Scrolls first, because RecyclerView binds only rows in view; a row that is off screen
        // has no view holder.
        rv.scrollToPosition(position)
        LoginSupport.idle(Duration.ofMillis(100))
        return rv.findViewHolderForAdapterPosition(position)?.itemView
            ?: throw AssertionError("row $position of the list is not laid out (list ${rv.width}x${rv.height}, shown=${rv.isShown})")
    }

    /** A tap a finger can make (LoginSupport.click: shown, laid out, inside the window), then the app's work settles. */
    fun tap(view: View) {
        // click checks that the view is shown, laid out and inside the window before clicking it.
        LoginSupport.click(view)
        settleFor(100)
    }

    /** A long press on a view a finger can reach. */
    fun longTap(view: View) {
        // The same reachability check as tap, followed by a long click instead of a click.
        LoginSupport.requireTappable(view)
        view.performLongClick()
        settleFor(100)
    }

    /** The activity the given one started last, as an Intent. */
    fun started(activity: Activity): Intent? = shadowOf(activity).peekNextStartedActivity()
}
