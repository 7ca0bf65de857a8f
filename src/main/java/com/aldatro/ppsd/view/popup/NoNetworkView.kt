/*
 * A bottom popup that shows fixed guidance text about connecting to the internet, with a button
 * that closes it. onCreate binds the layout, attaches the button, then sets the text.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupNoNetworkBinding
import com.lxj.xpopup.core.BottomPopupView

class NoNetworkView(context: Context, val onCompleteClick: ((Int) -> Unit)? = null) :
    BottomPopupView(context) {
    lateinit var binding: PopupNoNetworkBinding
    override fun getImplLayoutId(): Int = R.layout.popup_no_network

    override fun onCreate() {
        super.onCreate()
        binding = PopupNoNetworkBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // The text is set in code each time the popup is created, replacing whatever the layout
        // holds.
        binding.content.text = "如需要连接互联网，可参照以下方法：\n1、检查手机中的WIFI网络设置，查看是否有可接入的WIFI网络信号。\n2、检查手机是否已连接移动网络，并且手机没有被停机。\n3、检查您所连接的WIFI热点是否已接入互联网，或该热点是否已允许您的设备访问互联网。"
    }

    fun initView() {
        // The button only dismisses the popup.
        binding.btnComplete.setOnClickListener {
            dismiss()
        }
    }
}
