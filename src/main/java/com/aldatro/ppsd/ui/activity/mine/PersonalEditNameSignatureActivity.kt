/*
 * Provides a screen that edits either the logged-in user's nickname or their signature, chosen by
 * the PAGE_TYPE extra. onCreate wires the listeners in initView and then fills the chosen field in
 * initData. Text watchers keep a character counter current and select the complete button only
 * when the edit can be submitted. A click on the selected button sends a single-field map to
 * modifyUserInfo. On success, that method replaces the shared Constant.loginInfo, saves it as
 * JSON, posts an event and closes the screen.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.databinding.ActivityPersonalEditNameSignatureBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil

class PersonalEditNameSignatureActivity : BaseActivity() {
    companion object {}

    enum class Type(val value: Int) {
        NickName(1), Signature(2)
    }

    lateinit var binding: ActivityPersonalEditNameSignatureBinding
    /**
     * Holds the login info captured when the activity is created, and every change check compares
     * against it, so a later reassignment of Constant.loginInfo does not affect this screen.
     */
    val userInfo = Constant.loginInfo
    var mType = Type.NickName.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalEditNameSignatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // initView must run before initData: the setText in initData then fires the watchers,
        // which set the counter and button state for the prefilled text.
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.run {
            ivBack.setOnClickListener {
                finish()
            }
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The selected state acts as the enable flag, so clicks are ignored while the text
                // is empty or unchanged.
                if (binding.btnComplete.isSelected) {
                    // Only the field for the current page type is sent, so the other profile value
                    // is not included in the request.
                    val map: MutableMap<String, Any> = linkedMapOf()
                    if (mType == Type.NickName.value) {
                        map["nickName"] = binding.editNickname.text.toString()
                    } else {
                        map["personSignature"] = binding.editSignature.text.toString()
                    }
                    modifyUserInfo(map)
                }
            }
        })
        binding.editNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A nickname must be non-empty and differ from the stored one: with "Amy" stored,
                // typing "Amy" or clearing the field deselects the button.
                binding.btnComplete.isSelected = binding.editNickname.length() > 0 && (userInfo?.nickName != binding.editNickname.text.toString())
                // The counter only displays the length against 12 and does not limit input.
                binding.tvNicknameCount.text = "${binding.editNickname.text.length}/${12}"
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        binding.editSignature.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Unlike the nickname, an empty signature can be submitted as long as it differs;
                // with no login info, any text selects the button because null never equals a
                // string.
                binding.btnComplete.isSelected = userInfo?.personSignature != binding.editSignature.text.toString()
                binding.tvSignatureCount.text = "${binding.editSignature.text.length}/${255}"
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
    }

    fun initData() {
        // Values other than 1 and 2 show neither layout and set no title.
        mType = intent.getIntExtra("PAGE_TYPE", Type.NickName.value)
        if (mType == Type.NickName.value) {
            binding.titleBar.tvTitle.text = "设置昵称"
            binding.layNickname.visibility = View.VISIBLE
            binding.editNickname.setText(userInfo?.nickName ?: "")
        } else if (mType == Type.Signature.value) {
            binding.titleBar.tvTitle.text = "设置简介"
            binding.laySignature.visibility = View.VISIBLE
            binding.editSignature.setText(userInfo?.personSignature ?: "")
        }
    }

    /**
     * The returned Disposable is not kept, which is why the unused-result lint is suppressed.
     */
    @SuppressLint("CheckResult")
    fun modifyUserInfo(params: Map<String, Any>) {
        showProgress()
        Constant.apiService.modifyUserInfo(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                hideProgress()
                // The response content replaces the shared login info and is saved under
                // "SP_Login_Info" so the change persists.
                Constant.loginInfo = it.content as LoginInfo?
                PreferenceHelper.write(
                    AppManager.currentActivity(),
                    "SP_Login_Info",
                    Gson().toJson(Constant.loginInfo)
                )
                XEventBus.getDefault().post(XEventData(28))
                ToastUtils.showDelayed("修改成功")
                // The screen closes only on success; on error the entered text stays for another
                // try.
                finish()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }
}
