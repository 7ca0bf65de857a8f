/*
 * Drives the event screens under Robolectric against the backend started once for the class. Each
 * test signs up fresh accounts and sets up events, orders and coupons through direct backend
 * calls. It then calls use to pick whose login the app holds, and only after that builds a screen.
 * The screens' background calls are awaited with waitFor. Outcomes are checked both on the views
 * and in the backend's own records through EventsApi.
 */
package com.aldatro.ppsd.event

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.event.EventTestSupport.post
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import com.aldatro.ppsd.ui.activity.event.EventAuditActivity
import com.aldatro.ppsd.ui.activity.event.EventJoinPayActivity
import com.aldatro.ppsd.ui.activity.event.PayResultActivity
import com.aldatro.ppsd.ui.activity.mine.setting.leader.LeaderCertificationActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf
import com.aldatro.ppsd.event.EventTestSupport.certify
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.join
import com.aldatro.ppsd.event.EventTestSupport.shown
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.view.popup.event.EventJoinView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.Backend
import ppsd.backend.EventsApi

/**
 * The rules the event jobs rest on: team capacity, a full refund quits without a warning, a paid event from
 * an uncertified organizer leads to the certification (server code 2067), a coupon that leaves nothing to
 * pay joins without the payment, an applicant with answers is approved (1) or rejected (-1, refunded) from
 * the answer review.
 * Covered elsewhere: the coupon picked (EventJoinTest), the partial refund's text (EventLeaveAndOrdersTest),
 * the agree / refuse buttons' values (EventOrganizerTest), the draft round trip and an event back into the
 * editor (EventCreateTest).
 */
