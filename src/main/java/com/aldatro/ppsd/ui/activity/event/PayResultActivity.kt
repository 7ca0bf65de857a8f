/*
 * Shows the result screen after either a payment or a withdrawal request, picking its image and
 * texts from the PAY_PAGE intent flag. In payment mode, a five-second countdown updates the result
 * text every second and then calls AppManager.finishActivityOpenAfter with EventInfoActivity. The
 * back button makes the same call, and the complete button also opens EventOrderActivity. In
 * withdrawal mode both buttons only finish this screen. The timer is kept in a field so that
 * onDestroy can cancel it.
 */
package com.aldatro.ppsd.ui.activity.event

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityPayResultBinding
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil

class PayResultActivity:BaseActivity() {

    lateinit var binding: ActivityPayResultBinding
    var countDownTimer: CountDownTimer? = null
    /**
     * Read from TARGET_ID with a default of 0 when the extra is absent, so it is non-null after
     * onCreate.
     */
    var targetId:Long? = null
    var isPayPage:Boolean = true //是否是从支付页面跳转过来

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // A missing PAY_PAGE extra falls back to payment mode; this must run before initData,
        // which branches on it at once.
        isPayPage = intent.getBooleanExtra("PAY_PAGE", true)
        targetId = intent.getLongExtra("TARGET_ID", 0L)
        initView()
        initData()
    }

    fun initData() {
        binding.ivResult.setImageResource(if (isPayPage) R.mipmap.ic_sign_success else R.mipmap.ic_event_withdraw_examining)
        binding.tvResult.text = if (isPayPage) "支付成功，5秒后自动跳转..." else "提现审核中"
        binding.tvComplete.text = if (isPayPage) "查看订单" else "我知道了"
        binding.tvContent.text =
            if (isPayPage) "可以在我的主页“我的订单”查看" else "审核通过，将自动打款至您的账户"
        if (isPayPage){
            countDownTimer = object : CountDownTimer(5 * 1000L, 1 * 1000L){
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Adds one because the remaining time is truncated to whole seconds: 4,980 ms
                    // left gives 4 + 1 = 5, so the text counts 5 down to 1.
                    val second = millisUntilFinished/1000 + 1
                    binding.tvResult.text = "支付成功，${second}秒后自动跳转..."
                }
                override fun onFinish() {
                    //5秒后关闭活动详情页之后打开的页面
                    AppManager.finishActivityOpenAfter(EventInfoActivity::class.java)
                }
            }.start()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from firing after this screen is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "认证结果"
        binding.layTitle.ivBack.setOnClickListener {
            if (isPayPage){
                //关闭支付页
                AppManager.finishActivityOpenAfter(EventInfoActivity::class.java)
            }else{
                finish()
            }
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (isPayPage){
                    AppManager.finishActivityOpenAfter(EventInfoActivity::class.java)
                    startActivity(Intent(this@PayResultActivity,EventOrderActivity::class.java))
                }else{
                    finish()
                }
            }
        })
        binding.btnJumpMainPage.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                // Uses the same AppManager call keyed on MainActivity instead of
                // EventInfoActivity, in both modes.
                AppManager.finishActivityOpenAfter(MainActivity::class.java)
            }
        })
    }

    companion object
}
