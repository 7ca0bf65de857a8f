/*
 * Runs an SMS-code login screen in two stages: a phone-entry panel and a code-entry panel,
 * switched by getCodeSuccess through the visibility of layCode and layCodeVerification. A send or
 * resend click goes through requestCode, which checks the agreement flag, the phone length and
 * isCheckCode before it calls the verification-code API. A successful send starts a 60-second
 * countdown that keeps isCheckCode true and the resend button deselected. When the code input view
 * reports a complete code, loginAccount builds a LoginRegisterRQ from the phone, the code and
 * stored device data and submits it. Each step is reported to TrackingManager, with the page code
 * and name taken from whichever panel is visible.
 */
package com.aldatro.ppsd.ui.activity.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.login.LoginRegisterRQ
import com.aldatro.ppsd.bean.login.VerificationCodeRQ
import com.aldatro.ppsd.databinding.ActivityLoginPhoneBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.AgreementClickableSpan
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.aldatro.ppsd.view.popup.AgreementView
import com.aldatro.ppsd.view.popup.GraphicVerifyPopup
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

class PhoneLoginActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs; any access before that throws, because it is
     * lateinit.
     */
    lateinit var binding: ActivityLoginPhoneBinding

    /**
     * Whether the user has ticked the agreement. It is flipped by the checkbox image and by the
     * clickable text prefix, set to true when the AgreementView popup is accepted, and required by
     * requestCode before any code request.
     */
    private var isAgreement = false
    /**
     * True from a successful send until the countdown's onFinish. While it is true, requestCode
     * makes no API call, so send and resend clicks have no effect.
     */
    private var isCheckCode = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SOFT_INPUT_ADJUST_RESIZE resizes the window content when the keyboard opens, instead of
        // letting the keyboard cover it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = ActivityLoginPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // initView attaches listeners to views of the inflated binding, so it must come after
        // setContentView.
        initView()
        initData()
        TrackingManager.pageView(
            pageCode = "sms_login_phone",
            pageName = "手机号登录",
            source = "view_will_appear",
            module = "auth"
        )
    }

    private fun initData() {
        // Posts XEventData(24) on the shared XEventBus once, when the screen is created.
        XEventBus.getDefault().post(XEventData(24))
    }

    private fun initView() {

        // The back arrow is hidden here; the back key is handled separately in onKeyDown.
        binding.layTitle.ivBack.visibility = View.GONE
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.btnCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // isSelected acts as the enabled flag. The text watcher sets it only when the
                // field holds exactly 11 characters, so clicks at any other length do nothing.
                // Passing true marks a first send, which also switches panels on success.
                if (binding.btnCode.isSelected) {
                    TrackingManager.buttonClick(
                        pageCode = "sms_login_phone",
                        pageName = "手机号登录",
                        source = "sms_login_phone",
                        targetType = "auth",
                        action = "send_sms_code",
                        method = "sms",
                        result = "attempt",
                        module = "auth"
                    )
                    requestCode(binding.editPhoneNumber.text.toString(), true)
                }
            }
        })
        binding.btnReCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // btnReCode becomes selected only in the countdown's onFinish, so resend clicks
                // during the 60 seconds are ignored. Passing false restarts the timer without
                // changing panels.
                if (binding.btnReCode.isSelected) {
                    TrackingManager.buttonClick(
                        pageCode = "sms_login_code",
                        pageName = "短信验证码登录",
                        source = "sms_login_code",
                        targetType = "auth",
                        action = "resend_sms_code",
                        method = "sms",
                        result = "attempt",
                        module = "auth"
                    )
                    requestCode(binding.editPhoneNumber.text.toString(), false)
                }
            }
        })

        binding.editPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the length from the field, not from s. The clear button shows for any
                // non-empty text, while the send button is enabled only at exactly 11 characters;
                // for example, 10 or 12 digits leave it deselected.
                val length = binding.editPhoneNumber.text.length
                binding.btnEtClear.visibility = if (length > 0) View.VISIBLE else View.GONE
                binding.btnCode.isSelected = length == 11
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        binding.btnEtClear.setOnClickListener {
            binding.editPhoneNumber.setText("")
        }

        // Span bounds come from indexOf on this same literal, so edited text keeps the links
        // aligned as long as both titles still appear in it. If a title is missing, indexOf
        // returns -1 and setSpan throws.
        val agreement = "阅读并同意 示例应用用户协议 和 隐私条款"
        val userAgreement = "示例应用用户协议"
        val userPrivacy = "隐私条款"
        val s = SpannableStringBuilder()
        s.append(agreement)
        s.setSpan(
            AgreementClickableSpan(
                this,
                "https://www.app.example/userAgreement.html",
                ContextCompat.getColor(this, R.color.accentColor)
            ),
            agreement.indexOf(userAgreement),
            agreement.indexOf(userAgreement) + userAgreement.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.layAgreement.tvAgreement.text = s
        s.setSpan(
            AgreementClickableSpan(
                this,
                "https://www.app.example/privacyPolicy.html",
                ContextCompat.getColor(this, R.color.accentColor)
            ),
            agreement.indexOf(userPrivacy),
            agreement.indexOf(userPrivacy) + userPrivacy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.layAgreement.tvAgreement.text = s

        // Covers characters 0 to 5, the "阅读并同意" prefix. Clicking it toggles the agreement exactly
        // as the checkbox image does. updateDrawState paints the prefix in the accent color with
        // no underline.
        s.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                isAgreement = !isAgreement
                binding.layAgreement.ivAgreement.setImageResource(
                    if (isAgreement) R.mipmap.ic_register_agree else R.mipmap.ic_register_agree_nor
                )
                trackAgreementToggle()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@PhoneLoginActivity, R.color.accentColor)
                ds.isUnderlineText = false
            }
        }, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.layAgreement.tvAgreement.text = s
        // A TextView delivers ClickableSpan clicks only when a movement method is set;
        // CustomMovementMethod fills that role here.
        binding.layAgreement.tvAgreement.movementMethod = CustomMovementMethod()

        binding.layAgreement.tvAgreement.text = s
        binding.layAgreement.ivAgreement.setOnClickListener {
            isAgreement = !isAgreement
            binding.layAgreement.ivAgreement.setImageResource(
                if (isAgreement) R.mipmap.ic_register_agree else R.mipmap.ic_register_agree_nor
            )
            trackAgreementToggle()
        }


        // isNotFastClick drops repeated completions that arrive close together. The phone number
        // is read from the phone field again rather than stored when the code was sent.
        binding.codeInputView.setAutoWidth()
        binding.codeInputView.setOnCompleteListener { code ->
            if (Constant.isNotFastClick()) {
                val phone = binding.editPhoneNumber.text.toString()
                loginAccount(phone,code)
            }
        }

        binding.layoutOtherLogin.btnOtherLogin.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                TrackingManager.buttonClick(
                    pageCode = currentAuthPageCode(),
                    pageName = currentAuthPageName(),
                    source = currentAuthPageCode(),
                    targetType = "auth",
                    action = "open_more_login",
                    method = "more_login",
                    result = "attempt",
                    module = "auth"
                )
                // Starts TransparentActivity from AppManager.currentActivity(), with the
                // OTHER_LOGIN_FROM_PHONE_NUMBER type value passed under the "TYPE_NAME" extra.
                val intent = Intent(AppManager.currentActivity(), TransparentActivity::class.java)
                intent.putExtra(
                    "TYPE_NAME",
                    TransparentActivity.Type.OTHER_LOGIN_FROM_PHONE_NUMBER.value
                )
                startActivity(intent)
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends a HOME intent instead of finishing this activity, so the activity stays alive
        // in the background. Returning true consumes the key; other keys go to the default
        // handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 使app进入后台
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(home)
            true
        } else super.onKeyDown(keyCode, event)
    }


    /**
     * 申请回去验证码
     */
    @SuppressLint("CheckResult")
    private fun requestCode(phone: String, getCode: Boolean) {
        // Checks run in order: agreement, phone length, then isCheckCode. Any failed check returns
        // without a request. Without agreement, the agreement row shakes and AgreementView is
        // shown; accepting it sets the flag and retries as a first send (getCode true), even when
        // a resend started the call.
        if (!isAgreement) {
            TrackingManager.formValidationError(
                source = currentAuthPageCode(),
                targetType = "auth_form",
                targetId = "sms_login",
                module = "auth",
                form = "sms_login",
                field = "agreement",
                method = "sms",
                reasonCode = "agreement_required",
                reasonMsg = "未勾选协议"
            )
            Utils.shake(binding.layAgreement.layAgreement).start()
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(AgreementView(this) {
                    if (it) {
                        isAgreement = true
                        binding.layAgreement.ivAgreement.setImageResource(R.mipmap.ic_register_agree)
                        requestCode(binding.editPhoneNumber.text.toString(), true)
                    }
                }).show()
            return
        }
        // Only lengths below 11 are rejected here. Longer input passes this check, although the
        // buttons can only be pressed at exactly 11 characters.
        if (phone.length < 11) {
            TrackingManager.formValidationError(
                source = "sms_login_phone",
                targetType = "auth_form",
                targetId = "sms_login",
                module = "auth",
                form = "sms_login",
                field = "phone",
                method = "sms",
                reasonCode = "invalid_phone",
                reasonMsg = "手机号不足11位"
            )
            ToastUtils.show("手机号不足11位")
            Utils.shake(binding.btnCode).start()
            return
        }
        if (!isCheckCode) {
            showProgress()
            // The request takes the mobile number from the field, not from the phone parameter;
            // every caller passes that same field's text.
            val request = VerificationCodeRQ(binding.editPhoneNumber.text.toString())
            Constant.apiService.requestVerificationCode(request)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                    {
                        hideProgress()
                        TrackingManager.buttonClick(
                            pageCode = "sms_login_phone",
                            pageName = "手机号登录",
                            source = "sms_login_phone",
                            targetType = "auth",
                            action = if (getCode) "send_sms_code" else "resend_sms_code",
                            method = "sms",
                            result = "success",
                            module = "auth"
                        )
                        // getCode is passed through so a first send switches panels and a resend
                        // only restarts the countdown.
                        getCodeSuccess(getCode)
                    },
                    {
                        hideProgress()
                        Utils.shake(binding.btnCode).start()
                        TrackingManager.clientError(
                            source = "sms_login_phone",
                            targetType = "auth",
                            targetId = if (getCode) "send_sms_code" else "resend_sms_code",
                            module = "auth",
                            stage = if (getCode) "send_sms_code" else "resend_sms_code",
                            method = "sms",
                            errorType = "auth",
                            reasonCode = "api_error",
                            reasonMsg = it?.message,
                            apiCode = if (it is ApiException) {
                                it.statusCode
                            } else {
                                null
                            }
                        )
                        // An ApiException with status 2004 opens GraphicVerifyPopup for the same
                        // mobile. The popup's callback is treated as a successful send and calls
                        // getCodeSuccess with the same getCode. Other ApiException codes get only
                        // the shake and tracking; any other error goes to
                        // Constant.handleApiException.
                        if (it is ApiException) {
                            // 需要图形验证码时弹出校验窗口
                            if (it.statusCode == 2004) {
                                XPopup.Builder(AppManager.currentActivity())
                                    .isDestroyOnDismiss(true)
                                    .asCustom(
                                        GraphicVerifyPopup(
                                            AppManager.currentActivity(), request.mobile
                                        ) {
                                            TrackingManager.buttonClick(
                                                pageCode = "sms_login_phone",
                                                pageName = "手机号登录",
                                                source = "sms_login_phone",
                                                targetType = "auth",
                                                action = if (getCode) "send_sms_code" else "resend_sms_code",
                                                method = "sms",
                                                result = "captcha_required",
                                                module = "auth"
                                            )
                                            getCodeSuccess(getCode)
                                        }).show()
                            }
                        } else {
                            Constant.handleApiException(it)
                        }
                    }
                )
        }
    }

    /**
     * 发送验证码成功回调
     */
    private fun getCodeSuccess(getCode: Boolean) {
        // Only a first send swaps to the code panel, retitles the screen and logs the code page
        // view. After 500 ms on the handler, it focuses the code field and asks for the soft
        // keyboard.
        if (getCode) {
            binding.layCode.visibility = View.GONE
            binding.layCodeVerification.visibility = View.VISIBLE
            binding.titleStr.text = "输入验证码"
            TrackingManager.pageView(
                pageCode = "sms_login_code",
                pageName = "短信验证码登录",
                source = "sms_login_phone",
                module = "auth"
            )
            handler.postDelayed({
                binding.codeInputView.editView.requestFocus()
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(
                    binding.codeInputView.editView,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }, 500)
        }
        // Both paths clear any typed code, deselect resend and set isCheckCode, which blocks
        // further requests until onFinish.
        binding.codeInputView.clearEditText()
        binding.btnReCode.isSelected = false
        isCheckCode = true
        object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Remaining seconds are rounded up and capped at 60. For example, 60000 ms gives
                // 60+1 = 61, which is shown as 60, and 42500 ms gives 42+1 = 43.
                val l = millisUntilFinished / 1000 + 1
                binding.tvReCode.text = "重新发送（${if (l > 60) 60 else l}）"
            }

            override fun onFinish() {
                // Ending the countdown is the only place that clears isCheckCode and re-enables
                // resend.
                isCheckCode = false
                binding.btnReCode.isSelected = true
                binding.tvReCode.text = "重新发送"
            }
        }.start()


    }


    /**
     * 验证码登录
     */
    @SuppressLint("CheckResult")
    private fun loginAccount(phone: String, code: String) {
        // Fills the request with accountType 1, the push token and push brand from preferences
        // (the brand defaults to 0), the app version name, the OS release, the phone model and the
        // download channel. promotionChannel is always the literal "NULL".
        val loginRegisterRQ = LoginRegisterRQ()
        loginRegisterRQ.mobile = phone
        loginRegisterRQ.accountType = 1
        loginRegisterRQ.verificationCode = code
        loginRegisterRQ.noticeToken =
            PreferenceHelper.readString(
                this, "SP_Push_Token"
            )
        loginRegisterRQ.brand =
            PreferenceHelper.readInt(
                this, "SP_Push_Brand", 0
            )
        loginRegisterRQ.appVersion = Utils.getVersionName(AppManager.currentActivity())
        loginRegisterRQ.systemVersion = android.os.Build.VERSION.RELEASE
        loginRegisterRQ.phoneModel = PhoneUtils.getPhoneModel()

        // The keyboard is hidden only when the code panel is showing, which is where the code
        // input lives.
        if (binding.layCodeVerification.visibility == View.VISIBLE) {
            // 自动隐藏软键盘
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.codeInputView.windowToken, 0)
        }
        loginRegisterRQ.downloadChannel = PhoneUtils.getChannel(this)
        loginRegisterRQ.promotionChannel = "NULL"
        TrackingManager.buttonClick(
            pageCode = "sms_login_code",
            pageName = "短信验证码登录",
            source = "sms_login_code",
            targetType = "auth",
            action = "login_submit",
            method = "sms",
            result = "attempt",
            module = "auth"
        )


        // The progress indicator is shown before the call, and both callbacks hide it.
        showProgress()
        Constant.apiService.loginRegister(loginRegisterRQ)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { loginInfo: BaseData<LoginInfo?> ->
                    hideProgress()
                    TrackingManager.buttonClick(
                        pageCode = "sms_login_code",
                        pageName = "短信验证码登录",
                        source = "sms_login_code",
                        targetType = "auth",
                        action = "login_submit",
                        method = "sms",
                        result = "success",
                        module = "auth"
                    )
                    // Passes the response content to Constant.loginSuccess. Nothing else on this
                    // screen changes on success.
                    Constant.loginSuccess(loginInfo.content!!)
                },
                {
                    hideProgress()
                    // A failed login clears the entered code, so the complete listener fires again
                    // once the user types a full new code.
                    binding.codeInputView.clearEditText()
                    TrackingManager.clientError(
                        source = "sms_login_code",
                        targetType = "auth",
                        targetId = "login_submit",
                        module = "auth",
                        stage = "login_submit",
                        method = "sms",
                        errorType = "auth",
                        reasonCode = "api_error",
                        reasonMsg = it?.message,
                        apiCode = if (it is ApiException) {
                            it.statusCode
                        } else {
                            null
                        }
                    )
                    // After tracking, every login error, of any type, goes to
                    // Constant.handleApiException.
                    Constant.handleApiException(it)
                }
            )
    }

    private fun currentAuthPageCode(): String {
        // The visibility of the code panel decides the stage. Handlers shared by both panels (more
        // login, agreement toggle, agreement validation) use this to report the panel the user is
        // actually on.
        return if (binding.layCodeVerification.visibility == View.VISIBLE) {
            "sms_login_code"
        } else {
            "sms_login_phone"
        }
    }

    private fun currentAuthPageName(): String {
        return if (binding.layCodeVerification.visibility == View.VISIBLE) {
            "短信验证码登录"
        } else {
            "手机号登录"
        }
    }

    /**
     * Called after isAgreement has flipped, so result records the new state, "selected" or
     * "unselected".
     */
    private fun trackAgreementToggle() {
        TrackingManager.buttonClick(
            pageCode = currentAuthPageCode(),
            pageName = currentAuthPageName(),
            source = currentAuthPageCode(),
            targetType = "auth",
            action = "agreement_toggle",
            method = "sms",
            result = if (isAgreement) "selected" else "unselected",
            module = "auth"
        )
    }


}
