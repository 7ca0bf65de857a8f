/*
 * Robolectric test of an event's joiners page, EventJoinInfoActivity, against an in-process
 * backend started once for the class. open() fetches the event from /event/new/info as the viewing
 * account, converts it with Constant.gson into EventData.RecordsDTO and passes it as the
 * EVENT_DATA extra, the way the event page does. row() reads a laid-out member row. The test
 * checks the creator's name, the members in join order, an avatar tap that opens that member's
 * home, and an event with no joiners.
 */
package com.aldatro.ppsd.event

import android.content.Intent
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.event.EventTestSupport.Account
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.join
import com.aldatro.ppsd.event.EventTestSupport.post
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.ui.activity.event.EventJoinInfoActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.adapter.event.EventJoinNumberAdapter
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.Backend

/** C2 An event's joiners page: the creator on top, the members' rows under it (none for an event nobody joined). */
@RunWith(RobolectricTestRunner::class)
class EventJoinInfoTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    /** The page started from its Intent, with the event (EVENT_DATA) as the event page holds it. */
    private fun open(viewer: Account, id: Long): EventJoinInfoActivity {
        // Fetched as the viewer, so the data reflects what that account would see on the event
        // page.
        val info = post("/event/new/info", viewer.token, JsonObject().apply { addProperty("eventId", id) })
        val intent = Intent(RuntimeEnvironment.getApplication(), EventJoinInfoActivity::class.java)
            .putExtra("EVENT_DATA", Constant.gson.fromJson(info, EventData.RecordsDTO::class.java))
        return Robolectric.buildActivity(EventJoinInfoActivity::class.java, intent).setup().get()
    }

    /**
     * The cast is to a nullable VH, so a row that is not laid out yet gives null instead of
     * failing.
     */
    private fun row(page: EventJoinInfoActivity, i: Int) =
        page.binding.rv.findViewHolderForAdapterPosition(i) as EventJoinNumberAdapter.VH?

    @Test
    fun theJoinersPageShowsTheCreatorAndTheMembers() {
        val organizer = signUp("山野主理人")
        val members = listOf(signUp("阿青"), signUp("小禾"), signUp("木木"))
        val id = createEvent(organizer, "山间徒步")
        members.forEach { join(it, id) }
        // The page is viewed by a member rather than the creator.
        use(members[0])

        val page = open(members[0], id)
        assertEquals("山野主理人", page.binding.createUserName.text.toString())
        // Polls until all three member rows are laid out.
        waitFor("the members' rows") { (0..2).all { row(page, it)?.itemView?.isLaidOut == true } }
        // Members appear in the order they joined.
        assertEquals(listOf("阿青", "小禾", "木木"), (0..2).map { row(page, it)!!.binding.nickName.text.toString() })
        EventTestSupport.click(row(page, 1)!!.binding.ivAvatar)
        // The avatar opens PersonalHomeActivity with the member's userId as the UID string extra.
        assertEquals(members[1].userId, LoginSupport.started(PersonalHomeActivity::class.java)!!.getStringExtra("UID"))

        // An event nobody joined: its creator, no member rows, only the list's end.
        use(organizer)
        val empty = open(organizer, createEvent(organizer, "空空的小聚"))
        assertEquals("山野主理人", empty.binding.createUserName.text.toString())
        // With no members, position 0 is the list's end row, not a member.
        waitFor("the list's end") { empty.binding.rv.findViewHolderForAdapterPosition(0)?.itemView?.isLaidOut == true }
        // The adapter holds no member items.
        assertEquals(0, empty.mAdapter.items.size)
    }
}
