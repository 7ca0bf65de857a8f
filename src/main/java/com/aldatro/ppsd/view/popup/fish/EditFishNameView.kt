/*
 * Shows a centered popup where the user edits a name of 2 to 12 characters and hands the result to
 * onCompleteClick. onCreate binds the layout, then initView installs the listeners and the length
 * filter before initData loads defaultString. Because of that order, the default text already
 * passes through the filter and the watcher that shows the clear button. Complete checks the text,
 * hides the keyboard and delivers the name only after the popup has dismissed, while cancel just
 * hides the keyboard and dismisses.
 */
package com.aldatro.ppsd.view.popup.fish

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEditFishNameBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.example.xlulibrary.Location
import com.lxj.xpopup.core.CenterPopupView

class EditFishNameView(
    context: Context,
    private val defaultString: String?,
    private val onCompleteClick: ((String) -> Unit)?,
) :
    CenterPopupView(context) {

    private lateinit var binding: PopupEditFishNameBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupEditFishNameBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Runs after initView, so setText here is cut to 12 characters by the filter and fires the
     * watcher. The cursor is then placed at the end of the possibly shortened text.
     */
    fun initData() {
        defaultString?.let {
            binding.editName.setText(defaultString)
            binding.editName.setSelection(binding.editName.text.length)
        }
        binding.editName.maxLines = 1
    }

    fun initView() {
        binding.btnCancel.setOnClickListener {
            Utils.hideSoftKeyboard(context, binding.editName)
            dismiss()
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Empty and short names get separate toasts. For example, a single character
                // passes the first check but fails the second, while two characters are accepted.
                if (binding.editName.text.isEmpty()) {
                    ToastUtils.show("你可以没空，摸鱼昵称不能为空！", Location.TOP)
                    return
                }
                if (binding.editName.length() < 2) {
                    ToastUtils.show("不能少于2字", Location.TOP)
                    return
                }
                Utils.hideSoftKeyboard(context, binding.editName)
                // The callback runs when the dismiss completes and reads the field at that moment,
                // so the caller gets the name only once the popup is gone.
                dismissWith {
                    onCompleteClick?.invoke(binding.editName.text.toString())
                }
            }
        })

        binding.btnClear.setOnClickListener {
            binding.editName.setText("")
        }

        binding.editName.filters = arrayOf(InputFilter.LengthFilter(12))
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Uses the field's current text rather than s, so the clear button is visible exactly
            // while the field holds something.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.btnClear.visibility = if (binding.editName.text.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                val length = editable?.length?:0
                if (length > 12 ) {
                    editable?.delete(12, length)
                }
                // strip a trailing line break so the name stays on one line
                if (length > 0 && editable?.get(editable.length -1) == '\n') {
                    editable.delete(editable.length -1, editable.length)
                }
            }

        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_edit_fish_name
    }

}
