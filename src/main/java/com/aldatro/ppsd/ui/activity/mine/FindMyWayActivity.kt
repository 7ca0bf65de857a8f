/*
 * Shows three switches that decide whether other users can find the signed-in user by phone
 * number, by account or by QR code. onCreate inflates the binding and sets a transparent, dark
 * status bar, then initView sets each switch from the cached Constant.loginInfo. Only user taps
 * send a change. modifyUserInfo posts a one-key map and, on success, replaces Constant.loginInfo
 * with the returned content and saves it as JSON in preferences under "SP_Login_Info".
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.os.Bundle
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.databinding.ActivityFindMyWayBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil

class FindMyWayActivity: BaseActivity() {

    lateinit var binding: ActivityFindMyWayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //全部状态栏
        binding = ActivityFindMyWayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "找到我的方式"
        binding.layTitle.ivBack.setOnClickListener { finish() }

        //通过手机号找到我
        binding.switchPhoneNumber.isChecked = (Constant.loginInfo?.isFindMeMobile ?: 1) == 1
        binding.switchPhoneNumber.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // Sends only this one field, with on as 1 and off as 0.
            modifyUserInfo(mapOf("isFindMeMobile" to if (isChecked) 1 else 0))
        }

        //通过用户名找到我
        binding.switchIdentifier.isChecked = (Constant.loginInfo?.isFindMeAccount ?: 1) == 1
        binding.switchIdentifier.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            modifyUserInfo(mapOf("isFindMeAccount" to if (isChecked) 1 else 0))
        }

        //通过二维码找到我
        binding.switchQrCode.isChecked = (Constant.loginInfo?.isFindMeQrcode ?: 1) == 1
        binding.switchQrCode.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            modifyUserInfo(mapOf("isFindMeQrcode" to if (isChecked) 1 else 0))
        }
    }

    /**
     * 修改个人资料
     */
    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any>) {
        // On failure the error goes to Constant.handleApiException, and the cached login info is
        // not changed.
        Constant.apiService
            .modifyUserInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ result: BaseData<LoginInfo?> ->
                Constant.loginInfo = result.content
                // The returned content replaces the cache as a whole. The JSON is written using
                // the activity that AppManager reports as current.
                PreferenceHelper.write(
                    AppManager.currentActivity(),
                    "SP_Login_Info",
                    Gson().toJson(Constant.loginInfo)
                )
            }) { throwable: Throwable -> Constant.handleApiException(throwable) }
    }
}
