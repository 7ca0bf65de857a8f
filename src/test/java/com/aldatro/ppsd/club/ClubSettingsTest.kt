/*
 * Walks the club settings screen through three logins on one club. A member reports the club and
 * quits, the owner transfers ownership to another member, and that member, now owner, dissolves
 * the club. Each settings screen receives club info fetched as the current login, so use() must be
 * called before clubInfo() or the screen shows the wrong user's view of the club.
 */
package com.aldatro.ppsd.club

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.club.ClubSupport.click
import com.aldatro.ppsd.club.ClubSupport.confirmDialog
import com.aldatro.ppsd.club.ClubSupport.club
import com.aldatro.ppsd.club.ClubSupport.login
import com.aldatro.ppsd.club.ClubSupport.member
import com.aldatro.ppsd.club.ClubSupport.nextStarted
import com.aldatro.ppsd.club.ClubSupport.row
import com.aldatro.ppsd.club.ClubSupport.start
import com.aldatro.ppsd.club.ClubSupport.use
import com.aldatro.ppsd.club.ClubSupport.waitUntil
import com.aldatro.ppsd.ui.activity.club.ClubSettingActivity
import com.aldatro.ppsd.ui.activity.club.ClubTransferActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsd.backend.ClubsApi

/** D7: club settings: report, quit, transfer, dissolve. */
@RunWith(RobolectricTestRunner::class)
class ClubSettingsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ClubSupport.backend()
        }

        /** The club as the current login sees it, as ClubActivity hands it to the settings. */
        fun clubInfo(clubId: Long) = Constant.apiService.clubInfo(mapOf("clubId" to clubId)).blockingFirst().content!!
    }

    @Test
    fun reportQuitTransferDissolve() {
        val owner = login("老板")
        val clubId = club(owner, "露营俱乐部呀")
        val heir = login("接班人")
        member(clubId, heir, owner)
        val leaver = login("过客")
        member(clubId, leaver, owner)

        // A member reports the club, then quits.
        use(leaver)
        // The club info object travels in the Intent as a Serializable extra under DATA.
        val settings = start(ClubSettingActivity::class.java, "DATA" to clubInfo(clubId))
        click(settings.binding.btnComplaintClub)
        // Only the recorded report Intent is checked; the feedback screen is never built.
        val report = nextStarted(settings)!!
        assertEquals(FeedbackActivity.Type.Club.value, report.getIntExtra("TYPE_NAME", -1))
        assertEquals(clubId.toString(), report.getStringExtra("TARGET_ID"))
        click(settings.binding.btnExitClub)
        confirmDialog()
        // The backend reports role 0 for this user once they have quit.
        waitUntil("quit") { ClubsApi.roleOf(clubId, leaver.userId) == 0 }

        // The owner hands the club over.
        use(owner)
        val ownerSettings = start(ClubSettingActivity::class.java, "DATA" to clubInfo(clubId))
        click(ownerSettings.binding.btnTransferClub)
        // The transfer page is built from the Intent the settings button recorded.
        val transfer = start(ClubTransferActivity::class.java, nextStarted(ownerSettings))
        // Waits until the member list has loaded the heir from the backend.
        waitUntil("members") { transfer.mMemberAdapter.items.any { it.userId == heir.userId } }
        // The heir's row is found by its index in the adapter, so the tap lands on that member
        // however the list is ordered.
        click(row(transfer.binding.rv, transfer.mMemberAdapter.items.indexOfFirst { it.userId == heir.userId }))
        confirmDialog()
        // After the transfer the heir holds role 1, the role CreateClubTest expects for a club's
        // creator, and the old owner is checked for role 3 next.
        waitUntil("transferred") { ClubsApi.roleOf(clubId, heir.userId) == 1 }
        assertEquals(3, ClubsApi.roleOf(clubId, owner.userId))

        // The new owner dissolves it.
        use(heir)
        val heirSettings = start(ClubSettingActivity::class.java, "DATA" to clubInfo(clubId))
        // For an owner the exit button is relabelled as dissolve, so the same button and confirm
        // dialog end the club.
        assertEquals("解散俱乐部", heirSettings.binding.btnExitClub.text.toString())
        click(heirSettings.binding.btnExitClub)
        confirmDialog()
        // The club is looked up by name, and null means the backend no longer has it.
        waitUntil("dissolved") { ClubsApi.clubNamed("露营俱乐部呀") == null }
    }
}
