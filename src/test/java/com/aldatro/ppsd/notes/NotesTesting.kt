/*
 * Shared helpers for Robolectric tests of the app's note screens and the backend they call. Users,
 * notes and follows are made by posting JSON over OkHttp to Backend.baseUrl(), as a client would,
 * while store() reads the backend's data under its lock. Page helpers build activities with
 * Robolectric, record their controllers and pass started Intents through a Parcel; idle and
 * waitFor run the main looper and destroy pages that have finished. backend() belongs in
 * @BeforeClass and freshStart() in @Before, since freshStart tears down the pages and login an
 * earlier test left behind.
 */
package com.aldatro.ppsd.notes

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import ppsd.backend.Store
import java.time.Duration

/**
 * What the notes, square, video, search and home tests share: the stand-in backend, users signed
 * up through its SMS code path, one of them stored as the app's login (as Constant.loginSuccess
 * stores it), notes other users publish through the backend's own path, and driving the app's
 * screens (the next started activity, clicks, waiting for the Rx answers on the main looper).
 */
object NotesTesting {
    /**
     * A signed-up user. json is the profile answer with the token added, in the shape use() stores
     * as the login.
     */
    class Account(val userId: String, val token: String, val json: JsonObject) {
        val nickName: String get() = json["nickName"].asString
    }

    private val http = OkHttpClient()
    /**
     * Each run starts at a different block of numbers: 13700000000 plus (nanoTime % 100000) ×
     * 1000. A remainder of 42 starts at 13700042000, and user() counts up from there.
     */
    private var phone = 13700000000L + (System.nanoTime() % 100000) * 1000

    /**
     * The Application is read on every access rather than kept, since Robolectric gives each test
     * its own.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The pages the tests opened (next, noteTab), to destroy them once they finish. */
    val controllers = java.util.LinkedHashMap<Activity, org.robolectric.android.controller.ActivityController<*>>()

    /** Every page opened so far (finished ones too: what they started is still read). */
    private val opened = mutableListOf<Activity>()

    /** Starts the backend with an empty store (on the port the app already uses, if it ran before). */
    fun backend(): String {
        // Stopping first means each call begins with an empty store.
        Backend.stop()
        return Backend.start()
    }

    /** A start with the agreement accepted, the permissions a phone would have granted, nobody logged in. */
    fun freshStart() {
        // The pages an earlier test left open go away (the app's activity stack is process-wide).
        controllers.values.forEach { runCatching { it.pause().stop().destroy() } }
        // Clearing controllers and opened means later lookups by next, started and idle see only
        // this test's pages.
        controllers.clear()
        opened.clear()
        // The app's own activity stack would otherwise still list the destroyed pages.
        com.aldatro.ppsd.AppManager.activityStack.clear()
        PreferenceHelper.write(app, "FirstAgreement", false)
        // The permissions are granted on the shadow application, so runtime permission checks pass
        // without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA)
        // Login is cleared both in memory and in the stored token and SP_Login_Info, the same
        // places use() writes.
        Constant.loginInfo = null
        PreferenceHelper.remove(app, "token")
        PreferenceHelper.remove(app, "SP_Login_Info")
    }

    /** A user signed up with phone and SMS code, with a nickname and an avatar. */
    fun user(nickName: String): Account {
        // Each user gets a fresh number, so each sign-up registers a new account.
        val mobile = (phone++).toString()
        post("/verification_code", null, JsonObject().apply { addProperty("mobile", mobile) })
        val info = post("/login/login_register", null, JsonObject().apply {
            addProperty("accountType", 1)
            addProperty("mobile", mobile)
            // The SMS code is read back from the backend for this mobile.
            addProperty("verificationCode", Backend.smsCode(mobile))
        }).asJsonObject
        // The token from sign-up authorises the profile change that follows.
        val token = info["token"].asString
        val done = post("/user/info_modify", token, JsonObject().apply {
            addProperty("nickName", nickName)
            addProperty("headPic", "${Backend.baseUrl()}/ppsd/avatar/$nickName.png")
            addProperty("gender", "F")
            addProperty("birthdate", "1998-08-08")
        }).asJsonObject
        // The token is put into the profile answer so the stored login carries it.
        done.addProperty("token", token)
        return Account(info["userId"].asString, token, done)
    }

