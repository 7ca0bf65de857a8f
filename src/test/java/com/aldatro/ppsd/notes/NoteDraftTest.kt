/*
 * Tests the draft box: saving an unfinished note, resuming and publishing it, deleting it, marking
 * it in select mode, and the save prompt on leaving. drafts reads back what the app stored under
 * the SP_Note_Info_Draft_LIST preference, and most assertions rest on it. saveDraftAndOpenBox
 * builds a note through PublishTesting, saves it as a draft, then reopens the picker and follows
 * its title-bar button to the draft box. It records the chosen place in placed when asked.
 * Published notes are checked on the backend through NotesApi inside store.
 */
package com.aldatro.ppsd.notes

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.row
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.activity.note.DraftNoteMateActivity
import com.aldatro.ppsd.ui.fragment.note.NoteDraftFragment
import com.aldatro.ppsd.utils.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.NotesApi

/**
 * B10 note drafts: an unfinished note is saved to the draft box, resumed with its title, text and
 * picture, and leaves the box once published from there; a draft is deleted from its menu.
 */
@RunWith(RobolectricTestRunner::class)
class NoteDraftTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    /** The place the draft was given (the map's point, GCJ-02). */
    private lateinit var placed: com.amap.api.services.core.PoiItem

    /** The drafts the app keeps (SP_Note_Info_Draft_LIST). */
    private fun drafts(): List<NoteData.RecordsDTO> =
        Gson().fromJson(PreferenceHelper.readString(NotesTesting.app, "SP_Note_Info_Draft_LIST", ""),
            object : TypeToken<List<NoteData.RecordsDTO>>() {}.type) ?: emptyList()

    /** A note begun from the add button and saved with "save draft"; then the draft box, from the picker's title bar. */
    private fun saveDraftAndOpenBox(main: MainActivity, title: String, place: Boolean = false): NoteDraftFragment {
        val (host, picker) = PublishTesting.picker(main)
        val create = PublishTesting.create(host, picker, NotesTesting.picture("draft", Color.CYAN))
        create.binding.editTitle.setText(title)
        create.binding.editContent.setText("还没写完")
        if (place) {
            // The first nearby place is chosen only after the list has loaded, and mCurrentPoi is
            // read after that click.
            waitFor("the nearby places") { create.mLocationAdapter.items.isNotEmpty() }
            click(row(create.binding.rvLocationTag, 0))
            placed = create.mCurrentPoi!!
        }
        click(create.binding.btnSaveDraft)
        // Saving the draft finishes both the creation page and its picker host.
        assertTrue(create.isFinishing && host.isFinishing)
        // Exactly one draft with this title, which relies on freshStart leaving the box empty.
        assertEquals(listOf(title), drafts().map { it.title })

        val (host2, _) = PublishTesting.picker(main)
        assertEquals("草稿箱", host2.binding.btnTitleRight.text.toString())
        click(host2.binding.btnTitleRight)
        val box = NotesTesting.next(host2, DraftNoteMateActivity::class.java)
        // The draft list is the second fragment of the box, and it is only read once added and
        // showing its one draft.
        val fragment = box.fragments[1] as NoteDraftFragment
        waitFor("the draft listed") { fragment.isAdded && fragment.mAdapter.items.size == 1 }
        return fragment
    }

    @Test
    fun aSavedDraftResumesWithItsContentAndLeavesTheBoxOncePublished() {
        val me = user("写草稿的")
        NotesTesting.use(me)
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        val box = saveDraftAndOpenBox(main, "周末计划", place = true)
        val draftId = drafts().single().draftId!!

        click(row(box.binding.rv, 0))
        val resumed = NotesTesting.started(CreateNoteActivity::class.java)
        // The resumed page carries the same draftId, which is what lets publishing remove that
        // draft afterwards.
        assertEquals(draftId, resumed.oldNoteData?.draftId)
        assertEquals("创建笔记", resumed.binding.titleBar.tvTitle.text.toString())
        assertEquals("周末计划", resumed.binding.editTitle.text.toString())
        assertEquals("还没写完", resumed.binding.editContent.text.toString())
        // mapNotNull drops pictures without a realPath, and only the name after the last slash is
        // compared.
        assertEquals(listOf("draft.png"), resumed.mData.mapNotNull { it.realPath?.substringAfterLast('/') })
        assertEquals(placed.title, resumed.binding.tvCurrentLocation.text.toString())
        // Latitude and longitude are compared with a 1e-4 tolerance instead of exact equality.
        assertEquals(placed.latLonPoint.latitude, resumed.mCurrentPoi!!.latLonPoint.latitude, 1e-4)
        assertEquals(placed.latLonPoint.longitude, resumed.mCurrentPoi!!.latLonPoint.longitude, 1e-4)

        click(resumed.binding.btnSubmit)
        // store wraps the backend lookup; 20_000 allows for the upload and publish round trip.
        waitFor("the note published", 20_000) { store { NotesApi.notesOf(me.userId).isNotEmpty() } }
        assertEquals("周末计划", store { NotesApi.notesOf(me.userId).single().title })
        // The draft leaves the box only after publishing, hence the separate wait.
        waitFor("the draft gone") { drafts().isEmpty() }
    }

    @Test
    fun aDraftIsDeletedFromItsMenu() {
        NotesTesting.use(user("删草稿的"))
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        val box = saveDraftAndOpenBox(main, "不要了")

        click(row(box.binding.rv, 0).findViewById<View>(R.id.btn_more))
        waitFor("the draft menu") { NotesTesting.text(box.requireActivity(), "删除笔记") != null }
        NotesTesting.tapText(box.requireActivity(), "删除笔记")
        // Both the list and the stored drafts are checked right after the tap, with no wait, so
        // deletion has to take effect at once.
        assertEquals(0, box.mAdapter.items.size)
        assertTrue(drafts().isEmpty())
    }

    @Test
    fun aDraftTappedInSelectModeShowsItsCheckMark() {
        NotesTesting.use(user("选草稿的"))
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        val box = saveDraftAndOpenBox(main, "挑一个")

        // Select mode must be on before the row tap, or the tap would open the draft instead.
        click((box.requireActivity() as DraftNoteMateActivity).binding.btnSelect)
        NotesTesting.idle()
        click(row(box.binding.rv, 0))
        NotesTesting.idle()
        val mark = row(box.binding.rv, 0).findViewById<ImageView>(R.id.iv_select_state)
        // createdFromResId tells which resource the check mark's drawable came from, so the
        // selected icon is asserted.
        assertEquals(R.mipmap.ic_draft_select, shadowOf(mark.drawable).createdFromResId)
    }

    @Test
    fun leavingAnUnfinishedNoteAsksAndKeepsItAsADraft() {
        NotesTesting.use(user("半途而废的"))
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        val (host, picker) = PublishTesting.picker(main)
        val create = PublishTesting.create(host, picker, NotesTesting.picture("later", Color.MAGENTA))
        create.binding.editTitle.setText("下次再写")
        val back = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)
        // true means the back key was consumed, so the page stays and asks instead of closing.
        assertTrue(create.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back))
        NotesTesting.idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.aldatro.ppsd.view.dialog.CommonTipDialog
        assertEquals("有未完成的笔记是否保存？", dialog.binding.title.text.toString())
        assertEquals("保存", dialog.binding.determineText.text.toString())
        // Confirming saves the draft and finishes the page, as the next three checks show.
        click(dialog.binding.determineLay)
        assertEquals(listOf("下次再写"), drafts().map { it.title })
        // Only the end of pics is checked: the saved picture path ends with the pick's file name.
        assertTrue(drafts().single().pics!!.endsWith("later.png"))
        assertTrue(create.isFinishing)
    }
}

