/*
 * Checks the quality-events page opened from the mate feed's banner. The backend is seeded through
 * its own endpoints: event() creates free events, and two joiners join one of them. The test then
 * expects that event listed first, checks the laid-out card for both events, and checks that
 * tapping a card starts the event page with that event. Banners are configured before the mate tab
 * is built, so the feed shows the route to tap.
 */
package com.aldatro.ppsd.notes

import com.aldatro.ppsd.databinding.ItemQualityEventBinding
import com.aldatro.ppsd.notes.NotesTesting.post
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.ui.activity.home.QualityActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsd.backend.Backend

/** B19 quality events from the mate feed's banner (route qualityEvent): the open events, the fullest first. */
@RunWith(RobolectricTestRunner::class)
class QualityEventTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // One backend for the class; freshStart resets it per test.
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    /** A free event the organizer puts up (/event/new/create), joined without review, two days ahead. */
    private fun event(organizer: NotesTesting.Account, title: String): Long {
        // Starts 48 h ahead (172 800 000 ms), ends 3 h later, and the sign-up deadline equals the
        // start.
        val start = System.currentTimeMillis() + 48 * 3600_000L
        return post("/event/new/create", organizer.token, JsonObject().apply {
            addProperty("title", title)
            addProperty("summary", "$title，欢迎一起来")
            addProperty("coverImages", "${Backend.baseUrl()}/ppsd/cover/$title.png")
            addProperty("eventType", 1)
            addProperty("startTime", start)
            addProperty("endTime", start + 3 * 3600_000L)
            addProperty("deadline", start)
            addProperty("building", "人民广场")
            addProperty("latitude", 31.2304)
            addProperty("longitude", 121.4737)
            addProperty("joinType", 2)
            addProperty("configRefundId", 1)
            add("teamList", JsonArray().apply {
                add(JsonObject().apply { addProperty("teamName", "第1组"); addProperty("teamFee", 0); addProperty("teamPeopleCount", 10) })
            })
        }).asJsonObject["eventId"].asLong
    }

    @Test
    fun b19_theQualityEventsListTheOpenEventsAndOpenTheirPage() {
        val organizer = user("组局达人")
        val quiet = event(organizer, "周末读书会")
        val popular = event(organizer, "城市夜跑")
        // Two users join "城市夜跑", so it has two joiners and the reading club has none.
        for (i in 1..2) {
            val runner = user("跑友$i")
            // The join call needs the team id, so each joiner first reads the event's info and
            // takes the first team's eventTeamId.
            val info = post("/event/new/info", runner.token, JsonObject().apply { addProperty("eventId", popular) }).asJsonObject
            post("/event/pay_join", runner.token, JsonObject().apply {
                addProperty("eventId", popular)
                addProperty("eventTeamId", info.getAsJsonArray("teamList")[0].asJsonObject["eventTeamId"].asLong)
                addProperty("payType", 2)
            })
        }
        // The mate feed's banner is set to route "qualityEvent" before the tab is built.
        DiscoveryTesting.banners("精选活动" to "qualityEvent")
        NotesTesting.use(user("找活动的人"))

        val main = DiscoveryTesting.mateTab()
        DiscoveryTesting.tapBanner(main, "qualityEvent")
        val quality = NotesTesting.next(main, QualityActivity::class.java)
        // Both events must load before the order is checked.
        waitFor("the quality events") { quality.eventAdapter.items.size == 2 }
        // The event with two joiners comes first, then the one with none.
        assertEquals(listOf(popular, quiet), quality.eventAdapter.items.map { (it as com.aldatro.ppsd.bean.event.EventData.RecordsDTO).eventId })
        // the laid-out card: its cover, title, time | place line and joiners (avatars and count; none on the quiet one)
        val card = ItemQualityEventBinding.bind(NotesTesting.row(quality.binding.rv, 0))
        // The cover must be shown and laid out with a real height, not collapsed.
        assertTrue(card.imageView.isShown && card.imageView.height > 0)
        assertEquals("城市夜跑", card.title.text.toString())
        // The card's text is passed as the failure message, so a mismatch shows what was drawn.
        assertTrue(card.location.text.toString(), card.location.text.endsWith(" | 人民广场"))
        // The joiner count text reads "2人已上车", and two avatars are laid out beside it.
        assertEquals("2人已上车", card.tvShorthanded.text.toString())
        assertTrue(card.tvShorthanded.isShown && card.layAvatars.childCount == 2)
        // With no joiners, the second card hides its count.
        assertFalse(ItemQualityEventBinding.bind(NotesTesting.row(quality.binding.rv, 1)).tvShorthanded.isShown)
        NotesTesting.click(NotesTesting.row(quality.binding.rv, 1))
        // startedIntent returns the intent the quality page started for EventInfoActivity.
        val page = DiscoveryTesting.startedIntent(quality, EventInfoActivity::class.java)
        // The page receives the tapped event as a serializable "EVENT_DATA" extra.
        assertEquals(quiet, (page.getSerializableExtra("EVENT_DATA") as com.aldatro.ppsd.bean.event.EventData.RecordsDTO).eventId)
    }
}
