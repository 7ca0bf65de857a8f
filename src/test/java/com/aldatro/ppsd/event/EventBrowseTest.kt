package com.aldatro.ppsd.event

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.ui.activity.event.EventOrderActivity
import com.aldatro.ppsd.ui.adapter.user.UserEventAdapter
import com.aldatro.ppsd.ui.fragment.event.EventHomeFragment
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

/** C1 Browse events: the event list a banner opens (with its banner row), another user's own events, the event home's type tab and filters. */
@RunWith(RobolectricTestRunner::class)
class EventBrowseTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @org.junit.Before
    fun emptyStore() {
        // An empty store for each test: the lists below hold every open event there is (the
        // backend comes back on the same port).
        Backend.stop()
        Backend.start()
    }

    /** The fragment's own list adapter (the RecyclerView holds a skeleton adapter until the first answer). */
    private fun listAdapter(f: UserEventFragment): UserEventAdapter =
        UserEventFragment::class.java.getDeclaredMethod("getAdapter").also { it.isAccessible = true }.invoke(f) as UserEventAdapter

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

    @Test
    fun theEventHomeTabAndItsFiltersNarrowTheRecommendedEvents() {
        val organizer = signUp("筛选主理人")
        EventTestSupport.certify(organizer)
        val reader = signUp("筛选者")
        val freeHike = createEvent(organizer, "免费徒步", eventType = 3)
        val paidHike = createEvent(organizer, "收费徒步", teams = listOf(2000 to 5), eventType = 3)
        val later = createEvent(organizer, "下月徒步", eventType = 3, startInHours = 24 * 20)
        createEvent(organizer, "桌游夜", eventType = 4)
        use(reader)
        Constant.eventHomeFilterMap.clear()

        // A type's tab on the event home (EventHomeFragment's pages) asks for its eventType.
        val host = Robolectric.buildActivity(EventOrderActivity::class.java).setup().get()
        val tab = UserEventFragment.newInstance(null, UserEventFragment.PageType.Find, false, true, null, 3)
        host.supportFragmentManager.beginTransaction().add(tab, "tab").commitNow()
        fun shown() = listAdapter(tab).items.mapNotNull { it.eventId }.toSet()
        waitFor("the type's events") { shown() == setOf(freeHike, paidHike, later) }
        // The fee filter as a user picks it on the event home: 费用, 付费, then 确定 (the word inside its button).
        Robolectric.buildActivity(MainActivity::class.java).setup()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, EventHomeFragment(), "home").commitNow()
        EventTestSupport.click(host.findViewById(R.id.btnFilterFee))
        waitFor("the fee options") { EventTestSupport.withText("付费") != null }
        EventTestSupport.click(EventTestSupport.withText("付费")!!)
        EventTestSupport.click(EventTestSupport.withText("确定")!!)
        assertEquals(1, Constant.eventHomeFilterMap["FilterFree"])
        tab.refreshEventData()
        waitFor("the paid ones") { shown() == setOf(paidHike) }
        // The time filter (一周内, index 1) as the home writes it.
        Constant.eventHomeFilterMap.remove("FilterFree")
        Constant.eventHomeFilterMap["FilterTime"] = 1
        tab.refreshEventData()
        waitFor("this week's") { shown() == setOf(freeHike, paidHike) }
        Constant.eventHomeFilterMap.clear()
    }

    /** The lists come back as they were when their screen is re-created (a rotation): another user's events and a type's tab. */
    @Test
    fun theEventListsComeBackWithARecreatedScreen() {
        val organizer = signUp("重建主理人")
        val hike = createEvent(organizer, "周末徒步", eventType = 3)
        val games = createEvent(organizer, "桌游夜", eventType = 4)
        use(signUp("重建者"))
        Constant.eventHomeFilterMap.clear()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = Robolectric.buildActivity(EventOrderActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction()
            .add(UserEventFragment(organizer.userId, UserEventFragment.PageType.Mine, true), "theirs")
            .add(UserEventFragment.newInstance(null, UserEventFragment.PageType.Find, false, true, null, 3), "tab")
            .commitNow()
        host.recreate()
        fun shown(tag: String) = listAdapter(host.get().supportFragmentManager.findFragmentByTag(tag) as UserEventFragment)
            .items.mapNotNull { it.eventId }.toSet()
        waitFor("the organizer's events") { shown("theirs") == setOf(hike, games) }
        waitFor("the type's events") { shown("tab") == setOf(hike) }
    }

    /** 我的活动 comes back on its own when the app's process is restored (MainActivity is re-created only when the user goes back to it). */
    @Test
    fun myEventsComeBackInARestoredProcess() {
        val me = signUp("恢复者")
        val run = createEvent(me, "晨跑")
        use(me)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommonFragmentActivity::class.java)
            .putExtra("Fragment_Name", "MineEventFragment")
        val saved = android.os.Bundle()
        Robolectric.buildActivity(CommonFragmentActivity::class.java, intent).setup().pause().saveInstanceState(saved).stop().destroy()
        com.aldatro.ppsd.AppManager.activityStack.clear()
        val page = Robolectric.buildActivity(CommonFragmentActivity::class.java, intent).setup(saved).get()
        val list = page.supportFragmentManager.findFragmentByTag("MineEventFragment") as UserEventFragment
        waitFor("my events") { listAdapter(list).items.map { it.eventId } == listOf(run) }
        // The restored list alone fills the page, no second one over it.
        assertEquals(1, page.binding.flContainer.childCount)
    }
}
