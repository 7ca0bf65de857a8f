/*
 * Shows one withdrawal record passed in through the intent, then loads the incoming items behind
 * it from the server into a list. onCreate builds the view, reads the record, then calls initView
 * before initData. initData fills the header and status badge from the record and starts the
 * request. The response may later replace the tip text and fills the adapter; clicking an avatar
 * opens that user's page.
 */
package com.aldatro.ppsd.ui.activity.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventOrder
import com.aldatro.ppsd.bean.wallet.WalletInfo
import com.aldatro.ppsd.databinding.ActivityWithdrawalDetailBinding
import com.aldatro.ppsd.databinding.ItemWithdrawalDetailBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.Utils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class WithdrawalDetailActivity : BaseActivity() {

    /**
     * Set in onCreate before any other method touches it, so it must not be read earlier.
     */
    lateinit var binding: ActivityWithdrawalDetailBinding
    var withdrawalData: WalletInfo.WithdrawalData? = null

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawalDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // A missing extra yields null; every use below then falls back to defaults or shows the
        // text null.
        withdrawalData =
            intent.getSerializableExtra("DATA") as WalletInfo.WithdrawalData?
        initView()
        initData()
    }

    fun initData() {

        // A null timestamp becomes 0, so the header still renders with a formatted date.
        binding.time.text = "${
            DateUtils.formatData(withdrawalData?.createTimestamp ?: 0, "yyyy/MM/dd")
        } 提现"
        binding.totalAmount.text = "${
            Constant.formatPrice(withdrawalData?.orderAmount ?: 0)
        }"
        binding.transferId.text = "订单号：${withdrawalData?.transferId}"

        // Status 0 and 1 each get their own label and colours; any other value, including null,
        // takes the else branch, which also shows the failure reason.
        when (withdrawalData?.status) {
            0 -> {
                binding.tvStatus.text = "审核中"
                binding.tvStatus.setTextColor(Color.parseColor("#1F78F0"))
                binding.layStatus.setBackgroundColor(Color.parseColor("#EBF3FF"))
            }

            1 -> {
                binding.tvStatus.text = "已到账"
                binding.tvStatus.setTextColor(Color.parseColor("#1DBF37"))
                binding.layStatus.setBackgroundColor(Color.parseColor("#EBF9ED"))
            }

            else -> {
                binding.tvStatus.text = "已拒绝"
                binding.tvStatus.setTextColor(Color.parseColor("#E65B5C"))
                binding.layStatus.setBackgroundColor(Color.parseColor("#FFF0F0"))

                binding.tip.text = withdrawalData?.fail ?: ""
                binding.tip.setTextColor(getColor("#E65B5C"))
            }
        }

        requestWalletEventList()
    }

    @SuppressLint("CheckResult")
    fun requestWalletEventList() {
        // A null transferId is still put into the map and sent as a null value.
        val param = mutableMapOf<String, Any?>()
        param["transferId"] = withdrawalData?.transferId
        Constant.apiService.withdrawalDetail(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                val dt = it.content
                // A null status counts as 0, so the tip is replaced by the account whenever status
                // is missing or non-negative, including after the failure reason was set in
                // initData.
                if ((dt?.status ?: 0) >= 0) {
                    binding.tip.text = (dt?.account ?: "")
                }
                mAdapter.submitList(dt?.list ?: emptyList())
            }, { e ->
                Constant.handleApiException(e)
            })
    }

    /**
     * Created with the activity, so it exists before initView attaches it and before any response
     * arrives.
     */
    val mAdapter = IncomeAdapter()

    fun initView() {
        binding.layTitle.tvTitle.text = "提现详情"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        // Debounced so repeated taps open the page once; a missing item passes a null userId.
        mAdapter.addOnDebouncedChildClick(R.id.ivAvatar) { _, _, pos ->
            Constant.jumpPersonalHome(mAdapter.getItem(pos)?.userId)
        }
    }

    class IncomeAdapter : BaseQuickAdapter<EventOrder.Detail, IncomeAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
            VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, item: EventOrder.Detail?) {
            holder.binding.time.text =
                DateUtils.formatData(item?.createTimestamp ?: 0, "yyyy-MM-dd HH:mm:ss")
            holder.binding.amount.text = "¥${Constant.formatPrice(item?.originalFee ?: 0)}"
            holder.binding.title.text = "来自-${item?.title}"
            GlideEngine.createGlideEngine().loadImage(
                context,
                item?.headPic,
                holder.binding.ivAvatar,
                Utils.dpToPx(40),
                Utils.dpToPx(40)
            )
            // Null nickName or teamName are printed as the text null.
            holder.binding.teamName.text = "${item?.nickName}（${item?.teamName}）"
        }

        /**
         * Inflated without attaching to the parent because RecyclerView adds the row itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemWithdrawalDetailBinding = ItemWithdrawalDetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
