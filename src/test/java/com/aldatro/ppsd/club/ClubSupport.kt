package com.aldatro.ppsd.club

import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.login.LoginSupport.storedLogin
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import ppsd.backend.ClubsApi
import ppsd.backend.Store

/**
 * What the club tests share: the stand-in backend, logins through the app's own API client stored
 * as the app stores them, a club made through the same client, starting screens from their
 * Intents, and waiting for the app's requests (io thread, answer on the main looper).
 */
object ClubSupport {
    /** Starts the backend; call before anything loads Constant. */
    fun backend(): String = Backend.start()

    /** Signs a new user in by phone and SMS code and makes it the app's login. */
    fun login(nickName: String): LoginInfo {
        val info = storedLogin(guideDone = false)
        Backend.locked { Backend.store().user(info.userId).info.addProperty("nickName", nickName) }
        use(info)
        return info
    }

    /** Makes this login the app's current one (what Constant.loginSuccess stores). */
    fun use(info: LoginInfo) {
        val app = RuntimeEnvironment.getApplication()
        Constant.loginInfo = info
        PreferenceHelper.write(app, "token", info.token)
        PreferenceHelper.write(app, "SP_Login_Info", Gson().toJson(info))
    }

    /** A club of the owner's, made through the app's client (thresholds lifted), and its id. */
    fun club(owner: LoginInfo, name: String): Long {
        ClubsApi.thresholds(0, 0)
        use(owner)
        Constant.apiService.createClub(mapOf(
            "clubAvatar" to Backend.baseUrl() + "/ppsd/club.png",
            "clubName" to name,
            "clubSlogan" to "一起玩耍吧",
            "clubIntro" to "周末见",
        )).blockingFirst()
        return ClubsApi.clubNamed(name).get("clubId").asLong
    }

    /** The user applies and the owner lets them in, both through the app's client. */
    fun member(clubId: Long, user: LoginInfo, owner: LoginInfo) {
        use(user)
        Constant.apiService.joinClub(mapOf("clubId" to clubId)).blockingFirst()
        use(owner)
        Constant.apiService.clubMemberAudit(mapOf("clubId" to clubId, "userId" to user.userId, "status" to 1)).blockingFirst()
    }

    /** A free event of the club (one team of 10) starting in startInHours (negative: past), put up by the owner; its record. */
    fun clubEvent(owner: LoginInfo, clubId: Long, title: String, startInHours: Long): com.google.gson.JsonObject {
        val start = System.currentTimeMillis() + startInHours * 3600_000L
        return com.aldatro.ppsd.event.EventTestSupport.post("/event/new/create", owner.token, Gson().toJsonTree(mapOf(
            "title" to title, "coverImages" to Backend.baseUrl() + "/ppsd/cover.png", "startTime" to start,
            "endTime" to start + 3 * 3600_000L, "relationClubId" to clubId,
            "teamList" to listOf(mapOf("teamName" to "第1组", "teamFee" to 0, "teamPeopleCount" to 10)),
        )).asJsonObject)
    }

    fun <T> store(work: (Store) -> T): T = Backend.locked { work(Backend.store()) }

    fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A {
        val i = intent ?: Intent(RuntimeEnvironment.getApplication(), cls)
        val activity = Robolectric.buildActivity(cls, i).setup().get()
        idle()
        return activity
    }

    fun <A : Activity> start(cls: Class<A>, vararg extras: Pair<String, Any?>): A {
        val i = Intent(RuntimeEnvironment.getApplication(), cls)
        extras.forEach { (k, v) ->
            when (v) {
                is Long -> i.putExtra(k, v)
                is Int -> i.putExtra(k, v)
                is Boolean -> i.putExtra(k, v)
                is String -> i.putExtra(k, v)
                is java.io.Serializable -> i.putExtra(k, v)
            }
        }
        return start(cls, i)
    }

    /** Runs what is due on the main looper and lets a frame pass. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

    /** Runs the main looper until the condition holds. */
    fun waitUntil(what: String, timeoutMs: Long = 30000, condition: () -> Boolean) =
        LoginSupport.waitFor(what, timeoutMs, condition)

    /** Taps a view a user can tap (LoginSupport.click checks it first), after the app's 500 ms double-tap guard. */
    fun click(view: View) = LoginSupport.click(view)

    /** The shown TextView with this text in the window (popups included), or in a dialog's. */
    fun textView(root: View, text: String): TextView? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in root.childCount - 1 downTo 0) textView(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the nearest clickable view holding this text. */
    fun clickText(root: View, text: String) {
        var v: View? = textView(root, text) ?: throw AssertionError("no text $text")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        click(v ?: throw AssertionError("nothing clickable holds $text"))
    }

    fun clickText(activity: Activity, text: String) = clickText(activity.window.decorView, text)

    /** Confirms the dialog shown last (CommonTipDialog's "是"). */
    fun confirmDialog() {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")
        click(dialog.findViewById(com.aldatro.ppsd.R.id.determine_lay))
    }

    /** Whether a shown view under root matches. */
    fun shown(root: View, match: (View) -> Boolean): Boolean =
        root.isShown && (match(root) || (root is ViewGroup && (0 until root.childCount).any { shown(root.getChildAt(it), match) }))

    /** Every shown text in the activity's window. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** The row view of a list at a position, laid out. */
    fun row(list: RecyclerView, position: Int): View {
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
