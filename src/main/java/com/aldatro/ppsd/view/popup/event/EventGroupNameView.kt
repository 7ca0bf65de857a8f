/*
 * Shows a bottom sheet with a title and one text field for entering or editing a short name.
 * onCreate binds the layout, wires the buttons, then sets the title, an optional hint, optional
 * starting text and a length limit. Completing with an empty field shows a toast built from the
 * title and keeps the sheet open. Otherwise the sheet dismisses and the text is passed to
 * onCompleteClick.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import android.text.InputFilter
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEventGroupNameBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.lxj.xpopup.core.BottomPopupView

class EventGroupNameView(context: Context, var title: String, var hintText: String? = null, val value: String? = null, val maxLength: Int = 8, private val onCompleteClick: ((value: String) -> Unit)? = null) : BottomPopupView(context) {

    private lateinit var binding: PopupEventGroupNameBinding


    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_group_name
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventGroupNameBinding.bind(popupImplView)
        initView()

        initData()

    }


    private fun initData() {
        binding.title.text = title
        hintText?.let {
            binding.value.hint = it
        }
        value?.let {
            // The cursor goes to the end of the preset text; the length filter is set only after
            // this, so it limits later input and does not shorten this text.
            binding.value.setText(value)
            binding.value.setSelection(binding.value.text.length)
        }

        val inputFilter= InputFilter.LengthFilter(maxLength)
        // This replaces any filters from the layout; with the default maxLength of 8, typed or
        // pasted input stops at 8 characters.
        binding.value.filters = arrayOf(inputFilter)
    }

    private fun initView() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(p0: View?) {
                // Only a field of length 0 is refused, so text made only of spaces passes; the
                // toast puts the title after a fixed prefix.
                if (binding.value.length() == 0) {
                    ToastUtils.show("请${title}")
                    return
                }

                // The text is read inside the dismiss callback and passed exactly as typed, with
                // no trimming.
                dismissWith {
                    onCompleteClick?.invoke(binding.value.text.toString())
                }

            }
        })

    }

}
