/*
 * A two-step screen for changing the account's mobile number. In the first step (token is null)
 * the user must type the number stored in Constant.loginInfo, request an SMS code and submit it
 * through modifyMobile1. That call returns a token, and the screen switches back to number entry.
 * In the second step the user types any new number, requests a code and submits token, mobile and
 * code through modifyMobile2. On success the stored login info is updated and saved, and the
 * screen closes. isCheckCode, token and hasNext are shared by the click handlers and decide which
 * layout and which request is used.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.login.VerificationCodeRQ
import com.aldatro.ppsd.databinding.ActivityPhoneNumberModifyBinding
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.popup.GraphicVerifyPopup
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger

class PhoneNumberModifyActivity : BaseActivity() {

    lateinit var binding: ActivityPhoneNumberModifyBinding

    /**
     * True from the moment a code is sent until the countdown ends or modifyMobile1 succeeds;
     * while it is true, tvCodeCountdown clicks and requestCode do nothing, so no second code can
     * be requested.
     */
    var isCheckCode = false
    /**
     * Null during the first step; it is set from the modifyMobile1 response, and being non-null
     * sends btnCode and btnComplete down their second-step branches.
     */
    var token: String? = null
    /**
     * Holds only the most recent countdown, which is cancelled by modifyMobile1 success and
     * onDestroy.
     */
    var downTimer: CountDownTimer? = null

    // 是否有下一步操作
    var hasNext = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneNumberModifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "更换手机号"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.btnEtClear.setOnClickListener {
            binding.editPhoneNumber.text.clear()
        }
        binding.btnCodeClear.setOnClickListener {
            binding.editCode.text.clear()
        }

        binding.tvCodeCountdown.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (!isCheckCode) {
                    requestCode(binding.editPhoneNumber.text.toString())
                }
            }
        })

        binding.editPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // isSelected serves as the enabled flag here; the btnCode handler ignores clicks
                // unless it is set, and btnComplete works the same way through the code field's
                // watcher.
                binding.btnCode.isSelected = binding.editPhoneNumber.length() > 0
                binding.btnEtClear.visibility =
                    if (binding.editPhoneNumber.length() > 0) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.btnComplete.isSelected = binding.editCode.length() > 0
                binding.btnCodeClear.visibility =
                    if (binding.editCode.length() > 0) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.btnCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (binding.btnCode.isSelected) {
                    if (token == null) {
                        // The first step only sends a code when the typed number equals the saved
                        // login mobile; the second step skips this check because the user is
                        // entering the new number.
                        if (Constant.loginInfo?.mobile == binding.editPhoneNumber.text.toString()) {
                            requestCode(binding.editPhoneNumber.text.toString())
                        } else {
                            showErrorStr("原手机号不一致")
                        }
                    } else {
                        requestCode(binding.editPhoneNumber.text.toString())
                    }
                }
            }
        })

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (binding.btnComplete.isSelected) {
                    val map: MutableMap<String, Any?> = mutableMapOf()
                    // No token yet means the code verifies the current number, so only the code is
                    // sent; otherwise the token from step one is sent with the new number and
                    // code.
                    if (token == null) {
                        // 如果没有点击下一步1，直接输入的验证码
                        map["verificationCode"] = binding.editCode.text.toString()
                        modifyMobile1(map)
                    } else {
                        map["token"] = token
                        map["mobile"] = binding.editPhoneNumber.text.toString()
                        map["verificationCode"] = binding.editCode.text.toString()
                        modifyMobile2(map)
                    }
                }
            }

        })


    }

    /**
     * 获取验证码
     */
    @SuppressLint("CheckResult")
    fun requestCode(mobile: String) {
        // Only the length is checked; for example, a 10-character input shows a toast and sends no
        // request.
        if (mobile.length < 11) {
            ToastUtils.show("手机号不足11位")
            return
        }
        if (!isCheckCode) {
            showProgress()
            binding.tvErrorTip.visibility = View.GONE
            // The request body is built from the edit field's current text, and rq.mobile is
            // passed on to the popup below.
            val rq = VerificationCodeRQ(binding.editPhoneNumber.text.toString())
            Constant.apiService.requestVerificationCode(rq)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    hideProgress()
                    getCodeSuccess()
                }, { error ->
                    hideProgress()
                    if (error is ApiException) {
                        // For an ApiException with status code 2004, a GraphicVerifyPopup opens on
                        // the current activity with the same mobile, and its callback continues
                        // exactly as a successful request would; other ApiException codes show
                        // nothing.
                        if (error.statusCode == 2004) {
                            XPopup.Builder(AppManager.currentActivity())
                                .isDestroyOnDismiss(true)
                                .asCustom(
                                    GraphicVerifyPopup(
                                        AppManager.currentActivity(),
                                        rq.mobile
                                    ) {
                                        getCodeSuccess()
                                    }
                                )
                                .show()
                        }
                    } else {
                        showErrorStr(error.message)
                    }
                })
        }

    }

    fun getCodeSuccess() {
        // The layout switches from number entry to code entry only on the first code sent in each
        // step; a resend just clears the code field and restarts the timer because hasNext is now
        // false.
        if (hasNext) {
            binding.layNumber.visibility = View.GONE
            binding.layCode.visibility = View.VISIBLE
            binding.btnCode.visibility = View.GONE
            binding.btnComplete.visibility = View.VISIBLE
            binding.modifyTitle.text = "请输入验证码"
            binding.modifyContent.text = "已通过短信发送验证码至+86 ${binding.editPhoneNumber.text}"
            binding.editCode.requestFocus()
            binding.tvErrorTip.visibility = View.GONE
            hasNext = false
        }
        // 清空输入框内容
        binding.editCode.text.clear()
        // 标记倒计时进行中
        isCheckCode = true
        downTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division plus one gives values from 60 down to 1; for example, at 59400
                // ms left this is 59 + 1 = 60, and at the very first tick (about 60000 ms) it
                // would be 61, which is clamped to 60.
                var countDown = (millisUntilFinished / 1000).plus(1)
                if (countDown > 60) {
                    countDown = 60
                }
                binding.tvCodeCountdown.text = countDown.toString()
                Logger.e("vvv $countDown ")
            }

            override fun onFinish() {
                // Clearing the flag here re-enables tvCodeCountdown, which now reads 重新发送, for a
                // resend.
                isCheckCode = false
                binding.tvCodeCountdown.text = "重新发送"
            }
        }.start()
    }

    /**
     * 显示错误信息
     */
    fun showErrorStr(errorStr: String?) {
        // Null or empty messages are ignored, so the error tip keeps whatever it showed before.
        if (errorStr.isNullOrEmpty()) return
        binding.tvErrorTip.visibility = View.VISIBLE
        binding.tvErrorTip.text = errorStr
        Utils.shake(binding.tvErrorTip).start()
    }

    /**
     * 更换手机号下一步1
     */
    @SuppressLint("CheckResult")
    fun modifyMobile1(params: Map<String, Any?>) {
        showProgress()
        Constant.apiService.modifyMobile1(params).compose(RxUtils.rxSchedulerHelper())
            .subscribe({ baseData: BaseData<LoginInfo> ->
                hideProgress()
                // 给全局token赋值
                token = baseData.content?.token
                // Stopping the countdown and clearing the flag lets the user request a code for
                // the new number at once, without waiting for the old timer.
                isCheckCode = false
                downTimer?.cancel()
                // 去更换新手机号
                binding.layNumber.visibility = View.VISIBLE
                binding.layCode.visibility = View.GONE
                binding.btnCode.visibility = View.VISIBLE
                binding.btnComplete.visibility = View.GONE
                binding.modifyTitle.text = "请输入新手机号"
                binding.modifyContent.text = "换绑新手机号之后，可以用新手机号登陆该账号"
                binding.editPhoneNumber.hint = "请输入新手机号"
                binding.editPhoneNumber.text.clear()
                binding.tvErrorTip.visibility = View.GONE
                // Set back to true so that the first code sent for the new number switches the
                // layout to code entry again.
                hasNext = true
            }) { error: Throwable ->
                hideProgress()

                showErrorStr(error.message)
            }
    }

    /**
     * 更换手机号下一步2
     */
    @SuppressLint("CheckResult")
    fun modifyMobile2(params: Map<String, Any?>) {
        showProgress()
        Constant.apiService.modifyMobile2(params).compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                hideProgress()

                // 数据更新
                Constant.loginInfo?.mobile = params["mobile"] as String
                // 重新缓存一次
                PreferenceHelper.write(this, "SP_Login_Info", Gson().toJson(Constant.loginInfo))
                finish()
            }) { error: Throwable ->
                hideProgress()

                showErrorStr(error.message)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from writing to the views after the activity is
        // destroyed.
        downTimer?.cancel()
    }
}
