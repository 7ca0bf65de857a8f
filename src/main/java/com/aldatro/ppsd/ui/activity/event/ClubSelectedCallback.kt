/*
 * Handles a club pick by switching on club sync and recording the club id on the shared event
 * draft.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.club.Club

class ClubSelectedCallback(private val activity: EditEventDetailActivity) : Function1<Club?, Unit> {
    override fun invoke(club: Club?) {
        activity.binding.switchSyncClub.setChecked(true)
        Constant.eventDraft?.relationClubId = club?.clubId
    }
}
