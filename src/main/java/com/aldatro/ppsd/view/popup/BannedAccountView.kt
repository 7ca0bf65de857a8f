/*
 * Shows a centered popup with a fixed account-ban notice whose middle span is styled through
 * CustomClickableSpan. The appeal button closes the popup and then runs the caller's callback. The
 * other button closes the popup and then calls Constant.logout().
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupBannedAccountBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.dialog.CustomClickableSpan
import com.lxj.xpopup.core.CenterPopupView

class BannedAccountView(
    context: Context,
    private val onCompleteClick: (() -> Unit)?
) : CenterPopupView(context) {

    lateinit var binding: PopupBannedAccountBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupBannedAccountBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        val spanAgreement = SpannableStringBuilder(
            "亲爱的示例应用用户，经证实，你的账号存在“频繁邀请其他用户加入低俗营销/虚拟欺诈/色情等违反社区规范行为”，已严重违反示例应用使用条约，平台现对你的账号采取封禁处理，你将无法继续使用示例应用。如有疑问，可点击下方我要申诉进行反馈。"
        )
        val color = ContextCompat.getColor(context, R.color.feelWorld01)
        // The span covers character offsets 21 up to 52, end excluded, which is 31 characters;
        // these offsets are fixed, so editing the text means re-checking them.
        spanAgreement.setSpan(
            CustomClickableSpan(true, color), 21,
            52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Clickable spans only receive taps once the TextView has LinkMovementMethod set.
        binding.bannedContent.movementMethod = LinkMovementMethod.getInstance()
        binding.bannedContent.text = spanAgreement
    }

    fun initView() {
        binding.btnAppeal.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                dismissWith { onCompleteClick?.invoke() }
            }
        })
        binding.btnComplete.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                // Logout is deferred until dismissal completes, so it runs after the popup has
                // closed.
                dismissWith { Constant.logout() }
            }
        })
    }

    override fun getImplLayoutId(): Int = R.layout.popup_banned_account
}
