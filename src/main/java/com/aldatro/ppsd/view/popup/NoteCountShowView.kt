/*
 * Shows a centered popup with a caption built from the nickname and the note count formatted by
 * Utils.formatNumber; its close button only dismisses it. Callers set noteCount and nickName
 * before the popup is shown, because onCreate reads both once.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupNoteCountShowBinding
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class NoteCountShowView(context: Context) : CenterPopupView(context) {
    lateinit var binding: PopupNoteCountShowBinding

    var noteCount: Long = 0
    /**
     * Must be assigned before onCreate runs, since initData reads it and an unset lateinit throws
     * there.
     */
    lateinit var nickName: String


    override fun getImplLayoutId(): Int {
        return R.layout.popup_note_count_show
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupNoteCountShowBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        binding.nickNameNote.text = "${nickName}的 笔记数"
        binding.noteCount.text = Utils.formatNumber(noteCount)
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

}
