/*
 * Covers the note tab's following page in two states. With no follows, the page shows suggestion
 * cards built from authors with notes. Following one through its card and pulling to refresh then
 * fills the feed with that author's notes. With follows already stored, picking an author from the
 * followed-users row filters the feed to that author. Follows are checked on the backend through
 * store as well as on screen.
 */
package com.aldatro.ppsd.notes

import com.aldatro.ppsd.R
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.text
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.ui.fragment.SquareFragment
import com.aldatro.ppsd.ui.fragment.square.FollowRecommendUserFragment
import com.aldatro.ppsd.ui.fragment.square.SquareFollowFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** B2: the following tab: suggestions while following nobody, follow one, then their notes. */
@RunWith(RobolectricTestRunner::class)
class FollowFeedTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    @Test
    fun followingASuggestedAuthorFillsTheFollowingFeed() {
        val author = user("会拍照的")
        val first = note(author, "外滩夜景")
        val second = note(author, "武康路散步")
        val me = user("新来的")
        NotesTesting.use(me)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.binding.bottomBar.findViewById(R.id.btnNote))
        val square = main.supportFragmentManager.findFragmentByTag(SquareFragment::class.java.name) as SquareFragment
        // fragments[1] is the following page; its tab is clicked by its label text, which must
        // select pager item 1.
        val follow = square.fragments[1] as SquareFollowFragment
        click(text(main, "关注")!!)
        assertEquals(1, square.binding.viewPager.currentItem)

        // Following nobody: suggestion cards, the author's with their covers.
        waitFor("the suggestions") { follow.binding.layViewPager.isShown && (follow.binding.viewPager.adapter?.itemCount ?: 0) > 0 }
        val cards = (follow.binding.viewPager.adapter as CustomPagerAdapter).fragmentList.map { it as FollowRecommendUserFragment }
        val card = cards.first { it.recommendUser.userId == author.userId }
        // Two covers, matching the two notes the author posted.
        assertEquals(2, card.recommendUser.coverImageList!!.size)
        waitFor("the card shown") { card.isAdded && card.view != null }
        click(card.binding.btnFollow)
        // The follow is checked in the backend first, then through the card button's selected
        // state.
        waitFor("the follow stored") { store { it.follows(me.userId, author.userId) } }
        waitFor("the card shows the follow") { card.binding.btnFollow.isSelected }

        // Pull to refresh: the followed author and their notes, newest first.
        NotesTesting.refresh(follow.binding.layRefresh)
        waitFor("the following feed") { follow.adapter.items.size == 2 }
        // Notes come newest first, so the second note posted leads.
        assertEquals(listOf(second, first), follow.adapter.items.map { it.noteId })
        // The followed-users row lists only the one author just followed.
        waitFor("the followed author on top") { follow.followAdapter.items.map { it.userId } == listOf(author.userId) }
        assertTrue(follow.binding.rv.isShown)

        // The feed card's like (ivFavor, which this tab listens on) likes the note.
        click(NotesTesting.row(follow.binding.rv, 0).findViewById(R.id.ivFavor))
        // Row 0 is the newer note, so its like is expected in that note's record.
        waitFor("the like stored") { store { ppsd.backend.NotesApi.note(second).likes.contains(me.userId) } }
    }

    @Test
    fun pickingAFollowedAuthorWithoutNotesEmptiesTheFeed() {
        val author = user("会拍照的")
        note(author, "外滩夜景")
        val quiet = user("不发笔记的")
        val me = user("新来的")
        // Both follows are stored before the user signs in, and only one of the two authors has a
        // note.
        NotesTesting.follow(me, author)
        NotesTesting.follow(me, quiet)
        NotesTesting.use(me)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.binding.bottomBar.findViewById(R.id.btnNote))
        val square = main.supportFragmentManager.findFragmentByTag(SquareFragment::class.java.name) as SquareFragment
        val follow = square.fragments[1] as SquareFollowFragment
        click(text(main, "关注")!!)
        NotesTesting.refresh(follow.binding.layRefresh)
        // One note in the feed against two followed users: the quiet author adds nothing to the
        // unfiltered list.
        waitFor("the following feed") { follow.adapter.items.size == 1 && follow.followAdapter.items.size == 2 }

        // The author without notes: an empty feed, not the other author's note.
        click(NotesTesting.row(follow.binding.rvFollowUser, follow.followAdapter.items.indexOfFirst { it.userId == quiet.userId }))
        // Picking the author with no notes is expected to clear the feed, not to keep the other
        // author's note.
        waitFor("the empty feed") { follow.adapter.items.isEmpty() }
    }
}
