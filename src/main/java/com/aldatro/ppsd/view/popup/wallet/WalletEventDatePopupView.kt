/*
 * Lets the user pick a month from the last few years up to the current month and returns it as
 * year-month text. The year wheel drives the month wheel: fillMonths reads the selected year to
 * decide how many months to list. Every year scroll refills the months and tries to keep the
 * chosen one. Complete reads both wheels and passes the text to onCompleteClick once the sheet has
 * closed.
 */
package com.aldatro.ppsd.view.popup.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupWalletEventDateBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

/**
 * The month picker of the wallet's income list: year and month wheels (no later than this month),
 * set to [lastDate]; complete hands back "yyyy-MM".
 */
@SuppressLint("ViewConstructor")
class WalletEventDatePopupView(
    context: Context,
    private val type: Type,
    private val lastDate: Long?,
    private val onCompleteClick: ((String) -> Unit)? = null
) : BottomPopupView(context) {

    /** YYYY_MM: year and month only. */
    enum class Type { YYYY_MM }

    private lateinit var binding: PopupWalletEventDateBinding
    private val now = Calendar.getInstance()
    /**
     * YEARS_BACK + 1 years ending with the current one: with the current year Y, the list runs
     * from Y - 5 to Y, six entries.
     */
    private val years = ((now[Calendar.YEAR] - YEARS_BACK)..now[Calendar.YEAR]).toList()
    private var months = listOf<Int>()

    override fun getImplLayoutId(): Int = R.layout.popup_wallet_event_date

    override fun onCreate() {
        super.onCreate()
        binding = PopupWalletEventDateBinding.bind(popupImplView)
        binding.selectDayView.visibility = if (type == Type.YYYY_MM) View.GONE else View.VISIBLE
        // Without lastDate the wheels start at the current month.
        val last = Calendar.getInstance().apply { lastDate?.let { timeInMillis = it } }
        binding.selectYearView.setItemContents(ArrayList(years.map { "${it}年" }))
        // Must be set before fillMonths, which reads this index. A lastDate year older than the
        // list gives -1 from indexOf, so the oldest year is chosen.
        binding.selectYearView.setSelectedIndex(years.indexOf(last[Calendar.YEAR]).coerceAtLeast(0))
        fillMonths()
        // Calendar months run from 0 to 11, hence the + 1 to match the 1 to 12 list.
        binding.selectMonthView.setSelectedIndex(months.indexOf(last[Calendar.MONTH] + 1).coerceAtLeast(0))
        binding.selectYearView.setScrollListener {
            // Read before fillMonths replaces the list. Going from December of an earlier year to
            // the current year in March leaves months 1 to 3; indexOf(12) is -1, so January is
            // chosen.
            val month = months.getOrNull(binding.selectMonthView.selectedIndex)
            fillMonths()
            binding.selectMonthView.setSelectedIndex(months.indexOf(month).coerceAtLeast(0))
        }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val year = years[binding.selectYearView.selectedIndex]
                val month = months[binding.selectMonthView.selectedIndex]
                // The month is zero-padded, so year Y and month 3 give Y-03.
                dismissWith { onCompleteClick?.invoke("%d-%02d".format(year, month)) }
            }
        })
    }

    /** Months of the picked year; this year stops at this month. */
    private fun fillMonths() {
        val year = years[binding.selectYearView.selectedIndex]
        // In the current year the list stops at the current month, so in March it holds 1 to 3.
        val lastMonth = if (year == now[Calendar.YEAR]) now[Calendar.MONTH] + 1 else 12
        months = (1..lastMonth).toList()
        binding.selectMonthView.setItemContents(ArrayList(months.map { "${it}月" }))
    }

    private companion object {
        const val YEARS_BACK = 5
    }
}
