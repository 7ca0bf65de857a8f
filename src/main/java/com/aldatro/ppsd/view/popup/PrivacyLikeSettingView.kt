/*
 * Shows a bottom sheet that lists optionList as rows, marks the row at selectIndex and returns the
 * index of a tapped row through onCompleteClick. initView builds one row per option in list order.
 * viewClick later walks the container's children by position, so each child's index must match its
 * option's index.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupPrivacyLikeSettingBinding
import com.lxj.xpopup.core.BottomPopupView

class PrivacyLikeSettingView(
    context: Context,
    var title: String,
    private var selectIndex: Int,
    private val optionList: List<String>,
    private val onCompleteClick: ((Int) -> Unit)?
) : BottomPopupView(context) {

    lateinit var binding: PopupPrivacyLikeSettingBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_privacy_like_setting
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupPrivacyLikeSettingBinding.bind(popupImplView)
        initView()
    }

    fun initView() {

        binding.title.text = title

        optionList.forEachIndexed { index, it ->

            val lay = LayoutInflater.from(context).inflate(R.layout.item_setting_bottom, null)

            val btnSelect = lay.findViewById<ImageView>(R.id.btnSelect)
            val content = lay.findViewById<TextView>(R.id.content)

            // With options [A, B, C] and selectIndex 1, only B's check is visible. An index
            // outside 0..2, such as -1, shows no check at all.
            btnSelect.visibility = if (index == selectIndex) View.VISIBLE else View.GONE

            content.text = it

            binding.lays.addView(lay)

            // The tap updates selectIndex before viewClick redraws the checks, so the new choice
            // is the value that gets reported.
            lay.setOnClickListener {
                selectIndex = index
                viewClick()
            }
        }
    }

    fun viewClick() {

        binding.lays.children.forEachIndexed { index, view ->

            val content = view.findViewById<TextView>(R.id.content)
            val btnSelect = view.findViewById<ImageView>(R.id.btnSelect)

            btnSelect.visibility = if (index == selectIndex) View.VISIBLE else View.GONE

            dismissWith { onCompleteClick?.invoke(selectIndex) }
        }
    }
}
