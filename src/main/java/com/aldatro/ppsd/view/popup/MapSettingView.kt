/*
 * A bottom popup with two switches that show and change the logged-in user's invisible and privacy
 * flags. onCreate binds the layout, attaches the switch listeners, then sets each switch from
 * Constant.loginInfo. A user toggle sends a one-key map (1 or 0) through modifyUserInfo. On
 * success, the cached login info is replaced with the server's returned content and saved as JSON
 * under "SP_Login_Info". Failures go to Constant.handleApiException.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupMapSettingBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView

class MapSettingView(context: Context) : BottomPopupView(context) {
    lateinit var binding: PopupMapSettingBinding
    override fun getImplLayoutId(): Int = R.layout.popup_map_setting

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before initView and initData run, because both read it.
        binding = PopupMapSettingBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // A null loginInfo makes the comparison false, so the switch starts unchecked; only the
        // value 1 counts as on.
        binding.switchInvisible.isChecked = Constant.loginInfo?.isInvisible == 1
        binding.switchPrivacy.isChecked = Constant.loginInfo?.isPrivacy == 1
    }

    fun initView() {
        // Only user taps are sent to the server, not programmatic changes
        binding.switchInvisible.setOnCheckedChangeListener() { it, isChecked ->
            if (!it.isPressed) return@setOnCheckedChangeListener
            val params = LinkedHashMap<String, Any>()
            params["isInvisible"] = if (isChecked) 1 else 0
            modifyUserInfo(params)
        }
        binding.switchPrivacy.setOnCheckedChangeListener() { it, isChecked ->
            if (!it.isPressed) return@setOnCheckedChangeListener
            val params = LinkedHashMap<String, Any>()
            params["isPrivacy"] = if (isChecked) 1 else 0
            modifyUserInfo(params)
        }
    }

    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any>) {
        Constant.apiService.modifyUserInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({ it ->
                if (Constant.loginInfo != null) {
                    // The whole object is replaced by the server's copy, so every field, not just
                    // the toggled flag, comes from the response.
                    Constant.loginInfo = it.content
                    PreferenceHelper.write(
                        AppManager.currentActivity(), "SP_Login_Info",
                        Gson().toJson(Constant.loginInfo)
                    )
                }
            }, { e ->
                Constant.handleApiException(e)
            })
    }
}
