/*
 * Starts the single-user note square page directly from an Intent carrying a FollowUser built from
 * one author's data. Three notes are in the store, one of them by another user. The Robolectric
 * controller is recorded in NotesTesting.controllers, keyed by the page. The test then checks the
 * header name, that only the author's two notes are listed newest first, and that liking the older
 * card updates both the store and that card's fields.
 */
package com.aldatro.ppsd.notes

import android.content.Intent
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.note.FollowUser
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.square.SquareUserNoteActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ppsd.backend.NotesApi

/**
 * B21 the note square page of one user (SquareUserNoteActivity; nothing in the app opens it, so
 * it starts from the Intent with the user's card): that user's notes, liked from their card.
 */
@RunWith(RobolectricTestRunner::class)
class SquareUserNoteTest {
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
    fun b21_theUsersNotesAreListedAndLikedFromTheirCards() {
        val author = user("广场作者")
        val older = note(author, "早市")
        val newer = note(author, "夜市")
        note(user("别人"), "别人的笔记")
        NotesTesting.use(user("逛广场的人"))

        // USER_INFO carries the author's id, nickname and head picture, the latter read from the
        // author's JSON.
        val intent = Intent(NotesTesting.app, SquareUserNoteActivity::class.java).putExtra("USER_INFO", FollowUser().apply {
            userId = author.userId
            nickName = author.nickName
            headPic = author.json["headPic"].asString
        })
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views exist before the assertions.
        val controller = Robolectric.buildActivity(SquareUserNoteActivity::class.java, intent).setup()
        val page = controller.get()
        NotesTesting.controllers[page] = controller
        assertEquals("广场作者", page.binding.userName.text.toString())
        waitFor("the user's notes") { page.adapter.items.size == 2 }
        // The order is newer then older, the reverse of creation, and the other user's note is
        // absent.
        assertEquals(listOf(newer, older), page.adapter.items.map { it.noteId })

        // Row 1 is the older note, so the like must land on that note only.
        click(NotesTesting.row(page.binding.rv, 1).findViewById(R.id.btn_like))
        waitFor("the like stored") { store { NotesApi.note(older).likes.size == 1 } }
        // Item 1 must show isLike 1 and likeCount 1, matching the single stored like.
        waitFor("the card liked") { page.adapter.items[1].isLike == 1 && page.adapter.items[1].likeCount == 1L }
    }
}
