package com.aldatro.ppsd.club

import com.aldatro.ppsd.club.ClubSupport.click
import com.aldatro.ppsd.club.ClubSupport.club
import com.aldatro.ppsd.club.ClubSupport.login
import com.aldatro.ppsd.club.ClubSupport.member
import com.aldatro.ppsd.club.ClubSupport.start
import com.aldatro.ppsd.club.ClubSupport.use
import com.aldatro.ppsd.club.ClubSupport.waitUntil
import com.aldatro.ppsd.ui.activity.club.CreatePostActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ppsd.backend.ClubsApi
import ppsd.backend.NotesApi

/** D4: a member posts a question and a note to the club; the note waits for an admin's review. */
@RunWith(RobolectricTestRunner::class)
class ClubPostTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            ClubSupport.backend()
        }
    }

    @Test
    fun postQuestionAndNote() {
        val owner = login("摄影社长")
        val clubId = club(owner, "街头摄影俱乐部")
        val me = login("新手摄影")
        member(clubId, me, owner)
        use(me)

        val page = start(CreatePostActivity::class.java, "TARGET_ID" to clubId)
        // The only club of the user's is chosen for it.
        waitUntil("club chosen") { page.mClub?.clubId == clubId }
        click(page.binding.btnToCreatePost)
        page.binding.editPostContent.setText("新手入门买什么镜头好")
        click(page.binding.btnCreatePost)
        waitUntil("question posted") { ClubsApi.questions(clubId).contains("新手入门买什么镜头好") }

        val notePage = start(CreatePostActivity::class.java, "TARGET_ID" to clubId)
        waitUntil("club chosen") { notePage.mClub?.clubId == clubId }
        notePage.binding.editNoteContent.setText("今天在外滩拍到的晚霞")
        click(notePage.binding.btnCreateNote)
        waitUntil("note posted") { NotesApi.notesOf(me.userId).isNotEmpty() }
        val note = NotesApi.notesOf(me.userId)[0]
        assertEquals("今天在外滩拍到的晚霞", note.title)
        // A member's note waits for the club's review.
        assertEquals(0, ClubsApi.noteStatus(note.noteId))
    }
}
