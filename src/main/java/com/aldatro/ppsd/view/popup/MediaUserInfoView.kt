/*
 * A centred popup that fills its layout once from one PersonalHomeInfo when it is created. A tap
 * anywhere on the card closes the popup and, only after the close, opens that user's home page.
 */
package com.aldatro.ppsd.view.popup

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView

/**
 * The card of an event member shown over the event page when their picture is tapped: avatar,
 * nickname, gender and signature. Tapping the card opens the member's home page.
 */
class MediaUserInfoView(context: Activity, private val user: PersonalHomeInfo) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_media_user_info

    override fun onCreate() {
        super.onCreate()
        // The cast holds because the constructor accepts only an Activity.
        Constant.loadAvatar(context as Activity, user.headPic, popupImplView.findViewById<ImageView>(R.id.ivAvatar))
        popupImplView.findViewById<TextView>(R.id.tvName).text = user.nickName ?: ""
        popupImplView.findViewById<ImageView>(R.id.ivGender).setImageResource(
            if ((user.gender ?: "M") == "M") R.drawable.personal_row_male_small else R.drawable.personal_row_female_small
        )
        val signature = popupImplView.findViewById<TextView>(R.id.tvSignature)
        signature.text = user.personSignature ?: ""
        // A null or empty signature hides the row instead of leaving a blank line.
        signature.visibility = if (user.personSignature.isNullOrEmpty()) View.GONE else View.VISIBLE
        popupImplView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith { Constant.jumpPersonalHome(user.userId, user.headPic) }
            }
        })
    }
}
