/*
 * Shows the signed-in user's account details from the shared Constant.loginInfo and lets the user
 * open the screens that change them. WeChat binding is two-way: unbinding goes through a confirm
 * dialog and an unbind request, while binding posts an event and waits for the authorization
 * result to come back through registerMessage. Both paths end in getUserInfo, which refetches the
 * profile, replaces the shared login info, saves it and refreshes the labels. The event bus
 * registration made in onCreate is released in onDestroy.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityAccountSecurityBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.PhoneNumberModifyActivity
import com.aldatro.ppsd.ui.activity.mine.PopNumberActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Implements XEventListener so the WeChat authorization result can reach this screen through
 * XEventBus.
 */
class AccountSecurityActivity : BaseActivity(), XEventListener {
    lateinit var binding: ActivityAccountSecurityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountSecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Registered before any click handler can post the bind request, so the reply event is not
        // missed.
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    /**
     * Reads only the in-memory login info, so it shows whatever the last profile fetch or login
     * stored there.
     */
    fun initData() {
        binding.tvPopAccount.text = Constant.loginInfo?.identifier.toString()
        binding.tvPhoneNumber.text = Utils.getPhoneNumber(Constant.loginInfo?.mobile)
        // A null login info or a null or empty open id both count as not bound.
        val isBoundWx = !Constant.loginInfo?.wechatOpenId.isNullOrEmpty()
        binding.tvWechatAccount.text = if (isBoundWx) "已绑定" else "未设置"
        // A missing isReal falls back to 0, so only a value of exactly 1 shows the verified label.
        val isReal = Constant.loginInfo?.isReal ?: 0
        binding.tvReal.text = if (isReal == 1) "已实名" else "未实名"
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "账号与安全"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        binding.btnPopAccount.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@AccountSecurityActivity, PopNumberActivity::class.java))
            }
        })
        binding.btnPhoneNumber.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(
                    Intent(
                        this@AccountSecurityActivity,
                        PhoneNumberModifyActivity::class.java
                    )
                )
            }
        })
        binding.btnReal.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@AccountSecurityActivity, RealNameActivity::class.java))
            }
        })
        binding.btnWechatAccount.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Checked at click time, not at screen creation, so a bind or unbind finished
                // earlier on this screen picks the right branch.
                val isBind = !Constant.loginInfo?.wechatOpenId.isNullOrEmpty()
                if (isBind) {
                    // The dialog is attached to whatever activity AppManager reports as current,
                    // not to this instance directly.
                    CommonTipDialog(AppManager.currentActivity())
                        .setTitleStr("确定解除微信绑定？")
                        .setDetermineStr("是")
                        .setCancelStr("否")
                        .setOnClickSelectListener(object :
                            CommonTipDialog.OnClickSelectListener {
                            override fun onDetermineClick() {
                                // The progress indicator stays up after the unbind succeeds and is
                                // hidden only when the follow-up profile fetch finishes.
                                showProgress()
                                val map = LinkedHashMap<String, Any>()
                                // Uses the same accountType value as the bind request in
                                // registerMessage.
                                map["accountType"] = 4
                                Constant.apiService.accountUnBind(map)
                                    .compose(RxUtils.rxSchedulerHelper())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe({
                                        getUserInfo()
                                    }, { e ->
                                        hideProgress()
                                        Constant.handleApiException(e)
                                    })
                            }

                            // Declining does nothing: no request is sent and the label stays as it
                            // is.
                            override fun onCancelClick() {}
                        })
                        .show()
                } else {
                    val wxApi = PPApplication.instance.wxApi
                    // A null wxApi is handled the same as WeChat not being installed.
                    if (wxApi != null && wxApi.isWXAppInstalled) {
                        // Ask for WeChat authorization to bind the account
                        XEventBus.getDefault().post(XEventData(42))
                    } else {
                        ToastUtils.show("未安装微信")
                    }
                }
            }
        })
        binding.btnQqAccount.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {

            }
        })
    }

    @SuppressLint("CheckResult")
    override fun registerMessage(xEventData: XEventData?) {
        // A null event gives a null id, which matches no branch, so it is ignored.
        when (xEventData?.eventId) {
            // WeChat authorization result carrying the identity token
            43 -> {
                // The event's data must be a String; the cast throws for any other type.
                val wechatOpenId = xEventData.data as String
                showProgress()
                val map = LinkedHashMap<String, Any>()
                map["accountType"] = 4
                map["identityToken"] = wechatOpenId
                Constant.apiService.accountBind(map)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({
                        getUserInfo()
                    }, { e ->
                        hideProgress()
                        Constant.handleApiException(e)
                    })
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getUserInfo() {
        Constant.apiService.requestUserInfo()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                Constant.loginInfo = it.content
                // Saves the profile as JSON so the updated state is still there after the app
                // restarts.
                PreferenceHelper.write(this, "SP_Login_Info", Gson().toJson(it.content))
                val isBoundWx = !Constant.loginInfo?.wechatOpenId.isNullOrEmpty()
                // Only the WeChat and real-name labels are refreshed here; the account and phone
                // labels are left to initData.
                binding.tvWechatAccount.text = if (isBoundWx) "已绑定" else "未设置"
                val isReal = Constant.loginInfo?.isReal ?: 0
                binding.tvReal.text = if (isReal == 1) "已实名" else "未实名"
            }, { e ->
                hideProgress()
                // On failure the old login info and labels stay in place, but the progress
                // indicator is still cleared.
                e.printStackTrace()
            })
    }

    override fun onResume() {
        super.onResume()
        // Runs again on every return to this screen, so changes made in the phone or real-name
        // screens show up; on first launch this means initData runs twice.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        XEventBus.getDefault().unregister(this)
    }

}
