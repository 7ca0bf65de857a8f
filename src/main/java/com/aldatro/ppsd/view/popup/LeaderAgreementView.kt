/*
 * Shows a centered agreement popup whose title is styled text supplied by the caller. It reports
 * accept or decline through an assignable callback after the popup closes. The caller must set
 * titleStyle before the popup is created, because initData reads it during onCreate.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupLeaderAgreementBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.lxj.xpopup.core.CenterPopupView

class LeaderAgreementView(context: Context): CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_leader_agreement
    }

    lateinit var binding: PopupLeaderAgreementBinding
    override fun onCreate() {
        super.onCreate()
        binding = PopupLeaderAgreementBinding.bind(popupImplView)

        initView()
        initData()
    }

    /**
     * If this is still unset when onCreate runs, it throws UninitializedPropertyAccessException.
     */
    lateinit var titleStyle: SpannableStringBuilder
    var onCompleteClick: ((Boolean) -> Unit)? = null

    fun initData() {
        binding.title.text = titleStyle
        // Setting a movement method makes the TextView pass touches on the title text to
        // CustomMovementMethod.
        binding.title.movementMethod = CustomMovementMethod()
    }

    fun initView() {
        // Cancel uses a plain click listener, unlike the confirm button, which uses
        // OnSingleClickListener.
        binding.cancelLay.setOnClickListener {
            dismissWith {
                onCompleteClick?.invoke(false)
            }
        }

        binding.determineLay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    onCompleteClick?.invoke(true)
                }
            }
        })
    }

}
