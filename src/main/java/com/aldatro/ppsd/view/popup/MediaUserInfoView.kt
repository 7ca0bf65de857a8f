package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView

/**
 * The card of one joiner shown over an event's pictures: avatar, nickname, gender, age and city,
 * signature. A tap outside closes it.
 */
@SuppressLint("ViewConstructor")
class MediaUserInfoView(context: Context, private val userInfo: PersonalHomeInfo) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_media_user_info

    override fun onCreate() {
        super.onCreate()
        val avatar = popupImplView.findViewById<ImageView>(R.id.media_user_avatar)
        Glide.with(context.applicationContext).load(userInfo.headPic).circleCrop().into(avatar)
        popupImplView.findViewById<TextView>(R.id.media_user_name).text = userInfo.nickName ?: ""
        // a missing gender shows the male icon, as on the event page
        popupImplView.findViewById<ImageView>(R.id.media_user_gender).setImageResource(
            if ((userInfo.gender ?: "M") == "M") R.drawable.personal_row_male_small else R.drawable.personal_row_female_small
        )
        val info = listOfNotNull(userInfo.age?.let { "${it}岁" }, userInfo.city?.takeIf { it.isNotEmpty() })
        popupImplView.findViewById<TextView>(R.id.media_user_info).apply {
            text = info.joinToString(" · ")
            visibility = if (info.isEmpty()) View.GONE else View.VISIBLE
        }
        popupImplView.findViewById<TextView>(R.id.media_user_signature).apply {
            text = userInfo.personSignature ?: ""
            visibility = if (userInfo.personSignature.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
