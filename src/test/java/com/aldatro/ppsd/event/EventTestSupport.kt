/*
 * Helpers shared by the event tests, of two kinds. Fixtures call the backend over HTTP as a client
 * would: sign-up, certification, events and joins. Screen drivers work under Robolectric: they
 * find shown views across windows, tap as a finger would and wait on the main looper. A typical
 * test signs up accounts, creates and joins events, calls use so the app holds one login, builds
 * an activity and steps it with click and waitFor. The object keeps the HTTP client and the phone
 * counter across tests, and use writes into the app's preferences and Constant.
 */
package com.aldatro.ppsd.event

import android.app.Activity
import android.os.Looper
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import java.time.Duration

/**
 * What the event tests share: sign-up against the stand-in backend (its SMS code path), storing
 * the login as the app does after a sign-in, events put up by an organizer through the backend's
 * own create path, and waiting for the app's background work.
 */
object EventTestSupport {
    /**
     * A signed-up user: id, token, and the profile JSON that use stores as the app's login info;
     * it carries the token and, after certify, certType.
     */
    class Account(val userId: String, val token: String, val json: JsonObject)

    private val http = OkHttpClient()
    /**
     * Each sign-up takes the next number, so every account in the test process gets its own
     * mobile: 13800100000, then 13800100001, and so on.
     */
    private var phone = 13800100000L

    /** A new user signed up with phone and SMS code, with a complete profile (nickname, gender, birthday). */
    fun signUp(nickName: String): Account {
        // The code is requested first, then read back through Backend.smsCode and used to
        // register.
        val mobile = (phone++).toString()
        post("/verification_code", null, JsonObject().apply { addProperty("mobile", mobile) })
        val info = post("/login/login_register", null, JsonObject().apply {
            addProperty("accountType", 1)
            addProperty("mobile", mobile)
            addProperty("verificationCode", Backend.smsCode(mobile))
        })
        val token = info["token"].asString
        // The profile update's answer becomes the login JSON, with the token added so the two are
        // stored together.
        val done = post("/user/info_modify", token, JsonObject().apply {
            addProperty("nickName", nickName)
            addProperty("gender", "F")
            addProperty("birthdate", "1995-05-05")
        })
        return Account(info["userId"].asString, token, done.apply { addProperty("token", token) })
    }

    /** Stores the account's login the way Constant.loginSuccess does (token and SP_Login_Info), and sets it; the test's screens start afresh. */
    fun use(account: Account) {
        // AppManager's activity stack lives for the process: the earlier tests' activities leave it.
        com.aldatro.ppsd.AppManager.activityStack.clear()
        // Writes the same two preference keys a sign-in leaves, then the in-memory loginInfo, so
        // both name this user for screens built afterwards.
        val app = PPApplication.getInstance()
        PreferenceHelper.write(app, "token", account.token)
        PreferenceHelper.write(app, "SP_Login_Info", Gson().toJson(account.json))
        Constant.loginInfo = Constant.gson.fromJson(account.json, LoginInfo::class.java)
    }

    /** Marks the user a certified organizer (what the leader certification would grant). */
    fun certify(account: Account) {
        // Sets certType 1 on the backend's stored user inside Backend.locked, and on the account's
        // JSON too, so a later use stores the certified state; call it before use.
        Backend.locked { Backend.store().user(account.userId).info.addProperty("certType", 1); null }
        account.json.addProperty("certType", 1)
    }

