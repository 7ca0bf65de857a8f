/*
 * Shows the wallet withdrawal screen from the shared Constant.walletInfo and lets the user
 * withdraw the whole balance in one request. onCreate inflates the binding, then initView wires
 * the listeners before initData copies the wallet data into walletInfo and the views; the
 * listeners read walletInfo only when tapped, so this order works. The selected state of
 * btnComplete acts as its enable flag: only the withdraw-all button sets it, and only when the
 * balance is positive and a payment account is bound. A successful request opens PayResultActivity
 * and closes this screen.
 */
package com.aldatro.ppsd.ui.activity.wallet

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.wallet.WalletInfo
import com.aldatro.ppsd.databinding.ActivityWithdrawalBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.event.PayResultActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 发起提现
 */
class WithdrawalActivity : BaseActivity() {

    lateinit var binding: ActivityWithdrawalBinding
    /**
     * Null until initData runs; every read uses safe calls, so a null Constant.walletInfo leaves
     * the labels blank and the withdraw action off.
     */
    var walletInfo: WalletInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawalBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
        initData()
    }

    fun initData() {
        walletInfo = Constant.walletInfo

        // A null or empty paymentAccount shows the unbound label and also hides the account number
        // line.
        binding.accountName.text = if (walletInfo?.paymentAccount.isNullOrEmpty()) {
            "未绑定支付宝"
        } else {
            "支付宝（${walletInfo?.realName}）"
        }

        binding.accountNumber.text = walletInfo?.paymentAccount ?: ""
        binding.accountNumber.visibility =
            if (walletInfo?.paymentAccount.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.layWithdrawNotice.visibility =
            if (walletInfo?.withdrawNotice.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvWithdrawNotice.text = walletInfo?.withdrawNotice ?: ""
        binding.tvWithdrawNotice.isSelected = true

        walletInfo?.walletBalance?.let {
            // A null, zero or negative balance keeps the layout's default text; for example, a
            // balance of 0 skips this label.
            if (it > 0) {
                // 可提现金额
                binding.totalAmount.text = "可提现金额${
                    Constant.formatPrice(it)
                }元"
            }
        }
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "钱包提现"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        // 跳转提现记录
        setOnSingleClickListener(binding.btnJumpDetail) {
            startActivity(Intent(this, WithdrawalListActivity::class.java))
        }

        // 全部提现
        binding.btnTotalAmount.setOnClickListener {
            walletInfo?.walletBalance?.let {
                if (it > 0) {
                    // 可提现金额
                    binding.totalAmount.text = "${
                        Constant.formatPrice(it)
                    }元"
                    binding.totalAmount.setTextColor(getColor("#24251F"))

                    binding.serviceFee.text = "服务费：¥${
                        Constant.formatPrice(walletInfo?.serviceFee ?: 0)
                    }"

                    // With no bound account the button stays unselected, so tapping it later does
                    // nothing.
                    binding.btnComplete.isSelected = !walletInfo?.paymentAccount.isNullOrEmpty()
                }
            }
        }

        setOnSingleClickListener(binding.btnComplete) {
            // Unselected means withdraw-all was never tapped with a positive balance and a bound
            // account, so the tap is ignored.
            if (binding.btnComplete.isSelected) {
                // 点击提现
                applyWithdrawal()
            }
        }

    }

    /**
     * 申请提现
     */
    @SuppressLint("CheckResult")
    fun applyWithdrawal() {
        // Non-cancelable so the user cannot dismiss it mid-request; both callbacks hide it.
        showProgress(cancelable = false)
        var params = mutableMapOf<String, Any?>()
        // Always the full balance; it is non-null and positive here because btnComplete is only
        // selected after such a balance was seen.
        params["amount"] = walletInfo?.walletBalance
        // 提现接口
        Constant.apiService.applyWithdrawal(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { data: BaseData<Any?> ->
                    hideProgress()
                    val intent = Intent(this, PayResultActivity::class.java)
                    intent.putExtra("PAY_PAGE", false)
                    startActivity(intent)
                    // Removes this screen from the back stack once the result page is opened.
                    finish()
                },
                { e: Throwable ->
                    hideProgress()
                    Constant.handleApiException(e)
                }
            )
    }

}
