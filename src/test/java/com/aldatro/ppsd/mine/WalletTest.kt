/*
 * Robolectric tests cover the wallet page and withdrawals, with fixtures built straight into the
 * backend store. The organizer fixture gives one organizer three incomes, and approveAccount files
 * and approves a leader application so that a payment account exists. Amounts are stored in cents
 * and shown in yuan, so the balance 7000 appears as 70. The wallet page's tabs and mEventDate
 * choose which incomes the list shows, and requestWalletEventList has to be called after
 * mEventDate changes. Withdrawal accepts only the whole balance, and only once an account is
 * bound.
 */
package com.aldatro.ppsd.mine

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.databinding.ItemEventIncomeBinding
import com.aldatro.ppsd.http.ApiException
import com.aldatro.ppsd.mine.MineSupport.click
import com.aldatro.ppsd.mine.MineSupport.clickText
import com.aldatro.ppsd.mine.MineSupport.login
import com.aldatro.ppsd.mine.MineSupport.nextStarted
import com.aldatro.ppsd.mine.MineSupport.start
import com.aldatro.ppsd.mine.MineSupport.store
import com.aldatro.ppsd.mine.MineSupport.waitUntil
import com.aldatro.ppsd.ui.activity.event.PayResultActivity
import com.aldatro.ppsd.ui.activity.wallet.IncomeDetailActivity
import com.aldatro.ppsd.ui.activity.wallet.WalletActivity
import com.aldatro.ppsd.ui.activity.wallet.WithdrawalActivity
import com.aldatro.ppsd.ui.activity.wallet.WithdrawalDetailActivity
import com.aldatro.ppsd.ui.activity.wallet.WithdrawalListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsd.backend.MineApi
import ppsd.backend.MineWalletApi

