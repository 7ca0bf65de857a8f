/*
 * Shows the launch screen, reads a push payload from the starting intent, then either asks for
 * first-run agreement or moves on to MainActivity after a delay. param is shared state: onCreate
 * and onNewIntent write it, and jumpMainActivity reads it only when its delayed task runs.
 * Accepting the agreement clears the flag and waits 1000 ms; declining closes every activity and
 * ends the process.
 */
package com.aldatro.ppsd.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.databinding.ActivitySplashBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.popup.StartAgreementView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.xiaomi.mipush.sdk.MiPushMessage
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {
    lateinit var binding: ActivitySplashBinding

    /**
     * Sent to MainActivity as PUSH_PARAM; stays null when neither push source is present.
     */
    var param: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        try {
            // Posted to the decor view so the insets controller is reached once the window is
            // attached; only Android 11 and later hide the navigation bar.
            window.decorView.post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val controller = window.insetsController
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.navigationBars())
                        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                }
            }
            if (intent.hasExtra("key_message")) {
                val bundle = intent.extras
                if (bundle != null) {
                    for (key in bundle.keySet()) {
                        val value = bundle[key]
                        // Matches by simple class name, not by type; if several extras match, the
                        // last one met in keySet order wins.
                        if (value != null && value.javaClass.simpleName == MiPushMessage::class.java.simpleName) {
                            param = (value as MiPushMessage).content
                        }
                    }
                }
            }
            // Runs after the MiPush scan, so this string extra overrides MiPush content when both
            // are present.
            if (intent.getStringExtra("NotificationMessageClicked") != null) {
                val str = this.intent.getStringExtra("NotificationMessageClicked")
                param = str
            }
            // A missing preference reads as true, so a fresh install sees the dialog. Back and
            // outside touches can't close it, so the user must choose.
            if (PreferenceHelper.readBoolean(this, "FirstAgreement", true)
            ) {
                XPopup.Builder(this@SplashActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(StartAgreementView(this@SplashActivity) { isPrivacy ->
                        if (isPrivacy) {
                            PPApplication.instance.privacySuccess()
                            PreferenceHelper.write(this@SplashActivity, "FirstAgreement", false)
                            jumpMainActivity(1000)
                        } else {
                            finishAffinity()
                            exitProcess(0)
                        }
                    }).show()
            } else {
                jumpMainActivity(2000)
            }
        } catch (exception: Exception) {
            // If the exception comes before a jump is scheduled, the activity stays on the splash
            // screen.
            exception.printStackTrace()
        }
    }

    /**
     * Only replaces param and schedules nothing, so it reaches MainActivity only if the delayed
     * jump hasn't run yet.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getStringExtra("NotificationMessageClicked") != null) {
            val str = intent.getStringExtra("NotificationMessageClicked")
            param = str
        }
    }

    /**
     * time is the delay in milliseconds; finish() takes the splash off the back stack.
     */
    fun jumpMainActivity(time : Long) {
        handler.postDelayed({
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("PUSH_PARAM", param)
            // A ppsd:// link that started the app goes on to MainActivity.schemeStartApp.
            if (this.intent.action == Intent.ACTION_VIEW) intent.setAction(Intent.ACTION_VIEW).data = this.intent.data
            Logger.e("vvv jumpMainActivity "+gson.toJson(param))
            startActivity(intent)
            finish()
        }, time)
    }
}
