/*
 * Shows a centered guide popup with two exits, close and jump. Each exit first dismisses the popup
 * and then reports the choice through the optional callback: false for close, true for jump.
 */
package com.aldatro.ppsd.view.popup.mate

import android.content.Context
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupMateGuideBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView
import android.view.View

class MateGuideView(context: Context,private val onCompleteClick:( (Boolean) -> Unit)?) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mate_guide
    }

    private lateinit var binding: PopupMateGuideBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupMateGuideBinding.bind(popupImplView)
        initView()
    }

    private fun initView(){
        binding.btnClose.setOnClickListener {
            // The lambda passed to dismissWith runs after the dismissal, so the caller hears the
            // result only once the popup is gone.
            dismissWith { onCompleteClick?.invoke(false) }
        }

        // Jump goes through OnSingleClickListener and its onSingleClick, not a plain click
        // listener.
        binding.btnJump.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    onCompleteClick?.invoke(true)
                }
            }
        })
    }
}
