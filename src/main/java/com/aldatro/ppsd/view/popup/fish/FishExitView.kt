/*
 * Shows a bottom popup that sums up an ending session: the elapsed time from
 * Constant.fishTimeSeconds, the money earned and the setting's icon. The popup is registered on
 * XEventBus from onCreate to onDestroy, so events with id 100 refresh the time and money while it
 * is open. The exit button dismisses and then calls onCompleteClick; close and cancel only
 * dismiss.
 */
package com.aldatro.ppsd.view.popup.fish

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.fish.FishSetting
import com.aldatro.ppsd.databinding.PopupFishExitBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.BottomPopupView

class FishExitView(
    context: Context,
    val data: FishSetting?,
    val money: String,
    private val onCompleteClick: (() -> Unit)?,
) : BottomPopupView(context), XEventListener {


    private lateinit var binding: PopupFishExitBinding
    override fun onCreate() {
        super.onCreate()
        binding = PopupFishExitBinding.bind(popupImplView)
        XEventBus.getDefault().register(this)
        initData()
    }

    /**
     * Unregistering before super.onDestroy pairs with the register in onCreate, so the bus stops
     * delivering to a destroyed popup.
     */
    override fun onDestroy() {
        XEventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Reads the shared seconds counter and sizes the digits large and the units small. For 125
     * seconds the text is "2 分钟 5 秒", 8 characters long with mLen 1 and sLen 1. That gives spans
     * of 32sp over [0,1), 12sp over [1,5), 32sp over [5,6) and 12sp over [6,8).
     */
    fun formatTime() {
        val sss =
            "${Constant.fishTimeSeconds / 60} 分钟 ${Constant.fishTimeSeconds % 60} 秒"
        val ssp = SpannableString(sss)
        val mLen = (Constant.fishTimeSeconds / 60).toString().length
        val sLen = (Constant.fishTimeSeconds % 60).toString().length
        // numbers large, the 4-char " 分钟 " unit and trailing " 秒" small
        ssp.setSpan(AbsoluteSizeSpan(Utils.spToPx(32), false), 0, mLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssp.setSpan(
            AbsoluteSizeSpan(Utils.spToPx(12), false),
            mLen,
            mLen + 4,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssp.setSpan(
            AbsoluteSizeSpan(Utils.spToPx(32), false),
            mLen + 4,
            mLen + 4 + sLen,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssp.setSpan(
            AbsoluteSizeSpan(Utils.spToPx(12), false), mLen + 4 + sLen, sss.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.time.text = ssp
    }

    fun initData() {
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#EDFFD6"),
                Color.WHITE
            )
        )
        binding.lay.background = gd
        GlideEngine.createGlideEngine().loadImage(context, data?.fishIcon ?: "", binding.fishIcon)
        // A leading "+" is removed from the initial amount; the event update in registerMessage
        // writes its value without that step.
        binding.fishMoney.text = money.removePrefix("+") + "元"
        val ssp = SpannableString("<本次>\n你和大家一起 摸鱼 ...")
        // Indices 12 to 14 cover the two characters between the spaces at 11 and 14, which are
        // colored green.
        ssp.setSpan(
            ForegroundColorSpan(Color.parseColor("#8DC82C")), 12,
            14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.text = ssp
        binding.btnExit.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    onCompleteClick?.invoke()
                }
            }

        })

        binding.btnClose.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismiss()
            }

        })

        binding.btnCancel.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismiss()
            }

        })

        // Fills in the time once when the popup opens; later values arrive only through
        // registerMessage.
        formatTime()
    }

    /**
     * A null event or any id other than 100 is ignored. For id 100 the time is recomputed from
     * Constant, and the payload is shown as the amount with 元 appended.
     */
    override fun registerMessage(data: XEventData?) {
        if (data?.eventId == 100) {
            formatTime()
            binding.fishMoney.text = "${data.data}元"
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_fish_exit
    }

}
