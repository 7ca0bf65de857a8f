/*
 * Shows a centered popup that binds an account by phone number and SMS code, sending the code
 * passed to the constructor as the identity token. Text watchers keep the complete button's
 * selected state in step with both fields, and that state gates the login request. A code request
 * posts a signed request. Its success, or event 44 from XEventBus, starts a 60-second countdown
 * guarded by isCheckCode that blocks further code requests. The popup registers with XEventBus in
 * onCreate and unregisters in onDestroy, so it receives events only between those two calls.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.login.LoginRegisterRQ
import com.aldatro.ppsd.bean.login.VerificationCodeRQ
import com.aldatro.ppsd.databinding.PopupAccountBindBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.login.TransparentActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class AccountBindPopupView(activity: Activity, val bindType: BindType, val code: String) :
    CenterPopupView(activity), XEventListener {
    private var loadingDialog: LoadingDialog = LoadingDialog(context)
    /**
     * True while the resend countdown runs. Both the code button handler and requestCode check it,
     * so no second code is requested until onFinish clears it.
     */
    private var isCheckCode: Boolean = false
    /**
     * Assigned in onCreate from popupImplView. Because it is lateinit, any access before that
     * throws.
     */
    lateinit var binding: PopupAccountBindBinding

    override fun onCreate() {
        super.onCreate()
        // Binding must come first, because initView and any event handled after registration read
        // it.
        binding = PopupAccountBindBinding.bind(popupImplView)
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    enum class BindType {
        Wechat
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_account_bind
    }

    fun initView() {
        binding.editPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The complete button treats isSelected as its enabled flag. Both watchers compute
                // it from both fields because a change to either can flip it: a filled number with
                // a cleared code gives false.
                binding.btnComplete.isSelected =
                    binding.editPhoneNumber.text.isNotEmpty() && binding.editCode.text.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {
                // The text turns bold as soon as the field holds any character and returns to
                // normal when it is cleared.
                binding.editPhoneNumber.setTypeface(
                    null,
                    if (binding.editPhoneNumber.text.isEmpty()) Typeface.NORMAL else Typeface.BOLD
                );
            }
        })
        binding.editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.btnComplete.isSelected =
                    binding.editPhoneNumber.text.isNotEmpty() && binding.editCode.text.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {
                binding.editCode.setTypeface(
                    null,
                    if (binding.editCode.text.isEmpty()) Typeface.NORMAL else Typeface.BOLD
                );
            }
        })
        binding.btnCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Taps during the countdown do nothing.
                if (!isCheckCode) {
                    requestCode(binding.editPhoneNumber.text.toString())
                }
            }
        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                if (binding.btnComplete.isSelected) {
                        // The code given to the constructor is sent as the identity token, and
                        // loginAccount reads the phone and SMS code from the fields itself.
                        loginAccount(4, code)
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestCode(phone: String) {
        // Only the length is checked. Fewer than 11 characters shows a toast and returns, while 11
        // or more pass on.
        if (phone.length < 11) {
            ToastUtils.show("手机号不足11位")
            return
        }
        if (!this.isCheckCode) {
            // This reads the field again instead of using phone. On the button path both values
            // come from the same EditText.
            val rq = VerificationCodeRQ(binding.editPhoneNumber.text.toString())
            rq.sign = Constant.sign(rq)
            Constant.apiService.requestVerificationCode(rq)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(
                    {
                        this.getCodeSuccess()
                    },
                    { e ->
                        if (e is ApiException) {
                            when (e.statusCode) {
                                //2004 图形验证
                                2004 -> {
                                    // Opens TransparentActivity in graphic-verify mode with the
                                    // phone number under "Value". No countdown starts on this
                                    // path, so one starts only if event 44 arrives.
                                    val intent = Intent(
                                        AppManager.currentActivity(),
                                        TransparentActivity::class.java
                                    )
                                    intent.putExtra(
                                        "TYPE_NAME",
                                        TransparentActivity.Type.GRAPHIC_VERIFY.value
                                    )
                                    intent.putExtra("Value", phone)
                                    activity.startActivity(intent)
                                }

                                else -> {}
                            }
                        } else {
                            // Non-API errors go to the shared handler, and ApiException codes
                            // other than 2004 are ignored here.
                            Constant.handleApiException(e)
                        }
                    }
                )
        }
    }

    private fun getCodeSuccess() {
        isCheckCode = true
        // The timer runs 60000 ms in total, with a tick every 1000 ms.
        object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding one makes the last second read 1s instead of 0s, and the cap holds the
                // first tick at 60. For example, 59400 ms gives 59+1=60s, 400 ms gives 0+1=1s, and
                // a tick at exactly 60000 ms would give 61, shown as 60.
                val time = (millisUntilFinished / 1000) + 1
                binding.btnCode.text = "${if (time > 60) 60 else time}s"
            }

            override fun onFinish() {
                // Clearing the flag here is the only way the code button becomes usable again.
                isCheckCode = false
                binding.btnCode.text = "重新发送"
            }
        }.start()
    }

    @SuppressLint("CheckResult")
    fun loginAccount(authType: Int, authToken: String) {
        val rq = LoginRegisterRQ()
        rq.accountType = authType
        rq.identityToken = authToken
            rq.mobile = binding.editPhoneNumber.text.toString()
        rq.verificationCode = binding.editCode.text.toString()
        // The push token and brand come from preferences, and brand defaults to 0 when it is
        // absent.
        rq.noticeToken = PreferenceHelper.readString(context, "SP_Push_Token")
        rq.brand = PreferenceHelper.readInt(context, "SP_Push_Brand", 0)
        rq.appVersion = Utils.getVersionName(AppManager.currentActivity())
        rq.systemVersion = Build.VERSION.RELEASE
        rq.phoneModel = PhoneUtils.getPhoneModel()
        rq.downloadChannel = PhoneUtils.getChannel(AppManager.currentActivity())
        rq.promotionChannel = "NULL"
        // The signature is computed from the request after every other field has been set.
        rq.sign = Constant.sign(rq)
        Constant.apiService.loginRegister(rq)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe(
                {
                    //登录成功
                    dismissWith {
                        // loginSuccess runs in the dismiss callback, after the popup has closed.
                        Constant.loginSuccess(it.content!!)
                    }
                },
                { e ->
                    if (e is ApiException) {
                        when (e.statusCode) {
                            302 -> {
                                // Status 302 reveals the error tip and shakes the complete button.
                                // Other API codes leave the popup unchanged.
                                binding.tvErrorTip.visibility = View.VISIBLE
                                Utils.shake(binding.btnComplete).start()
                            }
                            else -> {}
                        }
                    } else {
                        Constant.handleApiException(e)
                    }
                }
            )
    }

    fun initData() {

    }

    override fun registerMessage(data: XEventData?) {
        // A null event is ignored, and event 44 starts the same countdown as a successful code
        // request.
        data?.run {
            when (eventId) {
                44 -> {
                    getCodeSuccess()
                }
                else -> {}
            }
        }
    }
}
