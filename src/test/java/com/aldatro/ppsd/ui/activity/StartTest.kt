/*
 * Runs the app's start flow under Robolectric. The main looper is advanced by hand through idle,
 * so popups, delays and posted work run only when a test lets time pass. Popup views are found
 * with findInWindows, which reads every window root from WindowManagerGlobal by reflection, newest
 * first. The first test accepts the agreement on SplashActivity and follows the started intent
 * into MainActivity. Another intercepts System.exit with a SecurityManager to see declining end
 * the app. The last two use signedInMain to reach a logged-in MainActivity and tap the publish
 * sheet and the drawer entries.
 */
package com.aldatro.ppsd.ui.activity

import android.os.Looper
import android.view.View
import android.view.MotionEvent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.aldatro.ppsd.R
import com.aldatro.ppsd.chat.ChatSupport
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.ui.activity.event.EventOrderActivity
import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderCertificationActivity
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.ui.fragment.user.UserEventFragment
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.popup.PublishView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import java.security.Permission
import java.time.Duration

/**
 * A1 First start: the agreement on SplashActivity, then MainActivity with its four tabs and the
 * drawer; declining ends the app; a later start goes straight on. The shell: the bar's 发布 opens
 * the publish sheet, and the drawer's event and leader entries open their screens.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun acceptingTheAgreementOpensMainWithFourTabsAndALaterStartSkipsIt() {
        // Publishes one mate from another phone number first, so the logged-out feed checked later
        // has a known entry; mate holds the id that feed items are matched against.
        val mate = com.aldatro.ppsd.mate.MateTesting.Device("13900000101").publish("周末徒步，来人", ppsd.backend.MateApi.addType("徒步", null))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling runs what SplashActivity queued on the main looper; after that the agreement
        // popup is expected to be showing.
        idle()
        // The popup lives in its own window, so the search spans every window rather than the
        // activity's own view.
        val accept = findInWindows(R.id.determine_lay)
        assertNotNull("the agreement popup shows on the first start", accept)

        LoginSupport.click(accept!!)
        // Advances the main looper clock 1500 ms, so timed work that follows the tap has run
        // before the checks.
        idle(Duration.ofMillis(1500))
        // readBoolean's default of true makes a missing key read as not yet agreed, so false
        // proves the tap wrote the key.
        assertFalse(PreferenceHelper.readBoolean(splash, "FirstAgreement", true))
        assertTrue(splash.isFinishing)
        // nextStartedActivity takes the intent Robolectric recorded. It is handed to buildActivity
        // so MainActivity starts with the same extras.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        // A missing tab id fails at the !! before any assertion. A present one must also be
        // VISIBLE.
        val bar = main.binding.bottomBar
        listOf(R.id.btnMate, R.id.btnNote, R.id.btnChat, R.id.btnMine).forEach { id ->
            val tab = bar.findViewById<View>(id)!!
            assertEquals(View.VISIBLE, tab.visibility)
        }
        // A drag from the left edge of the content (the content's touch listener hands it to
        // handleEdgeSwipe) sets the drawer moving open; the slide itself runs on drawn frames.
        val drawerStates = mutableListOf<Int>()
        // Every drawer state change is recorded, so the swipe's full effect on the drawer can be
        // compared as one list.
        main.binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                drawerStates.add(newState)
            }
        })
        val now = android.os.SystemClock.uptimeMillis()
        // DOWN at x=5 is at the left edge; MOVE and UP at x=200 drag 195 px to the right at y=40,
        // all stamped with the same time.
        listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f).forEach { (action, x) ->
            main.handleEdgeSwipe(MotionEvent.obtain(now, now, action, x, 40f, 0), main.binding.drawerLayout)
        }
        // Exactly one change, to SETTLING. A DRAGGING entry would mean the drawer tracked the
        // finger itself instead of being set moving by handleEdgeSwipe.
        assertEquals(listOf(DrawerLayout.STATE_SETTLING), drawerStates)
        assertNotNull(main.supportFragmentManager.findFragmentByTag(
            com.aldatro.ppsd.ui.fragment.MateFragment::class.java.name))
        // Logged out, the mate feed shows others' mates, and no read counts as an expired login.
        val feed = main.mateFragment!!.fragments[0] as com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
        // Polls until the feed's adapter holds the mate published above, which shows the feed
        // loaded without any login.
        LoginSupport.waitFor("the mate feed") { feed.mAdapter.items.any { it.mateId == mate } }

        // A later start: no agreement, MainActivity follows after the splash delay.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // Searching only this activity's decor view keeps the first run's leftover windows from
        // matching.
        assertNull(findInWindows(R.id.determine_lay, again))
        // 2500 ms lets the splash delay pass before the started intent is read.
        idle(Duration.ofMillis(2500))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        // ShadowToast records every toast shown in the test, so this covers the whole run,
        // including the logged-out feed load.
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("登录已失效，请重新登录"))
    }

    @Test
    fun decliningTheAgreementEndsTheApp() {
        val exits = mutableListOf<Int>()
        // A JVM that forbids installing a security manager throws UnsupportedOperationException;
        // assumeTrue then skips the test rather than failing it.
        val blocked = try {
            @Suppress("DEPRECATION")
            System.setSecurityManager(object : SecurityManager() {
                // Both checkPermission overloads are emptied, so everything else stays allowed;
                // only checkExit records the status and throws, which keeps the test JVM alive.
                override fun checkPermission(perm: Permission) {}
                override fun checkPermission(perm: Permission, context: Any?) {}
                override fun checkExit(status: Int) {
                    exits.add(status)
                    throw SecurityException("exit $status")
                }
            })
            true
        } catch (e: UnsupportedOperationException) {
            false
        }
        assumeTrue("this JVM cannot intercept System.exit", blocked)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            idle()
            val decline = findInWindows(R.id.cancel_lay)
            assertNotNull(decline)
            // The SecurityException thrown by checkExit surfaces from the click or from the
            // idling, and is swallowed here so the checks below still run.
            try {
                LoginSupport.click(decline!!)
                idle(Duration.ofMillis(1500))
            } catch (e: Exception) {
                // exitProcess(0) after finishAffinity: the security manager refuses the exit.
            }
            // Exactly one exit call, with status 0.
            assertEquals(listOf(0), exits)
            assertTrue(splash.isFinishing)
            assertNull(shadowOf(splash).nextStartedActivity)
            // Still reads true, so declining left no accepted flag and the next start will ask
            // again.
            assertTrue(PreferenceHelper.readBoolean(splash, "FirstAgreement", true))
        } finally {
            // Removing the manager in finally lets later tests in the same JVM exit and install
            // managers normally, even when a check above fails.
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
    }

    /** A signed-in user's MainActivity (the agreement accepted before). */
    private fun signedInMain(): MainActivity {
        // agreed keeps the agreement popup away, and storedLogin saves a login before MainActivity
        // starts. The wait then ends once the app has loaded that login into Constant.loginInfo,
        // which the tests read afterwards.
        LoginSupport.agreed()
        LoginSupport.storedLogin()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LoginSupport.waitFor("the login") { com.aldatro.ppsd.Constant.loginInfo != null }
        return main
    }

    @Test
    fun theBarsPublishOpensThePublishSheetAndItsNoteOptionStartsTheNoteScreen() {
        val main = signedInMain()
        LoginSupport.click(main.binding.bottomBar.findViewById(R.id.btnAdd))
        val sheet = LoginSupport.popup(main, PublishView::class.java)
        assertNotNull("the publish sheet", sheet)
        // Only the note button is tapped; the sheet's other buttons are just required to be
        // tappable.
        listOf(sheet!!.binding.btnMate, sheet.binding.btnEvent, sheet.binding.btnJumpDraft, sheet.binding.btnClose)
            .forEach { LoginSupport.requireTappable(it) }

        LoginSupport.click(sheet.binding.btnNote)
        // The note screen is a CommonFragmentActivity told which fragment to host by its
        // Fragment_Name extra, compared here with CreateNoteFragment's simple name.
        LoginSupport.waitFor("the note screen") {
            LoginSupport.started(CommonFragmentActivity::class.java)?.getStringExtra("Fragment_Name") ==
                CreateNoteFragment::class.java.simpleName
        }
        // Once an option is chosen, the sheet is expected to have closed.
        assertNull(LoginSupport.popup(main, PublishView::class.java))
        // The floating publish button of the mate tab is there to tap as well.
        LoginSupport.requireTappable(main.binding.btnAddJump)
    }

    @Test
    fun theDrawersEventAndLeaderEntriesOpenTheirScreens() {
        val main = signedInMain()
        val drawer = main.binding.layDrawerHome
        // Opens the drawer without animation and idles so the entry is shown, taps it, and returns
        // the intent started for page. The var exists because waitFor's lambda can only answer a
        // Boolean.
        fun tap(entry: View, page: Class<*>): android.content.Intent {
            main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
            idle()
            LoginSupport.click(entry)
            var started: android.content.Intent? = null
            LoginSupport.waitFor(page.simpleName) { LoginSupport.started(page)?.also { started = it } != null }
            return started!!
        }

        // 我的活动: the user's own events.
        val mine = tap(drawer.btnMineEvent, CommonFragmentActivity::class.java)
        // The recorded intent is replayed into a CommonFragmentActivity, which must have tagged
        // its fragment with the same Fragment_Name the intent carries.
        val page = Robolectric.buildActivity(CommonFragmentActivity::class.java, mine).setup().get()
        val events = page.supportFragmentManager.findFragmentByTag(mine.getStringExtra("Fragment_Name"))
        assertEquals(UserEventFragment.PageType.Mine, (events as UserEventFragment).pageType)
        assertEquals("我的活动", page.binding.layTitle.tvTitle.text.toString())
        page.finish()
        // 我参加的活动 and 申请成为领队.
        tap(drawer.btnJoinEvent, EventOrderActivity::class.java)
        tap(drawer.btnApplyLeader, LeaderCertificationActivity::class.java)
        // A friend's unread message shows under 消息通知 when the drawer opens; the entry opens the notices.
        val me = com.aldatro.ppsd.Constant.loginInfo!!.userId!!
        val peer = ChatSupport.peer("小明").connect()
        peer.send(com.google.gson.JsonObject().apply {
            // The msgId is built from the user id, and the peer's frame has the same fields as the
            // one sent in LiveMessageTest.
            addProperty("msgId", "drawer-$me")
            addProperty("type", "S1001")
            addProperty("senderId", peer.id)
            addProperty("receiverId", me)
            addProperty("msg", "在吗")
            addProperty("sendTime", System.currentTimeMillis())
        })
        // Waiting on the backend store first shows the peer's send was accepted before the drawer
        // is asked to show it.
        LoginSupport.waitFor("the message stored") {
            LoginSupport.store { it.chat(ppsd.backend.Store.chatKey("S", me, peer.id)).isNotEmpty() }
        }
        // Closing and then reopening gives the drawer a fresh open, which is when the unread
        // message is expected to appear.
        main.binding.drawerLayout.closeDrawer(GravityCompat.START, false)
        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        LoginSupport.waitFor("the message notice") { drawer.btnJumpMessageNotice.isShown }
        assertTrue(drawer.newMessageTip.isShown)
        val row = drawer.layLastMsg.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_name)
        // The row joins the sender's name and the text with a full-width colon.
        assertEquals("小明：在吗", row.text.toString())
        tap(drawer.btnJumpMessageNotice, com.aldatro.ppsd.ui.activity.chat.NoticeActivity::class.java)
        peer.close()
    }

    private fun idle(time: Duration? = null) {
        val looper = shadowOf(Looper.getMainLooper())
        // With no time, only tasks already due run. With a time, the looper clock moves forward
        // too, so tasks delayed within that span also run.
        if (time == null) looper.idle() else looper.idleFor(time)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // MainActivity's start-up requests go to the stand-in, not to the code's own hosts.
            Backend.start()
        }

        /** Every window's root view: the activities' and the popups'. */
        @Suppress("UNCHECKED_CAST")
        fun rootViews(): List<View> {
            // WindowManagerGlobal is hidden API, so its singleton and its mViews list of window
            // roots are reached by reflection.
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val views = global.getDeclaredField("mViews").also { it.isAccessible = true }
            // toList copies the list, so windows that open or close later don't change what the
            // caller holds.
            return (views.get(instance) as List<View>).toList()
        }

        /** A shown view with this id in any window, searched from the newest window. */
        fun findInWindows(id: Int, activity: android.app.Activity? = null): View? {
            // With an activity, only its decor view is searched. Otherwise every root is searched
            // newest first, so a popup on top wins over the screen below it.
            val roots = activity?.let { listOf(it.window.decorView) } ?: rootViews().reversed()
            for (root in roots) {
                val found = root.findViewById<View>(id)
                // isShown needs the view and all its parents visible and attached, so hidden
                // matches in older windows are passed over.
                if (found != null && found.isShown) return found
            }
            return null
        }
    }
}
