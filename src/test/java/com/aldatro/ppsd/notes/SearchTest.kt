/*
 * Exercises search from the note tab's square page. openSearch reaches SearchActivity, where a
 * done action on the field records history and opens SearchResultActivity with a notes page and a
 * users page. history() reads the stored list straight from preferences as JSON. shows() counts
 * only TextViews with exactly the given text that are actually on screen. The tests cover
 * suggestions, result tabs and following, results surviving recreation, and the history's size and
 * ordering.
 */
package com.aldatro.ppsd.notes

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.search.SearchActivity
import com.aldatro.ppsd.ui.activity.search.SearchResultActivity
import com.aldatro.ppsd.ui.fragment.search.SearchResultFragment
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B14 searching notes and users from the note tab's search entry, and the history it keeps. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    /**
     * The default "[]" makes a missing history parse to an empty list. Entries are stored newest
     * first.
     */
    private fun history(): List<String> =
        Gson().fromJson(PreferenceHelper.readString(NotesTesting.app, "SP_Search_History", "[]"), Array<String>::class.java).toList()

    /**
     * isShown is false unless the view and all of its ancestors are visible, and the exact match
     * keeps partial text from counting.
     */
    private fun shows(fragment: SearchResultFragment, text: String) =
        NotesTesting.views(fragment.requireView()).filterIsInstance<TextView>().any { it.text.toString() == text && it.isShown }

    private fun openSearch(): SearchActivity {
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        // The !! fails the test outright if the square fragment is absent.
        click(main.squareFragment!!.binding.btnSearch)
        return NotesTesting.next(main, SearchActivity::class.java)
    }

    @Test
    fun b14_suggestionsThenNoteAndUserTabsAndFollowingAUserFound() {
        val author = user("咖啡达人")
        note(author, "咖啡地图", tags = listOf("手冲"))
        note(author, "周末骑行")
        user("茶友")
        val me = user("找咖啡的人")
        NotesTesting.use(me)

        val search = openSearch()
        search.binding.editSearch.setText("咖啡")
        // Suggestions are expected while typing, before any done action.
        waitFor("the suggestions") { search.mAdapter.items.contains("咖啡地图") }
        search.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The done action alone is enough for the term to be stored first in the history.
        assertEquals("咖啡", history().first())

        val result = NotesTesting.next(search, SearchResultActivity::class.java)
        // Page 0 holds the notes and page 1 the users.
        val notes = result.fragments[0] as SearchResultFragment
        val users = result.fragments[1] as SearchResultFragment
        // The other note's title lacks the query, so only the matching one should appear.
        waitFor("the notes found") { notes.isResumed && shows(notes, "咖啡地图") }
        assertFalse(shows(notes, "周末骑行"))

        result.binding.viewPager.currentItem = 1
        waitFor("the users found") { users.isResumed && shows(users, "咖啡达人") }
        assertFalse(shows(users, "茶友"))
        val rv = users.requireView().findViewById<RecyclerView>(R.id.rv)
        // The tap goes to tv_follow, but success is read from btn_follow's selected state once the
        // follow is stored.
        click(NotesTesting.row(rv, 0).findViewById(R.id.tv_follow))
        waitFor("the follow stored") { store { it.follows(me.userId, author.userId) } }
        waitFor("the button followed") { NotesTesting.row(rv, 0).findViewById<android.view.View>(R.id.btn_follow).isSelected }
    }

    @Test
    fun theResultsStayWhenThePageIsRecreatedAndFollowANewSearch() {
        val author = user("登山向导")
        note(author, "雪山日出")
        note(author, "湖边露营")
        NotesTesting.use(user("爱爬山的"))
        val search = openSearch()
        search.binding.editSearch.setText("雪山")
        search.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val first = NotesTesting.next(search, SearchResultActivity::class.java)
        waitFor("the notes found") { (first.fragments[0] as SearchResultFragment).let { it.isResumed && shows(it, "雪山日出") } }
        // The controller for this activity is what allows it to be recreated.
        val controller = NotesTesting.controllers[first]!!

        controller.recreate()
        // After recreate, get returns the new activity instance. Its notes page is found by
        // pageType from the fragment manager rather than by position.
        val result = controller.get() as SearchResultActivity
        val notes = result.supportFragmentManager.fragments.filterIsInstance<SearchResultFragment>()
            .first { it.pageType == SearchResultFragment.PageType.NOTE }
        waitFor("the notes found again") { notes.isResumed && shows(notes, "雪山日出") }

        // A new search from the page's search box reaches the page shown.
        click(result.binding.editSearch)
        val again = NotesTesting.next(result, SearchActivity::class.java)
        again.binding.editSearch.setText("露营")
        again.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The new results must appear on the same notes page held from the recreated activity,
        // with the old result gone.
        waitFor("the new notes found") { shows(notes, "湖边露营") && !shows(notes, "雪山日出") }
    }

    @Test
    fun historyKeepsTheLatestTwentyNewestFirstWithoutRepeats() {
        NotesTesting.use(user("常搜的人"))
        val search = openSearch()
        // There are 21 searches, so the expected list runs from 21 down to 2: twenty entries,
        // newest first, with the first term dropped.
        for (i in 1..21) {
            search.binding.editSearch.setText("词$i")
            search.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        assertEquals((21 downTo 2).map { "词$it" }, history())
        // A repeated search moves to the front instead of being stored twice.
        search.binding.editSearch.setText("词5")
        search.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The count stays 20 because the repeated term was already in the list.
        assertEquals(20, history().size)
        assertEquals("词5", history().first())
        assertEquals(1, history().count { it == "词5" })
        // The history list on screen must also show the repeated term first.
        waitFor("the history shown") { search.mHistoryAdapter.items.firstOrNull() == "词5" }
        // The dropped oldest term does not come back when the list is reordered.
        assertTrue(history().none { it == "词1" })
    }
}
