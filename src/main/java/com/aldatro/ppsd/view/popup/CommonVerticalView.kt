/*
 * A centred confirmation dialog that shows a title and a message with cancel and confirm buttons.
 * onCreate binds the layout, wires the buttons in initView and then fills the text in initData.
 * Either button closes the dialog and then reports the choice to onCompleteClick: false for
 * cancel, true for confirm.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupCommonVerticalBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class CommonVerticalView(context: Context, val title: String? = "提示", val content: String, private val onCompleteClick: ((Boolean) -> Unit)? = null) : CenterPopupView(context) {

    private lateinit var binding: PopupCommonVerticalBinding

    override fun onCreate() {
        super.onCreate()

        binding = PopupCommonVerticalBinding.bind(popupImplView)

        initView()
        initData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_vertical
    }

    fun initData() {
        // The default title is used unless a caller passes null explicitly. In that case the title
        // text from the layout is left unchanged.
        title?.let {
            binding.title.text = it
        }
        binding.content.text = content
    }

    fun initView() {
        binding.btnCancel.setOnClickListener {
            // The callback runs after the dismiss finishes. With no callback, the button just
            // closes the dialog.
            dismissWith {
                onCompleteClick?.invoke(false)
            }
        }

        // The confirm button uses OnSingleClickListener while cancel uses a plain listener. The
        // result is still reported only after dismissal.
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    onCompleteClick?.invoke(true)
                }
            }
        })
    }

}
