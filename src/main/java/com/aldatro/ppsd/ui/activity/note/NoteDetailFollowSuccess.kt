/*
 * Follow success callback: sets isFollow to 1 on the loaded note, if there is one, and hides the
 * follow button.
 */
package com.aldatro.ppsd.ui.activity.note

import android.view.View
import com.aldatro.ppsd.bean.BaseData

class NoteDetailFollowSuccess(
    private val activity: NoteDetailActivity,
) : (BaseData<Any>) -> Unit {
    override fun invoke(data: BaseData<Any>) {
        activity.mNoteData?.isFollow = 1
        activity.binding.body.btnFollow.visibility = View.GONE

    }
}
