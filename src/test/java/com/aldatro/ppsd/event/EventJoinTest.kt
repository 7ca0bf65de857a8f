/*
 * Runs two event-join flows against a backend that is started once per class: a free team with the
 * organizer's questions, and a paid team with a coupon. Each test signs up accounts and creates
 * the event through EventTestSupport. It then switches the app's session with use(), opens
 * EventInfoActivity by id through open(), and taps through the screens. A page's started
 * activities never run on their own here. The test takes the intent from the shadow, builds that
 * activity itself and, for the question form, hands its result back by hand. Results are checked
 * in the views and through EventsApi.
 */
package com.aldatro.ppsd.event

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.aldatro.ppsd.R
import com.aldatro.ppsd.event.EventTestSupport.certify
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.shown
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.ui.activity.event.EventJoinPayActivity
import com.aldatro.ppsd.ui.activity.event.EventQuestionActivity
import com.aldatro.ppsd.ui.activity.event.PayResultActivity
import com.aldatro.ppsd.view.popup.PayWaitView
import com.alipay.sdk.app.PayTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ppsd.backend.Backend
import ppsd.backend.EventsApi

/** C3 Join an event: the organizer's questions, a free team; a paid team through the payment stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventJoinTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // JUnit runs this once, before any test in the class, so every test shares one backend
            // and each one signs up fresh accounts.
            Backend.start()
        }
    }

    /**
     * Builds and shows the event page for an id, then blocks until the loaded data belongs to that
     * id and the title has been filled in, so taps never land on a page that is still empty.
     */
    private fun open(id: Long): EventInfoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EventInfoActivity::class.java).putExtra("EVENT_ID", id)
        val page = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        waitFor("the event") { page.mEventData?.eventId == id && page.binding.eventTitle.text.isNotEmpty() }
        return page
    }

    @Test
    fun aFreeTeamIsJoinedAfterTheAgreementAndTheQuestions() {
        val organizer = signUp("组织者")
        val joiner = signUp("报名者")
        val id = createEvent(organizer, "读书会", questions = true)
        use(joiner)
        val page = open(id)

        // On a free team the join button opens the agreement; 完成 on it leads to the prompt about
        // the organizer's questions.
        EventTestSupport.click(page.binding.btnJoin)
        waitFor("the agreement") { shown<android.view.View>(page, R.id.btnComplete) != null }
        EventTestSupport.click(shown<android.view.View>(page, R.id.btnComplete)!!)
        waitFor("the question prompt") { EventTestSupport.tipDialog() != null }
        EventTestSupport.click(EventTestSupport.tipDialog()!!.findViewById<android.view.View>(R.id.determine_lay))

        // Takes the started-for-result intent off the shadow, which consumes it; the form is built
        // from that same intent, so it gets the event's extras.
        val asked = shadowOf(page).nextStartedActivityForResult
        assertEquals(EventQuestionActivity::class.java.name, asked.intent.component!!.className)
        val form = Robolectric.buildActivity(EventQuestionActivity::class.java, asked.intent).setup().get()
        val rows = form.findViewById<android.widget.LinearLayout>(R.id.lay_question)
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            val text = row.findViewById<EditText>(R.id.edt_question)
            // A row whose text field is visible takes a typed answer; any other row gets its first
            // option tapped instead.
            if (text.visibility == android.view.View.VISIBLE) text.setText("答案$i")
            else row.findViewById<com.google.android.flexbox.FlexboxLayout>(R.id.layOption).getChildAt(0).let { EventTestSupport.click(it as RadioButton) }
        }
        EventTestSupport.click(form.findViewById<android.view.View>(R.id.btn_confirm))
        val result = shadowOf(form)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result is handed to the event page by hand, because the form's finish does not reach
        // it here; only then does the page go on to join.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, result.resultIntent)

        // 下车 on the join button marks a member; the backend must then count exactly this one
        // joiner.
        waitFor("the joined state") { page.binding.tvJoin.text.toString() == "下车" }
        val event = EventsApi.event(id)!!
        assertEquals(1, event["joinCount"].asInt)
    }

    @Test
    fun aPaidTeamGoesToThePaymentStandInWhichAnswersUnpaid() {
        val organizer = signUp("收费主理人")
        certify(organizer)
        val joiner = signUp("付费者")
        // One team with a fee of 5000 (50 yuan) and 8 places; a paid event needs a certified
        // organizer.
        val id = createEvent(organizer, "攀岩体验课", teams = listOf(5000 to 8))
        // Two coupons: only the first one's threshold is met by a 50-yuan team.
        EventsApi.grantCoupon(joiner.userId, "新人券", 1000, 3000)
        EventsApi.grantCoupon(joiner.userId, "大额券", 2000, 6000)
        use(joiner)
        val page = open(id)
        // Both coupons must be loaded into the shared Constant.coupon before join is tapped, or
        // the pay page would have none to choose from.
        waitFor("the coupons") { com.aldatro.ppsd.Constant.coupon.size == 2 }

        EventTestSupport.click(page.binding.btnJoin)
        // A paid team goes straight to the pay page as a plain start, with no questions in
        // between.
        val next = shadowOf(page).nextStartedActivity
        assertEquals(EventJoinPayActivity::class.java.name, next.component!!.className)
        val pay = Robolectric.buildActivity(EventJoinPayActivity::class.java, next).setup().get()
        // The coupon with the largest amount among those the fee qualifies for.
        assertEquals("¥40", pay.binding.tvPrice.text.toString())

        EventTestSupport.click(pay.binding.btnAlipay)
        EventTestSupport.click(pay.binding.btnPay)
        // The stand-in's answer reaches the pay handler, which closes the wait popup.
        fun waiting() = (pay.window.decorView as android.view.ViewGroup).let { d -> (0 until d.childCount).any { d.getChildAt(it) is PayWaitView } }
        // The order must exist and the PayWaitView must be gone from the decor view; together
        // these show the unpaid answer was handled.
        waitFor("the unpaid answer") { EventsApi.orders(joiner.userId).isNotEmpty() && !waiting() }
        assertNull("no payment went through", shadowOf(pay).nextStartedActivity)
        val order = EventsApi.orders(joiner.userId)[0]
        // Status 0 is an unpaid order for the discounted 4000, and the joiner is not counted.
        assertEquals(0, order["status"].asInt)
        assertEquals(4000, order["amount"].asInt)
        assertEquals(0, EventsApi.event(id)!!["joinCount"].asInt)

        // Only the test's own call lets the stand-in pay.
        PayTask.setNextPaymentPaidForTest(true)
        Thread.sleep(600) // past the pay button's single-click window (500 ms of real time)
        EventTestSupport.click(pay.binding.btnPay)
        // Peeks without consuming, so the assertion below can still take the result page off the
        // shadow.
        waitFor("the pay result page") {
            shadowOf(pay).peekNextStartedActivity()?.component?.className == PayResultActivity::class.java.name
        }
        assertNotNull(shadowOf(pay).nextStartedActivity)
    }
}
