package com.aldatro.ppsd.event

import android.app.Activity
import android.content.Intent
import android.view.View
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.view.popup.PublishView
import com.aldatro.ppsd.ui.activity.MainActivity
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import com.aldatro.ppsd.ui.activity.event.CreateEventQuestionActivity
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.ui.activity.note.DraftNoteEventActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import com.aldatro.ppsd.ui.fragment.event.EventDraftFragment
import com.aldatro.ppsd.view.popup.ImageSelectView
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.EventsApi
import ppsd.backend.Backend

/** C6 Create an event (from the banner's type picker: type, rules, editor, preview, cover upload, create), the draft round trip, an edit. */
@RunWith(RobolectricTestRunner::class)
class EventCreateTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Test
    fun anEventIsCreatedFromTheBannersTypePicker() {
        val organizer = signUp("新主理人")
        use(organizer)
        EventTestSupport.loadConfig()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // The createEvent banner opens the type picker.
        val picker = EventTestSupport.typePickerFromTheBanner().second
        val type = picker.mEventTypeList[1].id
        assertEquals(type, Constant.eventDraft!!.eventType)
        // 下一步 waits for the rules to be agreed.
        EventTestSupport.click(picker.binding.btnNext)
        assertEquals(null, LoginSupport.started(CreateEventActivity::class.java))
        EventTestSupport.click(picker.binding.layAgreement)
        EventTestSupport.click(picker.binding.btnNext)
        val next = LoginSupport.started(CreateEventActivity::class.java)!!

        val page = Robolectric.buildActivity(CreateEventActivity::class.java, next).setup().get()
        EventTestSupport.idleFor(1000)
        fun <T : View> popup(id: Int) = EventTestSupport.shown<T>(page, id)
        // A new organizer is first offered the certification: 取消.
        EventTestSupport.cancelTheCertificationTip(page)

        // The cover: 添加封面 opens the album, which answers (as PictureSelector's media query would)
        // with a picture; a tap on its row, then 完成.
        fun row(rv: RecyclerView, i: Int): View {
            rv.scrollToPosition(i)
            waitFor("row $i laid out") { rv.findViewHolderForAdapterPosition(i)?.itemView?.let { it.width > 0 && !it.isLayoutRequested } == true }
            return rv.findViewHolderForAdapterPosition(i)!!.itemView
        }
        EventTestSupport.click(row(page.binding.rv, 0).findViewById(R.id.btnAddCover))
        waitFor("the album") { LoginSupport.popup(page, ImageSelectView::class.java) != null }
        val album = LoginSupport.popup(page, ImageSelectView::class.java)!!
        val picture = LocalMedia().apply { id = 61; path = EventTestSupport.cover(); realPath = path; mimeType = "image/png"; width = 64; height = 36 }
        album.mData.add(picture)
        album.adapter.submitList(album.mData.toMutableList())
        EventTestSupport.click(row(album.binding.rv, album.adapter.items.indexOf(picture)))
        EventTestSupport.click(album.binding.btnComplete)
        waitFor("the cover in the list") { EventTestSupport.idleFor(50); page.coverImageAdapter.items.size == 2 }
        val cover = row(page.binding.rv, 0)
        assertTrue(cover.findViewById<View>(R.id.ivCover).isShown && cover.findViewById<View>(R.id.btnDeleteCover).isShown)
        assertTrue(row(page.binding.rv, 1).findViewById<View>(R.id.btnAddCover).isShown)
        assertEquals(page.coverImagePathList[0], Constant.eventDraft!!.coverImages)
        assertTrue(java.io.File(Constant.eventDraft!!.coverImages!!).length() > 0)
        page.binding.editTitle.setText("周末一起去爬山看日出")
        page.binding.editContent.setText("早上五点集合，一起登顶看日出，下山吃早餐。")
        // AI智能润色 types the polished text in, character by character.
        EventTestSupport.click(page.binding.btnAiPolish)
        waitFor("the polished text") { EventTestSupport.idleFor(200); page.binding.tvAiPolish.text.toString() == "换一换" }
        assertTrue(page.binding.editContent.text.toString().endsWith("期待与你相遇，一起度过美好时光！"))

        // 活动时间: the picker opens on its own suggestion; 完成 takes the start, then the end.
        EventTestSupport.takeTheSuggestedTime(page)
        val start = Constant.eventDraft!!.startTime!!
        assertTrue(start >= System.currentTimeMillis() + 2 * 3600_000L)
        assertTrue(Constant.eventDraft!!.endTime!! >= start + 2 * 3600_000L)

        // 截止时间: a tap on the wheel's row below the middle one (2 hours), then 完成.
        EventTestSupport.click(page.binding.btnDeadline)
        waitFor("the deadline picker") { popup<View>(R.id.select_view) != null }
        val wheel = popup<com.aldatro.ppsd.view.ScrollSelector>(R.id.select_view)!!
        com.aldatro.ppsd.login.LoginSupport.requireTappable(wheel)
        val now = android.os.SystemClock.uptimeMillis()
        val y = wheel.height / 2f + 44 * wheel.resources.displayMetrics.density
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, wheel.width / 2f, y, 0))
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, wheel.width / 2f, y, 0))
        // The wheel glides there frame by frame (its computeScroll, which a drawn frame calls).
        waitFor("the wheel at 2 hours") { EventTestSupport.idleFor(50); wheel.computeScroll(); wheel.selectedIndex == 1 }
        EventTestSupport.click(popup(R.id.btn_complete)!!)
        waitFor("the deadline in the draft") { Constant.eventDraft!!.deadlinePosition == 1 }
        assertEquals("活动开始前2小时", page.binding.tvEventDeadline.text.toString())

        // 活动地点: the place search answers with the place picked there.
        EventTestSupport.click(page.binding.btnAddLocation)
        val search = shadowOf(page).nextStartedActivityForResult
        assertEquals(SearchLocationActivity::class.java.name, search.intent.component?.className)
        shadowOf(page).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("resultLocationInfo", PoiItem("p1", LatLonPoint(31.09, 121.19), "佘山", "松江区")))
        assertEquals("佘山", page.binding.tvLocation.text.toString())

        // The first group's 人数: 1, 2 on the keypad, then 完成.
        EventTestSupport.keypad(page, page.binding.layPriceGroup.getChildAt(0).findViewById(R.id.tvGroupPeopleNumber), R.id.btn1, R.id.btn2)
        waitFor("the group's size") { Constant.eventDraft!!.teamList?.firstOrNull()?.teamPeopleCount == 12 }

        // 退款政策: the second policy of the list, then 完成.
        EventTestSupport.click(page.binding.btnRefund)
        waitFor("the refund policies") { popup<RecyclerView>(R.id.rv)?.findViewHolderForAdapterPosition(1) != null }
        EventTestSupport.click(popup<RecyclerView>(R.id.rv)!!.findViewHolderForAdapterPosition(1)!!.itemView)
        EventTestSupport.click(popup(R.id.btnComplete)!!)
        waitFor("the policy shown") { page.binding.tvEventRefund.text.toString() == "开始前24小时可退" }

        // 成员审核 on; 报名前提问 on opens the questions, kept as the config offers them (确定).
        EventTestSupport.flip(page.binding.switchJoinType)
        EventTestSupport.flip(page.binding.switchQuestionList)
        val ask = shadowOf(page).nextStartedActivityForResult
        val asking = Robolectric.buildActivity(CreateEventQuestionActivity::class.java, ask.intent).setup()
        val questions = asking.get()
        EventTestSupport.click(questions.binding.btnConfirm)
        assertTrue(questions.isFinishing)
        asking.pause().stop().destroy() // gone, as Android ends a finished activity
        shadowOf(page).receiveResult(ask.intent, shadowOf(questions).resultCode, shadowOf(questions).resultIntent)
        EventTestSupport.idleFor(0)
        assertTrue(page.binding.switchQuestionList.isChecked)

        EventTestSupport.completeThroughThePreview(page)

        val event = EventTestSupport.theNewEventsPage()
        assertEquals("周末一起去爬山看日出", event.title)
        assertEquals(type, event.eventType)
        assertEquals(organizer.userId, event.createUserId)
        // The cover went to the file store first; the event holds its URL.
        assertTrue(event.coverImages!!.startsWith(Backend.baseUrl()))
        assertEquals(12, event.teamList!![0].teamPeopleCount)
        assertEquals("佘山", event.building)
        assertEquals(start, event.startTime)
        val kept = EventsApi.event(event.eventId!!)!!
        assertEquals(1, kept["joinType"].asInt)
        assertEquals(2, kept["configRefundId"].asInt)
        assertEquals(3, kept["questionList"].asJsonArray.size())
        assertTrue(kept["summary"].asString.endsWith("期待与你相遇，一起度过美好时光！"))
    }

    @Test
    fun aSavedDraftIsListedAndReopened() {
        val organizer = signUp("草稿主理人")
        use(organizer)
        EventTestSupport.loadConfig()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // A new event from the createEvent banner's type picker: a type, the rules agreed, 下一步.
        val (hosting, picker) = EventTestSupport.typePickerFromTheBanner()
        val type = picker.mEventTypeList[1].id
        EventTestSupport.click(picker.binding.layAgreement)
        EventTestSupport.click(picker.binding.btnNext)
        val next = LoginSupport.started(CreateEventActivity::class.java)!!
        Constant.eventDraft!!.coverImages = EventTestSupport.cover() // as the picture picker answers it
        val editing = Robolectric.buildActivity(CreateEventActivity::class.java, next).setup()
        val page = editing.get()
        EventTestSupport.idleFor(1000)
        fun <T : View> popup(id: Int) = EventTestSupport.shown<T>(page, id)
        EventTestSupport.cancelTheCertificationTip(page)
        val typeShown = page.binding.tvEventType.text.toString()
        page.binding.editTitle.setText("草稿里的周五电影夜活动")
        page.binding.editContent.setText("一起看一部老电影，然后聊聊各自的感受。")
        // 活动时间: the picker's suggestion, 完成 for the start and the end.
        EventTestSupport.takeTheSuggestedTime(page)
        val start = Constant.eventDraft!!.startTime!!
        val timeShown = page.binding.tvStartTime.text.toString()
        // 活动地点 as the place search answers it.
        EventTestSupport.click(page.binding.btnAddLocation)
        val search = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("resultLocationInfo", PoiItem("p2", LatLonPoint(31.23, 121.47), "大光明电影院", "黄浦区")))
        // The first group's 人数: 1, 2 on the keypad, then 完成.
        EventTestSupport.keypad(page, page.binding.layPriceGroup.getChildAt(0).findViewById(R.id.tvGroupPeopleNumber), R.id.btn1, R.id.btn2)
        waitFor("the group's size") { Constant.eventDraft!!.teamList?.firstOrNull()?.teamPeopleCount == 12 }
        // 保存草稿 closes the editor; back on the type picker, back again to the start.
        EventTestSupport.click(page.binding.btnSaveDraft)
        assertTrue(page.isFinishing)
        editing.pause().stop().destroy()
        hosting.pause().stop().destroy()

        // The publish sheet's 草稿箱, then the 活动草稿 tab: the draft's laid-out row.
        EventTestSupport.click(main.binding.bottomBar.findViewById(R.id.btnAdd))
        EventTestSupport.click(LoginSupport.popup(main, PublishView::class.java)!!.binding.btnJumpDraft)
        var opened: Intent? = null
        waitFor("the drafts page") { opened = LoginSupport.started(DraftNoteEventActivity::class.java); opened != null }
        val drafts = Robolectric.buildActivity(DraftNoteEventActivity::class.java, opened).setup().get()
        EventTestSupport.click(EventTestSupport.withText("活动草稿")!!)
        val list = drafts.fragments[1] as EventDraftFragment
        fun row() = list.binding.rv.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { it.isShown && it.width > 0 && !it.isLayoutRequested }
        waitFor("the draft row") { EventTestSupport.idleFor(50); row() != null }
        assertEquals("草稿里的周五电影夜活动", row()!!.findViewById<android.widget.TextView>(R.id.title).text.toString())
        assertTrue(row()!!.findViewById<android.widget.TextView>(R.id.date_time).text.toString().endsWith("| 大光明电影院"))
        EventTestSupport.click(row()!!)
        val again = LoginSupport.started(CreateEventActivity::class.java)!!
        val reopening = Robolectric.buildActivity(CreateEventActivity::class.java, again).setup()
        val reopened = reopening.get()
        EventTestSupport.idleFor(1000)
        // Type, title, content, time, place and group size come back.
        assertEquals(typeShown, reopened.binding.tvEventType.text.toString())
        assertEquals("草稿里的周五电影夜活动", reopened.binding.editTitle.text.toString())
        assertEquals("一起看一部老电影，然后聊聊各自的感受。", reopened.binding.editContent.text.toString())
        assertEquals(timeShown, reopened.binding.tvStartTime.text.toString())
        assertEquals("大光明电影院", reopened.binding.tvLocation.text.toString())
        assertEquals("最多12人", reopened.binding.layPriceGroup.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvGroupPeopleNumber).text.toString())

        // Saved again with another title: the same draft, its row updated in place.
        reopened.binding.editTitle.setText("草稿里的周六电影夜活动")
        EventTestSupport.click(reopened.binding.btnSaveDraft)
        assertTrue(reopened.isFinishing)
        reopening.pause().stop().destroy()
        waitFor("the row updated") { EventTestSupport.idleFor(50); row()?.findViewById<android.widget.TextView>(R.id.title)?.text?.toString() == "草稿里的周六电影夜活动" }
        assertEquals(1, list.mAdapter.items.size)
        assertEquals(1, com.google.gson.JsonParser.parseString(
            com.aldatro.ppsd.utils.PreferenceHelper.readString(drafts, "SP_Event_Info_Draft_LIST", "")).asJsonArray.size())

        // 管理, then the draft: its row shows the check mark; 管理 again leaves select mode.
        EventTestSupport.click(drafts.binding.btnSelect)
        EventTestSupport.click(row()!!)
        waitFor("the check mark") { EventTestSupport.idleFor(50); row()?.findViewById<android.widget.ImageView>(R.id.btn_select_status)
            ?.let { shadowOf(it.drawable).createdFromResId } == R.mipmap.ic_draft_select }
        EventTestSupport.click(drafts.binding.btnSelect)

        Thread.sleep(600) // past the rows' click debounce (500 ms of real time)
        EventTestSupport.click(row()!!)
        val last = Robolectric.buildActivity(CreateEventActivity::class.java, LoginSupport.started(CreateEventActivity::class.java)!!).setup().get()
        EventTestSupport.idleFor(1000)
        EventTestSupport.completeThroughThePreview(last)
        val event = EventTestSupport.theNewEventsPage()
        assertEquals("草稿里的周六电影夜活动", event.title)
        assertEquals(type, event.eventType)
        assertEquals(start, event.startTime)
        assertEquals("大光明电影院", event.building)
        assertEquals(12, event.teamList!![0].teamPeopleCount)
        // The place picked on the map (GCJ-02) is kept in WGS-84, as for an event created at once.
        val wgs = com.aldatro.ppsd.map.CoordinateConvert.gcj2WGS(31.23, 121.47)
        val kept = EventsApi.event(event.eventId!!)!!
        assertEquals(wgs[0], kept["latitude"].asDouble, 1e-9)
        assertEquals(wgs[1], kept["longitude"].asDouble, 1e-9)
        // The draft is gone: from the stored drafts and from the drafts page.
        assertEquals("[]", com.aldatro.ppsd.utils.PreferenceHelper.readString(drafts, "SP_Event_Info_Draft_LIST", ""))
        waitFor("the drafts page emptied") { list.mAdapter.items.isEmpty() }
    }

    @Test
    fun theOrganizerEditsTheEventFromItsPage() {
        val organizer = signUp("改活动主理人")
        EventTestSupport.certify(organizer)
        use(organizer)
        EventTestSupport.loadConfig()
        val id = EventTestSupport.createEvent(organizer, "周三晚上的羽毛球局", teams = listOf(0 to 8))
        val page = Robolectric.buildActivity(EventInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", id)).setup().get()
        waitFor("the organizer's menu") { page.mEventData?.eventId == id && page.binding.btnAdmin.visibility == View.VISIBLE }
        EventTestSupport.click(page.binding.btnAdmin)
        waitFor("the options") { EventTestSupport.withText("编辑活动") != null }
        EventTestSupport.click(EventTestSupport.withText("编辑活动")!!)

        var next: Intent? = null
        waitFor("the editor") { next = shadowOf(page).nextStartedActivity; next != null }
        val editor = Robolectric.buildActivity(CreateEventActivity::class.java, next).setup().get()
        // The event comes back into the editor: its title and its team (places can't change).
        assertEquals("周三晚上的羽毛球局", editor.binding.editTitle.text.toString())
        assertEquals("最多8人", editor.binding.layPriceGroup.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvGroupPeopleNumber).text.toString())
        editor.binding.editTitle.setText("周三晚上的羽毛球双打局")
        EventTestSupport.completeThroughThePreview(editor)

        waitFor("the change is kept") { EventsApi.event(id)!!["title"].asString == "周三晚上的羽毛球双打局" }
        assertEquals(8, EventsApi.event(id)!!["teamList"].asJsonArray[0].asJsonObject["teamPeopleCount"].asInt)
    }
}
