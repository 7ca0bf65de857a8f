/*
 * Shows the details of a paid event order. onCreate inflates the binding, sets a transparent
 * status bar with dark icons and reads the event id before calling initView and initData. The
 * detail request runs through the shared scheduler helper and is bound to the activity until
 * DESTROY, so a response that arrives after destruction is not delivered to the views.
 */
package com.aldatro.ppsd.ui.activity.event

import android.annotation.SuppressLint
import android.os.Bundle
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ActivityEventOrderDetailBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class EventOrderDetailActivity : BaseActivity() {
    companion object {

    }

    private lateinit var binding: ActivityEventOrderDetailBinding

    private var mEventId : Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // A missing "TARGET_ID" extra yields 0, and that 0 is then sent as the eventId.
        mEventId = intent.getLongExtra("TARGET_ID", 0)
        initView()
        initData()
    }

    fun initData() {
        requestOrderDetail()
    }

    fun initView() {
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
    }


    @SuppressLint("CheckResult")
    fun requestOrderDetail() {
        val map = mutableMapOf<String, Any?>()
        map["eventId"] = mEventId
        Constant.apiService.eventOrderDetail(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                binding.orderTitle.text = it.content?.title
                binding.orderContent.text = it.content?.title
                // Null content or a null amount falls back to 0 before formatting, and payTime
                // below falls back to 0L in the same way.
                binding.orderPrice.text = Constant.formatPrice(it.content?.orderAmount?:0)
                binding.orderId.text = it.content?.orderId
                binding.orderTime.text = DateUtils.formatData(it.content?.payTime?:0L, "yyyy-MM-dd HH:mm:ss")
                // Only payType 2 selects the first label; any other value, null included, shows
                // the second.
                binding.orderPayType.text = if (it.content?.payType == 2) "支付宝" else "微信"
            }, {
                // On failure the shared handler takes the error and the views keep their layout
                // defaults.
                Constant.handleApiException(it)
            })
    }
}
