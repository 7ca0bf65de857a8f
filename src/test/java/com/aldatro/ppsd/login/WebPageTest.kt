/*
 * Checks the web page path from start to finish: a restored login, a banner link routed to
 * WebViewActivity, and the JavaScript bridge the page calls. The bridge answers by evaluating
 * JavaScript on the WebView. Each bridge call is therefore followed by LoginSupport.idle before
 * the last evaluated script is inspected.
 */
package com.aldatro.ppsd.login

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend

/**
 * A8 Web pages and the H5 bridge: a banner link opens WebViewActivity, which loads it; the page's
 * PPSDH5CallNative calls get the login token and the app version back, open the app's routes,
 * open the album for a file input, and close the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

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
    fun theBridgeAnswersAndRoutes() {
        val me = LoginSupport.storedLogin()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The token answer below is compared with me.token, so the stored login must be restored
        // first.
        waitFor("the login") { Constant.loginInfo != null }
        val url = Backend.baseUrl() + "/h5/activity.html"
        Constant.jumpAdbBanner(url)
        // The page is built from the Intent that jumpAdbBanner started, so it carries the link.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, LoginSupport.started(WebViewActivity::class.java)).setup().get()
        val web = shadowOf(page.binding.webView)
        assertEquals(url, web.lastLoadedUrl)

        // The bridge is the object registered with the WebView under the name Android.
        val bridge = web.getJavascriptInterface("Android") as WebViewActivity.WebAppInterface
        bridge.PPSDH5CallNative("getPPSDToken")
        LoginSupport.idle()
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains(me.token!!))
        bridge.PPSDH5CallNative("getPPSDVersion")
        LoginSupport.idle()
        // The answer is JSON text, so the test looks for a res field holding 1.0.
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("\"res\":\"1.0\""))

        // A file input opens the album.
        web.webChromeClient!!.onShowFileChooser(page.binding.webView, { }, null)
        LoginSupport.idle()
        assertNotNull(LoginSupport.shown(page, R.id.rv))

        // A route the page asks for, then closing the page.
        val noteId = Constant.apiService.createNote(mutableMapOf<String, Any?>("title" to "H5", "pics" to "https://img.example/h5.jpg"))
            .blockingFirst().content!!.noteId
        bridge.PPSDH5CallNative("note?id=$noteId")
        waitFor("the note page") { LoginSupport.started(NoteDetailActivity::class.java) != null }
        bridge.PPSDH5CallNative("dismiss")
        // dismiss finishes the page at once, because no idle is run before this check.
        assertTrue(page.isFinishing)
    }
}
