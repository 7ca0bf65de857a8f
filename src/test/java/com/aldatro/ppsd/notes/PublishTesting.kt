/*
 * Shared steps for publishing tests, meant to be called in order. picker() taps the note tab's add
 * button and returns the picker host and its fragment. create() then feeds those same two objects
 * with album pictures, selects them all and moves on to CreateNoteActivity.
 */
package com.aldatro.ppsd.notes

import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.row
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.luck.picture.lib.entity.LocalMedia

/** What the publishing tests (drafts, video watching) share on top of NotesTesting. */
object PublishTesting {
    /** The note tab's add button: the picker page (CommonFragmentActivity hosting CreateNoteFragment). */
    fun picker(main: MainActivity): Pair<CommonFragmentActivity, CreateNoteFragment> {
        // Requires main to show the note tab, whose add button starts the picker host.
        click(main.binding.btnAddJump)
        val host = NotesTesting.next(main, CommonFragmentActivity::class.java)
        // single() fails unless the host holds exactly one CreateNoteFragment.
        return host to host.supportFragmentManager.fragments.filterIsInstance<CreateNoteFragment>().single()
    }

    /** The album answers with the pictures (as PictureSelector's query would); they are picked and "next" opens the note page. */
    fun create(host: CommonFragmentActivity, picker: CreateNoteFragment, vararg pictures: LocalMedia): CreateNoteActivity {
        // Pictures are appended after anything already in mData, and a copy of the list is
        // submitted to the adapter.
        picker.mData.addAll(pictures)
        picker.adapter.submitList(picker.mData.toMutableList())
        // Lets the rows lay out so each picture's row can be found and clicked.
        NotesTesting.idle()
        // Every given picture is selected in argument order, with positions taken from the
        // adapter's list.
        pictures.forEach { click(row(picker.binding.rv, picker.adapter.items.indexOf(it))) }
        click(picker.binding.btnNext)
        // "next" is expected to start CreateNoteActivity from the host.
        return NotesTesting.next(host, CreateNoteActivity::class.java)
    }
}