    /**
     * An event put up by the organizer through /event/new/create: one team per (fee, people) pair,
     * starting in startInHours (negative: already started), open for joining until the start.
     */
    fun createEvent(
        organizer: Account,
        title: String,
        teams: List<Pair<Int, Int>> = listOf(0 to 10),
        startInHours: Long = 48,
        questions: Boolean = false,
        joinType: Int = 2,
        refundPolicy: Int = 1,
        eventType: Int = 1
    ): Long {
        // Times are in ms from now: the default 48 hours puts the start 172,800,000 ms ahead, the
        // end is 3 hours later, and the join deadline is the start itself.
        val start = System.currentTimeMillis() + startInHours * 3600_000L
        val body = JsonObject().apply {
            addProperty("title", title)
            addProperty("summary", "$title 的活动介绍，欢迎大家一起来玩")
            addProperty("coverImages", "${Backend.baseUrl()}/ppsd/cover/$title.png")
            addProperty("eventType", eventType)
            addProperty("startTime", start)
            addProperty("endTime", start + 3 * 3600_000L)
            addProperty("deadline", start)
            addProperty("building", "人民广场")
            addProperty("latitude", 31.2304)
            addProperty("longitude", 121.4737)
            addProperty("joinType", joinType)
            addProperty("configRefundId", refundPolicy)
            addProperty("isQuestion", questions)
            // With questions, the event takes the configured eventQuestion list as its own.
            if (questions) add("questionList", Backend.store().config.getAsJsonArray("eventQuestion"))
            // Team names number from 1: the pair at index 0 becomes 第1组, with its fee and places.
            add("teamList", com.google.gson.JsonArray().also { list ->
                teams.forEachIndexed { i, (fee, people) ->
                    list.add(JsonObject().apply {
                        addProperty("teamName", "第${i + 1}组")
                        addProperty("teamFee", fee)
                        addProperty("teamPeopleCount", people)
                    })
                }
            })
        }
        // The create answer's eventId is what tests open pages and join with.
        return post("/event/new/create", organizer.token, body)["eventId"].asLong
    }

    /** The server's configuration as the app keeps it (Constant.config). */
    fun loadConfig() {
        // Goes through post, so an error answer throws instead of leaving the config unset.
        Constant.config = Constant.gson.fromJson(post("/config", null, JsonObject()), com.aldatro.ppsd.bean.ConfigInfo::class.java)
    }

