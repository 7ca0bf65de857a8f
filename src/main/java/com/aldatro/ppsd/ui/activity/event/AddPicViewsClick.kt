/*
 * Click handler that opens the personal home page of the user it was built with; the tapped view
 * is ignored.
 */
package com.aldatro.ppsd.ui.activity.event

import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.home.PersonalHomeInfo

class AddPicViewsClick(private val user: PersonalHomeInfo) : (View) -> Unit {
    override fun invoke(view: View) {
        Constant.jumpPersonalHome(user.userId)
    }
}
