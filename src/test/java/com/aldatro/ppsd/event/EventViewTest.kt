/*
 * Opens an event page by id as a member who has already joined, then checks the member count, the
 * joiners' row, the button text and the guess-you-like list against what the fixtures set up. Two
 * events of the same type from one organizer give the guess-you-like list a candidate besides the
 * event itself.
 */
package com.aldatro.ppsd.event

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.join
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ppsd.backend.Backend

/** C2 View an event: opened by id (as from a chat card or a banner), with its joiners and guess-you-like. */
@RunWith(RobolectricTestRunner::class)
class EventViewTest {
    /**
     * Starts the backend once for the class, before any test.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Test
    fun anEventOpenedByIdShowsItsJoinersAndSimilarEvents() {
        val organizer = signUp("阿飞")
        val member = signUp("小满")
        // Both events are of type 5, so the second is a same-type suggestion for the first.
        val id = createEvent(organizer, "周末飞盘局", eventType = 5)
        createEvent(organizer, "周日骑行", eventType = 5)
        // The default team is free (0 to 10), so the member is in without an order being settled.
        join(member, id)
        // The member is the one logged in when the page opens.
        use(member)

        val intent = Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", id)
        val page = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        // Waits on the exact title, the sign that the info request has come back.
        waitFor("the event") { page.binding.eventTitle.text.toString() == "周末飞盘局" }
        waitFor("guess-you-like") { page.mGuessAdapter.items.isNotEmpty() }
        assertEquals(View.VISIBLE, page.binding.layGuessEvent.visibility)

        // One joiner: the count reads （1人）, and one view is added to the joiners' row.
        assertEquals("（1人）", page.binding.joinCount.text.toString())
        assertEquals(1, page.binding.layJoinUsers.childCount)
        // Guess-you-like: other open events, those of the same type first, never the event itself.
        assertEquals("周日骑行", page.mGuessAdapter.items[0].title)
        assertEquals(false, page.mGuessAdapter.items.any { it.eventId == id })
        // An approved member is in: the button quits, and the group QR shows only when there is one.
        assertEquals("下车", page.binding.tvJoin.text.toString())
        assertEquals(View.GONE, page.binding.btnQrCode.visibility)
    }
}
