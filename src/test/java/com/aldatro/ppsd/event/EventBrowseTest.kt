package com.aldatro.ppsd.event

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.ui.activity.event.EventOrderActivity
import com.aldatro.ppsd.ui.adapter.user.UserEventAdapter
import com.aldatro.ppsd.ui.fragment.user.UserEventFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import ppsd.backend.EventsApi

/** C1 Browse events: the event list a banner opens (with its banner row), and another user's own events. */
@RunWith(RobolectricTestRunner::class)
class EventBrowseTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // An empty store: the list below holds every open event there is.
            Backend.stop()
            Backend.start()
        }
    }

    /** The fragment's own list adapter (the RecyclerView holds a skeleton adapter until the first answer). */
    private fun listAdapter(f: UserEventFragment): UserEventAdapter =
        UserEventFragment::class.java.getDeclaredField("adapter").also { it.isAccessible = true }.get(f) as UserEventAdapter

    @Test
    fun theEventListBannerOpensTheOpenEventsAndAnotherUsersEvents() {
        val organizer = signUp("浏览主理人")
        val reader = signUp("浏览者")
        val soon = createEvent(organizer, "明早公园慢跑", startInHours = 12)
        val later = createEvent(organizer, "下周露营", startInHours = 120)
        EventsApi.addBanner(1, "精选活动", "event?id=$later")
        use(reader)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val from = Robolectric.buildActivity(EventOrderActivity::class.java).setup().get()
        assertEquals(true, Constant.jumpAdbBanner("eventList"))
        val next = shadowOf(from).nextStartedActivity
        assertEquals(CommonFragmentActivity::class.java.name, next.component!!.className)
        val host = Robolectric.buildActivity(CommonFragmentActivity::class.java, next).setup().get()
        val list = host.supportFragmentManager.findFragmentByTag(UserEventFragment::class.java.simpleName) as UserEventFragment
        val adapter = listAdapter(list)
        waitFor("the events and the banner") { adapter.items.size == 3 }
        // Soonest first; the banner goes in as the third row at most.
        assertEquals(listOf(soon, later, null), adapter.items.map { it.eventId })
        assertEquals("event?id=$later", adapter.items[2].bannerData?.url)

        // Another user's "Mine" page lists that user's events (their home page list, not the followed ones).
        val theirs = UserEventFragment(organizer.userId, UserEventFragment.PageType.Mine, true)
        host.supportFragmentManager.beginTransaction().add(theirs, "theirs").commitNow()
        val theirAdapter = listAdapter(theirs)
        waitFor("the organizer's events") { theirAdapter.items.size == 2 }
        assertEquals(setOf(soon, later), theirAdapter.items.map { it.eventId }.toSet())

        // The banner row opens its event.
        list.binding.rv.scrollToPosition(2)
        waitFor("the rows laid out") { EventTestSupport.idleFor(50); list.binding.rv.findViewHolderForAdapterPosition(2) != null }
        EventTestSupport.click(list.binding.rv.findViewHolderForAdapterPosition(2)!!.itemView)
        var opened: android.content.Intent? = null
        waitFor("the event page") {
            generateSequence { shadowOf(host).nextStartedActivity }.forEach {
                if (it.component?.className == EventInfoActivity::class.java.name) opened = it
            }
            opened != null
        }
        assertEquals(later, opened!!.getLongExtra("EVENT_ID", -1))
    }
}
