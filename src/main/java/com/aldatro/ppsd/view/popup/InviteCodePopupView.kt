/*
 * Shows a centered popup where the user enters an invite code and sends it to the server along
 * with device details. The complete button's selected flag gates sending. It is set in initData
 * and cleared only after a successful request. On success the input field is also locked and the
 * optional completion callback runs, so one popup instance submits at most once.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupInviteCodeBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 填写邀请码弹窗
 */
class InviteCodePopupView(activity: Activity, val onCompleteListener: (() -> Unit)?) :
    CenterPopupView(activity) {

    override fun onCreate() {
        super.onCreate()
        // Binding must be assigned before initView and initData run, because both read this
        // lateinit field.
        binding = PopupInviteCodeBinding.bind(popupImplView)
        initView()
        initData()
    }

    lateinit var binding: PopupInviteCodeBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_invite_code
    }

    fun initData() {
        binding.btnComplete.isSelected = true
    }

    fun initView() {
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                // Once a submit has succeeded the flag is false, so further taps do nothing.
                if (binding.btnComplete.isSelected) {
                    completeCode()
                }
            }
        })
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    @SuppressLint("CheckResult")
    fun completeCode() {
        val params = linkedMapOf<String, Any>()
        // Only surrounding whitespace is removed before the code is sent.
        params["inviteCode"] = binding.editCode.text.toString().trim()
        params["deviceType"] = 2 //设备类型
        // Falls back to 0 when no brand value has been stored.
        params["brand"] =
            PreferenceHelper.readInt(context, "SP_Push_Brand", 0) //推送品牌
        params["phoneModel"] = PhoneUtils.getPhoneModel() //手机型号
        params["systemVersion"] = android.os.Build.VERSION.RELEASE //系统版本 如：10
        params["appVersion"] = Utils.getVersionName(AppManager.currentActivity()) //应用版本号
        Constant.apiService.inviteCodeSet(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // 完成
                binding.btnComplete.isSelected = false
                binding.editCode.isEnabled = false
                onCompleteListener?.invoke()
            }, {
                // On failure the button stays selected and the field stays editable, so the user
                // can try again.
                Constant.handleApiException(it)
            })
    }

}
