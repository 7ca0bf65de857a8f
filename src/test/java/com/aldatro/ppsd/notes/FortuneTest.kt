/*
 * Opens today's fortune from the drawer twice and compares all thirteen text fields between the
 * two openings. It then sets kid mode and checks that the entry no longer starts the page.
 * scores() reads the fields in a fixed order: four category scores, the overall score, then the
 * lucky items and texts.
 */
package com.aldatro.ppsd.notes

import androidx.core.view.GravityCompat
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.ui.activity.home.TodayFortuneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** B20 today's fortune from the drawer: the user's scores for the day, the same on every opening; kid mode keeps it shut. */
@RunWith(RobolectricTestRunner::class)
class FortuneTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    private fun scores(page: TodayFortuneActivity) = with(page.binding) {
        listOf(tvLoveFraction, tvCauseFraction, tvWealthFraction, tvSocializeFraction, comprehensiveFraction, tvLuckNumber, tvLuckColor, tvLuckTime, tvLuckDirection, tvProposal, tvAvoid, tvTodayFortune, tvWeekFortune)
            .map { it.text.toString() }
    }

    @Test
    fun b20_theDaysFortuneIsTheUsersOwnAndStaysTheSame() {
        NotesTesting.use(user("看运势的人"))
        val main = DiscoveryTesting.mateTab()
        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        click(main.binding.layDrawerHome.btnTodayFortune)
        val page = NotesTesting.next(main, TodayFortuneActivity::class.java)
        val first = scores(page)
        // The first four fields must parse as integers between 50 and 99.
        val four = first.take(4).map { it.toInt() }
        four.forEach { assertTrue(it in 50..99) }
        // The overall score is their integer mean: for example, 80, 70, 60 and 91 sum to 301, and
        // 301 / 4 gives 75.
        assertEquals(four.sum() / 4, first[4].toInt())
        assertTrue(first.drop(5).all { it.isNotEmpty() })
        NotesTesting.close(page)

        // Opened again the same day: the same fortune.
        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        click(main.binding.layDrawerHome.btnTodayFortune)
        assertEquals(first, scores(NotesTesting.next(main, TodayFortuneActivity::class.java)))

        // Kid mode: the drawer entry opens nothing.
        Constant.loginInfo!!.isKidMode = 1
        click(main.binding.layDrawerHome.btnTodayFortune)
        // The idle time lets any start the click might trigger be recorded before the started
        // Intents are drained.
        NotesTesting.idle(500)
        // Other started Intents are consumed during the search; only a TodayFortuneActivity one
        // fails the check.
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == TodayFortuneActivity::class.java.name })
    }
}
