package com.aldatro.ppsd.ui.fragment.event

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mine.Coupon
import com.aldatro.ppsd.databinding.FragmentCouponBinding
import com.aldatro.ppsd.databinding.ItemCouponBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * Lists the coupons for the one status given at creation, refreshed by pull-down, and reports taps
 * on a coupon or its rule button.
 */
class CouponFragment : BaseFragment() {

    companion object {
        /**
         * Puts pageType into the arguments bundle, where onCreateView reads it back.
         */
        fun newInstance(pageType: Int): CouponFragment {
            val fragment = CouponFragment()
            val bundle = Bundle()
            bundle.putInt("pageType", pageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentCouponBinding
    var emptyView: View? = null
    /**
     * Sent as the "status" request field. Null means the request carries no status value.
     */
    var pageType: Int?=null
    /**
     * Created with the fragment rather than the view, so the adapter and its last list outlive a
     * recreated view.
     */
    val mAdapter = CouponAdapter()
    override fun getLayoutResource(): Int {
        return R.layout.fragment_coupon
    }

    override fun lazyInit() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCouponBinding.inflate(inflater, container, false)
        // pageType must be set before initData runs, since couponList reads it when building the
        // request.
        arguments?.let {
            pageType = it.getInt("pageType")
        }
        // -1 means no status filter
        if (pageType==-1){
            pageType = null
        }
        initView()
        initData()
        return binding.root
    }

    fun initView() {
        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        // This cast assumes the list keeps a SimpleItemAnimator. Turning off change animations
        // lets items rebound after submitList update in place without a cross-fade.
        val animator = (binding.rv.itemAnimator as SimpleItemAnimator)
        animator.supportsChangeAnimations = false
        binding.rv.addItemDecoration(
            LinearSpaceItemDecoration(
                this.dpToPx(20),
                this.dpToPx(16))
        )
        binding.rv.adapter = mAdapter
        mAdapter.isStateViewEnable = true

        // Inflated against a detached LinearLayout so its layout params resolve without attaching
        // it. It is shown only once a request has finished, whether it succeeded or failed.
        emptyView =
            layoutInflater.inflate(com.aldatro.ppsd.R.layout.layout_common_status_empty, LinearLayout(context), false)
        // Only pull-to-refresh is used; each refresh reloads the whole list in one request, with
        // no paging.
        binding.layRefresh.setEnableLoadMore(false)
        binding.layRefresh.setOnRefreshListener {
            couponList()
        }
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            XEventBus.getDefault().post(XEventData(96,mAdapter.getItem(position)))
        }
        mAdapter.addOnDebouncedChildClick(com.aldatro.ppsd.R.id.btn_rule) { _, _, position ->
            val rules = mAdapter.getItem(position)?.rules ?: ""
            Constant.showTipDialog(rules, selectText = "我知道了", deSelectText = "")
        }
    }

    fun initData() {
        couponList()
    }
    @SuppressLint("CheckResult")
    fun couponList() {
        val map = mutableMapOf<String, Any?>()
        // When pageType is null, the map holds a null "status" entry.
        map["status"] = pageType
        Constant.apiService.eventCoupon(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // The refresh indicator is stopped on both the success and error paths, so it
                // never stays spinning.
                binding.layRefresh.finishRefresh()
                // Null content becomes an empty list, which lets the empty state view show.
                mAdapter.submitList(it.content?: emptyList())
                if (pageType == 1) {
                    // Only the status-1 page stores its result, as a mutable copy, in the shared
                    // Constant.coupon.
                    Constant.coupon = (it.content?: emptyList()).toMutableList()
                }
                // The state view is assigned only after the first response, so an empty list shows
                // nothing until then.
                mAdapter.stateView = emptyView
            }, {
                binding.layRefresh.finishRefresh()
                it.printStackTrace()
                mAdapter.stateView = emptyView
            })
    }

    class CouponAdapter :
        BaseQuickAdapter<Coupon, CouponAdapter.VH>() {


        class VH(
            parent: ViewGroup,
            val binding: ItemCouponBinding = ItemCouponBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: Coupon?) {
            /**
             * A missing item or status counts as 2. Status 1 gets active colours and no badge, and
             * 2 gets the expire badge. Any other value above 1 gets the disable badge; for
             * example, 3 shows ic_coupon_disable on the grey background. Values below 1 hide the
             * badge but still use the disabled styling.
             */
            val couponStatus = item?.status ?: 2
            holder.binding.couponStatus.isVisible = couponStatus > 1
            holder.binding.couponStatus.setImageResource(
                if (couponStatus == 2) {
                    R.drawable.ic_coupon_expire
                } else {
                    R.drawable.ic_coupon_disable
                }
            )
            holder.binding.bg.setImageResource(if (couponStatus == 1) R.drawable.iv_event_coupon_bg else R.drawable.iv_event_coupon_disable_bg)
            if (couponStatus == 1) {
                val color = Color.parseColor("#333333")
                holder.binding.couponName.setTextColor(color)
                holder.binding.couponPriceSymbol.setTextColor(color)
                holder.binding.couponPrice.setTextColor(color)
                holder.binding.couponTime.setTextColor(color)
            } else {
                holder.binding.couponName.setTextColor(Color.parseColor("#CCCCCC"))
                holder.binding.couponPriceSymbol.setTextColor(Color.parseColor("#CCCCCC"))
                holder.binding.couponPrice.setTextColor(Color.parseColor("#CCCCCC"))
                holder.binding.couponTime.setTextColor(Color.parseColor("#F0F0F0"))
            }
            holder.binding.couponName.text = item?.name
            /**
             * A missing amount is formatted as 0.
             */
            holder.binding.couponPrice.text = Constant.formatPrice(item?.amount ?: 0)
            /**
             * A missing deadline falls back to the current time, so today's date is shown.
             */
            holder.binding.couponTime.text =
                "有效期：${DateUtils.formatData(item?.deadline ?: System.currentTimeMillis(), "yyyy/MM/dd")}"
        }

        /**
         * The context argument is not used; VH inflates its own binding from the parent.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }
}
