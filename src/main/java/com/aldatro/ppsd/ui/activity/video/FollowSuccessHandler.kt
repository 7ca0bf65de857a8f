/*
 * Success callback that ignores the response body and updates the given VideoPlayerActivity's note
 * and header views in place.
 */
package com.aldatro.ppsd.ui.activity.video

import android.view.View
import androidx.core.content.ContextCompat
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData

class FollowSuccessHandler(private val activity: VideoPlayerActivity) : (BaseData<Any>) -> Unit {
    override fun invoke(response: BaseData<Any>) {
        // If mNoteData is null, only this flag is skipped and the view changes below still run.
        activity.mNoteData?.isFollow = 1
        // These are view updates, so the callback must be invoked on the main thread.
        activity.binding.layFollow.visibility = View.GONE
        activity.binding.nickName.visibility = View.VISIBLE
        activity.binding.layAvatar.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.color_333333
            )
        )
    }
}
