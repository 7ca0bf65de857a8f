/*
 * Shows the about screen: two links to web pages, the installed version, and a check for a newer
 * version on the server. onCreate binds the layout and styles the status bar before initView wires
 * the back arrow, the two links, the version label and the update button. initView ends by running
 * a silent check at once. checkNewUpdateVersion compares the installed version code with the
 * server's minor field. A silent check only fills the new-version label, while a check from the
 * button also shows a toast or an update popup and reports errors.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityAboutUsBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.popup.AppVersionUpdatePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs, so any access before that throws.
     */
    lateinit var binding:ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
    }

    fun initView() {

        binding.layTitle.tvTitle.text="关于我们"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        //用户协议
        binding.btnUserAgreement.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Sends the page address under WEB_URL and a title made of the app name plus a
                // fixed suffix under WEB_NAME.
                startActivity(Intent(AppManager.currentActivity(), WebViewActivity::class.java).apply {
                    putExtra("WEB_URL","https://www.app-site.example/userAgreement.html")
                    putExtra("WEB_NAME", getString(R.string.app_name)+"用户协议")
                })
            }
        })
        //隐私政策
        binding.btnPrivacyPolicy.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                startActivity(Intent(AppManager.currentActivity(), WebViewActivity::class.java).apply {
                    putExtra("WEB_URL","https://www.app-site.example/privacyPolicy.html")
                    putExtra("WEB_NAME", getString(R.string.app_name)+"隐私协议")
                })
            }
        })

        // For version name 1.2.0 and code 12 this reads "Version 1.2.0 (12)".
        binding.tvCurrentVersion.text = "Version ${Utils.getVersionName(this)} (${Utils.getVersionCode(this)})"

        //检查更新
        binding.btnCheckUpdate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                checkNewUpdateVersion(true)
            }
        })

        // The check on open passes false: a newer version only fills the label, and failures are
        // just printed.
        checkNewUpdateVersion(false)
    }

    /**
     * 检查新版本
     */
    @SuppressLint("CheckResult")
    fun checkNewUpdateVersion(showToast:Boolean) {
        val params: MutableMap<String, Any> = mutableMapOf()
        //平台 2：Android
        params["platform"] = 2

        // Binding to DESTROY disposes the request when the activity is destroyed, so the callbacks
        // no longer run and touch binding afterwards.
        Constant.apiService.requestNewAppVersion(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                val currentVersionCode=Utils.getVersionCode(this)!!
                val versionInfo=data.content
                // Installed code 14 against minor "15" gives 14 >= 15 false, so the else branch
                // runs. A missing content or minor counts as "1", so any code of 1 or more is
                // treated as current.
                if(currentVersionCode>=(versionInfo?.minor ?: "1").toInt()) {
                    if(showToast) {
                        ToastUtils.show("已是最新版本")
                    }
                } else {
                    // Set in both modes, so the label also shows the newer version after the
                    // silent check on open.
                    binding.tvNewVersion.text="V "+versionInfo?.major
                    if(showToast) {
                        // Back press and outside touches don't close the popup; it is destroyed on
                        // dismiss, so each check builds a fresh one.
                        XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(AppVersionUpdatePopupView(this,versionInfo))
                            .show()
                    }
                }
            },{
                // Only a check from the button passes the error to the shared handler; the silent
                // check just prints it.
                if(showToast) {
                    Constant.handleApiException(it)
                } else {
                    it.printStackTrace()
                }
            })
    }
}
