/*
 * A centred pop-up that inflates its layout and exposes the bound views to callers.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupPayWaitBinding
import com.lxj.xpopup.core.CenterPopupView

class PayWaitView(context: Context) : CenterPopupView(context)  {

    lateinit var binding: PopupPayWaitBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_pay_wait
    }

    override fun onCreate() {
        super.onCreate()
        // Reading binding before this runs throws, since it is lateinit.
        binding = PopupPayWaitBinding.bind(popupImplView)
    }
}
