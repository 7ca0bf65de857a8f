/*
 * Centered guide popup with two outcomes, each delivered to onCompleteClick after the popup has
 * dismissed: closing reports false and the jump button reports true. onCreate runs only initView,
 * because there is no data to load.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupMateGuideBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView

class MateGuideView(context: Context, val onCompleteClick: ((Boolean) -> Unit)?) : CenterPopupView(context) {
    lateinit var binding: PopupMateGuideBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupMateGuideBinding.bind(popupImplView)
        initView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mate_guide
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismissWith {
                onCompleteClick?.let {
                    it(false)
                }
            }
        }

        // The jump button goes through OnSingleClickListener, while the close button uses a plain
        // listener.
        binding.btnJump.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    onCompleteClick?.let {
                        it(true)
                    }
                }
            }
        })
    }

}
