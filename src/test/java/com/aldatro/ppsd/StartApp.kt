package com.aldatro.ppsd

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.SplashActivity
import com.aldatro.ppsd.ui.activity.StartTest
import com.aldatro.ppsd.ui.activity.login.PhoneLoginActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ppsd.backend.Backend
import java.io.File
import java.time.Duration

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Starts the stand-in backend, launches
 * SplashActivity, accepts the agreement, logs in by phone and the SMS code the stand-in sent,
 * shows MainActivity, prints its visible texts and saves a PNG of it to target/start/main.png (and
 * one with its drawer open to target/start/drawer.png).
 * Not a test of anything: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h852dp-xxhdpi")
class StartApp {

    companion object {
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
        idle(Duration.ofMillis(1500))

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle(Duration.ofSeconds(1))
        println("MainActivity shown; logged out, it opens " + shadowOf(main).peekNextStartedActivity()?.component?.shortClassName)

        // No stored login: MainActivity opens the phone login page (the one-click stand-in has no SIM).
        val loginIntent = shadowOf(main).nextStartedActivity
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, loginIntent).setup().get()
        idle()
        login.binding.editPhoneNumber.setText(PHONE)
        LoginSupport.click(login.binding.layAgreement.ivAgreement)
        LoginSupport.click(login.binding.btnCode)
        waitFor { Backend.smsCode(PHONE) != null && login.binding.layCodeVerification.visibility == View.VISIBLE }
        val code = Backend.smsCode(PHONE)!!
        println("PhoneLoginActivity: SMS code $code")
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
    }

    /** Draws the window into target/start/NAME.png. */
    private fun save(root: View, name: String) {
        val png = File("target/start/$name.png")
        png.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + png.absolutePath)
    }

    private fun idle(time: Duration? = null) {
        val looper = shadowOf(Looper.getMainLooper())
        if (time == null) looper.idle() else looper.idleFor(time)
    }

    /** Runs the main looper (and lets the network threads answer) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            idle(Duration.ofMillis(50))
        }
    }

    private fun visibleTexts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
