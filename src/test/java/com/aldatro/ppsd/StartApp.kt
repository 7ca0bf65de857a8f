/*
 * Drives the app end to end under Robolectric with native graphics, printing what it sees and
 * writing screenshots. Backend is started once in the class setup. The single test then builds
 * each activity with Robolectric.buildActivity, usually from the intent its predecessor started,
 * and steps the paused main looper with idle or waitFor because network answers arrive on other
 * threads. Screens share state through Constant (loginInfo, eventDraft, coupon) and the stored
 * token, so the steps must run in order: login first, then the taller window, then the event
 * pages.
 */
package com.aldatro.ppsd

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.aldatro.ppsd.event.EventTestSupport
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.SplashActivity
import com.aldatro.ppsd.ui.activity.StartTest
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.utils.PreferenceHelper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.google.gson.JsonObject
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ppsd.backend.Backend
import ppsd.backend.EventsApi
import java.io.File
import java.time.Duration

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Starts the stand-in backend, launches
 * SplashActivity, accepts the agreement, logs in by phone and the SMS code the stand-in sent,
 * shows MainActivity, prints its visible texts and saves a PNG of it to target/start/main.png (and
 * one with its drawer open to target/start/drawer.png). Then, in a window tall enough for the whole
 * scroll content, an event of the stand-in (a certified organizer's, with a free and a paid team and a
 * group QR, its free team joined by the logged-in user): its page as that member sees it
 * (target/start/event.png); the editor opened from the createEvent banner's type picker with a
 * title, introduction, time, place and a group's size (editor.png); the event page as its organizer
 * sees it (event-organizer.png); and a paid event of the organizer as a user with a coupon who hasn't
 * joined (event-join.png).
 * Not a test of anything: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h852dp-xxhdpi")
class StartApp {

    companion object {
        /**
         * The same number requests the code and later looks it up in Backend, so the two uses must
         * stay equal.
         */
        const val PHONE = "13800138000"

        @BeforeClass
        @JvmStatic
        fun backend() {
            // Before the app loads Constant: its URLs follow the stand-in's setting.
            println("stand-in backend: " + Backend.start())
        }
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        println("SplashActivity: agreement shown")
        LoginSupport.click(StartTest.findInWindows(R.id.determine_lay)!!)
        // 1.5 s of looper time lets the work scheduled by the agreement click run before the
        // splash's started activity is taken.
        idle(Duration.ofMillis(1500))

        // nextStartedActivity consumes the splash's intent, so MainActivity starts exactly as the
        // splash launched it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle(Duration.ofSeconds(1))
        // peek leaves the intent queued for the login step below.
        println("MainActivity shown; logged out, it opens " + shadowOf(main).peekNextStartedActivity()?.component?.shortClassName)

        // No stored login: MainActivity opens the phone login page (the one-click stand-in has no SIM).
        val loginIntent = shadowOf(main).nextStartedActivity
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, loginIntent).setup().get()
        idle()
        login.binding.editPhoneNumber.setText(PHONE)
        LoginSupport.click(login.binding.layAgreement.ivAgreement)
        LoginSupport.click(login.binding.btnCode)
        // The code arrives through a network thread, so both Backend's record of it and the
        // visible entry field are polled before typing.
        waitFor { Backend.smsCode(PHONE) != null && login.binding.layCodeVerification.visibility == View.VISIBLE }
        val code = Backend.smsCode(PHONE)!!
        println("PhoneLoginActivity: SMS code $code")
        // Setting the code text alone is enough to log in, as the next waits show: loginInfo gets
        // filled and the login page finishes.
        login.binding.codeInputView.editView.setText(code)
        waitFor { Constant.loginInfo != null }
        waitFor { login.isFinishing }
        idle(Duration.ofSeconds(2))
        println("logged in as " + Constant.loginInfo?.nickName + " (" + Constant.loginInfo?.userId + ")")

        val root = main.window.decorView
        println("MainActivity visible texts:")
        visibleTexts(root).forEach { println("  $it") }
        save(root, "main")

        // The drawer, as the content's edge swipe opens it.
        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        idle(Duration.ofSeconds(1))
        save(root, "drawer")
        main.binding.drawerLayout.closeDrawer(GravityCompat.START, false)
        idle()

