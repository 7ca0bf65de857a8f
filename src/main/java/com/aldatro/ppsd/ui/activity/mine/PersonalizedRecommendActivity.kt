/*
 * Shows a switch for personalized recommendations, seeded from the cached login info, and sends
 * each toggle the user makes to the server as isPersonPush 1 or 0. The server's reply becomes the
 * new cached login info, so the switch shows the saved choice the next time this screen opens.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.os.Bundle
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.databinding.ActivityPersonalizedRecommendBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil

class PersonalizedRecommendActivity : BaseActivity() {
    lateinit var binding: ActivityPersonalizedRecommendBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalizedRecommendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "个性化推荐"
        binding.layTitle.ivBack.setOnClickListener { finish() }
        val switchChatRecommend = binding.switchChatRecommend
        // Missing login info or a missing flag counts as 1, so the switch starts on.
        switchChatRecommend.isChecked = (Constant.loginInfo?.isPersonPush ?: 1) == 1
        // Changes not made by the user's press are ignored, so setting the switch in code sends no
        // request.
        binding.switchChatRecommend.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["isPersonPush"] = if (isChecked) 1 else 0
            modifyUserInfo(params)
        }
    }

    /**
     * 修改用户基本信息
     */
    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any>) {
        // On success, the returned content replaces Constant.loginInfo and is written as JSON
        // under SP_Login_Info, and errors go to Constant.handleApiException.
        Constant.apiService.modifyUserInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ baseData: BaseData<LoginInfo> ->
                // 刷新信息
                Constant.loginInfo = baseData.content
                PreferenceHelper.write(AppManager.currentActivity(), "SP_Login_Info",
                    Gson().toJson(Constant.loginInfo))
            }, { t: Throwable? ->
                Constant.handleApiException(t!!)
            })
    }
}
