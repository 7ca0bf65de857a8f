/*
 * Shows a bottom popup that lists the event's refund rules as two parallel columns, times and rule
 * texts, and a sentence giving the event's end date. onCreate binds the layout and sets up the
 * close button, then initData builds rows through addRefundRuleView and formats the end date. Each
 * rule adds one row to each column with the same background, so both columns stay striped in step.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.PopupEventRefundRuleBinding
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.view.RoundLinearLayout
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

class EventRefundRule(
    context: Context,
    val eventData: EventData.RecordsDTO?
) : BottomPopupView(context) {

    lateinit var binding: PopupEventRefundRuleBinding


    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_refund_rule
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventRefundRuleBinding.bind(this.popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // Row colour alternates by index: index 0 gives (0+1)%2 = 1, so white; index 1 gives 0, so
        // #EEF3FF. A null list adds no rows.
        eventData?.refundRuleList?.forEachIndexed { index, refundRulesDTO ->
            val isSingleColor = (index + 1) % 2 == 0
            val colorHex = if (isSingleColor) "#EEF3FF" else "#FFFFFF"
            addRefundRuleView(binding.refundTimes, refundRulesDTO.time ?: "", colorHex)
            addRefundRuleView(binding.refundRules, refundRulesDTO.rules ?: "", colorHex)
        }
        val instance = Calendar.getInstance()
        // Requires non-null eventData and endTime, because !! throws otherwise; endTime is treated
        // as epoch milliseconds.
        instance.timeInMillis = eventData?.endTime!!
        var week = ""
        // Calendar numbers days from 1 for Sunday to 7 for Saturday; each number maps to its
        // weekday label.
        when (instance[Calendar.DAY_OF_WEEK]) {
            1 -> week = "周日"
            2 -> week = "周一"
            3 -> week = "周二"
            4 -> week = "周三"
            5 -> week = "周四"
            6 -> week = "周五"
            7 -> week = "周六"
        }

        // The year is only shown when the event ends in a different year
        val yearText =
            if (DateUtils.formatData(System.currentTimeMillis(), "yyyy") != DateUtils.formatData(
                    instance.timeInMillis,
                    "yyyy"
                )
            ) "yyyy年" else ""
        // The optional year prefix and the weekday label are concatenated into the pattern passed
        // to DateUtils.formatData.
        binding.endTime.text = StringBuilder()
            .append("活动费用在")
            .append(
                DateUtils.formatData(
                    instance.timeInMillis,
                    yearText + "MM月dd日" + week
                )
            )
            .append("活动结束前将由第三方支付平台保管")
            .toString()
    }

    fun addRefundRuleView(layout: LinearLayout, text: String, colorHex: String) {
        // Inflated with no parent, so the item's root layout attributes are not applied when it is
        // added to the column.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_event_refund_item, null)
        val roundLinearLayout = view.findViewById<RoundLinearLayout>(R.id.container)
        val textTimes = view.findViewById<TextView>(com.airbnb.lottie.R.id.text)
        roundLinearLayout.setBackgroundColor(Color.parseColor(colorHex))
        textTimes.text = text
        layout.addView(view)
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

}
