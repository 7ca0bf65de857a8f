/*
 * A bottom sheet explaining the requirements for creating a club. It fills in the required fan and
 * event counts from club and shows either a "satisfied" or a "not satisfied" label. onCreate binds
 * the layout, wires the close button and then fills the text and label. The only action is
 * closing.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.databinding.PopupCreateClubTipBinding
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class CreateClubTipView(context: Context, var club: Club?) : BottomPopupView(context) {

    private lateinit var binding: PopupCreateClubTipBinding

    override fun onCreate() {
        super.onCreate()
        binding = PopupCreateClubTipBinding.bind(popupImplView)

        initView()
        initData()
    }

    fun initData() {
        binding.tvTip.text = "想要创建俱乐部，需满足以下条件：粉丝量达到${club?.needFansCount}个，且活动次数大于等于${club?.needEventCount}次。\n\n若不满足上述条件，也可通过联合创建的方式来实现。即自行邀请好友，当邀请人数与自己共同达到创建所需人数时，即可成功创建。若邀请人达不到需求还能继续邀请，最多可邀请五位好友"

        // Both conditions must hold, and any missing count is treated as 0. For example, fansCount
        // 120 against needFansCount 100 passes, but eventCount 2 against needEventCount 3 fails,
        // so "not satisfied" shows. A null club compares 0 ≥ 0 twice and shows "satisfied".
        if ((club?.fansCount ?: 0L) >= (club?.needFansCount ?: 0L) && (club?.eventCount ?: 0L) >= (club?.needEventCount ?: 0L)) {
            binding.tvSatisfy.visibility = View.VISIBLE
            binding.tvNotSatisfy.visibility = View.GONE
        } else {
            binding.tvSatisfy.visibility = View.GONE
            binding.tvNotSatisfy.visibility = View.VISIBLE
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_create_club_tip
    }

    /**
     * Closing only dismisses the sheet; nothing is reported back to the caller.
     */
    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }
}
