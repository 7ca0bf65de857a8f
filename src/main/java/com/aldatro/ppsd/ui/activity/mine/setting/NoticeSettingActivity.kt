/*
 * Shows two notification switches. The first is synced to the server through the isAllowPush field
 * of Constant.loginInfo, and the second is kept only in local preferences. initView sets each
 * switch from its stored value before it attaches the listeners, and modifyUserInfo sends the push
 * change and caches the returned login info as JSON.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.annotation.SuppressLint
import android.os.Bundle
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityNoticeSettingBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil

class NoticeSettingActivity : BaseActivity() {

    lateinit var binding: ActivityNoticeSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "通知设置"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        // A missing login or a null isAllowPush counts as allowed, and only the value 1 checks the
        // switch. A toggle sends 1 or 0 back.
        binding.switchNotice.isChecked = (Constant.loginInfo?.isAllowPush ?: 1) == 1
        binding.switchNotice.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener

            val params = mutableMapOf<String, Any>()
            params["isAllowPush"] = if (isChecked) 1 else 0

            modifyUserInfo(params)
        }

        // The sound setting defaults to on and is never sent to the server.
        binding.switchSound.isChecked =
            PreferenceHelper.readBoolean(this, "SP_Push_Sound", true)
        binding.switchSound.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener

            PreferenceHelper.write(
                this,
                "SP_Push_Sound",
                isChecked
            )
        }
    }

    /**
     * 修改信息
     *
     */
    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any>) {
        // On success the returned user replaces Constant.loginInfo and is saved under
        // SP_Login_Info. Failures go to Constant.handleApiException, and the switch keeps its new
        // position either way.
        Constant.apiService.modifyUserInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe(
                { result ->
                    Constant.loginInfo = result.content
                    PreferenceHelper.write(
                        this,
                        "SP_Login_Info",
                        Gson().toJson(Constant.loginInfo)
                    )
                },
                { t: Throwable -> Constant.handleApiException(t) })
    }
}
