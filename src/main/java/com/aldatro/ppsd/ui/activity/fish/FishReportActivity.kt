/*
 * Loads a fishing-time report from Constant.apiService.getFishReport() and fills the screen with
 * it. Today's duration is shown as a share of an 8-hour day, along with time, income and count,
 * followed by the history records and a week breakdown with one bar per day, a weekly total and a
 * daily average. onCreate binds the layout, then initView styles the progress bar before
 * getFishHome starts the request. The success callback stores the response in fishSetting before
 * calling setLongTimeAndCount, which reads that field.
 */
package com.aldatro.ppsd.ui.activity.fish

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.fish.FishSetting
import com.aldatro.ppsd.databinding.ActivityFishReportBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.VerticalProgressBar
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.Locale

class FishReportActivity : BaseActivity() {
    lateinit var binding: ActivityFishReportBinding
    /**
     * Null until the request succeeds, so every read falls back to 0, 0L or "".
     */
    var fishSetting: FishSetting? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFishReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
        getFishHome()
    }

    fun initView() {
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.progressBar.setProgressColor(Color.parseColor("#92D31C"))
        binding.progressBar.setBackgroundColor(Color.parseColor("#F8FEF1"))
        // The stroke width is given as 14dp and converted to pixels.
        binding.progressBar.setStrokeWidth(dpToPx(14))
    }

    /**
     * 格式化百分比显示
     * 如果是整数，不显示小数点（如：50%）
     * 如果有小数部分，显示两位小数（如：50.54%）
     */
    fun formatProgress(progress: Float): String {
        // Compares the value with its truncation: 50.0f gives "50%", while 50.54f gives "50.54%".
        return if (progress == progress.toInt().toFloat()) {  // 判断是否为整数
            "${progress.toInt()}%"  // 整数部分
        } else {
            "%.2f%%".format(progress)  // 保留两位小数
        }
    }

    // 格式化时间显示，把秒格式化成 00:00:00
    fun formatFishTime(totalSeconds: Int): String {
        // Example: 3725 seconds gives 1, 2 and 5, shown as "01:02:05". Hours above 99 print with
        // more digits.
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    // 将分为单位的整数转换为保留两位小数的元
    fun convertFenToYuan(fen: Int): Float {
        // 计算元
        val yuan = fen / 100.0f
        // 保留两位小数
        return String.format(Locale.US, "%.2f", yuan).toFloat()
    }

    /**
     * The request is bound to ActivityEvent.DESTROY, so the subscription is disposed and its
     * callbacks stop once the activity is destroyed.
     */
    @SuppressLint("CheckResult")
    fun getFishHome() {
        val observable = Constant.apiService.getFishReport()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        observable.subscribe(
            {
                // Must be assigned before setLongTimeAndCount, which reads this field instead of
                // taking a parameter.
                fishSetting = it.content

                // Gives a percentage of 8 hours: 14400 seconds is 50.0, shown as "50%". Anything
                // over 8 hours exceeds 100.
                val progress = calculateProgress(fishSetting?.todayDuration ?: 0, 8)
                binding.progressBar.setProgress(progress, true)
                binding.todayFishProgress.text = formatProgress(progress)
                binding.todayFishTime.text = formatFishTime(fishSetting?.todayDuration ?: 0)
                binding.todayFishTime2.text = formatFishTime(fishSetting?.todayDuration ?: 0)
                // Example: 1234 fen shows "¥12.34", and 1000 fen shows "¥10.0" because the Float
                // is printed directly.
                binding.todayFishMoney.text = "¥${convertFenToYuan(fishSetting?.todayIncome ?: 0)}"
                binding.todayFishCount.text = "${fishSetting?.todayTimes ?: 0}"
                setLongTimeAndCount()
                val weekDetail = fishSetting?.weekDetail
                // With no week data, the today and record views are already filled and the week
                // views keep their layout values.
                if(weekDetail.isNullOrEmpty()){
                    return@subscribe
                }
                if(weekDetail.size > 1){
                    binding.weekTime.text = "${weekDetail.first().day} 至 ${weekDetail.last().day}"
                }else{
                    binding.weekTime.text = "${weekDetail.first().day}"
                }
                var total = 0
                // Entry i drives child i of layWeeks, so layWeeks needs at least weekDetail.size
                // children, each a VerticalProgressBar. The bar receives hours: 14400 seconds
                // gives 50%, then 0.5, then 4.0.
                weekDetail.forEachIndexed{index, item ->
                    total += item.total_duration ?: 0
                    (binding.layWeeks.getChildAt(index) as VerticalProgressBar).setProgress(8 * (calculateProgress(item.total_duration ?: 0, 8) / 100))
                }
                // 统计总时长
                val hours = total / 3600
                // Leftover seconds are dropped: 9000 seconds shows as 2 hours 30 minutes.
                val minutes = (total % 3600) / 60
                val text = "$hours 小时 $minutes 分钟"

                val spannableString = SpannableString(text)
                val hourTextLength = "$hours".length
                val minuteTextLength = "$minutes".length
                // “时”大小为 12sp
                spannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(32)), 0, hourTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // " 小时 " is 4 characters (space, two characters, space), which is why the offsets
                // add 4. For "2 小时 30 分钟" the spans are 0–1 at 32sp, 1–5 at 12sp, 5–7 at 32sp and
                // 7–10 at 12sp.
                spannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(12)), hourTextLength, hourTextLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(32)), hourTextLength + 4, hourTextLength + 4 + minuteTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(12)), hourTextLength + 4 + minuteTextLength, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.weekTotal.text = spannableString

                // 计算每日平均摸鱼时间
                val avg = total / weekDetail.size
                // The average divides by the number of entries returned, not by 7, using integer
                // division: 9000 seconds over 3 entries gives 3000, which shows as 0 hours 50
                // minutes.
                val ahours = avg / 3600
                val aminutes = (avg % 3600) / 60
                val atext = "$ahours 小时 $aminutes 分钟"

                val aspannableString = SpannableString(atext)
                val ahourTextLength = "$ahours".length
                val aminuteTextLength = "$aminutes".length
                // “时”大小为 12sp
                aspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(32)), 0, ahourTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                aspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(12)), ahourTextLength, ahourTextLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                aspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(32)), ahourTextLength + 4, ahourTextLength + 4 + aminuteTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                aspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(12)), ahourTextLength + 4 + aminuteTextLength, atext.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.dailyAverage.text = aspannableString

            },
            {
                // On failure only the exception handler runs, and the views keep whatever they
                // showed before.
                Constant.handleApiException(it)
            }
        )
    }

    /**
     * Fills the longest-day and most-times cards from fishSetting, using the same size pattern as
     * the weekly total: digits at 32sp and units at 12sp.
     */
    fun setLongTimeAndCount(){
        val longDuration = fishSetting?.longestHistoryDuration ?: 0L
        // A missing or zero value hides the day tip and shows "暂无" in place of a duration.
        if (longDuration > 0) {
            val lhours = longDuration / 3600
            val lminutes = (longDuration % 3600) / 60
            val ltext = "$lhours 小时 $lminutes 分钟"

            val lspannableString = SpannableString(ltext)
            val lhourTextLength = "$lhours".length
            val lminuteTextLength = "$lminutes".length
            // “时”大小为 12sp
            lspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(32)), 0, lhourTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            lspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(12)), lhourTextLength, lhourTextLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            lspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(32)), lhourTextLength + 4, lhourTextLength + 4 + lminuteTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            lspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(12)), lhourTextLength + 4 + lminuteTextLength, ltext.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.longDayTip.visibility = View.VISIBLE
            binding.longDayTip.text = fishSetting?.longestHistoryDay ?: ""
            binding.longDay.text = lspannableString
        } else {
            binding.longDayTip.visibility = View.GONE
            binding.longDay.text = "暂无"
        }
        // This duration field is shown as a count followed by " 次", not as hours and minutes.
        val mostTimes = fishSetting?.mostHistoryDuration ?: 0L
        if(mostTimes > 0){
            val ctext = "$mostTimes 次"
            val cspannableString = SpannableString(ctext)
            cspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(32)), 0, "$mostTimes".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Example: 12 gives "12 次", with 0–2 at 32sp and the rest at 12sp.
            cspannableString.setSpan(AbsoluteSizeSpan(Utils.spToPx(12)), "$mostTimes".length, cspannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.mostDayTip.visibility = View.VISIBLE
            binding.mostDayTip.text = fishSetting?.mostHistoryDay ?: ""
            binding.mostDay.text = cspannableString
        }else{
            binding.mostDayTip.visibility = View.GONE
            binding.mostDay.text = "暂无"
        }

    }

    // 时长（秒）占指定小时数的比例，按 maxValue 缩放
    fun calculateProgress(duration: Int, hours: Int, maxValue: Int = 100): Float {
        // Example: 7200 seconds against 8 hours gives 7200 / 28800 × 100 = 25.0. Because the
        // division is done in Float, hours of 0 yields Infinity or NaN instead of throwing.
        return (duration.toFloat() / (hours * 60 * 60)) * maxValue
    }
}