@RunWith(RobolectricTestRunner::class)
class EventRulesTest {
    /**
     * Starts the backend once for the whole class, before any test, so both the fixtures' HTTP
     * calls and the screens' own requests have a server to reach.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    /**
     * Opens the event page by id as a link does, then runs the looper until the title is filled
     * in, the sign that the page's info request has come back; the logged-in user must be set with
     * use beforehand.
     */
    private fun open(id: Long): EventInfoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", id)
        val page = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        waitFor("the event") { page.binding.eventTitle.text.isNotEmpty() }
        return page
    }

    @Test
    fun aFullTeamIsSoldOutAndTheNextOneWithPlacesIsPicked() {
        val organizer = signUp("分组主理人")
        certify(organizer)
        // Teams are (fee, places) pairs: the first team has a single place at 3000, the second
        // three places at 4000.
        val id = createEvent(organizer, "双人桨板体验", teams = listOf(3000 to 1, 4000 to 3))
        val first = signUp("先到者")
        // join always takes team index 0, so settling this first joiner's order fills the first
        // team's one place.
        EventsApi.settle(join(first, id)["orderId"].asLong) // the first team's only place
        val me = signUp("后到者")
        // The latecomer is the one logged in when the page opens, so the join popup shows what is
        // left for them.
        use(me)
        val page = open(id)

        EventTestSupport.click(page.binding.btnJoin)
        // The popup's team list shares R.id.rv with other lists; shown returns the newest shown
        // one, and two children means both teams are bound.
        waitFor("the teams") { shown<RecyclerView>(page, R.id.rv)?.childCount == 2 }
        val teams = shown<RecyclerView>(page, R.id.rv)!!
        val adapter = teams.adapter as EventJoinView.PriceGroupAdapter
        // selectIndex 1: with the first team full, the preselected team is the second one, with
        // its 3 places left.
        assertEquals(1, adapter.selectIndex)
        assertEquals("已售光", teams.getChildAt(0).findViewById<android.widget.TextView>(R.id.number).text.toString())
        assertEquals("剩余人数3人", teams.getChildAt(1).findViewById<android.widget.TextView>(R.id.number).text.toString())
    }

    @Test
    fun aFullRefundQuitsWithoutAWarning() {
        val organizer = signUp("全退主理人")
        certify(organizer)
        // One team of 5 places at 6600, under refundPolicy 1, the policy this rule is checked
        // with.
        val id = createEvent(organizer, "插花沙龙", teams = listOf(6600 to 5), refundPolicy = 1)
        val me = signUp("全退成员")
        // The member's order is settled before the page opens, so the page treats them as in and
        // the button reads 下车.
        EventsApi.settle(join(me, id)["orderId"].asLong)
        use(me)
        val page = open(id)
        waitFor("the member's page") { page.binding.tvJoin.text.toString() == "下车" }

        // The same button now quits; it first brings up a list of reasons.
        EventTestSupport.click(page.binding.btnJoin)
        waitFor("the reasons") { shown<RecyclerView>(page, R.id.rv)?.childCount ?: 0 > 0 }
        // Taps the fourth reason row, then confirms the quit.
        EventTestSupport.click(shown<RecyclerView>(page, R.id.rv)!!.getChildAt(3))
        EventTestSupport.click(shown<View>(page, R.id.btn_complete)!!)
        // Status 2 on the member's first order marks the refund done; until then the quit's
        // background request is still on its way.
        waitFor("the full refund") { EventsApi.orders(me.userId)[0]["status"].asInt == 2 }
        // No tip dialog came up, and the refund equals the whole fee of 6600.
        assertNull(EventTestSupport.tipDialog())
        assertEquals(6600, EventsApi.orders(me.userId)[0]["refund"].asInt)
    }

    @Test
    fun aPaidEventFromAnUncertifiedOrganizerLeadsToTheCertification() {
        val organizer = signUp("未认证主理人")
        use(organizer)
        // Loads the server's configuration into Constant.config, as the app would hold it, before
        // the editor is built.
        EventTestSupport.loadConfig()
        // Start 30 hours ahead: 30 × 3,600,000 = 108,000,000 ms from now; the event lasts 3 hours.
        val start = System.currentTimeMillis() + 30 * 3600_000L
        // The draft is set before the editor is built so it opens already filled in; the team fee
        // of 9900 is what makes the event paid.
        Constant.eventDraft = CreateEventData().apply {
            title = "收费的周末烘焙课堂"
            summary = "一起做一个戚风蛋糕，材料和工具都准备好了。"
            coverImages = EventTestSupport.cover()
            eventType = 2
            eventTagList = listOf("烘焙")
            startTime = start
            endTime = start + 3 * 3600_000L
            building = "烘焙教室"
            latitude = 31.2
            longitude = 121.4
            teamList = listOf(EventData.Team().apply { teamName = "第一组"; teamPeopleCount = 6; teamFee = 9900 })
        }
        val page = Robolectric.buildActivity(CreateEventActivity::class.java).setup().get()
        // The certification tip an uncertified organizer gets at the start: 取消.
        waitFor("the certification tip") { EventTestSupport.idleFor(100); EventTestSupport.shown<View>(page, R.id.btn_jump) != null }
        EventTestSupport.click(EventTestSupport.shown<View>(page, R.id.btn_cancel)!!)
        waitFor("the tip gone") { EventTestSupport.idleFor(100); EventTestSupport.shown<View>(page, R.id.btn_jump) == null }
        // Submitting is what reaches the server; its refusal comes back as a tip dialog carrying
        // the text waited for below.
        EventTestSupport.completeThroughThePreview(page)

        waitFor("the server's 2067") { EventTestSupport.withText("为保障活动与资金安全，需完成主理人认证，认证通过后可体验进阶功能。") != null }
        // The tip's confirm leads to the certification: the next activity the editor started must
        // be LeaderCertificationActivity.
        EventTestSupport.click(EventTestSupport.tipDialog()!!.findViewById<View>(R.id.determine_lay))
        assertEquals(LeaderCertificationActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(!page.isFinishing) // nothing was created: the editor stays
    }

    @Test
    fun aCouponThatLeavesNothingToPayJoinsWithoutThePayment() {
        val organizer = signUp("满减主理人")
        certify(organizer)
        // One team at 3000 a place, the amount both coupons are measured against.
        val id = createEvent(organizer, "周日陶笛入门课", teams = listOf(3000 to 6))
        val me = signUp("持券者")
        EventsApi.grantCoupon(me.userId, "满30减30", 3000, 3000) // its threshold met exactly
        EventsApi.grantCoupon(me.userId, "满60减50", 5000, 6000) // larger, out of reach
        use(me)
        val page = open(id)
        // The page loads the user's coupons into Constant.coupon in the background; both must have
        // arrived before the join.
        waitFor("the coupons") { Constant.coupon.size == 2 }

        EventTestSupport.click(page.binding.btnJoin)
        // The pay page is built from the intent the event page started, as the system would launch
        // it.
        val pay = Robolectric.buildActivity(EventJoinPayActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // 3000 fee minus the 3000 coupon leaves 0 to pay.
        assertEquals("¥0", pay.binding.tvPrice.text.toString())
        // Even with nothing to pay, a method is chosen and pay is tapped; the result page opening
        // shows the join went through.
        EventTestSupport.click(pay.binding.btnAlipay)
        EventTestSupport.click(pay.binding.btnPay)
        waitFor("the result page") {
            shadowOf(pay).peekNextStartedActivity()?.component?.className == PayResultActivity::class.java.name
        }
        // The backend counts the one joiner, and the order's amount is 0.
        assertEquals(1, EventsApi.event(id)!!["joinCount"].asInt)
        assertEquals(0, EventsApi.orders(me.userId)[0]["amount"].asInt)
    }

    @Test
    fun anApplicantWithAnswersIsApprovedOrRejectedWithAReasonAndRefunded() {
        val organizer = signUp("问卷主理人")
        certify(organizer)
        // joinType 1 with questions, so joiners answer the configured questions and the organizer
        // reviews them.
        val id = createEvent(organizer, "城市定向越野赛", teams = listOf(2000 to 10), joinType = 1, questions = true)
        // The question ids come from the event as the server stored them; each one gets the same
        // answer.
        val questions = post("/event/new/info", organizer.token, JsonObject().apply { addProperty("eventId", id) }).getAsJsonArray("questionList")
        val answers = JsonArray().also { list ->
            questions.forEach { q -> list.add(JsonObject().apply { add("questionId", q.asJsonObject["questionId"]); addProperty("answer", "可以") }) }
        }
        val first = signUp("答卷一")
        val second = signUp("答卷二")
        EventsApi.settle(join(first, id, answers)["orderId"].asLong)
        EventsApi.settle(join(second, id, answers)["orderId"].asLong)
        // The organizer's login is set last so the review screen opens as them.
        use(organizer)

        val intent = Intent(RuntimeEnvironment.getApplication(), EventAuditActivity::class.java).putExtra("TARGET_ID", id)
        val audit = Robolectric.buildActivity(EventAuditActivity::class.java, intent).setup().get()
        // Waits for both the adapter's data and the bound rows, since the buttons are reached
        // through the view holders.
        waitFor("the applicants' rows") { audit.mAdapter.items.size == 2 && audit.binding.rv.childCount == 2 }
        // Row positions are looked up by user id each time, so the test relies neither on the
        // order of the rows nor on positions staying put after a status change.
        fun row(user: EventTestSupport.Account) = audit.mAdapter.items.indexOfFirst { it.userId == user.userId }
        fun review(user: EventTestSupport.Account) =
            EventTestSupport.click(audit.binding.rv.findViewHolderForAdapterPosition(row(user))!!.itemView.findViewById<View>(R.id.btnAudit))

        // The review shows the answers in a tip dialog: its confirm approves, turning the row's
        // status to 1.
        review(first)
        waitFor("the question") { EventTestSupport.tipDialog() != null }
        EventTestSupport.click(EventTestSupport.tipDialog()!!.findViewById<View>(R.id.determine_lay))
        waitFor("the approval") { audit.mAdapter.items[row(first)].status == 1 }

        Thread.sleep(600) // the row buttons' debounce
        review(second)
        waitFor("the question") { EventTestSupport.tipDialog() != null }
        // Its cancel rejects instead, with a list of reasons coming up first.
        EventTestSupport.click(EventTestSupport.tipDialog()!!.findViewById<View>(R.id.cancel_lay))
        // The reasons list has the same id R.id.rv as the applicants' list, so it is told apart by
        // not being audit.binding.rv.
        waitFor("the reasons") { shown<RecyclerView>(audit, R.id.rv)?.let { it != audit.binding.rv && it.childCount > 0 } == true }
        EventTestSupport.click(shown<RecyclerView>(audit, R.id.rv)!!.getChildAt(0))
        // Picks the first reason and confirms; the row turns to -1.
        EventTestSupport.click(shown<View>(audit, R.id.btn_complete)!!)
        waitFor("the rejection") { audit.mAdapter.items[row(second)].status == -1 }

        // Only the approved applicant counts as joined; the rejected one gets the whole fee of
        // 2000 back, the approved one nothing (a missing refund field counts as 0).
        assertEquals(1, EventsApi.event(id)!!["joinCount"].asInt)
        assertEquals(2000, EventsApi.orders(second.userId)[0]["refund"].asInt)
        assertEquals(0, EventsApi.orders(first.userId)[0]["refund"]?.asInt ?: 0)
    }
}
