/*
 * Bottom sheet that offers three choices, numbered 1 to 3, for one note setting. isVisibleType
 * picks the title and labels, identityType decides whether choice 2 is offered, and value marks
 * the current choice. Tapping a choice passes its number to onCompleteClick and then dismisses the
 * sheet.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupNoteSecondSettingBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class NoteSecondView(
    context: Context,
    val identityType: Int,
    val isVisibleType: Boolean, // true-->可见程度，false-->评论程度
    var value: Int,
    val onCompleteClick: ((value: Int) -> Unit)?,
) : BottomPopupView(context) {
    lateinit var binding: PopupNoteSecondSettingBinding

    override fun getImplLayoutId(): Int = R.layout.popup_note_second_setting

    override fun onCreate() {
        super.onCreate()
        binding = PopupNoteSecondSettingBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // Only identityType 0 shows choice 2. For any other identityType the row is gone and
        // cannot be tapped, and a value of 2 then marks no visible row.
        binding.layOnlyFriend.visibility = if (identityType == 0) VISIBLE else GONE

        if (isVisibleType) {
            binding.title.text = "谁可以查看该笔记"
            binding.tvOnlyFriend.text = "仅好友可见"
            binding.tvOnlySelf.text = "仅自己可见"
        } else {
            binding.title.text = "谁可以评论该笔记"
            binding.tvOnlyFriend.text = "仅好友评论"
            binding.tvOnlySelf.text = "仅自己评论"
        }

        // Only the marker for the current value is made visible here; the others stay as the
        // layout sets them.
        when (value) {
            1 -> binding.ivAll.visibility = VISIBLE
            2 -> binding.ivOnlyFriend.visibility = VISIBLE
            3 -> binding.ivOnlySelf.visibility = VISIBLE
        }
    }

    fun initView() {
        binding.layAll.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // The callback runs before dismiss, so the caller has already stored and
                // relabelled the choice when the sheet closes.
                onCompleteClick?.invoke(1)
                dismiss()
            }
        })

        binding.layOnlyFriend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                onCompleteClick?.invoke(2)
                dismiss()
            }
        })

        binding.layOnlySelf.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                onCompleteClick?.invoke(3)
                dismiss()
            }
        })
    }

}
