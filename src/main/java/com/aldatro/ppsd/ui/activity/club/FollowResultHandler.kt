package com.aldatro.ppsd.ui.activity.club

import android.view.View
import com.aldatro.ppsd.bean.BaseData

internal class FollowResultHandler(private val activity: ClubNoteActivity) : (BaseData<Any>) -> Unit {
    override fun invoke(data: BaseData<Any>) {
        // The response body is ignored; any success sets isFollow to 1 and hides the button.
        activity.mNoteData?.isFollow = 1
        activity.binding.body.btnFollow.visibility = View.GONE
    }
}
