/*
 * An attached popup that offers actions for a chat message. The constructor flags choose which
 * buttons show, which side the panel aligns to, and which pointer triangle is visible. onCreate
 * binds the layout, and initView wires each button to dismiss the popup and then pass a fixed
 * label to callback. initData places the triangles after layout, so their margins can use measured
 * widths.
 */
package com.aldatro.ppsd.view.popup

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupMessageOptionViewBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.AttachPopupView

class MessageOptionView(
    activity: Activity,
    val isTop: Boolean,
    val isLeft: Boolean,
    val messageWidth: Int,
    val hasCopyButton: Boolean,
    val hasRevoke: Boolean,
    val callback: (String) -> Unit
) : AttachPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.popup_message_option_view

    lateinit var binding: PopupMessageOptionViewBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupMessageOptionViewBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // Both posts run after layout, so lay and the triangles report real widths; before that,
        // width reads 0 and the margin would be wrong.
        binding.lay.post {
            binding.isTopTriangle.post {
                // Worked example: messageWidth 200px, triangle 20px, density 3 so dpToPx(30) is
                // 90: 90 + 100 - 10 = 180px. This centres the triangle on the message's midpoint,
                // counted 30dp in from the panel edge.
                val margin = Utils.dpToPx(30) + messageWidth / 2 - binding.isTopTriangle.width / 2

                val param = binding.isTopTriangle.layoutParams as RelativeLayout.LayoutParams
                // A message narrower than the panel minus 30dp gets the offset from the left or
                // right edge, chosen by isLeft. A wider one has the triangle aligned to btnCopy's
                // edges instead.
                if (messageWidth < binding.lay.width - Utils.dpToPx(30)) {
                    if (isLeft) {
                        param.leftMargin = margin
                    } else {
                        // For right-side messages the same margin is measured from the right edge.
                        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        param.rightMargin = margin
                    }
                } else {
                    param.addRule(RelativeLayout.ALIGN_LEFT, R.id.btnCopy)
                    param.addRule(RelativeLayout.ALIGN_RIGHT, R.id.btnCopy)
                }
                binding.isTopTriangle.layoutParams = param
            }
            // The bottom triangle uses the same rules as the top one; both are positioned
            // whichever one is visible.
            binding.isBottomTriangle.post {
                val margin = Utils.dpToPx(30) + messageWidth / 2 - binding.isBottomTriangle.width / 2
                val param = binding.isBottomTriangle.layoutParams as RelativeLayout.LayoutParams
                if (messageWidth < binding.lay.width - Utils.dpToPx(30)) {
                    if (isLeft) {
                        param.leftMargin = margin
                    } else {
                        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        param.rightMargin = margin
                    }
                } else {
                    param.addRule(RelativeLayout.ALIGN_LEFT, R.id.btnCopy)
                    param.addRule(RelativeLayout.ALIGN_RIGHT, R.id.btnCopy)
                }
                binding.isBottomTriangle.layoutParams = param
            }
        }

        // This runs synchronously, before the posted blocks, so the panel is already right-aligned
        // when the triangle margins are computed.
        if (!isLeft) {
            val param = binding.lay.layoutParams as RelativeLayout.LayoutParams
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            binding.lay.layoutParams = param
        }
        binding.btnCopy.visibility = if (hasCopyButton) View.VISIBLE else View.GONE
        binding.btnRevoke.visibility = if (hasRevoke) View.VISIBLE else View.GONE
        // Delete and revoke are shown as mutually exclusive, and hasRevoke alone decides which one
        // appears.
        binding.btnDelete.visibility = if (hasRevoke) View.GONE else View.VISIBLE
        // Exactly one triangle is visible: the bottom one when isTop is true, the top one
        // otherwise.
        binding.isTopTriangle.visibility = if (isTop) View.GONE else View.VISIBLE
        binding.isBottomTriangle.visibility = if (isTop) View.VISIBLE else View.GONE
    }

    fun initView() {
        binding.btnCopy.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // dismissWith runs the block after the dismiss finishes, so the caller acts once
                // the popup is gone.
                dismissWith {
                    callback("复制")
                }
            }

        })
        binding.btnSelect.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    callback("多选")
                }
            }

        })
        binding.btnDelete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    callback("删除")
                }
            }

        })
        binding.btnRevoke.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    callback("撤回")
                }
            }

        })
    }
}
