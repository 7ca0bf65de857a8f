/*
 * Starts the app from a link or a push tap and checks which page it ends on. Each test logs a user
 * in and builds SplashActivity with the Intent. It then advances the looper and takes the
 * MainActivity Intent that Splash started to build MainActivity. The target page is found through
 * LoginSupport.started, which consumes Robolectric's queue of started activities, so each lookup
 * sees only starts after the previous one.
 */
package com.aldatro.ppsd.login

import android.content.Intent
import android.net.Uri
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.SplashActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A7 Deep links and push taps: ppsd://note?id= and ppsd://userhomepage?id= that start the app, and a
 * tapped push (the vendor's NotificationMessageClicked extra), go through SplashActivity and
 * MainActivity to the note and the user page.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LoginSupport.backend()
        }
    }

    @Before
    fun start() {
        // Every test starts logged out with the agreement accepted, so a login stored by an
        // earlier test does not carry over.
        LoginSupport.loggedOut()
        LoginSupport.agreed()
    }

    /** Starts the app from this Intent and returns the page of this class that MainActivity opens. */
    private fun open(intent: Intent, page: Class<*>): Intent {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        // Advances the main looper's clock by 2100 ms; the !! below fails if Splash has not
        // started MainActivity by then.
        LoginSupport.idle(Duration.ofMillis(2100))
        val mainIntent = LoginSupport.started(MainActivity::class.java)!!
        // MainActivity is built from the exact Intent Splash started, so whatever Splash forwarded
        // reaches it.
        Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup()
        var opened: Intent? = null
        waitFor("the page") {
            opened = LoginSupport.started(page)
            opened != null
        }
        return opened!!
    }

    private fun note(): Long {
        val params = mutableMapOf<String, Any?>("title" to "链接里的笔记", "content" to "正文", "pics" to "https://img.example/a.jpg")
        // Creates the note as the logged-in user through the app's own API client, blocking until
        // the server returns its id.
        return Constant.apiService.createNote(params).blockingFirst().content!!.noteId!!
    }

    @Test
    fun aNoteLinkOpensTheNote() {
        LoginSupport.storedLogin()
        val noteId = note()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ppsd://note?id=$noteId"), RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        open(link, NoteDetailActivity::class.java)
    }

    @Test
    fun aUserLinkOpensTheUserPage() {
        // Two logins: the second is stored last, so the app runs as that user while the link
        // points at the first user's page.
        val other = LoginSupport.storedLogin()
        LoginSupport.storedLogin()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ppsd://userhomepage?id=${other.userId}"), RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val page = open(link, PersonalHomeActivity::class.java)
        // The user page receives the linked id through its UID extra.
        assertEquals(other.userId, page.getStringExtra("UID"))
    }

    @Test
    fun aTappedNotePushOpensTheNote() {
        LoginSupport.storedLogin()
        val noteId = note()
        val tap = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("NotificationMessageClicked", "{\"type\":\"#10201\",\"id\":\"$noteId\"}")
        // A push tap arrives as a JSON string in this extra rather than as a Uri; the test expects
        // this payload to open the note detail.
        open(tap, NoteDetailActivity::class.java)
    }
}
