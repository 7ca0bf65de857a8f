/*
 * Shows a centred prompt about push permission and tells the caller only when the user confirms.
 * The callback here is only ever given true. Cancel closes the popup with no callback, so callers
 * hear nothing on cancel.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupPushPermissionBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class PushPermissionView(
    context: Context,
    private val onCompleteClick: ((Boolean) -> Unit)?
) : CenterPopupView(context) {

    lateinit var binding: PopupPushPermissionBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_push_permission
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupPushPermissionBinding.bind(popupImplView)
        initView()
    }

    fun initView() {

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        // Confirm goes through OnSingleClickListener and passes the callback to dismissWith
        // instead of calling it before the popup is dismissed.
        binding.determineLay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith { onCompleteClick?.invoke(true) }
            }
        })
    }
}
