/*
 * Shows a centered notice that some features are closed to users under 18, with part of the text
 * drawn in a highlight color through a clickable span. Each button dismisses the popup first and
 * then passes the user's choice to the optional callback once dismissal completes. The confirm
 * layout passes true and the cancel layout passes false. The binding is created in onCreate before
 * the click handlers and text are set up.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupKidSafetyProtectionBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.CustomClickableSpan
import com.lxj.xpopup.core.CenterPopupView

class KidSafetyProtectionView(
    context: Context,
    val onCompleteClick: ((Boolean) -> Unit)?
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_kid_safety_protection
    }

    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PopupKidSafetyProtectionBinding
    override fun onCreate() {
        super.onCreate()
        binding = PopupKidSafetyProtectionBinding.bind(popupImplView)

        initView()
        initData()
    }

    fun initData() {
        val style = SpannableStringBuilder()
        style.append("为切实落实未成年人网络保护相关规定，全力守护青少年社交安全，我们暂未向未满 18 周岁用户开放搭子匹配与活动参与功能。若您的年龄信息存在误填，可随时进入个人资料页面进行修改，确保账号信息准确无误。")
        // Offsets 30 and 59 index into the literal sentence above. Editing the text moves the
        // highlight, and an end offset past the text length would throw.
        style.setSpan(
            CustomClickableSpan(
                false,
                ContextCompat.getColor(context, R.color.cE3B360),
                null
            ),
            30,
            59,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.content.text = style
    }

    fun initView() {
        binding.cancelLay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    // The call is null-safe, so without a callback the popup simply closes.
                    onCompleteClick?.invoke(false)
                }
            }
        })

        binding.determineLay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Confirm reports true, and the callback runs only after the popup has finished
                // closing.
                dismissWith {
                    onCompleteClick?.invoke(true)
                }
            }
        })
    }

}
