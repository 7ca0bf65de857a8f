/*
 * Drives the organizer's tools against a backend started once per class. Applicants are reviewed
 * in EventAuditActivity. From EventInfoActivity's admin menu the organizer exports members to a
 * CSV, raises a team's places and cancels the event. A past event is also taken as the template of
 * a new one in CreateEventActivity. Every admin action reopens the menu with btnAdmin and finds
 * its option by label through withText(), and each result is confirmed in EventsApi, not only on
 * screen. The template test needs MainActivity under the editor, because the new event's page
 * opens from there.
 */
package com.aldatro.ppsd.event

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.event.EventTestSupport.certify
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.join
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.event.EventTestSupport.withText
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import com.aldatro.ppsd.ui.activity.event.EventAuditActivity
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.Backend
import ppsd.backend.EventsApi
import java.io.File

/** C7 Organizer tools: review applicants (approve 1 / reject -1), export the members, change a team's places, cancel the event; C6 a past event as the template of a new one. */
@RunWith(RobolectricTestRunner::class)
class EventOrganizerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Test
    fun applicantsAreApprovedAndRejected() {
        val organizer = signUp("审核主理人")
        val first = signUp("申请一")
        val second = signUp("申请二")
        // joinType 1 makes joining wait for review, so both applicants start out pending.
        val id = createEvent(organizer, "需审核的徒步", joinType = 1)
        join(first, id)
        join(second, id)
        use(organizer)

        val intent = Intent(RuntimeEnvironment.getApplication(), EventAuditActivity::class.java).putExtra("TARGET_ID", id)
        val audit = Robolectric.buildActivity(EventAuditActivity::class.java, intent).setup().get()
        waitFor("the applicants") { audit.mAdapter.items.size == 2 }
        val rv = audit.binding.rv
        waitFor("the rows") { rv.childCount == 2 }
        // Finds the first applicant by user id, since the adapter's order is not assumed.
        val firstRow = audit.mAdapter.items.indexOfFirst { it.userId == first.userId }
        EventTestSupport.click(rv.findViewHolderForAdapterPosition(firstRow)!!.itemView.findViewById<View>(R.id.btnAgree))
        waitFor("the approval") { audit.mAdapter.items[firstRow].status == 1 }
        // With exactly two rows the other applicant sits at 1 - firstRow: if the first is at 1,
        // the second is at 0.
        EventTestSupport.click(rv.findViewHolderForAdapterPosition(1 - firstRow)!!.itemView.findViewById<View>(R.id.btnRefuse))
        waitFor("the rejection") { audit.mAdapter.items[1 - firstRow].status == -1 }

        val event = EventsApi.event(id)!!
        assertEquals(1, event["joinCount"].asInt)
        // One approval counts as a member and one rejection is not, which leaves no one pending.
        assertEquals(0, event["auditUserCount"].asInt)
    }

    @Test
    fun theOrganizerExportsTheMembersAddsAPlaceAndCancelsTheEventWhichRefundsThem() {
        val organizer = signUp("取消主理人")
        certify(organizer)
        val member = signUp("已付费成员")
        val id = createEvent(organizer, "手作陶艺课", teams = listOf(8800 to 6))
        // The member's order is settled as paid, so cancelling has a fee of 8800 to refund.
        EventsApi.settle(join(member, id)["orderId"].asLong)
        use(organizer)

        val intent = Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", id)
        val page = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        // The admin button shows only for the organizer, and only once the event's data has
        // loaded.
        waitFor("the organizer's menu") { page.mEventData?.eventId == id && page.binding.btnAdmin.visibility == View.VISIBLE }

        EventTestSupport.click(page.binding.btnAdmin)
        waitFor("the options") { withText("导出活动成员信息") != null }
        EventTestSupport.click(withText("导出活动成员信息")!!)
        // The export is named after the event's title and written to the public Downloads folder.
        val csv = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "手作陶艺课.csv")
        waitFor("the CSV") { csv.exists() }
        // A leading byte order mark is dropped so the header row compares exactly.
        val lines = csv.readText().removePrefix("\uFEFF").trim().lines()
        assertEquals("昵称,用户ID,分组,报名时间,状态", lines[0])
        // The member's row begins with their nickname, their user id and the group name; the join
        // time that follows is not checked.
        assertTrue(lines[1].startsWith("已付费成员,${member.userId},第1组,"))

        // 修改人数: one more place in the team, through its add stepper, then 完成.
        EventTestSupport.click(page.binding.btnAdmin)
        waitFor("the options") { withText("修改人数") != null }
        EventTestSupport.click(withText("修改人数")!!)
        waitFor("the teams") { EventTestSupport.shown<View>(page, R.id.img_add) != null }
        // The stepper starts at the team's 6 places, and one add makes 7; 完成 then sends the new
        // count to the backend.
        assertEquals("6", EventTestSupport.shown<android.widget.TextView>(page, R.id.tv_count)!!.text.toString())
        EventTestSupport.press(EventTestSupport.shown<View>(page, R.id.img_add)!!)
        assertEquals("7", EventTestSupport.shown<android.widget.TextView>(page, R.id.tv_count)!!.text.toString())
        EventTestSupport.click(EventTestSupport.shown<View>(page, R.id.btn_complete)!!)
        waitFor("the new capacity") { EventsApi.event(id)!!["teamList"].asJsonArray[0].asJsonObject["teamPeopleCount"].asInt == 7 }

        EventTestSupport.click(page.binding.btnAdmin)
        waitFor("the options") { withText("取消活动") != null }
        EventTestSupport.click(withText("取消活动")!!)
        waitFor("the confirmation") { EventTestSupport.tipDialog() != null }
        EventTestSupport.click(EventTestSupport.tipDialog()!!.findViewById<View>(R.id.determine_lay))

        // 已取消 on the join button shows the cancelled state.
        waitFor("the cancelled state") { page.binding.tvJoin.text.toString() == "已取消" }
        // Status -1 is the cancelled event, and the member's order is refunded in full: 8800 back
        // of 8800 paid.
        assertEquals(-1, EventsApi.event(id)!!["status"].asInt)
        assertEquals(2, EventsApi.orders(member.userId)[0]["status"].asInt)
        assertEquals(8800, EventsApi.orders(member.userId)[0]["refund"].asInt)
    }

    @Test
    fun aPastEventIsTheTemplateOfANewOne() {
        val organizer = signUp("模板主理人")
        certify(organizer)
        use(organizer)
        // Loads the config before any event is created; both tests that use the editor do this
        // first.
        EventTestSupport.loadConfig()
        val old = createEvent(organizer, "周六下午的飞盘友谊赛", teams = listOf(0 to 12))
        // The editor opens over the app's main page (the new event's page opens from there).
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // An empty draft means that whatever the editor shows after the tap can only have come
        // from the template.
        Constant.eventDraft = null
        val page = Robolectric.buildActivity(CreateEventActivity::class.java).setup().get()
        fun <T : View> popup(id: Int) = EventTestSupport.shown<T>(page, id)

        // 选择历史模板 lists the organizer's past events; a tap on the event's laid-out row takes it in.
        EventTestSupport.click(page.binding.btnHistoryTemplate)
        fun row() = popup<RecyclerView>(R.id.rv)?.findViewHolderForAdapterPosition(0)?.itemView
        // Taps only after the row has a width and no layout is pending, so the click lands on a
        // measured view.
        waitFor("the past event's row") { row()?.let { it.width > 0 && !it.isLayoutRequested } == true }
        assertEquals("周六下午的飞盘友谊赛", row()!!.findViewById<android.widget.TextView>(R.id.title).text.toString())
        Thread.sleep(600) // past the row's click debounce (500 ms of real time)
        EventTestSupport.click(row()!!.findViewById(R.id.title))
        waitFor("the template in the editor") { page.binding.editTitle.text.toString() == "周六下午的飞盘友谊赛" }
        assertEquals("人民广场", page.binding.tvLocation.text.toString())
        assertEquals(EventsApi.event(old)!!["eventTypeName"].asString, page.binding.tvEventType.text.toString())
        // The team's 12 places carry over into the editor's first price group.
        assertEquals("最多12人", page.binding.layPriceGroup.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvGroupPeopleNumber).text.toString())
        // The draft has no event id, so completing it makes a new event instead of changing the
        // old one.
        assertEquals(null, Constant.eventDraft!!.eventId)

        // A new time: the picker's 完成 takes the start, then the end.
        EventTestSupport.takeTheSuggestedTime(page)
        EventTestSupport.completeThroughThePreview(page)

        val event = EventTestSupport.theNewEventsPage()
        assertTrue(event.eventId != old)
        assertEquals("周六下午的飞盘友谊赛", event.title)
        assertEquals("人民广场", event.building)
        assertEquals(12, event.teamList!![0].teamPeopleCount)
        // The new event's start is the one picked for the draft, not the old event's.
        assertEquals(Constant.eventDraft!!.startTime, event.startTime)
        assertEquals("周六下午的飞盘友谊赛", EventsApi.event(event.eventId!!)!!["title"].asString)
    }
}
