package com.aldatro.ppsd.event

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.aldatro.ppsd.R
import com.aldatro.ppsd.event.EventTestSupport.certify
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.join
import com.aldatro.ppsd.event.EventTestSupport.shown
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.ui.activity.event.EventOrderActivity
import com.aldatro.ppsd.ui.activity.event.EventOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ppsd.backend.Backend
import ppsd.backend.EventsApi

/** C4 Leave an event with the refund its policy gives; C5 my orders and an order's detail. */
@RunWith(RobolectricTestRunner::class)
class EventLeaveAndOrdersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    private fun paidMember(organizer: EventTestSupport.Account, title: String, startInHours: Long, policy: Int): Pair<EventTestSupport.Account, Long> {
        val member = signUp("付费成员")
        val id = createEvent(organizer, title, teams = listOf(5000 to 6), startInHours = startInHours, refundPolicy = policy)
        val order = join(member, id)["orderId"].asLong
        EventsApi.settle(order) // the payment provider's notice
        return member to id
    }

    @Test
    fun leavingWithinADayOfTheStartRefundsHalfAfterTheWarning() {
        val organizer = signUp("退款主理人")
        certify(organizer)
        val (member, id) = paidMember(organizer, "夜爬泰山", 10, 2)
        use(member)
        val intent = Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", id)
        val page = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        waitFor("the member's page") { page.binding.tvJoin.text.toString() == "下车" }

        page.binding.btnJoin.performClick()
        waitFor("the reasons") { shown<RecyclerView>(page, R.id.rv)?.childCount ?: 0 > 0 }
        shown<RecyclerView>(page, R.id.rv)!!.getChildAt(1).performClick()
        shown<android.view.View>(page, R.id.btn_complete)!!.performClick()
        waitFor("the refund warning") { EventTestSupport.tipDialog() != null }
        val warning = EventTestSupport.tipDialog()!!.findViewById<TextView>(R.id.content).text.toString()
        assertEquals("根据活动退款政策，当前退出将退还50%，即25元（已付50元）", warning)
        EventTestSupport.tipDialog()!!.findViewById<android.view.View>(R.id.determine_lay).performClick()

        waitFor("the refund") { EventsApi.orders(member.userId)[0]["status"].asInt == 2 }
        assertEquals(2500, EventsApi.orders(member.userId)[0]["refund"].asInt)
        waitFor("the page closes (opened by id)") { page.isFinishing }
    }

    @Test
    fun ordersListTheEventsJoinedAndTheRefundedOnesUnderTheirTab() {
        val organizer = signUp("订单主理人")
        certify(organizer)
        val (member, paidId) = paidMember(organizer, "咖啡拉花课", 72, 1)
        val freeId = createEvent(organizer, "公园晨跑")
        join(member, freeId)
        val quitId = createEvent(organizer, "周五桌游")
        join(member, quitId)
        EventTestSupport.post("/event/quit", member.token, com.google.gson.JsonObject().apply { addProperty("eventId", quitId) })
        use(member)

        val orders = Robolectric.buildActivity(EventOrderActivity::class.java).setup().get()
        waitFor("the orders") { orders.mAdapter.items.size == 3 }
        assertEquals(listOf("周五桌游", "公园晨跑", "咖啡拉花课"), orders.mAdapter.items.map { it.title })

        orders.binding.btnStatusRefund.performClick()
        waitFor("the refunded tab") { orders.mAdapter.items.size == 1 }
        assertEquals(quitId, orders.mAdapter.items[0].eventId)

        val detail = Robolectric.buildActivity(EventOrderDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EventOrderDetailActivity::class.java).putExtra("TARGET_ID", paidId)).setup().get()
        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        waitFor("the order detail") { text(R.id.order_title) == "咖啡拉花课" }
        assertEquals("50", text(R.id.order_price))
        assertEquals("支付宝", text(R.id.order_pay_type))
        assertTrue(text(R.id.order_id).isNotEmpty())
    }
}