/** G19 wallet, G20 withdrawals; the month filter and the all-balance rule. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    companion object {
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        private const val DAY = 24 * 60 * 60 * 1000L

        @BeforeClass
        @JvmStatic
        fun backend() {
            MineSupport.backend()
        }

        /** An organizer with two paid joins this month (one settled) and one settled last month. */
        fun organizer(): Pair<String, String> {
            val payer = login("报名者")
            // The organizer logs in last, so it is the current user for every page that opens
            // afterwards.
            val me = login("主理人")
            val now = System.currentTimeMillis()
            // The same moment one calendar month earlier, which puts the third income into the
            // previous month.
            val lastMonth = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -1) }.timeInMillis
            store {
                // Three incomes in cents, with a later time as each one's last argument. Per the
                // fixture's comment, the first (5000) and third (2000) are settled and the second
                // (3000) is pending. The balance is therefore 7000, shown as 70, and this month's
                // total is 5000 + 3000 = 8000, shown as ¥80.
                MineWalletApi.addIncome(me.userId, 11, "周末徒步", "c.png", "奥森公园", payer.userId, "A组", 5000, now, now - DAY)
                MineWalletApi.addIncome(me.userId, 12, "夜骑", "d.png", "", payer.userId, "B组", 3000, now, now + 3 * DAY)
                MineWalletApi.addIncome(me.userId, 10, "露营", "e.png", "营地", payer.userId, "C组", 2000, lastMonth, lastMonth + DAY)
            }
            // Returns the organizer's id first and the payer's id second.
            return me.userId!! to payer.userId!!
        }

        /** The organizer's approved event-leader application, whose Alipay account withdrawals go to. */
        fun approveAccount(userId: String) {
            // The application needs a real-named user, so verification is written to the profile
            // first.
            MineSupport.profile(userId, "isReal" to 1, "certName" to "张三")
            Constant.apiService.onboardingCreate(mutableMapOf<String, Any>("certType" to 1, "realName" to "张三", "paymentAccount" to "zs@alipay.example"))
                .blockingFirst()
            store { MineApi.reviewOnboarding(userId, 1, null) }
        }
    }

    /** G19 and the month filter: balance and this month's income; the tabs filter settled and pending (a pending row shows its settle time); a detail lists the payer. */
    @Test
    fun walletMonthAndDetail() {
        organizer()
        val wallet = start(WalletActivity::class.java)
        waitUntil("balance") { wallet.binding.walletBalance.text == "70" }
        waitUntil("month") { wallet.mAdapter.items.size == 2 }
        assertEquals("收益 ¥80", wallet.binding.currentMonthIncome.text.toString())
        clickText(wallet, "已结算")
        // The settled tab keeps only event 11 this month, and the total drops to its 5000, shown
        // as ¥50.
        assertEquals(listOf(11L), wallet.mAdapter.items.map { it.eventId })
        assertEquals("收益 ¥50", wallet.binding.currentMonthIncome.text.toString())
        clickText(wallet, "待结算")
        assertEquals(listOf(12L), wallet.mAdapter.items.map { it.eventId })
        // The pending row's settle time sits in its own row, under its title (not above it, where it read as the row before's).
        waitUntil("pending row") { wallet.binding.rv.findViewHolderForAdapterPosition(0) != null }
        val row = ItemEventIncomeBinding.bind(wallet.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView)
        // The y coordinate of a view on screen; a larger value means the view is lower down.
        fun top(v: android.view.View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        assertTrue(row.arriveTime.isShown && top(row.arriveTime) > top(row.title))

        // A month without income empties the list and the total.
        clickText(wallet, "全部")
        // About thirteen months ahead, which lies in a month with no income.
        wallet.mEventDate = System.currentTimeMillis() + 400 * DAY
        // Changing mEventDate does nothing by itself; the list is reloaded explicitly.
        wallet.requestWalletEventList()
        waitUntil("empty month") { wallet.mAdapter.items.isEmpty() }
        assertEquals("收益 ¥0", wallet.binding.currentMonthIncome.text.toString())

        wallet.mEventDate = System.currentTimeMillis()
        wallet.requestWalletEventList()
        waitUntil("month again") { wallet.mAdapter.items.size == 2 }
        waitUntil("row") { wallet.binding.rv.findViewHolderForAdapterPosition(0) != null }
        click(wallet.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = start(IncomeDetailActivity::class.java, nextStarted(wallet))
        waitUntil("payers") { detail.mAdapter.items.isNotEmpty() }
        // The income detail lists the payer who joined.
        assertEquals("报名者", detail.mAdapter.items[0].nickName)
    }

    /** G20 and its rules: the whole balance goes to the bound account, which is required; the history lists it. */
    @Test
    fun withdrawTheWholeBalance() {
        val (me, _) = organizer()
        val wallet = start(WalletActivity::class.java)
        waitUntil("balance") { wallet.binding.walletBalance.text == "70" }

        // No payment account yet: "全部提现" does not enable the submit button.
        click(wallet.binding.btnWithdrawCash)
        val noAccount = start(WithdrawalActivity::class.java, nextStarted(wallet))
        click(noAccount.binding.btnTotalAmount)
        // Without a bound account, the full-amount button leaves submit unselected, which is how
        // the page shows it as disabled.
        assertFalse(noAccount.binding.btnComplete.isSelected)

        approveAccount(me)
        val wallet2 = start(WalletActivity::class.java)
        // A new wallet page loads wallet info from the server, and its payment account is now the
        // approved one.
        waitUntil("account") { Constant.walletInfo?.paymentAccount == "zs@alipay.example" }
        click(wallet2.binding.btnWithdrawCash)
        val page = start(WithdrawalActivity::class.java, nextStarted(wallet2))
        // A submit before the full amount is chosen sends nothing, which the server's empty
        // withdrawal list confirms.
        click(page.binding.btnComplete)
        assertTrue("nothing is sent before 全部提现", Constant.apiService.withdrawalList().blockingFirst().content.isNullOrEmpty())
        click(page.binding.btnTotalAmount)
        assertTrue(page.binding.btnComplete.isSelected)
        click(page.binding.btnComplete)
        waitUntil("applied") { page.isFinishing }
        // A successful application opens the pay result page.
        assertEquals(PayResultActivity::class.java.name, nextStarted(page)!!.component!!.className)

        // Only the whole balance can be withdrawn, and it is now 0.
        try {
            // The balance is now 0, so any amount is refused; the error may arrive wrapped, which
            // is why either the exception or its cause is accepted as ApiException.
            Constant.apiService.applyWithdrawal(mutableMapOf<String, Any>("amount" to 1)).blockingFirst()
            fail("a partial withdrawal was accepted")
        } catch (e: Exception) {
            assertTrue(e is ApiException || e.cause is ApiException)
        }

        val list = start(WithdrawalListActivity::class.java)
        waitUntil("history") { list.mAdapter.items.size == 1 }
        // The single withdrawal holds the whole 7000 cents.
        assertEquals(7000, list.mAdapter.items[0].orderAmount)
        waitUntil("row") { list.binding.rv.findViewHolderForAdapterPosition(0) != null }
        click(list.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = start(WithdrawalDetailActivity::class.java, nextStarted(list))
        // The detail page lists two entries and shows the bound account and a 审核中 status.
        waitUntil("detail") { detail.mAdapter.items.size == 2 }
        assertEquals("zs@alipay.example", detail.binding.tip.text.toString())
        assertEquals("审核中", detail.binding.tvStatus.text.toString())
    }
}
