/*
 * A centered popup lets the user edit one text value and returns it through onCompleteClick.
 * onCreate binds the layout, wires the listeners in initView, then fills in the title, default
 * text, hint and line settings in initData. An InputFilter caps the length. When isPassportName is
 * set, one text watcher rolls any rejected edit back to the last accepted text. Otherwise a
 * different watcher toggles the clear button and strips a trailing newline in single-line mode.
 * The complete button checks for empty input and minLength, then hides the keyboard and delivers
 * the text once the popup is dismissed.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEditNameBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.CenterPopupView

class EditNameView(
    context: Context,
    private val title: String,
    private val defaultString: String? = null,
    private val defaultHint: String? = null,
    private var maxLine: Int = 1,//最大行数
    private var minLength:Int = 0,//最小长度
    private var maxLength: Int = 12,//最大长度
    private var isEmpty: Boolean = false,//是否可以为空
    private var isPassportName: Boolean = false, // 是否是护照的 英文名或拼音名
    private val onCompleteClick: ((String) -> Unit)? = null
) : CenterPopupView(context){

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: PopupEditNameBinding
    override fun onCreate() {
        super.onCreate()
        // initView runs before initData, so the default text set later already passes through the
        // length filter and the attached watcher.
        binding = PopupEditNameBinding.bind(popupImplView)
        initView()
        initData()
    }

    private fun initData(){
        binding.title.text = title
        if (defaultString != null){
            binding.editName.setText(defaultString)
            // Places the cursor after the default text.
            binding.editName.setSelection(binding.editName.text.length)
        }
        if (defaultHint!=null){
            binding.editName.hint = defaultHint
        }
        // Multi-line mode gets a taller field (at least 94dp) and inner padding; single-line keeps
        // the layout's sizing.
        if (maxLine>1) {
            binding.editName.minHeight = Utils.dpToPx(94)
            binding.editName.setPadding(Utils.dpToPx(12),Utils.dpToPx(10),Utils.dpToPx(10),Utils.dpToPx(10))
        }
        binding.editName.maxLines = maxLine
    }

    private fun initView(){
        binding.btnCancel.setOnClickListener {
            Utils.hideSoftKeyboard(context, binding.editName)

            dismiss()
        }

        binding.btnComplete.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                // An empty field blocks completion only when isEmpty is false; the toast text
                // reuses the title with its leading "设置" removed.
                if (!isEmpty && binding.editName.text.isEmpty()){
                    ToastUtils.show("你可以没空，但是你的${title.removePrefix("设置")}不能为空！")
                    return
                }
                // Counts characters, so with minLength 2 a one-character entry such as "a" is
                // rejected.
                if (binding.editName.length() <minLength){
                    ToastUtils.show("不能少于${minLength}字")
                    return
                }
                Utils.hideSoftKeyboard(context, binding.editName)
                // The callback runs after the dismiss finishes and reads the field's text at that
                // moment.
                dismissWith {
                    onCompleteClick?.invoke(binding.editName.text.toString())
                }
            }
        })
        binding.btnClear.setOnClickListener {
            binding.editName.setText("")
        }
        // Caps typed, pasted and programmatic text at maxLength characters; for example, a
        // 15-character default becomes its first 12 with the default cap.
        binding.editName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

        // 只能输入中文、英文和空格，不能以空格开头，空格不能连续
        if (isPassportName) {
            binding.editName.addTextChangedListener(object : TextWatcher {
                // Starts empty, so the first rejected edit clears the field entirely.
                private var lastValidText = "" // 保存上一次有效文本

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val newText = s.toString()

                    // 如果文本没有变化，不需要处理
                    if (newText == lastValidText) return

                    // 检查不能以空格开头
                    if (newText.isNotEmpty() && newText[0] == ' ') {
                        // 恢复到上一次的有效文本
                        s?.replace(0, s.length, lastValidText)
                        // Calling replace re-enters afterTextChanged with lastValidText, and that
                        // call returns at the equality check.
                        return
                    }

                    // 检查是否只包含中文、英文和空格
                    val validRegex = Regex("^[\\u4E00-\\u9FA5a-zA-Z ]*$")
                    // Allows the CJK range U+4E00 to U+9FA5, ASCII letters and spaces; for
                    // example, "Li 明" passes and "Li1" is rolled back.
                    val isValid = validRegex.matches(newText)

                    if (!isValid) {
                        // 如果包含无效字符，恢复到上一次的有效文本
                        s?.replace(0, s.length, lastValidText)
                        return
                    }

                    // 检查是否有连续的两个或多个空格
                    if (newText.contains("  ")) {
                        // 恢复到上一次的有效文本
                        s?.replace(0, s.length, lastValidText)
                        return
                    }

                    // 更新上一次的有效文本
                    lastValidText = newText

                    // 更新文本框也效果
                    if (binding.editName.text.toString() != lastValidText) {
                        // The setText call fires this watcher again, and that call returns early
                        // because the text now equals lastValidText.
                        binding.editName.setText(lastValidText)
                        binding.editName.setSelection(lastValidText.length)
                    }

                }
            })
        } else {
            binding.editName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Only single-line mode shows or hides the clear button; multi-line leaves its
                    // visibility unchanged.
                    if (maxLine == 1)
                        binding.btnClear.visibility = if (binding.editName.text.isNotEmpty()){
                            View.VISIBLE
                        }else{
                            View.INVISIBLE
                        }
                }

                override fun afterTextChanged(editable: Editable?) {
                    val length = editable?.length ?: 0  // 检查可空类型，如果为null则设置长度为0
                    // A second guard behind the length filter that trims any characters past
                    // maxLength.
                    if (length > maxLength) {
                        editable?.delete(maxLength, length)  // 使用安全调用操作符确保editable不是null
                    }

                    if (maxLine == 1 && length > 0) {  // 确保editable不是null且长度大于0
                        // Only the last character is checked, so pressing Enter at the end of
                        // "abc" gives "abc\n" and is trimmed back to "abc".
                        if (editable?.get(editable.length - 1) == '\n') {
                            editable.delete(editable.length - 1, editable.length)
                        }
                    }
                }
            })
        }
    }

    /**
     * The base popup inflates this layout, and onCreate then binds it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_edit_name
    }
}