    /** A picked cover picture: a small PNG in the app's cache. */
    fun cover(): String {
        // The nanoTime suffix gives each call a new file, holding a blank 64×36 bitmap.
        val file = java.io.File(PPApplication.getInstance().cacheDir, "cover-${System.nanoTime()}.png")
        android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, file.outputStream())
        return file.absolutePath
    }

    /** The event editor's "complete", then the preview's own confirm button (the nearest one around its content). */
    fun completeThroughThePreview(page: com.aldatro.ppsd.ui.activity.event.CreateEventActivity) {
        click(page.binding.btnComplete)
        // The preview is recognised by its lay_event content; until that shows, there is nothing
        // to confirm.
        waitFor("the preview") { page.window.decorView.findViewById<View>(com.aldatro.ppsd.R.id.lay_event) != null }
        val content = page.window.decorView.findViewById<View>(com.aldatro.ppsd.R.id.lay_event)
        // Walks outward from the content's parent to the first ancestor holding a btn_complete, so
        // the preview's own button is tapped and not another view with that id elsewhere in the
        // window.
        generateSequence(content.parent as View?) { it.parent as? View }
            .first { it.findViewById<View>(com.aldatro.ppsd.R.id.btn_complete) != null }
            .findViewById<View>(com.aldatro.ppsd.R.id.btn_complete).let { click(it) }
    }

    /** A backend path called as a client would (for fixtures); the content of a success answer. */
    fun post(path: String, token: String?, body: JsonObject): JsonObject {
        // A missing token goes out as an empty token header; the body is the JSON object as text.
        val request = Request.Builder().url(Backend.baseUrl() + path)
            .header("token", token ?: "")
            .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            .build()
        // The call runs synchronously on the test thread, and use closes the response.
        http.newCall(request).execute().use { response ->
            val answer = JsonParser.parseString(response.body()!!.string()).asJsonObject
            // Any code other than Backend.OK fails the fixture at once, naming the path and the
            // whole answer.
            check(answer["code"].asInt == Backend.OK) { "$path: $answer" }
            val content = answer["content"]
            // Content that is absent or not an object (null, an array) comes back as an empty
            // object, so callers can index fields without null checks.
            return if (content != null && content.isJsonObject) content.asJsonObject else JsonObject()
        }
    }

    /**
     * Runs the main looper until the condition holds (Rx io threads answer in between), or fails;
     * the timeout is generous for a slow CI machine (the loop ends as soon as the condition holds).
     */
    fun waitFor(what: String, timeoutMs: Long = 60_000, condition: () -> Boolean) {
        // Wall-clock deadline, 60,000 ms by default.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Runs what the main looper has queued, including results that io threads posted since
            // the last round.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // A 20 ms real sleep gives background threads time before the next round.
            Thread.sleep(20)
        }
        // One last run and check after the deadline, so a result arriving at the very end still
        // counts; otherwise the failure names what was awaited.
        shadowOf(Looper.getMainLooper()).idle()
        check(condition()) { "timed out waiting for $what" }
    }

    fun idleFor(ms: Long) {
        // Advances the paused main looper's clock by ms and runs what falls due, so delayed posts
        // run; idleFor(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Every window's root view: the activities' and the popups'. */
    @Suppress("UNCHECKED_CAST")
    fun rootViews(): List<View> {
        // WindowManagerGlobal keeps every added window's root in its hidden mViews list; it is
        // read by reflection and copied, so windows added later don't change the list being
        // walked.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").also { it.isAccessible = true }
        return (views.get(instance) as List<View>).toList()
    }

    /** A shown view with this id in the activity (popups are added to its window), newest last. */
    fun <T : View> shown(activity: Activity, id: Int): T? {
        val found = ArrayList<View>()
        fun walk(v: View) {
            // Pre-order walk from the decor view: a match must be shown, and every match is kept.
            if (v.id == id && v.isShown) found.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // The last match in walk order is returned, or null when there is none; the cast to T is
        // unchecked, so a wrong type fails where the result is used.
        @Suppress("UNCHECKED_CAST")
        return found.lastOrNull() as T?
    }

    /** The shown view whose text is exactly this, in any window (dialogs have their own). */
    fun withText(text: String): View? {
        // Newest windows first, so a dialog's text wins over the same text beneath it.
        for (root in rootViews().reversed()) {
            val match = find(root) { it is android.widget.TextView && it.text?.toString() == text && it.isShown }
            if (match != null) return match
        }
        return null
    }

    /**
     * Depth-first and pre-order: the view itself, then each child in turn; the first hit ends the
     * search.
     */
    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * Taps the view or, when it isn't clickable itself, its nearest clickable parent, as a finger
     * would: through LoginSupport.click, which first checks that a user can see and reach it.
     */
    fun click(v: View) {
        var target: View? = v
        // Climbs to the nearest ancestor that has a click listener, such as a row whose label was
        // passed in; when there is none, v itself goes to LoginSupport.click.
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        com.aldatro.ppsd.login.LoginSupport.click(target ?: v)
    }

    /** A finger's press and release on the view's middle (for controls that listen on touches, not clicks). */
    fun press(v: View) {
        com.aldatro.ppsd.login.LoginSupport.requireTappable(v)
        // Both events share the down time; the up comes 50 ms later, at the view's centre in its
        // own coordinates.
        val now = android.os.SystemClock.uptimeMillis()
        val x = v.width / 2f
        val y = v.height / 2f
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        // Runs the work the touch posted.
        idleFor(0)
    }

    /** Flips a switch as a finger does (pressed while the click runs, which the app's listeners ask for). */
    fun flip(v: android.widget.CompoundButton) {
        com.aldatro.ppsd.login.LoginSupport.requireTappable(v)
        // isPressed is held only while performClick runs, then cleared.
        v.isPressed = true
        v.performClick()
        v.isPressed = false
        idleFor(0)
    }

    /** The account joins the event's first team through /event/pay_join (a free team joins at once). */
    fun join(account: Account, eventId: Long, answers: com.google.gson.JsonArray? = null): com.google.gson.JsonObject {
        // Looks up the event to get its first team's id; join always takes teamList[0].
        val event = post("/event/new/info", account.token, com.google.gson.JsonObject().apply { addProperty("eventId", eventId) })
        val team = event.getAsJsonArray("teamList")[0].asJsonObject["eventTeamId"].asLong
        return post("/event/pay_join", account.token, com.google.gson.JsonObject().apply {
            addProperty("eventId", eventId)
            addProperty("eventTeamId", team)
            // payType 2 on every join; the answer list is added only when given, for events with
            // questions.
            addProperty("payType", 2)
            if (answers != null) add("answerList", answers)
        })
    }

    /** The showing tip dialog (Constant.showTipDialog's CommonTipDialog), newest first. */
    fun tipDialog(): android.app.Dialog? =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull {
            // Only dialogs still showing and holding a determine_lay count; the last one shown
            // wins.
            it.isShowing && it.findViewById<View>(com.aldatro.ppsd.R.id.determine_lay) != null
        }

    /** The createEvent banner (over the main page): its type picker with the second type tapped. */
    fun typePickerFromTheBanner(): Pair<org.robolectric.android.controller.ActivityController<com.aldatro.ppsd.ui.activity.CommonFragmentActivity>, com.aldatro.ppsd.ui.fragment.event.EventTypeFragment> {
        // The banner's createEvent jump must report that it was handled; the intent it started is
        // then built into the host activity.
        org.junit.Assert.assertTrue(Constant.jumpAdbBanner("createEvent"))
        val host = org.robolectric.Robolectric.buildActivity(com.aldatro.ppsd.ui.activity.CommonFragmentActivity::class.java,
            com.aldatro.ppsd.login.LoginSupport.started(com.aldatro.ppsd.ui.activity.CommonFragmentActivity::class.java)).setup()
        // The picker is found by its class's simple name, used as the fragment tag.
        val picker = host.get().supportFragmentManager.findFragmentByTag(com.aldatro.ppsd.ui.fragment.event.EventTypeFragment::class.java.simpleName) as com.aldatro.ppsd.ui.fragment.event.EventTypeFragment
        // Waits until the list has bound position 1, advancing the clock 50 ms each round, then
        // taps that row.
        waitFor("the event types") { idleFor(50); picker.binding.rv.findViewHolderForAdapterPosition(1) != null }
        click(picker.binding.rv.findViewHolderForAdapterPosition(1)!!.itemView)
        return host to picker
    }

    /** A new organizer is first offered the certification on the editor: 取消. */
    fun cancelTheCertificationTip(page: com.aldatro.ppsd.ui.activity.event.CreateEventActivity) {
        // The same steps as at the start of the paid-event rule: wait for btn_jump, tap
        // btn_cancel, then wait until the tip is gone.
        waitFor("the certification tip") { shown<View>(page, com.aldatro.ppsd.R.id.btn_jump) != null }
        click(shown(page, com.aldatro.ppsd.R.id.btn_cancel)!!)
        waitFor("the tip gone") { idleFor(100); shown<View>(page, com.aldatro.ppsd.R.id.btn_jump) == null }
    }

    /** 活动时间: the picker opens on its own suggestion; 完成 takes the start, then the end. */
    fun takeTheSuggestedTime(page: com.aldatro.ppsd.ui.activity.event.CreateEventActivity) {
        click(page.binding.btnAddTime)
        waitFor("the time picker") { shown<View>(page, com.aldatro.ppsd.R.id.select_start_hh_view) != null }
        // The first 完成 takes the suggested start and the second the end; endTime being set on the
        // draft shows both went through.
        click(shown(page, com.aldatro.ppsd.R.id.btn_complete)!!)
        Thread.sleep(600) // past the button's click debounce (500 ms of real time)
        click(shown(page, com.aldatro.ppsd.R.id.btn_complete)!!)
        waitFor("the time in the draft") { Constant.eventDraft!!.endTime != null }
    }

    /** The event that the editor opens its page on once created. */
    fun theNewEventsPage(): com.aldatro.ppsd.bean.event.EventData.RecordsDTO {
        var opened: android.content.Intent? = null
        waitFor("the new event's page") {
            // Polls for the EventInfoActivity intent the editor started; its EVENT_DATA extra is
            // the created event.
            opened = com.aldatro.ppsd.login.LoginSupport.started(com.aldatro.ppsd.ui.activity.event.EventInfoActivity::class.java)
            opened != null
        }
        return opened!!.getSerializableExtra("EVENT_DATA") as com.aldatro.ppsd.bean.event.EventData.RecordsDTO
    }

    /** A group's field on the editor: its keypad, the keys, then 完成. */
    fun keypad(page: com.aldatro.ppsd.ui.activity.event.CreateEventActivity, field: View, vararg keys: Int) {
        click(field)
        // btn1 showing means the keypad is up; each key is then tapped by its view id, and
        // btnComplete closes it.
        waitFor("the keypad") { shown<View>(page, com.aldatro.ppsd.R.id.btn1) != null }
        keys.forEach { click(shown(page, it)!!) }
        click(shown(page, com.aldatro.ppsd.R.id.btnComplete)!!)
    }
}
