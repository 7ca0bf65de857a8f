/*
 * Robolectric tests that run against a backend started once for the class: a member rates a
 * started event and a fellow member, the two rating pages come back after the activity is
 * recreated, and the group chat's switches are stored per member. Each test first signs users up,
 * creates and joins the event and picks the acting user with use(), because the pages load data
 * for the event id passed in their intent. Each test then drives the views and checks the outcome
 * by posting to the backend with the acting user's token.
 */
package com.aldatro.ppsd.event

import android.content.Intent
import com.aldatro.ppsd.bean.event.EventSettingInfo
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.join
import com.aldatro.ppsd.event.EventTestSupport.post
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.chat.ChatMessageSettingActivity
import com.aldatro.ppsd.R
import com.aldatro.ppsd.ui.activity.event.EventEvaluateActivity
import com.aldatro.ppsd.ui.fragment.event.EventEvaluateFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.Backend

/** C9 Rate an event and a fellow member; C10 the event group chat's settings. */
@RunWith(RobolectricTestRunner::class)
class EventRatingAndGroupTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // @BeforeClass with @JvmStatic on the companion makes this a static method, so JUnit
            // runs it once before any test in the class.
            Backend.start()
        }
    }

    /** Taps the n-th star of a rating row (EvaluateView's icons are the children it listens on). */
    private fun stars(view: android.view.ViewGroup, n: Int) {
        // Only children with click listeners count as stars, so children that are not clickable do
        // not shift the indexes. n is 1-based: n = 5 taps icons[4], and a row with fewer than n
        // clickable children throws IndexOutOfBoundsException.
        val icons = (0 until view.childCount).map { view.getChildAt(it) }.filter { it.hasOnClickListeners() }
        EventTestSupport.click(icons[n - 1])
    }

    @Test
    fun aMemberRatesTheEventAndAFellowMember() {
        val organizer = signUp("评分主理人")
        val me = signUp("评分者")
        val other = signUp("同行者")
        val id = createEvent(organizer, "城市骑行夜")
        join(me, id)
        join(other, id)
        // The offset is 49 × 3,600,000 ms = 176,400,000 ms, kept in Long arithmetic by the L
        // suffix, so the event's start lies in the past and it can be rated.
        ppsd.backend.EventsApi.shiftTimes(id, -49 * 3600_000L) // it has started
        use(me)

        val intent = Intent(RuntimeEnvironment.getApplication(), EventEvaluateActivity::class.java).putExtra("TARGET_ID", id)
        val page = Robolectric.buildActivity(EventEvaluateActivity::class.java, intent).setup().get()
        val event = page.fragments[0] as EventEvaluateFragment
        val members = page.fragments[1] as EventEvaluateFragment
        // The stars are tapped only once the fragment is attached and its confirm bar is visible,
        // since the form is not usable before then.
        waitFor("the rating form") { event.isAdded && event.binding.layConfirm.visibility == android.view.View.VISIBLE }
        stars(event.binding.evaluateTotalView, 5)
        stars(event.binding.evaluateProcessView, 4)
        stars(event.binding.evaluateExperienceView, 4)
        event.binding.editEventComment.setText("路线很美，组织得很好")
        EventTestSupport.click(event.binding.btnConfirm)
        // The check repeats until the saved rating shows evaluateTotal, and only then is it
        // fetched once more for the assertions.
        waitFor("the rating is kept") {
            post("/event/evaluate/info", me.token, JsonObject().apply { addProperty("eventId", id) }).has("evaluateTotal")
        }
        val rating = post("/event/evaluate/info", me.token, JsonObject().apply { addProperty("eventId", id) })
        // The stored scale is twice the star count: 5 stars give 10 and 4 stars give 8.
        assertEquals(10, rating["evaluateTotal"].asInt)
        assertEquals(8, rating["evaluateProcess"].asInt)
        assertEquals("路线很美，组织得很好", rating["comment"].asString)

        // The fellow members (not oneself) on the second tab, the first one opened for rating.
        EventTestSupport.click(EventTestSupport.withText("用户印象")!!)
        // The member list fills only after its tab is shown, so the test waits for both the attach
        // and a non-empty adapter.
        waitFor("the members") { members.isAdded && members.mAdapter.items.isNotEmpty() }
        assertEquals(false, members.mAdapter.items.any { it.userId == me.userId })
        assertEquals(true, members.mAdapter.items.any { it.userId == other.userId })
        val row = members.mAdapter.items[0]
        assertEquals(true, row.isExpand)
        // Its stars are set up a moment after the row is bound; 5 stars (sent as 10, the event's scale).
        val holder = { members.binding.rv.findViewHolderForAdapterPosition(0) as EventEvaluateFragment.EvaluateUserAdapter.VH? }
        // Each poll idles 100 ms and passes once the row's rating view has child icons, because
        // they are added after binding.
        waitFor("the member's stars") { EventTestSupport.idleFor(100); (holder()?.binding?.evaluateUserView?.childCount ?: 0) > 0 }
        stars(holder()!!.binding.evaluateUserView, 5)
        // The tap writes the score straight into the adapter's item, so no round trip to the
        // backend is needed for this check.
        assertEquals(10, row.score)
        // A label is picked by a tap on it (btnLabel, the id the row listens on).
        val labels = holder()!!.binding.rvEvaluateLabel
        // The label row must be laid out before its button can take the click.
        waitFor("the labels") { labels.findViewHolderForAdapterPosition(0)?.itemView?.isLaidOut == true }
        EventTestSupport.click(labels.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btnLabel))
        assertEquals(1, row.evaluateIds.size)
        EventTestSupport.click(members.binding.btnConfirm)
        // The row is looked up again by userId, so the check reads the item the adapter holds
        // after the submission.
        waitFor("the member rating") { members.mAdapter.items.first { it.userId == row.userId }.isEvaluate == 1 }
    }

    @Test
    fun theRatingPagesComeBackWhenThePageIsRecreated() {
        val organizer = signUp("夜跑主理人")
        val me = signUp("夜跑者")
        val id = createEvent(organizer, "江边夜跑")
        join(me, id)
        ppsd.backend.EventsApi.shiftTimes(id, -49 * 3600_000L)
        use(me)

        val intent = Intent(RuntimeEnvironment.getApplication(), EventEvaluateActivity::class.java).putExtra("TARGET_ID", id)
        val controller = Robolectric.buildActivity(EventEvaluateActivity::class.java, intent).setup()
        // Recreating before both fragments exist would leave nothing to restore, so the test waits
        // for two EventEvaluateFragment instances first.
        waitFor("both pages") { controller.get().supportFragmentManager.fragments.filterIsInstance<EventEvaluateFragment>().size == 2 }
        controller.recreate()
        // After recreate() the fragment manager rebuilds the fragments, and the test reads those
        // instances, not the ones from before.
        val pages = controller.get().supportFragmentManager.fragments.filterIsInstance<EventEvaluateFragment>()
        // The event page comes first (isEvent true) and the members page second.
        assertEquals(listOf(true, false), pages.map { it.isEvent })
        // The restored event page must reload its data, so its name reappears.
        waitFor("the event's name") { pages[0].view != null && pages[0].binding.tvEventName.text.toString() == "江边夜跑" }
    }

    @Test
    fun theGroupChatSettingsAreKeptPerMember() {
        val organizer = signUp("群主")
        val me = signUp("群成员")
        val id = createEvent(organizer, "周六读书群")
        join(me, id)
        use(me)

        val intent = Intent(RuntimeEnvironment.getApplication(), ChatMessageSettingActivity::class.java)
            .putExtra("EVENT_INFO", EventSettingInfo().apply { eventId = id })
        val page = Robolectric.buildActivity(ChatMessageSettingActivity::class.java, intent).setup().get()
        waitFor("the group") { page.binding.tvEventName.text.toString() == "周六读书群" }
        // Two members: the organizer and the member who joined.
        assertEquals("活动成员（2）", page.binding.tvNumberTitle.text.toString())

        // Each switch is flipped once, from off to on, for the acting member only.
        EventTestSupport.flip(page.binding.switchEventMuting)
        EventTestSupport.flip(page.binding.switchEventTop)
        waitFor("the settings are kept") {
            val info = post("/event/member/info", me.token, JsonObject().apply { addProperty("eventId", id) })
            info["mutingFlag"].asInt == 1 && info["isTop"].asInt == 1
        }
        // The organizer's own settings are apart.
        val theirs = post("/event/member/info", organizer.token, JsonObject().apply { addProperty("eventId", id) })
        // The organizer's muting flag stays 0, which shows the settings are kept per member, not
        // per group.
        assertEquals(0, theirs["mutingFlag"].asInt)
    }
}
