/*
 * Robolectric test of finding a club on the list page and joining it after the owner's review. The
 * owner creates the club, and a second account opens ClubListActivity and sees the club among the
 * hot clubs and on the all-clubs tab. That account applies from the hot row's button, and the
 * owner then approves the applicant in ClubAuditUserActivity. A fresh list page then shows the
 * club under mine. Membership is checked through ClubsApi.roleOf: -1 while the application waits
 * and 3 once the applicant is let in.
 */
package com.aldatro.ppsd.club

import com.aldatro.ppsd.R
import com.aldatro.ppsd.club.ClubSupport.click
import com.aldatro.ppsd.club.ClubSupport.club
import com.aldatro.ppsd.club.ClubSupport.login
import com.aldatro.ppsd.club.ClubSupport.row
import com.aldatro.ppsd.club.ClubSupport.start
import com.aldatro.ppsd.club.ClubSupport.texts
import com.aldatro.ppsd.club.ClubSupport.use
import com.aldatro.ppsd.club.ClubSupport.waitUntil
import com.aldatro.ppsd.ui.activity.club.ClubAuditUserActivity
import com.aldatro.ppsd.ui.activity.club.ClubListActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsd.backend.ClubsApi

/** D1: browse the clubs (the 我的俱乐部 / 全部俱乐部 tabs, hot) and apply to join; an admin lets the applicant in. */
@RunWith(RobolectricTestRunner::class)
class ClubJoinTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ClubSupport.backend()
        }
    }

    @Test
    fun browseAndJoin() {
        val owner = login("主理人甲")
        val clubId = club(owner, "夜跑俱乐部")
        val me = login("跑者乙")
        val list = start(ClubListActivity::class.java)
        assertEquals("我的俱乐部", list.binding.tvMineClub.text.toString())
        // The new club must show among the hot clubs, found by its id.
        waitUntil("hot clubs") { list.mHotAdapter.items.any { it.clubId == clubId } }
        // The all-clubs tab lists it too.
        click(list.binding.tvAllClub)
        waitUntil("all clubs") { texts(list).contains("夜跑俱乐部") && list.binding.rvAllClub.isShown }
        click(list.binding.tvMineClub)
        // Not a member yet: "mine" is empty.
        assertEquals(0, list.mMineAdapter.itemCount)
        // The hot row is found by club id, and its btn_refresh_label button sends the application.
        val at = list.mHotAdapter.items.indexOfFirst { it.clubId == clubId }
        click(row(list.binding.rvHotClub, at).findViewById(R.id.btn_refresh_label))
        waitUntil("application sent") { ClubsApi.roleOf(clubId, me.userId) == -1 }
        // The application waits for review: still not among mine.
        waitUntil("lists reloaded") { list.mMineAdapter.itemCount == 0 }
        list.finish()

        use(owner)
        val review = start(ClubAuditUserActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("applicant listed") { review.mAdapter.items.any { it.userId == me.userId } }
        // Row 0 is approved, the applicant's row in this new club.
        click(row(review.binding.rv, 0).findViewById(R.id.btnAuditAgree))
        waitUntil("let in") { ClubsApi.roleOf(clubId, me.userId) == 3 }

        use(me)
        // A new list page, so the mine tab is loaded after the role has changed.
        val again = start(ClubListActivity::class.java)
        waitUntil("mine shows it") { again.mMineAdapter.items.any { it.clubId == clubId } }
    }
}