        // The event page and the editor, in a window tall enough for their whole scroll content.
        RuntimeEnvironment.setQualifiers("w393dp-h1400dp-xxhdpi")
        // Builds the logged-in user as an Account from its id, the token stored under the "token"
        // preference, and loginInfo as JSON.
        val me = EventTestSupport.Account(Constant.loginInfo!!.userId!!,
            PreferenceHelper.readString(main, "token"), Constant.gson.toJsonTree(Constant.loginInfo).asJsonObject)
        val organizer = EventTestSupport.signUp("周末主理人")
        EventTestSupport.certify(organizer)
        // id is the event the user joins and the organizer later views; paid is the one the
        // newcomer opens at the end.
        val id = EventTestSupport.createEvent(organizer, "周末飞盘局", teams = listOf(0 to 6, 8000 to 4), refundPolicy = 2)
        val paid = EventTestSupport.createEvent(organizer, "周日骑行", teams = listOf(5000 to 6))
        // The group QR and the cover are added to an existing event through a separate modify call
        // that names it by eventId.
        EventTestSupport.post("/event/new/modify", organizer.token, JsonObject().apply {
            addProperty("eventId", id)
            addProperty("qrCode", Backend.baseUrl() + "/ppsd/qr/周末飞盘局.png")
            // The cover is uploaded first, and the URL it returns is what the event stores.
            addProperty("coverImages", uploadCover(organizer, "周末飞盘局"))
        })
        EventTestSupport.post("/event/new/modify", organizer.token, JsonObject().apply {
            addProperty("eventId", paid)
            addProperty("coverImages", uploadCover(organizer, "周日骑行"))
        })
        // Joining before the page opens makes it load in the member's state, which the next wait
        // checks through the join button's text.
        EventTestSupport.join(me, id) // the free team
        val asMember = openEvent(id)
        EventTestSupport.waitFor("the member's page") { asMember.binding.tvJoin.text.toString() == "下车" }
        EventTestSupport.waitFor("guess-you-like") { asMember.mGuessAdapter.items.isNotEmpty() }
        awaitPictures(asMember)
        println("EventInfoActivity (member) visible texts:")
        visibleTexts(asMember.window.decorView).forEach { println("  $it") }
        save(asMember.window.decorView, "event")

