/*
 * Creates twelve notes and one banner entry on the backend, opens MainActivity on the note tab,
 * and follows the discover feed through a first page, a further page, a refresh and a like. Page
 * sizes are checked by counting adapter items: 10, then 12 after loading more, then back to 10
 * after refreshing. The banner check drains the activity's started Intents until one of them
 * targets WebViewActivity.
 */
package com.aldatro.ppsd.notes

import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.fragment.SquareFragment
import com.aldatro.ppsd.ui.fragment.square.SquareDiscoverFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.NotesApi

/** B1: the discover feed on the note tab: banner (opens its page), first batch, load more, refresh, like. */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeedTest {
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
    fun theNoteTabShowsBannersAndNotesLoadsMoreAndLikes() {
        val author = user("写笔记的")
        val me = user("刷广场的")
        // Notes are created in order, so ids.last() is the newest and is expected as the feed's
        // first card.
        val ids = (1..12).map { note(author, "周末去哪儿 $it") }
        store { s ->
            s.activities.add("mateList", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", 7); addProperty("name", "春日露营"); addProperty("url", "https://example.org/camp") })
            })
        }
        NotesTesting.use(me)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.binding.bottomBar.findViewById(R.id.btnNote))
        // The square's pages are read right after the tab click; fragments[0] is the discover
        // page.
        val square = main.supportFragmentManager.findFragmentByTag(SquareFragment::class.java.name) as SquareFragment
        val discover = square.fragments[0] as SquareDiscoverFragment
        waitFor("the first batch") { discover.adapter.items.size == 10 }
        assertEquals(ids.last(), discover.adapter.items[0].noteId)
        waitFor("the banner") { discover.binding.layBanner.visibility == View.VISIBLE }
        waitFor("the banner page") { NotesTesting.views(discover.binding.bannerView).any { it.hasOnClickListeners() } }
        click(NotesTesting.views(discover.binding.bannerView).first { it.hasOnClickListeners() })
        var web: android.content.Intent? = null
        waitFor("the banner's web page") {
            // Each nextStartedActivity call consumes one Intent, so those before the
            // WebViewActivity one are dropped, and the sequence ends at the first null.
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == WebViewActivity::class.java.name }?.also { web = it } != null
        }
        assertEquals("https://example.org/camp", web!!.getStringExtra("WEB_URL"))

        // Twelve notes with a first page of ten leave two for the next page.
        NotesTesting.loadMore(discover.binding.layRefresh)
        waitFor("the next batch") { discover.adapter.items.size == 12 }

        // A refresh replaces the list rather than appending to it, so the count returns to 10.
        NotesTesting.refresh(discover.binding.layRefresh)
        waitFor("the refreshed first batch") { discover.adapter.items.size == 10 }

        waitFor("the first card laid out") { discover.binding.rv.findViewHolderForAdapterPosition(0) != null }
        val like = discover.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_like)
        click(like)
        // The like is checked in the backend's note record through store, not only on the card.
        waitFor("the like stored") { store { NotesApi.note(ids.last()).likes.contains(me.userId) } }
        waitFor("the card shows it") { discover.adapter.items[0].isLike == 1 && discover.adapter.items[0].likeCount == 1L }
        // Liking is expected to leave the list length unchanged, with no reload appending items.
        assertTrue(discover.adapter.items.size == 10)
    }
}
