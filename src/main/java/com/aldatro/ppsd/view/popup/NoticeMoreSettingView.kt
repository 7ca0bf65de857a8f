/*
 * Shows a bottom sheet of actions for one notice and reports the chosen action to the caller as a
 * number. The caller must set data, and optionally onCompleteClick, before the popup is shown.
 * onCreate binds the layout, wires the buttons in initView and then reads data in initData to pick
 * the title and decide whether the refuse-application button appears. Each action button closes
 * the popup first and then passes its code, while cancel closes it with no callback.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.NoticeListResult
import com.aldatro.ppsd.databinding.PopupNoticeMoreSettingBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class NoticeMoreSettingView(context: Context) :
    BottomPopupView(context) {

    /**
     * Bound in onCreate from popupImplView, so reading it before then throws because it is
     * lateinit.
     */
    lateinit var binding: PopupNoticeMoreSettingBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_notice_more_setting
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupNoticeMoreSettingBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Must be assigned before onCreate runs, because initData reads it there.
     */
    lateinit var data: NoticeListResult.NoticeInfo
    var onCompleteClick: ((Int) -> Unit)? = null// 1删除 2复制内容 3不感兴趣

    @SuppressLint("SetTextI18n")
    fun initData() {
        // For any other noticeType, the title keeps whatever text the layout gives it.
        when (data.noticeType) {
            1 -> {//系统通知
                binding.title.text = "系统通知"
            }

            2 -> { // 活动消息
                binding.title.text = "活动通知"
            }

            3 -> {// 申请消息
                binding.title.text = "申请通知"
                // For application notices, the payload in data.data is parsed as ApplyData JSON.
                // Any dataType other than 1 leaves the refuse button as the layout defines it.
                val applyData = Gson().fromJson(data.data, NoticeListResult.ApplyData::class.java)
                when(applyData.dataType){
                    1->{//参加活动 可拒绝消息
                        binding.btnRefuseApplyNotice.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun initView() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnDelete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismiss()
                onCompleteClick?.invoke(1)
            }
        })
        binding.btnCopyContent.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismiss()
                onCompleteClick?.invoke(2)
            }
        })
        // Both refuse buttons report the same code 3, so the caller cannot tell which of them was
        // tapped.
        binding.btnRefuseEventNotice.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismiss()
                onCompleteClick?.invoke(3)
            }
        })
        binding.btnRefuseApplyNotice.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismiss()
                onCompleteClick?.invoke(3)
            }
        })
    }
}
