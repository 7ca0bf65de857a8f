/*
 * Covers leaving an event under its refund policy, and the list and detail pages of a member's
 * orders. paidMember() sets up a member whose order is already settled, so each test starts from a
 * paid place. The leave test goes through EventInfoActivity's reasons popup and refund warning,
 * then reads the refund back from EventsApi. The orders test joins and quits through the backend
 * only, then checks what EventOrderActivity lists under each tab and what EventOrderDetailActivity
 * shows for a refunded order and a free one.
 */
package com.aldatro.ppsd.event

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ItemEventOrderBinding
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

    /**
     * Creates an event with one team of 6 places at 5000 under the given refund policy and start
     * offset. It joins a fresh account, settles that order as paid, and returns the member with
     * the event id.
     */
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
        // The event starts in 10 hours under policy 2, so leaving now falls within a day of the
        // start.
        val (member, id) = paidMember(organizer, "夜爬泰山", 10, 2)
        use(member)
        val intent = Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", id)
        val page = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        waitFor("the member's page") { page.binding.tvJoin.text.toString() == "下车" }

        EventTestSupport.click(page.binding.btnJoin)
        waitFor("the reasons") { shown<RecyclerView>(page, R.id.rv)?.childCount ?: 0 > 0 }
        // Taps the second reason row; a reason has to be picked before 完成 leads on.
        EventTestSupport.click(shown<RecyclerView>(page, R.id.rv)!!.getChildAt(1))
        EventTestSupport.click(shown<android.view.View>(page, R.id.btn_complete)!!)
        waitFor("the refund warning") { EventTestSupport.tipDialog() != null }
        val warning = EventTestSupport.tipDialog()!!.findViewById<TextView>(R.id.content).text.toString()
        // Half of the 5000 paid: 2500, shown in yuan as 25 of 50.
        assertEquals("根据活动退款政策，当前退出将退还50%，即25元（已付50元）", warning)
        EventTestSupport.click(EventTestSupport.tipDialog()!!.findViewById<android.view.View>(R.id.determine_lay))

        // Status 2 marks the order refunded; the refund is kept in the same units as the fee.
        waitFor("the refund") { EventsApi.orders(member.userId)[0]["status"].asInt == 2 }
        assertEquals(2500, EventsApi.orders(member.userId)[0]["refund"].asInt)
        // After leaving, the page finishes on its own, which is what the test waits for.
        waitFor("the page closes (opened by id)") { page.isFinishing }
    }

    @Test
    fun ordersListTheEventsJoinedAndTheRefundedOnesUnderTheirTab() {
        val organizer = signUp("订单主理人")
        certify(organizer)
        // The event starts in 72 hours under policy 1, which the quit below refunds in full.
        val (member, paidId) = paidMember(organizer, "咖啡拉花课", 72, 1)
        val freeId = createEvent(organizer, "公园晨跑")
        join(member, freeId)
        val quitId = createEvent(organizer, "周五桌游")
        join(member, quitId)
        // Left: the free one (nothing to give back) and the paid one (refunded in full by its policy).
        for (left in listOf(quitId, paidId))
            // Quits through the backend directly, so only the list pages are under test here.
            EventTestSupport.post("/event/quit", member.token, com.google.gson.JsonObject().apply { addProperty("eventId", left) })
        use(member)

        val orders = Robolectric.buildActivity(EventOrderActivity::class.java).setup().get()
        waitFor("the orders") { orders.mAdapter.items.size == 3 }
        // The list runs newest first: the two free events were created after the paid one, and the
        // last one created comes first.
        assertEquals(listOf("周五桌游", "公园晨跑", "咖啡拉花课"), orders.mAdapter.items.map { it.title })
        // The joined one's row: 下车 sits inside its button, and a tap on the word opens the reasons for leaving.
        waitFor("the joined row") { orders.binding.rv.findViewHolderForAdapterPosition(1)?.itemView?.isLaidOut == true }
        val row = ItemEventOrderBinding.bind(orders.binding.rv.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("下车", row.tvJoinStatus.text.toString())
        EventTestSupport.click(row.tvJoinStatus)
        waitFor("the reasons for leaving") { shown<android.view.View>(orders, R.id.btn_complete) != null }
        // Backs out of the reasons without confirming them, so the free event stays joined.
        orders.onBackPressedDispatcher.onBackPressed()

        EventTestSupport.click(orders.binding.btnStatusRefund)
        // Only the refunded order: a free place left gave nothing back.
        waitFor("the refunded tab") { orders.mAdapter.items.map { it.eventId } == listOf(paidId) }

        // Opens an order's detail page for an event id and returns a reader from a view id to that
        // view's text; the closure keeps the page for later calls.
        fun detail(id: Long): (Int) -> String {
            val page = Robolectric.buildActivity(EventOrderDetailActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), EventOrderDetailActivity::class.java).putExtra("TARGET_ID", id)).setup().get()
            return { view -> page.findViewById<TextView>(view).text.toString() }
        }
        val refunded = detail(paidId)
        waitFor("the refunded order's detail") { refunded(R.id.order_title) == "咖啡拉花课" }
        // The 5000 fee is shown in yuan as 50.
        assertEquals("50", refunded(R.id.order_price))
        assertEquals("支付宝", refunded(R.id.order_pay_type))
        assertTrue(refunded(R.id.order_id).isNotEmpty())
        val free = detail(freeId)
        waitFor("the free order's detail") { free(R.id.order_title) == "公园晨跑" }
        assertEquals("0", free(R.id.order_price))
    }
}
