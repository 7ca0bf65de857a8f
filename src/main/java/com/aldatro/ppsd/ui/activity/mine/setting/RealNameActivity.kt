/*
 * Runs the identity-verification screen: it takes a name and an 18-character ID number, checks
 * them, and runs face verification through ZIMFacade. onCreate binds the view, wires the listeners
 * in initView, then initData chooses a path from Constant.loginInfo?.isReal. If the user is
 * already verified, getRealNameInfo fills and locks both fields. Otherwise the face SDK is
 * installed and the complete button is shown. A tap leads to faceVerify, which gets a certifyId
 * from the server, launches the SDK with it, then asks the server for the outcome and opens
 * RealNameResultActivity; every request is bound to the activity's DESTROY event.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.alipay.face.api.ZIMResponse
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityRealNameBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.leaf.library.StatusBarUtil
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent

class RealNameActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView and initData; every other method reads it, so none of
     * them may run before onCreate.
     */
    lateinit var binding: ActivityRealNameBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRealNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initData() {
        // A null loginInfo or any value other than 1 takes the unverified branch.
        if (Constant.loginInfo?.isReal == 1) {
            getRealNameInfo()
        } else {
            // Only this branch installs the SDK and shows btnComplete, so a face flow started from
            // that button comes after the install.
            ZIMFacade.install(this)
            binding.btnComplete.visibility = View.VISIBLE
        }
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "实名认证"
        binding.layTitle.ivBack.setOnClickListener { finish() }
        binding.btnClearName.setOnClickListener {
            binding.editName.text.clear()
        }
        binding.btnClearIdNumber.setOnClickListener {
            binding.editIdNumber.text.clear()
        }
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Both watchers recompute all three states, so typing in either field keeps the
                // clear buttons and btnComplete in step; a null loginInfo or isReal counts as
                // unverified, so the clear buttons can appear.
                binding.btnClearName.visibility =
                    if (binding.editName.text.isNotEmpty() && (Constant.loginInfo?.isReal ?: 0) == 0)
                        View.VISIBLE else View.INVISIBLE
                binding.btnClearIdNumber.visibility =
                    if (binding.editIdNumber.text.isNotEmpty() && (Constant.loginInfo?.isReal ?: 0) == 0)
                        View.VISIBLE else View.INVISIBLE
                // isSelected serves as the enabled flag that onSingleClick checks; it is true only
                // when both fields hold text.
                binding.btnComplete.isSelected =
                    binding.editName.text.isNotEmpty() && binding.editIdNumber.text.isNotEmpty()
            }
        })
        binding.editIdNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable?) {
                binding.btnClearName.visibility =
                    if (binding.editName.text.isNotEmpty() && (Constant.loginInfo?.isReal ?: 0) == 0)
                        View.VISIBLE else View.INVISIBLE
                binding.btnClearIdNumber.visibility =
                    if (binding.editIdNumber.text.isNotEmpty() && (Constant.loginInfo?.isReal ?: 0) == 0)
                        View.VISIBLE else View.INVISIBLE
                binding.btnComplete.isSelected =
                    binding.editName.text.isNotEmpty() && binding.editIdNumber.text.isNotEmpty()
            }
        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // An unselected button does nothing, so an empty field gives no message, while a
                // bad ID number gives a toast.
                if (!binding.btnComplete.isSelected) return
                if (!binding.editIdNumber.text.toString().isValidIdCard()) {
                    ToastUtils.show("身份证号码格式不正确")
                    return
                }
                faceVerify()
            }
        })

    }

    /**
     * Checks only length and character kinds, for example "12345678901234567X" passes, while a
     * 17-character string or one ending in 'Y' fails.
     */
    fun String.isValidIdCard(): Boolean {
        if (this.length != 18) return false
        val first17 = this.substring(0, 17)
        if (!first17.all { it.isDigit() }) return false

        val lastChar = this[17]
        return lastChar.isDigit() || lastChar == 'X' || lastChar == 'x'
    }

    @SuppressLint("CheckResult")
    fun faceVerify() {
        // The device metaInfo goes to initFaceVerify together with the typed name and number, and
        // the server answers with the certifyId that the SDK needs.
        val metaInfo = ZIMFacade.getMetaInfos(this)
        val params = mutableMapOf<String, Any>()
        params["certName"] = binding.editName.text.toString()
        params["certNo"] = binding.editIdNumber.text.toString()
        params["metaInfo"] = metaInfo
        Constant.apiService.initFaceVerify(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                val certifyId = it.content?.certifyId
                // If no certifyId comes back, nothing further happens and the user sees no
                // message.
                if (certifyId != null) {
                    val config: MutableMap<String, String> = HashMap()
                    // 是否需要提示权限
                    config["params_key_need_permission_toast"] = "true"
                    // 是否录制视频
                    config["ext_params_key_use_video"] = "true"
                    // 拉起认证页面
                    val result = ZIMFacadeBuilder.create(this)
                    // The custom UI and text configs are applied to this facade instance before
                    // verify is called on it.
                    initFaceCustomUIConfig(result)
                    result
                        .verify(certifyId, true, config) { response: ZIMResponse? ->
                            val params = mutableMapOf<String, Any>()
                            params["certifyId"] = certifyId
                            Constant.apiService.getFaceVerifyResult(params)
                                .compose(RxUtils.rxSchedulerHelper())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe({
                                    // isReal and the RESULT extra both come from the server's
                                    // isPassed; a pass also answers RESULT_OK to the caller
                                    // (LeaderCertificationActivity goes on to the application).
                                    Constant.loginInfo?.isReal = it.content?.isPassed ?: 0
                                    // The activity is not finished here, so RESULT_OK reaches the
                                    // caller only once the user leaves this screen.
                                    if (it.content?.isPassed == 1) setResult(RESULT_OK)
                                    val intent = Intent(this, RealNameResultActivity::class.java)
                                    intent.putExtra(
                                        "RESULT",
                                        it.content?.isPassed == 1
                                    )
                                    startActivity(intent)
                                }, {
                                    // Failures of the result query are only printed, whereas the
                                    // other two requests pass errors to
                                    // Constant.handleApiException.
                                    it.printStackTrace()
                                })
                            true
                        }
                }
            }, {
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    fun getRealNameInfo() {
        Constant.apiService.requestRealInfo()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // isReal is updated before setText because setText fires the watchers; with isReal
                // already at 1, the clear buttons stay hidden while the fields fill.
                Constant.loginInfo?.isReal = it.content?.isReal
                binding.editName.setText(it.content?.certName ?: "")
                binding.editIdNumber.setText(it.content?.certNo ?: "")
                binding.editName.isEnabled = false
                binding.editIdNumber.isEnabled = false
                // Disabled fields plus a hidden button make this screen read-only for a user who
                // is already verified.
                binding.btnComplete.visibility = View.INVISIBLE
            }, {
                Constant.handleApiException(it)
            })
    }

    /**
     * 设置人脸认证页面的自定义UI与文案配置
     */
    fun initFaceCustomUIConfig(result: ZIMFacade) {
        // Both setters take 2 and a config file name, and their return values are only written to
        // the log.
        Logger.e(
            "vvv1 " + result.setCustomUIConfig(
                2,
                "faceUIConfig.json"
            )
        )
        Logger.e(
            "vvv2 " + result.setCustomTxtConfig(
                2,
                "faceTextConfig.json"
            )
        )
    }
}
