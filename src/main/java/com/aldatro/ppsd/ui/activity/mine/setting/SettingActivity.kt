/*
 * Shows a settings screen that opens sub-screens, displays the size of two cache folders under the
 * app's external files directory and the user's certification status, and handles cache clearing
 * and logout. onCreate inflates the binding, wires the click handlers in initView, then fills the
 * cache size and status from the in-memory login info. onResume fetches user info from the server,
 * stores it in Constant.loginInfo and the preferences, and redraws the status row. Cache clearing
 * runs on an IO coroutine and switches back to the main thread to hide the progress indicator and
 * recount the size. Logout is refused in kid mode; otherwise, after server success, the local
 * session is cleared.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivitySettingBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModeActivity
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.CacheCleanUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity() {
    /**
     * Set in onCreate before initView and initData run; being lateinit, any access before that
     * throws.
     */
    lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    fun initData() {
        loadAppCache()
        loadStatus()
    }

    fun loadStatus() {
        // Without login info the status row keeps its layout defaults until the onResume request
        // succeeds and calls this again.
        if (Constant.loginInfo == null) {
            return
        }
        // A missing certType counts as 0, so any value above 0, such as 2, shows the first label
        // in dark text, while 0 or a negative value shows the second label in grey.
        val certType = Constant.loginInfo?.certType ?: 0
        binding.tvEventLeader.text = if (certType > 0) "已认证" else "未认证"
        binding.tvEventLeader.setTextColor(getColor(if (certType > 0) "#333333" else "#999999"))
    }

    fun loadAppCache() {
        // These two folders must match the list in the clear-cache handler, so the shown size is
        // what clearing targets; if getExternalFilesDir returns null the path starts with the text
        // "null".
        val cacheDir = arrayOf(
            "${getExternalFilesDir("")?.absolutePath}/VideoCache",
            "${getExternalFilesDir("")?.absolutePath}/Avatar"
        )
        val cacheSize = CacheCleanUtil.getAppCacheSize(this, cacheDir)
        val cacheSizeFormat = CacheCleanUtil.formatFileSize(cacheSize)
        binding.tvCache.text = cacheSizeFormat
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "设置"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.btnAccountSecurity.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@SettingActivity, AccountSecurityActivity::class.java))
            }
        })
        binding.btnPrivacySetting.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@SettingActivity, PrivacySettingActivity::class.java))
            }
        })
        binding.btnNoticeSetting.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@SettingActivity, NoticeSettingActivity::class.java))
            }
        })
        binding.btnKidMode.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@SettingActivity, KidModeActivity::class.java))
            }
        })
        binding.btnJumpFeedback.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@SettingActivity, FeedbackActivity::class.java)
                intent.putExtra("TYPE_NAME", FeedbackActivity.Type.Feedback.value)
                startActivity(intent)
            }
        })
        binding.btnAboutUs.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@SettingActivity, AboutUsActivity::class.java))
            }
        })
        binding.btnClearCache.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The dialog is built on AppManager.currentActivity() rather than on this
                // activity.
                val dialog = CommonTipDialog(AppManager.currentActivity())
                dialog.setTitleStr("确定清除缓存？").setDetermineStr("是").setCancelStr("否")
                    .setOnClickSelectListener(object: CommonTipDialog.OnClickSelectListener {
                        @SuppressLint("CheckResult")
                        override fun onDetermineClick() {
                            showProgress("")
                            // This coroutine scope is not tied to the activity lifecycle, so
                            // cleaning continues even if the screen closes. The main-thread block
                            // that follows hides progress and recounts, so the label shows what
                            // remains.
                            CoroutineScope(Dispatchers.IO).launch {
                                val cachePath = arrayOf(
                                    "${getExternalFilesDir("")?.absolutePath}/VideoCache",
                                    "${getExternalFilesDir("")?.absolutePath}/Avatar"
                                )
                                CacheCleanUtil.cleanAppCache(this@SettingActivity, cachePath)
                                withContext(Dispatchers.Main) {
                                    hideProgress()
                                    loadAppCache()
                                }
                            }
                        }

                        override fun onCancelClick() {
                            // do-nothing..
                        }

                    }).show()
            }
        })
        binding.btnExitLogin.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // An isKidMode of 1 blocks logout with a toast before any dialog appears; a null
                // loginInfo compares unequal to 1 and lets the dialog show.
                val isKidMode = Constant.loginInfo?.isKidMode == 1
                if (isKidMode) {
                    ToastUtils.show(getString(R.string.tips_special))
                    return
                }
                val dialog = CommonTipDialog(AppManager.currentActivity())
                dialog.setTitleStr("确定退出登录？").setDetermineStr("是").setCancelStr("否")
                    .setOnClickSelectListener(object: CommonTipDialog.OnClickSelectListener {
                        @SuppressLint("CheckResult")
                        override fun onDetermineClick() {
                            // bindUntilEvent(DESTROY) disposes the request if the activity is
                            // destroyed first, so neither callback runs afterwards. The local
                            // session is cleared only in the success callback, after the server
                            // accepts the logout.
                            Constant.apiService.loginOut()
                                .compose(RxUtils.rxSchedulerHelper())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(
                                    {
                                        Constant.logout()
                                        AppManager.finishActivityOpenAfter(MainActivity::class.java)
                                    },
                                    {
                                        // On failure the error goes to Constant.handleApiException
                                        // and the local login state is left in place.
                                        Constant.handleApiException(it)
                                    }
                                )
                        }

                        override fun onCancelClick() {
                            // do-nothing..
                        }

                    }).show()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so returning from a sub-screen such as account security shows
        // the current certification state.
        requestLoginInfo()
    }

    @SuppressLint("CheckResult")
    fun requestLoginInfo() {
        Constant.apiService.requestUserInfo()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                {
                    // The fetched content replaces the in-memory login info and is saved as JSON
                    // under "SP_Login_Info", keeping later preference reads in step; loadStatus
                    // then redraws the row from it.
                    Constant.loginInfo = it.content
                    PreferenceHelper.write(this, "SP_Login_Info", Gson().toJson(it.content))
                    loadStatus()
                },
                {
                    // A failed request only prints the stack trace, and the row keeps its previous
                    // values.
                    it.printStackTrace()
                }
            )
    }

}
