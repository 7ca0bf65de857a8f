/*
 * Exercises the radar map on the mate tab and on the full map page. neighbourhood() seeds, on a
 * freshly started backend, an author's note near the current location and a neighbour who reported
 * a place there. The tests then watch HomeMapFragment's mMarkerList as filters, zoom, marker taps,
 * the invisibility switch and login change. kinds() reduces markers to "type-targetId" strings,
 * with notes as type 4 and people as type 5, so marker sets compare directly. The graphics mode
 * draws real bitmaps and text, so marker icon widths can be measured.
 */
package com.aldatro.ppsd.notes

import android.widget.CompoundButton
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.home.RadarMapData
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.row
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.home.HomeMapActivity
import com.aldatro.ppsd.ui.activity.home.HomeMapFragment
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.amap.api.location.StandInLocation
import com.amap.api.maps.model.Marker
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * B17 the nearby radar map: the mate tab's map shows the notes and people around (markers), its
 * filters keep one kind, a marker opens its note or person, and the privacy switch hides the user;
 * the banner route "radar" opens the full map page on the place it names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadarMapTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    /** Each test's map starts on an empty server (the places the users reported stay with it). */
    @Before
    fun start() {
        // The backend is started again before each test, so users and places from an earlier test
        // do not reach this map.
        NotesTesting.backend()
        NotesTesting.freshStart()
    }

    /**
     * Only markers carrying RadarMapData count. The user's own marker, which carries none, is
     * dropped, and duplicates collapse in the set.
     */
    private fun kinds(markers: List<Marker>) =
        markers.mapNotNull { it.getObject() as? RadarMapData }.map { "${it.radarType}-${it.targetId}" }.toSet()

    /** Here (the map stand-in's place, in the WGS-84 the server keeps), two users around it and the author's note near it. */
    private data class Around(val here: DoubleArray, val neighbour: NotesTesting.Account, val me: NotesTesting.Account, val noteId: Long)

    /**
     * The author's note 0.003° north-east of here (in Shanghai), and the neighbour's app having
     * reported a place 0.002° south of here; every user has an avatar.
     */
    private fun neighbourhood(authorName: String, neighbourName: String, meName: String, noteTitle: String): Around {
        // StandInLocation gives GCJ coordinates; they are converted to WGS before being used as
        // server-side coordinates.
        val here = StandInLocation.current().let { CoordinateConvert.gcj2WGS(it.latitude, it.longitude) }
        val author = user(authorName)
        val neighbour = user(neighbourName)
        val me = user(meName)
        // Every user gets an avatar picture and the note gets its cover, so marker images can
        // load.
        for (u in listOf(author, neighbour, me)) DiscoveryTesting.picture("ppsd/avatar/${u.nickName}.png", 0x3366CC)
        DiscoveryTesting.picture("ppsd/note/$noteTitle.png", 0xCC6633)
        // The note is placed 0.003° north and 0.003° east of here.
        val noteId = note(author, noteTitle) {
            addProperty("latitude", here[0] + 0.003)
            addProperty("longitude", here[1] + 0.003)
            addProperty("building", "弄堂")
            addProperty("city", "上海市")
        }
        // The neighbour's request is sent from a point 0.002° south and 0.001° east of here, which
        // gives the neighbour a place on the radar.
        DiscoveryTesting.postAt("/note/recommend", neighbour.token, JsonObject().apply { addProperty("isFirstPage", 1) }, here[0] - 0.002, here[1] + 0.001)
        return Around(here, neighbour, me, noteId)
    }

    @Test
    fun b17_markersFiltersMarkerPagesPrivacyAndTheRadarBanner() {
        val (here, neighbour, me, noteId) = neighbourhood("街角摄影", "楼下邻居", "看雷达的人", "弄堂转角")
        NotesTesting.use(me)

        val main = DiscoveryTesting.mateTab()
        NotesTesting.tapText(main, "附近")
        // The mate fragment's second child is the map.
        val map = main.mateFragment!!.fragments[1] as HomeMapFragment
        // Marker keys as kinds() builds them: type 4 for the note, type 5 for the neighbour.
        val note = "4-$noteId"
        val person = "5-${neighbour.userId}"
        // Waits up to 15 s for the map to resume and for both markers to appear.
        waitFor("the note and the neighbour on the map", 15_000) { map.isResumed && kinds(map.mMarkerList).containsAll(listOf(note, person)) }

        // The filter tabs sit side by side: the first two show at once.
        val (first, second) = row(map.binding.tabRv, 0) to row(map.binding.tabRv, 1)
        // Both tabs must lie left to right with no overlap, inside the row's width.
        assertTrue(first.right <= second.left && second.right <= map.binding.tabRv.width)
        // "看笔记" keeps the notes, "只看人" the people.
        click(row(map.binding.tabRv, 2))
        waitFor("notes only") { kinds(map.mMarkerList) == setOf(note) }
        // The note's marker is as wide as its whole title (drawn at the marker's 14sp).
        val noteMarker = map.mMarkerList.first { kinds(listOf(it)) == setOf(note) }
        // The icon must be at least as wide as "弄堂转角" measured at 14 sp, so the title is not cut.
        assertTrue(noteMarker.icon.width >= android.widget.TextView(main).apply { textSize = 14f }.paint.measureText("弄堂转角"))
        // A tap on a marker (the map's marker listener hands it to markerClick).
        map.markerClick(noteMarker.getObject() as RadarMapData, noteMarker.position)
        // The note page receives the note record as the serializable "NOTE_DATA" extra.
        val opened = DiscoveryTesting.startedIntent(main, NoteDetailActivity::class.java).getSerializableExtra("NOTE_DATA")
        assertEquals(noteId, (opened as com.aldatro.ppsd.bean.note.NoteData.RecordsDTO).noteId)
        // Tab 3 keeps only people here; on the full map page, tab 3 is the notes tab.
        click(row(map.binding.tabRv, 3))
        waitFor("people only") { kinds(map.mMarkerList) == setOf(person) }
        val marker = map.mMarkerList.first { kinds(listOf(it)) == setOf(person) }
        map.markerClick(marker.getObject() as RadarMapData, marker.position)
        // A person's marker opens their home page with their id in the "UID" extra.
        assertEquals(neighbour.userId, DiscoveryTesting.startedIntent(main, PersonalHomeActivity::class.java).getStringExtra("UID"))

        // Zoomed out below 8 the map shows cities with their note counts.
        map.mMapApiTool.animateToLocationZoom(map.mMapApiTool.aMap!!.cameraPosition.target, 6f)
        waitFor("the city marker") {
            map.mMarkerList.mapNotNull { it.getObject() as? RadarMapData }.any { it.city == "上海市" && it.noteCount == 1 }
        }
        // Back at zoom 12, the people-only filter still applies.
        map.mMapApiTool.animateToLocationZoom(map.mMapApiTool.aMap!!.cameraPosition.target, 12f)
        waitFor("the people back") { kinds(map.mMarkerList) == setOf(person) }

        // The privacy switch: invisible on the map. Before it, the neighbour's map shows this user
        // (the app sends its place with its requests).
        val around = JsonObject().apply {
            addProperty("minLatitude", here[0] - 0.05); addProperty("maxLatitude", here[0] + 0.05)
            addProperty("minLongitude", here[1] - 0.05); addProperty("maxLongitude", here[1] + 0.05)
        }
        // Asks the radar as the neighbour, from here, whether this user's id is among the returned
        // targets.
        fun neighbourSeesMe() = DiscoveryTesting.postAt("/radar/next", neighbour.token, around, here[0], here[1]).asJsonArray
            .any { it.asJsonObject["targetId"].asString == me.userId }
        waitFor("this user on the neighbour's map") { neighbourSeesMe() }
        click(map.binding.btnSetting)
        val invisible = NotesTesting.shown<CompoundButton>(main, R.id.switch_invisible)!!
        // The switch is marked pressed for the click, as a finger's touch would leave it, and
        // released afterwards.
        invisible.isPressed = true
        click(invisible)
        invisible.isPressed = false
        // The setting must reach both the backend's user record ("1") and the local login info
        // (1).
        waitFor("invisible stored") { store { it.user(me.userId).str("isInvisible") == "1" } }
        waitFor("invisible kept in the login") { Constant.loginInfo?.isInvisible == 1 }
        // Once invisible, the neighbour's query no longer returns this user.
        assertTrue(!neighbourSeesMe())

        // The radar banner opens the map page on its place (given in WGS-84).
        assertTrue(Constant.jumpAdbBanner("radar?latitude=${here[0] + 0.003}&longitude=${here[1] + 0.003}"))
        val page = NotesTesting.next(main, HomeMapActivity::class.java)
        // The page's intent carries the point already converted to GCJ. The 0.0 default would fail
        // the comparison if the extra were missing.
        assertEquals(CoordinateConvert.wgs2GCJ(here[0] + 0.003, here[1] + 0.003)[0], page.intent.getDoubleExtra("latitude", 0.0), 1e-9)
        // The first fix zooms in on the banner's place (17; the user's own place keeps 12).
        waitFor("the map zoomed in on the banner's place") { page.mMapApiTool.aMap!!.cameraPosition.zoom == 17f }
        waitFor("the note on the map page") { kinds(page.mMarkerList).contains(note) }
        // Its "看笔记" tab (the fourth) keeps the notes.
        click(row(page.binding.tabRv, 3))
        waitFor("notes only on the map page") { kinds(page.mMarkerList) == setOf(note) }
    }

    @Test
    fun afterTheStartsLoginTheMapShowsTheUsersOwnMarkerFirst() {
        // The note's author is not needed here, only the neighbour, the viewer and the note id.
        val (_, neighbour, me, noteId) = neighbourhood("巷口画家", "隔壁阿姨", "刚登录的", "墙上的画")

        // The start: nobody logged in while the map loads.
        val main = DiscoveryTesting.mateTab()
        NotesTesting.tapText(main, "附近")
        val map = main.mateFragment!!.fragments[1] as HomeMapFragment
        // The map must be resumed with a camera before the login arrives.
        waitFor("the map loaded") { map.isResumed && map.mMapApiTool.aMap?.cameraPosition != null }
        // Lets anything queued by the map's load run for 500 ms while still logged out.
        NotesTesting.idle(500)
        // The login answers (as PhoneLoginActivity hands it to the app).
        NotesTesting.use(me)
        // Reports the login to the app as the login page would, with the account use() set up.
        Constant.loginSuccess(Constant.loginInfo!!)
        // The user's own marker is recognised by having no attached object, and it must come
        // first.
        waitFor("the user's own marker") { map.mMarkerList.firstOrNull()?.let { it.getObject() == null } == true }
        // The login brings the mate tab back to its feed; the user goes to the map again.
        NotesTesting.tapText(main, "附近")

        // The filters still work after the login reloaded the map.
        click(row(map.binding.tabRv, 2))
        waitFor("notes only") { kinds(map.mMarkerList) == setOf("4-$noteId") }
        click(row(map.binding.tabRv, 3))
        waitFor("people only") { kinds(map.mMarkerList) == setOf("5-${neighbour.userId}") }
        // The own marker stays first, where the user is, and no note is left on the map.
        val own = map.mMarkerList.first()
        assertTrue(own.getObject() == null)
        // The own marker sits at StandInLocation's latitude as given, without conversion.
        assertEquals(StandInLocation.current().latitude, own.position.latitude, 1e-6)
        // Only the own marker and the neighbour remain with the people filter on.
        assertEquals(2, map.mMarkerList.size)
    }
}
