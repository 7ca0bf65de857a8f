/*
 * Shows the user's withdrawal history as a list. onCreate inflates the binding, makes the status
 * bar transparent with dark icons, wires the title bar, RecyclerView and row clicks, then requests
 * the records once. The response goes to the nested adapter, which draws each record's time,
 * amount, status badge and failure note. Tapping a row opens WithdrawalDetailActivity with that
 * record.
 */
package com.aldatro.ppsd.ui.activity.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.wallet.WalletInfo.WithdrawalData
import com.aldatro.ppsd.databinding.ActivityWithdrawalListBinding
import com.aldatro.ppsd.databinding.ItemWithdrawalListBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

//提现明细
class WithdrawalListActivity : BaseActivity() {
    lateinit var binding: ActivityWithdrawalListBinding
    val mAdapter = IncomeAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initView, since reading an unset lateinit property
        // throws.
        binding = ActivityWithdrawalListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    

    fun initData() {
        requestWalletEventList()
    }


    @SuppressLint("CheckResult")
    fun requestWalletEventList() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so neither
        // callback runs after that. A null content submits an empty list. Errors go to
        // Constant.handleApiException.
        Constant.apiService
            .withdrawalList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({data->
                mAdapter.submitList(data.content ?: emptyList())
            },{
                Constant.handleApiException(it)
            })
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "提现明细"
        binding.layTitle.ivBack.setOnClickListener {
            this.finish()
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        // The debounced listener ignores rapid repeat taps. The tapped record goes to the detail
        // screen under the "DATA" key.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            val intent = Intent(this, WithdrawalDetailActivity::class.java)
            intent.putExtra("DATA", mAdapter.getItem(position))
            startActivity(intent)
        }
    }


    class IncomeAdapter : BaseQuickAdapter<WithdrawalData, IncomeAdapter.VH>() {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): VH {
            return VH(parent)
        }

        /**
         * A null item falls back to timestamp 0 and amount 0. Its status also counts as not 0 or
         * 1, so it is drawn as rejected.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: WithdrawalData?) {
            holder.binding.time.text =
                DateUtils.formatData(item?.createTimestamp ?: 0, "yyyy-MM-dd HH:mm:ss")
            holder.binding.amount.text = "¥${Constant.formatPrice(item?.orderAmount ?: 0)}"
            val fail = item?.fail ?: ""
            // The failure note shows only when the fail text is non-empty and the status is
            // negative. For example, status -1 with a reason shows it, while status 2 with a
            // reason shows only the rejected badge.
            holder.binding.tipError.isVisible = fail.isNotEmpty() && (item?.status ?: 0) < 0
            holder.binding.tipError.text = fail
            // Status 0 means under review (blue) and 1 means credited (green). Every other value,
            // including null, is rejected (red).
            when (item?.status) {
                0 -> {
                    holder.binding.tvStatus.text = "审核中"
                    holder.binding.tvStatus.setTextColor(Color.parseColor("#1F78F0"))
                    holder.binding.layStatus.setBackgroundColor(Color.parseColor("#EBF3FF"))
                }
                1 -> {
                    holder.binding.tvStatus.text = "已到账"
                    holder.binding.tvStatus.setTextColor(Color.parseColor("#1DBF37"))
                    holder.binding.layStatus.setBackgroundColor(Color.parseColor("#EBF9ED"))
                }
                else -> {
                    holder.binding.tvStatus.text = "已拒绝"
                    holder.binding.tvStatus.setTextColor(Color.parseColor("#E65B5C"))
                    holder.binding.layStatus.setBackgroundColor(Color.parseColor("#FFF0F0"))
                }
            }
        }

        /**
         * The row is inflated with attachToRoot false because RecyclerView attaches item views
         * itself.
         */
        class VH(parent: ViewGroup, val binding: ItemWithdrawalListBinding = ItemWithdrawalListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),) : RecyclerView.ViewHolder(binding.root)
    }
}
