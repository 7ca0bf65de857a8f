/*
 * Shows the result of real-name verification from the boolean "RESULT" intent extra. onCreate
 * reads that flag before initView and initData, and both branch on it. On success, the complete
 * button and the back arrow pass the RealNameActivity instance returned by AppManager.getActivity
 * to AppManager.finishActivityAndOpenAfter. On failure, a button row offers exit, which makes that
 * same AppManager call, or retry, which only finishes this screen.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityRealNameResultBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil

class RealNameResultActivity : BaseActivity() {

    lateinit var binding: ActivityRealNameResultBinding
    var success = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRealNameResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // A missing extra defaults to false, so the failure screen appears.
        success = intent.getBooleanExtra("RESULT", false)

        // success must be set before these calls, because both read it to pick the text, images
        // and buttons.
        initView()
        initData()
    }

    fun initData() {
        binding.ivResult.setImageResource(if (success) R.mipmap.icon_verified_success else R.mipmap.icon_verified_fail)
        binding.tvResult.text = if (success) "认证成功" else "认证失败"
        // 认证失败后，点击后跳转之前的认证页面，重新进行认证
        if (success) {
            binding.btnComplete.visibility = View.VISIBLE
        } else {
            // Only one button area is made visible here; the other keeps whatever visibility the
            // layout gives it.
            binding.layFailButtons.visibility = View.VISIBLE
        }
        binding.tvContent.text = if (success) "实名信息认证后不可修改" else "请重新进行人脸核对认证"
        binding.tvComplete.text = "我知道了"
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "认证结果"
        binding.layTitle.ivBack.setOnClickListener {
            // On failure, back behaves like the retry button and just finishes this activity.
            if (success) {
                AppManager.finishActivityAndOpenAfter(AppManager.getActivity(RealNameActivity::class.java))
            } else {
                finish()
            }
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // 关闭实名认证界面，返回调用页面
                AppManager.finishActivityAndOpenAfter(AppManager.getActivity(RealNameActivity::class.java))
            }
        })
        binding.btnExit.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // 关闭实名认证界面，返回调用页面
                AppManager.finishActivityAndOpenAfter(AppManager.getActivity(RealNameActivity::class.java))
            }
        })
        binding.btnReRealName.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // 重新实名认证
                finish()
            }
        })
    }

    companion object
}
