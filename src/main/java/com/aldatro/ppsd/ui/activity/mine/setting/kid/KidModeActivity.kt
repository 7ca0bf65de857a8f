/*
 * Shows one of two screens, picked by the "page_type" intent extra: the kid-mode status page or
 * the forgotten-password help page. onCreate sets pageType and reveals the matching button.
 * changeStr then sets the icon, title and body text, and initData sets the on/off title and button
 * state from the login info. onResume calls initData again once changeStr has cleared
 * isFirstRequest, so the status follows changes made on other screens.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.kid

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.content.ContextCompat

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityKidModeBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.CustomClickableSpan
import com.leaf.library.StatusBarUtil

class KidModeActivity : BaseActivity() {
    /**
     * Starts as KidMode; onCreate always overwrites it from the intent extra.
     */
    var pageType = PageType.KidMode
    lateinit var binding: ActivityKidModeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKidModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)


        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                startActivity(
                    Intent(
                        this@KidModeActivity, KidModePasswordActivity::class.java
                    )
                )
            }
        })
        binding.btnFinish.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                finish()
            }
        })
        // Only the exact enum name "ForgetPassword" selects the help page; a missing or any other
        // value falls back to KidMode.
        if (PageType.ForgetPassword.name == intent.getStringExtra("page_type")) {
            pageType = PageType.ForgetPassword
            binding.btnFinish.visibility = View.VISIBLE
        } else {
            pageType = PageType.KidMode
            binding.btnComplete.visibility = View.VISIBLE
        }
        // changeStr runs first and builds the layout for the chosen page; initData then changes
        // only the kid-mode title and button.
        changeStr()
        initData()
    }

    fun initData() {
        if (pageType == PageType.KidMode) {
            // Missing login info counts as 0, so a null login shows the "not enabled" title.
            binding.titleStr.text =
                if (Constant.loginInfo?.isKidMode ?: 0 == 1) "青少年模式已开启" else "青少年模式未开启"
            // The selected state follows the same flag, so the layout can style the button
            // differently for on and off.
            binding.btnComplete.isSelected = Constant.loginInfo?.isKidMode ?: 0 == 1
        }

    }

    fun changeStr() {
        binding.contentStr.visibility = if (pageType == PageType.ForgetPassword) View.GONE else View.VISIBLE
        binding.contentCloseStr.visibility =
            if (pageType == PageType.ForgetPassword) View.VISIBLE else View.GONE
        if (pageType == PageType.ForgetPassword) {
            binding.icon.setImageResource(R.mipmap.ic_kid_mode_close)
            binding.titleStr.text = "忘记青少年密码"

            val content =
                "若您需要重置青少年模式密码，请发送至邮箱到${getString(R.string.servicer_email)}，主题命名为【您的泡泡号+青少年模式密码重置】\n" +
                        "\n" +
                        "青少年模式重置要求本人和身份证在一张照片中，保持照片清晰，您的资料仅用于密码重置申诉，泡泡苏打不会泄漏您的个人信息，并会尽快为你处理"
            val spannableString = SpannableStringBuilder(content)
            // Characters 21 up to 42 of content become a tappable span that copies the service
            // email to the clipboard, with isNotFastClick ignoring rapid repeat taps. The offsets
            // are fixed positions, so rewording the text or changing the email string moves what
            // gets highlighted.
            spannableString.setSpan(
                CustomClickableSpan(true, ContextCompat.getColor(this, R.color.text_theme), {
                    if (Constant.isNotFastClick()) {
                        Utils.copyTextToClipboard(
                            AppManager.currentActivity(),
                            getString(R.string.servicer_email),
                            true
                        )
                    }

                }
                ), 21, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Characters 48 up to 66 are only coloured; no tap action is attached.
            spannableString.setSpan(
                // 仅高亮显示，无点击回调
                CustomClickableSpan(true, ContextCompat.getColor(this, R.color.text_theme)),
                48,
                66,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Without LinkMovementMethod, the TextView would not pass taps to the clickable span.
            binding.contentCloseStr.movementMethod = LinkMovementMethod.getInstance()
            binding.contentCloseStr.text = spannableString
        } else {
            binding.icon.setImageResource(R.mipmap.ic_kid_mode_open)
            binding.titleStr.text =
                if (Constant.loginInfo?.isKidMode ?: 0 == 1) "青少年模式已开启" else "青少年模式未开启"
            binding.contentStr.text =
                "为呵护未成年人健康成长，泡泡苏打推出青少年模式。该模式下部分功能将受限制使用，请监护人主动设置。"
        }
        // Clearing the flag lets onResume refresh the status on each later resume.
        isFirstRequest = false
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstRequest) {
            initData()
        }
    }

    companion object {}

    enum class PageType {
        KidMode,
        ForgetPassword
    }
}
