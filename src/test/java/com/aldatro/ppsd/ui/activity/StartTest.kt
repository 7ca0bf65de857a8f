package com.aldatro.ppsd.ui.activity

import android.os.Looper
import android.view.View
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout
import com.aldatro.ppsd.R
import com.aldatro.ppsd.utils.PreferenceHelper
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
 * drawer; declining ends the app; a later start goes straight on.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun acceptingTheAgreementOpensMainWithFourTabsAndALaterStartSkipsIt() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val accept = findInWindows(R.id.determine_lay)
        assertNotNull("the agreement popup shows on the first start", accept)

        accept!!.performClick()
        idle(Duration.ofMillis(1500))
        assertFalse(PreferenceHelper.readBoolean(splash, "FirstAgreement", true))
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        val bar = main.binding.bottomBar
        listOf(R.id.btnMate, R.id.btnNote, R.id.btnChat, R.id.btnMine).forEach { id ->
            val tab = bar.findViewById<View>(id)!!
            assertEquals(View.VISIBLE, tab.visibility)
        }
        // A drag from the left edge of the content (the content's touch listener hands it to
        // handleEdgeSwipe) sets the drawer moving open; the slide itself runs on drawn frames.
        val drawerStates = mutableListOf<Int>()
        main.binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                drawerStates.add(newState)
            }
        })
        val now = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f).forEach { (action, x) ->
            main.handleEdgeSwipe(MotionEvent.obtain(now, now, action, x, 40f, 0), main.binding.drawerLayout)
        }
        assertEquals(listOf(DrawerLayout.STATE_SETTLING), drawerStates)
        assertNotNull(main.supportFragmentManager.findFragmentByTag(
            com.aldatro.ppsd.ui.fragment.MateFragment::class.java.name))

        // A later start: no agreement, MainActivity follows after the splash delay.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        assertNull(findInWindows(R.id.determine_lay, again))
        idle(Duration.ofMillis(2500))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun decliningTheAgreementEndsTheApp() {
        val exits = mutableListOf<Int>()
        val blocked = try {
            @Suppress("DEPRECATION")
            System.setSecurityManager(object : SecurityManager() {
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
            try {
                decline!!.performClick()
                idle(Duration.ofMillis(1500))
            } catch (e: Exception) {
                // exitProcess(0) after finishAffinity: the security manager refuses the exit.
            }
            assertEquals(listOf(0), exits)
            assertTrue(splash.isFinishing)
            assertNull(shadowOf(splash).nextStartedActivity)
            assertTrue(PreferenceHelper.readBoolean(splash, "FirstAgreement", true))
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
    }

    private fun idle(time: Duration? = null) {
        val looper = shadowOf(Looper.getMainLooper())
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
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val views = global.getDeclaredField("mViews").also { it.isAccessible = true }
            return (views.get(instance) as List<View>).toList()
        }

        /** A shown view with this id in any window, searched from the newest window. */
        fun findInWindows(id: Int, activity: android.app.Activity? = null): View? {
            val roots = activity?.let { listOf(it.window.decorView) } ?: rootViews().reversed()
            for (root in roots) {
                val found = root.findViewById<View>(id)
                if (found != null && found.isShown) return found
            }
            return null
        }
    }
}