        // The editor from the createEvent banner: the type picker (a type, the rules agreed, 下一步).
        EventTestSupport.loadConfig()
        // Cleared so that the editor starts a new draft, the one the group-size wait below reads.
        Constant.eventDraft = null
        // Of the returned pair, the second value is the type picker activity.
        val picker = EventTestSupport.typePickerFromTheBanner().second
        EventTestSupport.click(picker.binding.layAgreement)
        EventTestSupport.click(picker.binding.btnNext)
        // LoginSupport.started supplies the intent the picker started for the editor.
        val editor = Robolectric.buildActivity(CreateEventActivity::class.java, LoginSupport.started(CreateEventActivity::class.java)).setup().get()
        idle(Duration.ofSeconds(1))
        // The new organizer is offered the certification first: 取消.
        EventTestSupport.cancelTheCertificationTip(editor)
        editor.binding.editTitle.setText("周末一起去爬山看日出")
        editor.binding.editContent.setText("早上五点集合，一起登顶看日出，下山吃早餐。")
        EventTestSupport.takeTheSuggestedTime(editor)
        EventTestSupport.click(editor.binding.btnAddLocation)
        // The place search is started for a result; answering it directly with a PoiItem fills the
        // place without running the search screen.
        val search = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("resultLocationInfo", PoiItem("p1", LatLonPoint(31.09, 121.19), "佘山", "松江区")))
        // Pressing 1 and then 2 on the group size field's keypad gives 12, the value the next wait
        // expects in the draft's first team.
        EventTestSupport.keypad(editor, editor.binding.layPriceGroup.getChildAt(0).findViewById(R.id.tvGroupPeopleNumber), R.id.btn1, R.id.btn2)
        EventTestSupport.waitFor("the group's size") { Constant.eventDraft!!.teamList?.firstOrNull()?.teamPeopleCount == 12 }
        idle(Duration.ofSeconds(1))
        println("CreateEventActivity visible texts:")
        visibleTexts(editor.window.decorView).forEach { println("  $it") }
        save(editor.window.decorView, "editor")

        // The event page as its organizer sees it (the admin and review controls).
        EventTestSupport.use(organizer)
        val asOrganizer = openEvent(id)
        EventTestSupport.waitFor("the organizer's menu") { asOrganizer.binding.btnAdmin.visibility == View.VISIBLE }
        awaitPictures(asOrganizer)
        save(asOrganizer.window.decorView, "event-organizer")

        // And the paid one as a user who hasn't joined yet and holds a coupon the fee qualifies for (用券报名).
        val newcomer = EventTestSupport.signUp("想报名的人")
        EventsApi.grantCoupon(newcomer.userId, "新人券", 1000, 3000)
        EventTestSupport.use(newcomer)
        // Emptied so that a size of exactly one below can only come from the newcomer's coupons
        // being fetched.
        Constant.coupon = listOf()
        val newcomerPage = Robolectric.buildActivity(EventInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", paid)).setup()
        val asNewcomer = newcomerPage.get()
        EventTestSupport.waitFor("the coupons") { Constant.coupon.size == 1 && asNewcomer.binding.eventTitle.text.isNotEmpty() }
        // The page prices with the coupons loaded when the event came; back on it, it prices again.
        newcomerPage.pause().resume()
        EventTestSupport.waitFor("the coupon price") { asNewcomer.binding.btnDiscountJoin.visibility == View.VISIBLE }
        awaitPictures(asNewcomer)
        save(asNewcomer.window.decorView, "event-join")
    }

    /** Lets the picture loads (Glide's own threads) reach the page's covers, for up to 15 s. */
    private fun awaitPictures(page: EventInfoActivity) {
        // A wall-clock limit of 15 s; unlike waitFor, running out is not an error and the
        // screenshot is taken anyway.
        val end = System.currentTimeMillis() + 15000
        // Only the first view with id item_image is checked, and a null drawable means nothing has
        // been set on it yet.
        while (System.currentTimeMillis() < end && page.findViewById<android.widget.ImageView>(R.id.item_image)?.drawable == null) {
            Thread.sleep(50)
            idle(Duration.ofMillis(50))
        }
        idle(Duration.ofSeconds(1))
    }

    /** A one-colour cover picture put into the stand-in's file store as the OSS SDK does (with the credentials /oss_config hands out); its URL. */
    private fun uploadCover(account: EventTestSupport.Account, name: String): String {
        // Backend's /oss_config answer holds the accessKeyId and securityToken that the upload
        // headers carry.
        val key = EventTestSupport.post("/oss_config", account.token, JsonObject())
        val png = java.io.ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect; the result is a 640x360 picture of
        // a single colour.
        Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF8FC7E8.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, png)
        val url = Backend.baseUrl() + "/ppsd/cover/$name.png"
        val request = okhttp3.Request.Builder().url(url)
            .header("Authorization", "OSS " + key["accessKeyId"].asString + ":start")
            .header("x-oss-security-token", key["securityToken"].asString)
            .put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png.toByteArray()))
            .build()
        // Any non-2xx reply stops the run with its status code, and use closes the response either
        // way.
        okhttp3.OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "cover upload: " + it.code() } }
        return url
    }

    private fun openEvent(id: Long): EventInfoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", id)
        val page = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        // Waits until the page holds this event and has shown its title, so callers always get a
        // loaded page.
        EventTestSupport.waitFor("the event") { page.mEventData?.eventId == id && page.binding.eventTitle.text.isNotEmpty() }
        return page
    }

    /** Draws the window into target/start/NAME.png. */
    private fun save(root: View, name: String) {
        val png = File("target/start/$name.png")
        // The path is relative to the working directory, and mkdirs creates target/start on first
        // use.
        png.parentFile.mkdirs()
        // The window must already be laid out, since a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // A first frame starts the pictures' cross-fades (they begin at their first draw); the saved one shows them.
        root.draw(Canvas(bitmap))
        idle(Duration.ofSeconds(1))
        // Clears the first frame to transparent so that the saved picture holds only the second
        // draw.
        bitmap.eraseColor(0)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + png.absolutePath)
    }

    /**
     * Without a time, runs only what is already due; with a time, advances the looper clock by
     * that much and runs whatever falls due.
     */
    private fun idle(time: Duration? = null) {
        val looper = shadowOf(Looper.getMainLooper())
        if (time == null) looper.idle() else looper.idleFor(time)
    }

    /** Runs the main looper (and lets the network threads answer) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // A wall-clock limit of 15 s: each round sleeps so network threads can answer, then runs
        // 50 ms of looper time for their callbacks.
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            // A failed check throws with "timed out", which ends the test.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            idle(Duration.ofMillis(50))
        }
    }

    private fun visibleTexts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
            // skipped whole.
            if (!v.isShown) return
            // EditText is a TextView, so typed input is listed too, while blank texts are left
            // out.
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            // Visits depth first in child order, so texts come out in the order the tree holds
            // them.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
