/*
 * Two checks of background work started by MainActivity, each waiting on the backend store. The
 * tracking test counts the stored entries before the start and looks only at those added after, so
 * earlier tests' entries don't count. The push test sets the manufacturer and the notification
 * permission before MainActivity starts, then waits for the user's record to get a push entry.
 */
package com.aldatro.ppsd.login

import android.Manifest
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.xiaomi.mipush.sdk.MiPushClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.time.Duration

/**
 * H3 Tracking upload: what the app tracked since its start reaches the server when it goes to the
 * background. H4 Push registration and token upload: on a Xiaomi phone the push SDK registers and
 * MainActivity uploads its token for the logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LoginSupport.backend()
        }
    }

    @Before
    fun start() {
        LoginSupport.loggedOut()
        LoginSupport.agreed()
    }

    @Test
    fun trackedEventsAreUploadedWhenTheAppGoesToTheBackground() {
        val before = store { it.tracking.size }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // One second of looper time passes in the foreground before pause and stop send the
        // activity to the background.
        LoginSupport.idle(Duration.ofSeconds(1))
        controller.pause().stop()
        waitFor("the tracking upload") { store { it.tracking.size } > before }
        // drop(before) keeps only the entries added by this test's start.
        val codes = store { s -> s.tracking.drop(before).map { it.asJsonObject.get("eventCode").asString } }
        assertTrue(codes.toString(), "app_start" in codes)
        assertTrue(codes.toString(), "app_active_duration" in codes)
    }

    @Test
    fun aXiaomiPhoneRegistersForPushAndUploadsItsToken() {
        // Manufacturer and permission are set before the activity starts, so its start sees them.
        ShadowBuild.setManufacturer("Xiaomi")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The token is stored on this logged-in user's record, so a login is needed before the
        // start.
        val me = LoginSupport.storedLogin()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the push token upload") { store { s -> s.users[me.userId]!!.push != null } }
        val push = store { s -> s.users[me.userId]!!.push!! }
        // The uploaded token must be the one the MiPush client registered, and the brand field
        // must be 3.
        assertEquals(MiPushClient.getRegId(app), push.get("noticeToken").asString)
        assertEquals(3, push.get("brand").asInt)
    }
}