    /** Stores the account as the app's login (token and SP_Login_Info) and sets it. */
    fun use(account: Account) {
        PreferenceHelper.write(app, "token", account.token)
        PreferenceHelper.write(app, "SP_Login_Info", Gson().toJson(account.json))
        Constant.loginInfo = Gson().fromJson(account.json, LoginInfo::class.java)
    }

    /** A note the author publishes through /note/create; its id. */
    fun note(author: Account, title: String, content: String = "$title 的正文", tags: List<String> = emptyList(),
             visibleType: Int = 1, extra: JsonObject.() -> Unit = {}): Long {
        // The default content is the title followed by 的正文, and the picture URL is built from the
        // title. extra() runs last, so it can add fields or replace any of these.
        val body = JsonObject().apply {
            addProperty("title", title)
            addProperty("content", content)
            addProperty("pics", "${Backend.baseUrl()}/ppsd/note/$title.png")
            addProperty("visibleType", visibleType)
            add("tagList", JsonArray().also { a -> tags.forEach { a.add(it) } })
            extra()
        }
        // The answer's content carries the new noteId.
        return post("/note/create", author.token, body).asJsonObject["noteId"].asLong
    }

    fun follow(who: Account, whom: Account) {
        // isFollow 1 with followUserId makes who follow whom.
        post("/interact/follow", who.token, JsonObject().apply { addProperty("followUserId", whom.userId); addProperty("isFollow", 1) })
    }

    /** A backend path called as a client would; the content of a success answer. */
    fun post(path: String, token: String?, body: JsonObject): com.google.gson.JsonElement {
        // A null token is sent as an empty header value.
        val request = Request.Builder().url(Backend.baseUrl() + path)
            .header("token", token ?: "")
            .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            .build()
        // use closes the response. The body is parsed as a JSON object whatever the HTTP status.
        http.newCall(request).execute().use { response ->
            val answer = JsonParser.parseString(response.body()!!.string()).asJsonObject
            // Any answer code other than Backend.OK fails the test with the path and the whole
            // answer.
            check(answer["code"].asInt == Backend.OK) { "$path: $answer" }
            // A success without content yields an empty object.
            return answer["content"] ?: JsonObject()
        }
    }

    /**
     * work runs inside Backend.locked, so it reads the store while requests cannot change it.
     */
    fun <T> store(work: (Store) -> T): T = Backend.locked { work(Backend.store()) }

    fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        // 0 runs only what is due now. Any other value also advances the looper clock by that many
        // ms, so delayed posts fire.
        if (ms == 0L) looper.idle() else looper.idleFor(Duration.ofMillis(ms))
        // A page that finished itself goes away, as Android destroys it after finish().
        controllers.entries.filter { it.key.isFinishing && !it.key.isDestroyed }.forEach { (activity, controller) ->
            controllers.remove(activity)
            // Finished pages are removed from controllers before being destroyed; pages not in
            // controllers are left alone.
            controller.pause().stop().destroy()
        }
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it), or fails. */
    fun waitFor(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        // The timeout counts wall-clock time, not looper time.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round advances the looper 50 ms so that timers and posted answers run.
            idle(50)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The real sleep lets background threads deliver answers between rounds.
            Thread.sleep(20)
        }
    }

    /** Taps a view a finger can tap (LoginSupport.requireTappable) after the app's double-tap guard (500 ms) has passed. */
    fun click(view: View) {
        // 550 ms of real time clears the 500 ms guard since the last tap.
        Thread.sleep(550)
        idle()
        // The check fails before clicking if a finger could not tap the view.
        com.aldatro.ppsd.login.LoginSupport.requireTappable(view)
        view.performClick()
        // Idling after the click runs whatever the tap posted.
        idle()
    }

    /** Long-presses a view a finger can reach (LoginSupport.requireTappable). */
    fun longPress(view: View) {
        com.aldatro.ppsd.login.LoginSupport.requireTappable(view)
        // Unlike click, there is no wait before the press.
        view.performLongClick()
        idle()
    }

    /** The activity the given one started (its Intent), created and resumed as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>, timeoutMs: Long = 30_000): T {
        var intent: Intent? = null
        waitFor("${type.simpleName} to be started", timeoutMs) {
            // from's started Intents are drained until one names type. Those taken off before it
            // are dropped, and if none has been started yet, the next round tries again.
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
                ?.also { intent = it } != null
        }
        // The activity is built from the Parcel copy and taken through create, start and resume by
        // setup().
        val controller = Robolectric.buildActivity(type, delivered(intent!!)).setup()
        // The page is tracked so that idle destroys it once it finishes and freshStart clears it.
        controllers[controller.get()] = controller
        opened += controller.get()
        return controller.get()
    }

    /** The page some open page started (whichever was in front then), created and resumed. */
    fun <T : Activity> started(type: Class<T>, timeoutMs: Long = 30_000): T {
        var intent: Intent? = null
        // Every page opened so far is searched, finished ones too, each queue drained until the
        // first Intent naming type.
        waitFor("${type.simpleName} to be started", timeoutMs) {
            (opened + controllers.keys).distinct().firstNotNullOfOrNull { a ->
                generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            }?.also { intent = it } != null
        }
        val controller = Robolectric.buildActivity(type, delivered(intent!!)).setup()
        controllers[controller.get()] = controller
        opened += controller.get()
        return controller.get()
    }

    /**
     * The Intent as the started page receives it: Android hands it over through a Parcel, so its
     * extras are copies (a Serializable note is not the sender's object).
     */
    private fun delivered(intent: Intent): Intent {
        // Writing the Intent and reading it back from position 0 gives a new Intent whose extras
        // are copies.
        val parcel = android.os.Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel)
        } finally {
            // The parcel is recycled even when reading fails.
            parcel.recycle()
        }
    }

    /** Leaves the page as the back button would: it finishes and is destroyed. */
    fun close(activity: Activity) {
        // finish() comes first, so the page is already finishing when its controller takes it
        // down; pages not in controllers are only finished.
        activity.finish()
        controllers.remove(activity)?.pause()?.stop()?.destroy()
        idle()
    }

    /**
     * The pull-up of a SmartRefreshLayout: its load-more listener runs, as the layout calls it at
     * the end of the gesture (the gesture's animation doesn't run here).
     */
    fun loadMore(layout: com.scwang.smart.refresh.layout.SmartRefreshLayout) {
        // The private mLoadMoreListener is read by reflection, so this depends on that field name
        // inside SmartRefreshLayout.
        val f = com.scwang.smart.refresh.layout.SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (f.get(layout) as com.scwang.smart.refresh.layout.listener.OnLoadMoreListener).onLoadMore(layout)
        idle()
    }

    /** The pull-down of a SmartRefreshLayout: its refresh listener runs. */
    fun refresh(layout: com.scwang.smart.refresh.layout.SmartRefreshLayout) {
        // This works like loadMore, reading the private mRefreshListener instead.
        val f = com.scwang.smart.refresh.layout.SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (f.get(layout) as com.scwang.smart.refresh.layout.listener.OnRefreshListener).onRefresh(layout)
        idle()
    }

    /** MainActivity (as the launcher starts it after the splash) on its note tab: the discover page once its first batch is in. */
    fun noteTab(withNotes: Boolean = true): Pair<com.aldatro.ppsd.ui.activity.MainActivity, com.aldatro.ppsd.ui.fragment.square.SquareDiscoverFragment> {
        // MainActivity is built without an Intent, as a launcher start would be, and registered
        // like pages from next.
        val mainController = Robolectric.buildActivity(com.aldatro.ppsd.ui.activity.MainActivity::class.java).setup()
        val main = mainController.get()
        controllers[main] = mainController
        opened += main
        // The bottom bar's note button brings up the square fragment.
        click(main.binding.bottomBar.findViewById(com.aldatro.ppsd.R.id.btnNote))
        // The square fragment is found by its class name used as the tag, and its first child
        // fragment is the discover page.
        val square = main.supportFragmentManager.findFragmentByTag(com.aldatro.ppsd.ui.fragment.SquareFragment::class.java.name)
            as com.aldatro.ppsd.ui.fragment.SquareFragment
        val discover = square.fragments[0] as com.aldatro.ppsd.ui.fragment.square.SquareDiscoverFragment
        // With withNotes false, the feed may stay empty, so it is not waited on.
        if (withNotes) waitFor("the discover feed") { discover.adapter.items.isNotEmpty() }
        return main to discover
    }

    /** Taps the discover card of the note; the detail page it opens. */
    fun <T : Activity> openCard(main: Activity, discover: com.aldatro.ppsd.ui.fragment.square.SquareDiscoverFragment, noteId: Long, type: Class<T>): T {
        // The position comes from the adapter's current items, so the note must already be in the
        // loaded feed.
        val position = discover.adapter.items.indexOfFirst { it.noteId == noteId }
        check(position >= 0) { "note $noteId is not in the feed" }
        discover.binding.rv.scrollToPosition(position)
        // scrollToPosition lays out on the looper, so the holder appears only after idling.
        waitFor("the card laid out") { discover.binding.rv.findViewHolderForAdapterPosition(position) != null }
        click(discover.binding.rv.findViewHolderForAdapterPosition(position)!!.itemView)
        // The detail page is looked for among the Intents main started.
        return next(main, type)
    }

    /** A picture in the app's storage, as the album would hand it over (a LocalMedia on the file). */
    fun picture(name: String, color: Int): com.luck.picture.lib.entity.LocalMedia {
        // Writes a 90×60 PNG filled with color to the cache under name.
        val file = java.io.File(app.cacheDir, "$name.png")
        android.graphics.Bitmap.createBitmap(90, 60, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .let { b -> file.outputStream().use { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
        return com.luck.picture.lib.entity.LocalMedia().apply {
            // The id is the name's hash, so two pictures with the same name share an id.
            id = name.hashCode().toLong()
            path = file.path
            // path and realPath both hold the file path, and width, height and size match the
            // written file.
            realPath = file.path
            fileName = file.name
            mimeType = "image/png"
            width = 90
            height = 60
            size = file.length()
        }
    }

    /** Hands the result the child page set back to the page that started it for a result. */
    fun returnResult(child: Activity, parent: Activity) {
        val shadowChild = shadowOf(child)
        // The parent's last start for a result supplies the request Intent that this result
        // answers.
        val started = shadowOf(parent).nextStartedActivityForResult
            ?: error("${parent.javaClass.simpleName} started nothing for a result")
        // The child's result code and Intent are delivered to the parent as its activity result.
        shadowOf(parent).receiveResult(started.intent, shadowChild.resultCode, shadowChild.resultIntent)
        idle()
    }

    /** The row of a RecyclerView at position, laid out. */
    fun row(rv: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        waitFor("row $position laid out") {
            // A row counts as laid out once it has a size and no pending layout, so a tap lands on
            // a measured view.
            rv.findViewHolderForAdapterPosition(position)?.itemView?.let { it.width > 0 && it.height > 0 && !it.isLayoutRequested } == true
        }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Every view below root (root included). */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the text as a finger would: the click goes to the nearest clickable view holding it. */
    fun tapText(activity: Activity, label: String) {
        // The first shown TextView with exactly that text is taken, and its parents are climbed
        // until one is clickable.
        var v: View? = text(activity, label) ?: error("no shown text \"$label\"")
        while (v != null && !v.isClickable) v = v.parent as? View
        click(v ?: error("nothing clickable holds \"$label\""))
    }

    /** A shown TextView with exactly this text. */
    fun text(activity: Activity, text: String): TextView? =
        views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text && it.isShown }

    /**
     * Returns the first shown view with that id, or null; the cast to T is checked only where the
     * caller uses the result.
     */
    fun <T : View> shown(activity: Activity, id: Int): T? =
        views(activity.window.decorView).firstOrNull { it.id == id && it.isShown } as T?
}
