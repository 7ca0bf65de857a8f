/*
 * Fills a bottom popup with one online user's public profile from a FishOnlineUser and offers two
 * ways onward. initData runs once from onCreate after binding. It loads the avatar and icon
 * through GlideEngine and fills the text fields, with fallbacks for a missing signature, missing
 * counts and the gender. Both buttons dismiss first and only then navigate through Constant,
 * passing the user's id and avatar.
 */
package com.aldatro.ppsd.view.popup.fish

import android.content.Context
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.fish.FishOnlineUser
import com.aldatro.ppsd.databinding.PopupFishCardBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.lxj.xpopup.core.BottomPopupView

class FishCardView(context: Context, val data: FishOnlineUser) : BottomPopupView(context) {
    private lateinit var binding: PopupFishCardBinding
    override fun onCreate() {
        super.onCreate()
        binding = PopupFishCardBinding.bind(popupImplView)
        initData()
    }

    fun initData() {
        GlideEngine.createGlideEngine().loadAvatar(
            context,
            data.headPic ?: "",
            binding.ivAvatar,
            Utils.dpToPx(40),
            Utils.dpToPx(40)
        )
        GlideEngine.createGlideEngine().loadImage(context, data.fishIcon, binding.fishIcon)
        binding.nickName.text = data.nickName
        binding.fishName.text = data.fishNickName
        binding.personSignature.text =
            if (data.personSignature.isNullOrEmpty()) "ta还没有简介" else data.personSignature
        // Only the exact value "M" picks the first image; any other value, null included, picks
        // the second.
        binding.ivGender.setImageResource(if (data.gender == "M") R.mipmap.nan else R.mipmap.nv)
        // Null counts are shown as the formatted value of 0, and whatever formatNumber returns is
        // turned into text with toString.
        binding.fansCount.text = Utils.formatNumber(data.fansCount ?: 0L).toString()
        binding.likeCount.text = Utils.formatNumber(data.beLikeCount ?: 0L).toString()

        binding.btnJumpChat.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(view: View?) {
                dismissWith {
                    Constant.jumpChatMessage("S",data.userId,data.nickName,data.headPic)
                }
            }

        })

        binding.btnJumpPersonalHome.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(view: View?) {
                dismissWith {
                    Constant.jumpPersonalHome(data.userId,data.headPic)
                }
            }

        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_fish_card
    }

}
