/*
 * Shows a six-digit password screen that either turns kid mode on or turns it off, depending on
 * Constant.loginInfo's isKidMode. onCreate inflates the binding, then initView wires the listeners
 * and initData sets the texts for the current mode. To turn it on, the user enters the password
 * twice; to turn it off, they enter it once and tap complete. Both paths call modifyKidMode. On
 * success, modifyKidMode stores the new flag in loginInfo, saves it as JSON, posts an event and
 * finishes.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.kid

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityKidModePasswordBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class KidModePasswordActivity : BaseActivity() {

    /**
     * The text listener acts only at exactly this length, and the view is given the same length
     * with 12dp spacing.
     */
    var passwordLength = 6  //密码长度限制
    /**
     * While setting up, this holds the first full entry, and later full entries are compared
     * against it.
     */
    var firstPassword: String? = null
    lateinit var binding: ActivityKidModePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKidModePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initView() {
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // isSelected works as the enabled flag; only the text listener sets it true, on a
                // full entry while kid mode is on.
                if (!binding.btnComplete.isSelected)
                    return
                val map = mutableMapOf<String, Any>()
                // A value of 0 asks for kid mode to be switched off, and the entered digits are
                // sent with the request.
                map["isKidMode"] = 0
                map["kidPassword"] = binding.roundPasswordView.passwordEdit.text.toString()
                modifyKidMode(map)
            }
        })

        binding.btnForgetPwd.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                //忘记密码
                val intent = Intent(this@KidModePasswordActivity, KidModeActivity::class.java)
                intent.putExtra("page_type", "ForgetPassword")
                startActivity(intent)
            }
        })

        // This runs after the view's pending layout; focus is requested a further 300 ms later.
        binding.roundPasswordView.post {
            binding.roundPasswordView.setPasswordLength(passwordLength, dpToPx(12))
            binding.roundPasswordView.postDelayed(Runnable {
                binding.roundPasswordView.editFocus()
            }, 300)
        }

        binding.roundPasswordView.setOnTextChangedListener { s ->
            val length = s.length
            // Any other length, such as after deleting one of six digits, deselects the button.
            if (length != passwordLength) {
                binding.btnComplete.isSelected = false
                return@setOnTextChangedListener
            }

            // If loginInfo is missing, kid mode counts as off (0).
            val isKid = Constant.loginInfo?.isKidMode ?: 0
            if (isKid == 1) {
                binding.btnComplete.isSelected = true
                return@setOnTextChangedListener
            }

            // For example, entering 123456 stores it, clears the field and changes the prompt.
            // Entering 123456 again sends isKidMode 1. Entering 654321 shows a toast and clears
            // the field, and the first entry stays kept.
            if (firstPassword == null) {
                firstPassword = s
                binding.roundPasswordView.resetEdit()
                binding.tvNext.text = "再次输入密码"
            } else {
                if (s == firstPassword) {
                    val map = mutableMapOf<String, Any>()
                    map["isKidMode"] = 1
                    map["kidPassword"] = s
                    modifyKidMode(map)
                } else {
                    ToastUtils.show("两次密码不一致")
                    binding.roundPasswordView.resetEdit()
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    fun modifyKidMode(map: MutableMap<String, Any>) {
        Constant.apiService.kidMode(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    // This cast needs an Int under isKidMode, which both callers put in the map.
                    // Local state changes only after the server reports success.
                    Constant.loginInfo?.isKidMode = map["isKidMode"] as Int
                    PreferenceHelper.write(AppManager.currentActivity(), "SP_Login_Info", Gson().toJson(Constant.loginInfo))
                    XEventBus.getDefault().post(XEventData(66))
                    finish()
                }, { e ->
                    Constant.handleApiException(e)
                })
    }

    fun initData() {
        // isKidMode 为 1 表示已开启青少年模式，此页用于关闭
        val isKid = Constant.loginInfo?.isKidMode ?: 0
        binding.layTitle.tvTitle.text = if (isKid == 1) "关闭青少年模式" else "设置密码"
        binding.tvNext.text = if (isKid == 1) "关闭青少年模式" else "设置密码"
        if (isKid == 1) {
            // The close section is shown only in close mode; otherwise it keeps the layout's
            // default visibility.
            binding.layClose.visibility = View.VISIBLE
        }
    }
}
