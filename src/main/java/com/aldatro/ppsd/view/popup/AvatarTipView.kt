/*
 * Center popup that reports a choice through the constructor callback: true for confirm, and false
 * for close or cancel. Close and cancel call back only after the dismissal finishes. Confirm calls
 * back at once and leaves the popup open.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupAvatarTipBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView

class AvatarTipView(context: Context, val onCompleteClick: ((openAlbum: Boolean) -> Unit)?) :
    CenterPopupView(context) {

    lateinit var binding: PopupAvatarTipBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_avatar_tip
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupAvatarTipBinding.bind(popupImplView)
        initView()
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismissWith {
                onCompleteClick?.invoke(false)
            }
        }

        binding.cancelLay.setOnClickListener {
            dismissWith {
                onCompleteClick?.invoke(false)
            }
        }

        // Nothing dismisses the popup here, so the caller must close it after a true result.
        binding.determineLay.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(view: View?) {
                onCompleteClick?.invoke(true)
            }

        })
    }

}
