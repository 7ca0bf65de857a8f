/*
 * Runs one end-to-end place scenario under Robolectric against the shared test backend. First it
 * opens a seeded note's place page from the note tab and checks its title, address and map camera.
 * Then it builds a new image note, picks its place through the location search, publishes it, and
 * checks the stored note. Coordinates move between two systems. The note's fields are given and
 * read back in WGS-84, while the map camera and POI items use GCJ values, so every comparison goes
 * through CoordinateConvert in the matching direction.
 */
package com.aldatro.ppsd.notes

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.row
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.aldatro.ppsd.ui.activity.search.SearchLocationActivity
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.amap.api.services.core.PoiItem
import ppsd.backend.NotesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B16 places: a note's place opens on the map (LocationInfoActivity), and a new note's place is
 * picked by searching around here (SearchLocationActivity, the map stand-in's POI search).
 */
@RunWith(RobolectricTestRunner::class)
class PlaceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // The backend is started once for the whole class. Per-test state is reset by start()
            // instead.
            NotesTesting.backend()
        }
    }

    /**
     * Runs before every test, so each test begins from NotesTesting.freshStart's clean state.
     */
    @Before
    fun start() = NotesTesting.freshStart()

    @Test
    fun b16_aNotesPlaceShowsOnTheMapAndANewNotesPlaceIsPickedBySearch() {
        // The author is a separate account from the viewer, so the note is opened as someone
        // else's.
        val author = user("走街串巷")
        // The block adds the place fields to the note's body. building and locationInfo become the
        // place page's title and address, and latitude/longitude are where its camera must centre.
        val noteId = note(author, "外滩夜景") {
            addProperty("latitude", 31.2400)
            addProperty("longitude", 121.4900)
            addProperty("building", "外滩")
            addProperty("locationInfo", "上海市黄浦区中山东一路")
        }
        val me = user("看地图的人")
        // Switches the app to the viewer account before the note tab is built.
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()

        // openCard taps the note's card and returns the NoteDetailActivity it started.
        val detail = NotesTesting.openCard(main, discover, noteId, NoteDetailActivity::class.java)
        // The detail loads asynchronously. Waiting for building ensures the place button acts on
        // loaded data rather than an empty note.
        waitFor("the note") { detail.mNoteData?.building == "外滩" }
        click(detail.binding.body.btnLocationInfo)
        // next returns the activity that detail started, failing if it is of another class.
        val place = NotesTesting.next(detail, LocationInfoActivity::class.java)
        assertEquals("外滩", place.binding.locationTitle.text.toString())
        assertEquals("上海市黄浦区中山东一路", place.binding.locationAddress.text.toString())
        // Expected camera target: the note's WGS point (31.24, 121.49) converted to GCJ. The 1e-9
        // tolerance means the page must apply exactly this conversion.
        val gcj = CoordinateConvert.wgs2GCJ(31.2400, 121.4900)
        // Lets the camera move settle before cameraPosition is read.
        NotesTesting.idle()
        assertEquals(gcj[0], place.mMapApiTool.aMap!!.cameraPosition.target.latitude, 1e-9)
        assertEquals(gcj[1], place.mMapApiTool.aMap!!.cameraPosition.target.longitude, 1e-9)
        // Both pages are closed so main is on top again for the add button.
        NotesTesting.close(place)
        NotesTesting.close(detail)

        // A new note: one album picture, then "add a place", a search for a bookshop nearby, the
        // third place found, and the note published there.
        click(main.binding.btnAddJump)
        // single() fails the test unless the host holds exactly one CreateNoteFragment.
        val host = NotesTesting.next(main, CommonFragmentActivity::class.java)
        val picker = host.supportFragmentManager.fragments.filterIsInstance<CreateNoteFragment>().single()
        val picture = NotesTesting.picture("street", Color.GRAY)
        // The album's data is filled directly, then a copy of mData is submitted to the adapter.
        picker.mData.add(picture)
        picker.adapter.submitList(picker.mData.toMutableList())
        // Lets the RecyclerView lay out its rows so row() can find the picture's view.
        NotesTesting.idle()
        // The row position comes from adapter.items, the list the RecyclerView actually shows.
        click(row(picker.binding.rv, picker.adapter.items.indexOf(picture)))
        // With one picture selected, "next" opens CreateNoteActivity from the host.
        click(picker.binding.btnNext)
        val create = NotesTesting.next(host, CreateNoteActivity::class.java)

        click(create.binding.btnSearchLocation)
        val search = NotesTesting.next(create, SearchLocationActivity::class.java)
        val rv = search.findViewById<RecyclerView>(R.id.rv)
        // The nearby places around this machine's place come first, the nearest preselected.
        waitFor("the nearby places") { (rv.adapter?.itemCount ?: 0) > 0 }
        search.binding.editSearch.setText("独立书店")
        // The wait needs more than two rows and a first title starting with the query. This proves
        // the results replaced the nearby list and that row 2 exists. A missing title reads as "",
        // so the check keeps polling instead of throwing.
        waitFor("the bookshops") { rv.adapter!!.itemCount > 2 && (row(rv, 0).findViewById<android.widget.TextView>(R.id.title)?.text?.toString() ?: "").startsWith("独立书店") }
        // Row 2 is the third result, expected below to be titled "独立书店 3".
        click(row(rv, 2))
        click(search.binding.btnComplete)
        assertTrue(search.isFinishing)
        // The PoiItem stored under "resultLocationInfo" is what the create page receives. The !!
        // fails the test if it is absent.
        val picked = org.robolectric.Shadows.shadowOf(search).resultIntent.getParcelableExtra<PoiItem>("resultLocationInfo")!!
        assertEquals("独立书店 3", picked.title)
        // Hands the search page's result to the create page, as an activity result would be
        // delivered.
        NotesTesting.returnResult(search, create)
        assertEquals("独立书店 3", create.binding.tvCurrentLocation.text.toString())
        // mCurrentPoi keeps the picked POI's coordinates unchanged, still in GCJ.
        assertEquals(picked.latLonPoint.latitude, create.mCurrentPoi!!.latLonPoint.latitude, 1e-9)

        create.binding.editTitle.setText("街角书店")
        click(create.binding.btnSubmit)
        // Publishing is asynchronous, so this polls the backend store until a note with this title
        // exists for the viewer.
        waitFor("the note published at the place") { store { NotesApi.notesOf(me.userId).any { it.title == "街角书店" } } }
        // single() also fails if the note was published twice.
        val published = store { NotesApi.notesOf(me.userId).single { it.title == "街角书店" } }
        assertEquals("独立书店 3", published.building)
        // The stored latitude must equal the picked GCJ point converted back to WGS, to within
        // 1e-6.
        val wgs = CoordinateConvert.gcj2WGS(picked.latLonPoint.latitude, picked.latLonPoint.longitude)
        assertEquals(wgs[0], published.latitude!!, 1e-6)
        // The note's region is taken from the POI's province name.
        assertEquals(picked.provinceName, published.region)
    }
}
