/*
 * Centered tip dialog with close, cancel and jump buttons; close and cancel only dismiss, while
 * jump dismisses and then runs onCompleteClick.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupLeaderTipBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.lxj.xpopup.core.CenterPopupView

class LeaderTipView(
    context: Context,
    private val onCompleteClick: (() -> Unit)?
) : CenterPopupView(context) {

    private lateinit var binding: PopupLeaderTipBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_leader_tip
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupLeaderTipBinding.bind(popupImplView)
        // Stores false under SP_Leader_Dialog as soon as the dialog is created, so the flag is
        // cleared whichever button is then pressed, or if none is.
        PreferenceHelper.write(context, "SP_Leader_Dialog", false)
        initView()
    }


    private fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnJump.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    onCompleteClick?.invoke()
                }
            }
        })
    }
}
