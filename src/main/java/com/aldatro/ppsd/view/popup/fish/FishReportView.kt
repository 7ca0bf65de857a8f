/*
 * Shows a centered popup summarising one fishing session from a possibly null FishSetting.
 * onCreate binds the layout, wires the close button and then fills the texts. Each field falls
 * back to a default when the result or the value is missing, and two helpers turn raw seconds and
 * fen into display strings.
 */
package com.aldatro.ppsd.view.popup.fish

import android.content.Context
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.fish.FishSetting
import com.aldatro.ppsd.databinding.PopupFishReportBinding
import com.lxj.xpopup.core.CenterPopupView
import java.util.Locale

class FishReportView(context: Context, val fishResult: FishSetting?) : CenterPopupView(context) {

    private lateinit var binding: PopupFishReportBinding


    override fun getImplLayoutId(): Int {
        return R.layout.popup_fish_report
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupFishReportBinding.bind(popupImplView)
        initView()
        initData()
    }

    private fun initData() {
        // Income is taken as fen and shown in yuan, so a missing result shows ¥0.0.
        val money = fishResult?.income ?: 0
        binding.fishMoney.text = "¥${convertFenToYuan(money)}"

        val time = fishResult?.duration ?: 0
        binding.fishTime.text = formatFishTime(time)

        // Without a result the percent defaults to 1, not 0.
        val percent = fishResult?.percent ?: 1
        binding.fishPercent.text = "“本次摸鱼时长击败了${percent}%的打工人!”"

        val s = fishResult?.remarks ?: "三心二意"
        binding.fishRemarks.text = "摸鱼专注度：${s}"

    }


    private fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }

    }

    /**
     * Hours are not wrapped at 24; for example, 3725 gives 01:02:05 and 90000 gives 25:00:00.
     */
    fun formatFishTime(seconds: Int): String {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }


    /**
     * Locale.US keeps a dot as the decimal separator so toFloat can parse the string: 1234 gives
     * "12.34" and then 12.34f. Once the Float is put back into a string, 1230 shows as 12.3.
     */
    fun convertFenToYuan(fen: Int): Float {
        return String.format(Locale.US, "%.2f", fen.toFloat() / 100f).toFloat()
    }

}
