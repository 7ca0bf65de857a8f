/*
 * Shows the account management screen, whose only action deletes the account after a confirmation.
 * The delete button first refuses accounts in kid mode with a toast. Otherwise it opens a yes/no
 * CommonTipDialog. Confirming calls accountDelete; on success the app logs out locally and then
 * calls AppManager.finishActivityOpenAfter with MainActivity. Failures go to the shared error
 * handler, and cancelling does nothing.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityAccountManagementBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 账号管理
 */
class AccountManagementActivity : BaseActivity() {

    lateinit var binding:ActivityAccountManagementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityAccountManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
    }

    fun initView() {

        binding.layTitle.tvTitle.text="账号管理"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        //账号注销
        binding.btnAccountDelete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val loginInfo = Constant.loginInfo
                // A null loginInfo makes this comparison false, so only a value of exactly 1
                // blocks the deletion.
                if(loginInfo?.isKidMode == 1) {
                    ToastUtils.show(getString(R.string.disable_hint_account_delete_when_underage))
                    return
                }
                val commonTipDialog=CommonTipDialog(AppManager.currentActivity())
                commonTipDialog.setTitleStr("确定注销账号？").setDetermineStr("是").setCancelStr("否")
                    .setOnClickSelectListener(object : CommonTipDialog.OnClickSelectListener {
                        @SuppressLint("CheckResult")
                        override fun onDetermineClick() {
                            // Tied to this activity's DESTROY event, so the success callback
                            // doesn't run after the screen is gone.
                            Constant.apiService.accountDelete()
                                .compose(RxUtils.rxSchedulerHelper())
                                .compose(this@AccountManagementActivity.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe({ data ->
                                    Constant.logout()
                                    // Runs after Constant.logout, so local login state is cleared
                                    // before the activity stack is changed.
                                    AppManager.finishActivityOpenAfter(MainActivity::class.java)
                                },{
                                    Constant.handleApiException(it)
                                })
                        }

                        // Cancelling sends no request and changes no state.
                        override fun onCancelClick() {
                        }
                    })
                    .show()
            }
        })
    }
}
