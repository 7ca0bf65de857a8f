/*
 * Drives note publishing end to end under Robolectric against the backend that NotesTesting starts
 * once for the class, with a fresh start before each test. Each screen is reached through
 * NotesTesting.next, which takes the activity launched from the previous one, so the steps must
 * run in order. The first test feeds pictures into the picker fragment and fills the editor's
 * text, mention, topic, place and visibility, then reads the stored note and uploaded objects back
 * through store. The second test sets partial media access and feeds a camera capture straight
 * into the selector's result callback.
 */
package com.aldatro.ppsd.notes

import android.Manifest
import android.graphics.Color
import com.aldatro.ppsd.R
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.row
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.tapText
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.aldatro.ppsd.ui.activity.note.SearchAtUserActivity
import com.aldatro.ppsd.ui.adapter.note.isPartAlbum
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.view.popup.ImageSelectView
import com.luck.picture.lib.config.SelectorProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import ppsd.backend.NotesApi

/**
 * B7 publishing an image note from the note tab's add button: two pictures picked from the album,
 * title and text, an @friend, a hot topic, a nearby place and friends-only visibility; the
 * pictures go to OSS and the note to the server, then its page opens.
 */
@RunWith(RobolectricTestRunner::class)
class PublishNoteTest {
    companion object {
        /**
         * Runs once before any test in the class, so every test shares the one backend.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    /**
     * Runs before every test, so each test begins from the state freshStart sets up, not from what
     * earlier tests left behind.
     */
    @Before
    fun start() = NotesTesting.freshStart()

    @Test
    fun anImageNoteIsPublishedWithItsPicturesMentionTopicPlaceAndVisibility() {
        // The friend's tagged note and the follow are what later steps expect to find: the topic
        // among the hot topics and a user to pick at row 0 of the @ list.
        val friend = user("阿花")
        note(friend, "樱花季", tags = listOf("城市漫步"))
        val me = user("新手作者")
        NotesTesting.follow(me, friend)
        NotesTesting.use(me)

        // noteTab returns a pair; only the main activity is needed here.
        val (main, _) = NotesTesting.noteTab()
        click(main.binding.btnAddJump)
        val host = NotesTesting.next(main, CommonFragmentActivity::class.java)
        val picker = host.supportFragmentManager.fragments.filterIsInstance<CreateNoteFragment>().single()
        // The album answers (as PictureSelector's media query would) with two pictures.
        val pictures = listOf(NotesTesting.picture("lake", Color.BLUE), NotesTesting.picture("tree", Color.GREEN))
        // The pictures go into mData, and toMutableList hands the adapter a separate copy rather
        // than mData itself.
        picker.mData.addAll(pictures)
        picker.adapter.submitList(picker.mData.toMutableList())
        // Lets the list update settle before rows are looked up.
        NotesTesting.idle()
        // Rows are found by each picture's index among the adapter items, since the items can also
        // hold tiles (the second test finds a camera tile at 0 and an album tile at 1).
        click(row(picker.binding.rv, picker.adapter.items.indexOf(pictures[0])))
        click(row(picker.binding.rv, picker.adapter.items.indexOf(pictures[1])))
        assertEquals(2, picker.adapter.selectImages.size)
        click(picker.binding.btnNext)

        val create = NotesTesting.next(host, CreateNoteActivity::class.java)
        // mapNotNull skips entries without a path, such as the grid's add cell, so only the two
        // picked files are compared.
        assertEquals(listOf("lake.png", "tree.png"), create.mData.mapNotNull { it.path?.substringAfterLast('/') })
        // The editor opened on the first picture; leaving it unchanged.
        NotesTesting.idle()
        // The grid's 添加 cell opens the album, whose picture joins the grid; its 删除 takes it out again.
        click(row(create.binding.rv, 2).findViewById(R.id.itemRoot))
        waitFor("the album") { NotesTesting.views(create.window.decorView).any { it is ImageSelectView } }
        val album = NotesTesting.views(create.window.decorView).first { it is ImageSelectView } as ImageSelectView
        // The callback is nullable, and !! makes the test fail at once if the popup never set it.
        album.onCompleteClick!!(mutableListOf(NotesTesting.picture("sky", Color.CYAN)))
        album.dismiss()
        NotesTesting.idle()
        // Three pictures with a path: lake, tree and sky. Sky now sits at row 2, which is why the
        // delete below targets row 2.
        assertEquals(3, create.mData.count { it.path != null })
        click(row(create.binding.rv, 2).findViewById(R.id.btnDelete))
        assertEquals(listOf("lake.png", "tree.png"), create.mData.mapNotNull { it.path?.substringAfterLast('/') })
        create.binding.editTitle.setText("湖边的周末")
        create.binding.editContent.setText("风很大，")
        // The cursor goes after the typed text, so the final content is expected to start with
        // that text and to contain the mention.
        create.binding.editContent.setSelection(create.binding.editContent.length())

        click(create.binding.btnAtFriend)
        val at = NotesTesting.next(create, SearchAtUserActivity::class.java)
        waitFor("the @ list") { at.mAdapter.items.isNotEmpty() }
        click(row(at.binding.rv, 0))
        // returnResult carries the picked user back to the editor as the @ page's result.
        NotesTesting.returnResult(at, create)
        // The mention is checked in its encoded [@userId] form, the same form later expected in
        // the published content.
        assertTrue(create.binding.editContent.formatCharSequence.toString().contains("[@${friend.userId}]"))

        waitFor("the hot topics") { create.mTagAdapter.items.contains("城市漫步") }
        // The topic's row is looked up by its index, because the hot topics load in an order the
        // test does not fix.
        click(row(create.binding.rvTag, create.mTagAdapter.items.indexOf("城市漫步")))
        waitFor("the nearby places") { create.mLocationAdapter.items.isNotEmpty() }
        val place = create.mLocationAdapter.items[0]
        click(row(create.binding.rvLocationTag, 0))
        // The current-location label must show the exact place picked from the first row.
        assertEquals(place, create.binding.tvCurrentLocation.text.toString())

        click(create.binding.btnMoreSetting)
        click(create.window.decorView.findViewById(R.id.lay_visible_type))
        click(create.window.decorView.findViewById(R.id.lay_only_friend))
        // Per this assertion and the stored note's check, 2 is the value for friends-only.
        assertEquals(2, create.mVisibleType)

        click(create.binding.btnSubmit)
        // Publishing waits up to 20 000 ms, longer than the other waits, for both uploads and the
        // note to land in the backend.
        waitFor("the note published", 20_000) { store { NotesApi.notesOf(me.userId).isNotEmpty() } }
        val published = store { NotesApi.notesOf(me.userId).single() }
        assertEquals("湖边的周末", published.title)
        assertTrue(published.content.startsWith("风很大，") && published.content.contains("[@${friend.userId}]"))
        assertEquals(listOf("城市漫步"), published.tags)
        assertEquals(place, published.building)
        assertEquals(2, published.visibleType)
        // The stored pics field joins the URLs with "|||". Two URLs are expected because sky was
        // removed before submitting.
        val pics = published.pics.split("|||")
        assertEquals(2, pics.size)
        pics.forEach { url ->
            assertTrue(url.startsWith(Backend.baseUrl()))
            // Each URL must end with some stored object's key minus everything up to its first
            // '/'. For example, a key a/b.png must appear as the URL's tail b.png.
            assertTrue(store { s -> s.objects.keys.any { url.endsWith(it.substringAfter('/')) } })
        }
        // Confirms that the note's detail page was launched after publishing.
        NotesTesting.started(NoteDetailActivity::class.java)
    }

    /** With access to some photos only, a photo taken with the camera tile joins the grid after the album tile. */
    @Test
    fun aPhotoTakenWithPartialAccessJoinsTheGrid() {
        // Denying full image access while granting READ_MEDIA_VISUAL_USER_SELECTED gives the
        // partial-access case.
        shadowOf(NotesTesting.app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(NotesTesting.app).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        NotesTesting.use(user("随手拍"))
        val (main, _) = NotesTesting.noteTab(withNotes = false)
        val (_, picker) = PublishTesting.picker(main)
        // Item 1 is the partial-album tile and item 0 is the camera tile clicked next.
        assertTrue(picker.adapter.items[1].isPartAlbum)
        click(row(picker.binding.rv, 0))
        // The camera answers (as PictureSelector hands back its capture) with the photo.
        val photo = NotesTesting.picture("snap", Color.RED)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(photo))
        NotesTesting.idle()
        // The photo lands at index 2: camera tile 0, album tile 1, then the photo.
        assertEquals(2, picker.adapter.items.indexOf(photo))
    }
}
