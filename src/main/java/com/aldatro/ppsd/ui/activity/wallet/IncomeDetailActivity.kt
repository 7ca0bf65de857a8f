/*
 * Shows the income details of one event order. It reads the order passed in the intent and fills
 * the header with the order's cover, title, place, total income and a countdown until the funds
 * arrive. It then requests the per-team detail list by event id and feeds it to the adapter.
 * onCreate sets the binding and the order before initView and initData run, because both read
 * them. Tapping a row's avatar opens that user's home page.
 */
package com.aldatro.ppsd.ui.activity.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventOrder
import com.aldatro.ppsd.databinding.ActivityIncomeDetailBinding
import com.aldatro.ppsd.databinding.ItemEventIncomeTeamBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.KtUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 活动收益 - 明细
 */
class IncomeDetailActivity : BaseActivity() {
    lateinit var binding: ActivityIncomeDetailBinding
    var mEventOrder: EventOrder.Record? = null

    val mAdapter = IncomeAdapter()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncomeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // The extra "EVENT_ORDER" must hold a serializable EventOrder.Record. If it is absent,
        // mEventOrder stays null and every header field falls back to its default text or zero.
        mEventOrder = intent.getSerializableExtra("EVENT_ORDER") as EventOrder.Record?
        initView()
        initData();
    }

    fun initData() {
        if (mEventOrder?.coverImages != null) {
            // Only the first segment of coverImages split on "|||" is loaded, so "a.jpg|||b.jpg"
            // shows "a.jpg", at a 200dp square size.
            GlideEngine.createGlideEngine().loadImage(
                this,
                mEventOrder?.coverImages?.split("|||")?.first(),
                binding.ivCover,
                Utils.dpToPx(200),
                Utils.dpToPx(200)
            )
        }

        binding.title.text = mEventOrder?.title ?: ""

        // A null or empty building shows the fixed text "自由地点" instead.
        val building = if ((mEventOrder?.building?.length
                ?: 0) > 0
        ) mEventOrder?.building else "自由地点"
        binding.location.text = building

        val income = mEventOrder?.totalIncome ?: 0
        binding.totalIncome.text = "+${Constant.formatPrice(income)}"

        // The countdown shows only while arriveTime is still in the future and transferStatus is
        // 0. Otherwise the view keeps its layout visibility. A null arriveTime counts as 0, so the
        // countdown never shows.
        if (System.currentTimeMillis() < (mEventOrder?.arriveTime ?: 0)) {

            if (mEventOrder?.transferStatus == 0) {
                binding.arriveTime.visibility = View.VISIBLE
                binding.arriveTime.text = "${
                    KtUtils.getFormattedDaysDifference(
                        System.currentTimeMillis(),
                        mEventOrder?.arriveTime ?: 0
                    )
                }"
            }

        }

        requestWalletEventList()
    }

    @SuppressLint("CheckResult")
    fun requestWalletEventList() {
        val map = mutableMapOf<String, Any?>()
        map["eventId"] = mEventOrder?.eventId
        // The response is bound to the activity lifecycle and dropped after DESTROY. A null
        // content submits an empty list, which clears the rows.
        Constant.apiService.walletEventDetail(map).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
                mAdapter.submitList(it.content ?: listOf())
            }, {
                Constant.handleApiException(it)
            })
    }


    fun initView() {
        binding.layTitle.tvTitle.text = "活动收益"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(1)))

        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false // 禁用修改动画
        binding.rv.adapter = mAdapter

        // Avatar clicks are debounced. getItem can return null, in which case a null userId is
        // passed on.
        mAdapter.addOnDebouncedChildClick(R.id.iv_avatar) { _, _, position ->
            Constant.jumpPersonalHome(mAdapter.getItem(position)?.userId)
        }
    }

    class IncomeAdapter :
        BaseQuickAdapter<EventOrder.Detail, IncomeAdapter.VH>() {
        /**
         * The default argument inflates the item layout against parent without attaching it, so
         * onCreateViewHolder only needs to pass parent.
         */
        class VH(
            parent: ViewGroup, val binding: ItemEventIncomeTeamBinding = ItemEventIncomeTeamBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: EventOrder.Detail?
        ) {
            GlideEngine.createGlideEngine().loadImage(
                context,
                item?.headPic,
                holder.binding.ivAvatar,
                Utils.dpToPx(40),
                Utils.dpToPx(40)
            )

            // Shows the nickname followed by the team name in full-width parentheses.
            holder.binding.teamName.text = "${item?.nickName}（${item?.teamName}）"
            holder.binding.time.text =
                DateUtils.formatData(item?.createTimestamp ?: 0, "yyyy年 MM月dd日 HH:mm")
            holder.binding.income.text = "+${Constant.formatPrice(item?.originalFee ?: 0)}"
            // Holders are recycled, so the countdown is hidden first. Without this reset, a row
            // whose arrival time has passed could still show the countdown from an earlier item.
            holder.binding.arriveTime.visibility = View.GONE
            if (System.currentTimeMillis() < (item?.arriveTime ?: 0)) {
                holder.binding.arriveTime.visibility = View.VISIBLE

                holder.binding.arriveTime.text =
                    "${
                        KtUtils.getFormattedDaysDifference(
                            System.currentTimeMillis(),
                            item?.arriveTime ?: 0
                        )
                    }"
            }
        }
    }
}
