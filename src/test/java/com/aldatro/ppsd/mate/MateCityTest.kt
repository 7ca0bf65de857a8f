/*
 * Drives the city picker end to end: two other devices publish three mates in two cities, one user
 * signs in, and the test walks from the mate tab's city button into CityActivity. From there it
 * covers the hot-city grid, the lettered mainland list, the city search with its history, and the
 * RETURN_CITY mode that hands a city back over XEventBus. Each step reads the Intent the previous
 * activity started and opens it with MateTesting.open, so the After hook can close the whole chain
 * newest first. XEventBus and Constant are process-wide, so the last section restores them in a
 * finally block.
 */
package com.aldatro.ppsd.mate

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.mate.MateTesting.longTap
import com.aldatro.ppsd.mate.MateTesting.settle
import com.aldatro.ppsd.mate.MateTesting.tap
import com.aldatro.ppsd.mate.MateTesting.settleFor
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.mate.CityActivity
import com.aldatro.ppsd.ui.activity.search.SearchCityActivity
import com.aldatro.ppsd.ui.fragment.mate.CityFragment
import com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
import com.aldatro.ppsd.utils.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.MateApi

/** F7 picking a city: the hot cities, the city search and the page that asked for a city back. */
@RunWith(RobolectricTestRunner::class)
class MateCityTest {

    /**
     * Runs after every test, so pages and the event listeners of their fragments do not carry over
     * into the next test.
     */
    @org.junit.After
    fun closeActivities() {
        MateTesting.closeAll()
    }

    companion object {
        /**
         * BeforeClass, so the backend address exists before anything loads Constant, whose URLs
         * are read from it.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            MateTesting.backend()
        }
    }

    @Test
    fun f7_aHotCityOpensItsMatesTheSearchFindsACityAndReturnModeSendsItBack() {
        // One shared type for all three mates, so the hot-city order and the per-city list depend
        // on the city alone.
        val type = MateApi.addType("城市漫步", null)
        val a = MateTesting.Device("13900000401")
        val hz1 = a.publish("杭州城市漫步，走运河", type, city = "杭州市")
        val hz2 = a.publish("杭州城市漫步，走南宋御街", type, city = "杭州市")
        // One Chengdu mate against two Hangzhou ones, which fixes the expected ranking below.
        val cd = MateTesting.Device("13900000402").publish("成都城市漫步，走宽窄巷子", type, city = "成都市")
        // The signed-in user has no mates of its own, so the counts come only from the two
        // devices.
        MateTesting.signIn("13900000403")
        val main = MateTesting.open(MainActivity::class.java)
        // Gives MainActivity's first loads a second of looper and io time before the city button
        // is tapped.
        settleFor(1000)

        // The mate tab's city button: CityActivity for the mate list (TYPE 1).
        tap(main.mateFragment!!.binding.btnSelectLocation)
        // nextStartedActivity removes the Intent it returns, so each started page is read exactly
        // once, here from main.
        val cities = MateTesting.open(CityActivity::class.java, shadowOf(main).nextStartedActivity)
        val inland = cities.fragments[0]
        // Hot cities arrive from the backend asynchronously; wait until the grid has any item.
        settle({ inland.mHotCityAdapter.items.isNotEmpty() })
        // The most mates first: 杭州 (two) before 成都 (one).
        assertTrue(inland.mHotCityAdapter.items.indexOf("杭州") in 0 until inland.mHotCityAdapter.items.indexOf("成都"))
        tap(MateTesting.row(inland.binding.rvGrid, inland.mHotCityAdapter.items.indexOf("杭州")))
        val cityPage = shadowOf(cities).nextStartedActivity
        // The hot city opens a CommonFragmentActivity hosting MateChildFragment by simple name,
        // and CITY is 杭州 although the mates were published with 杭州市.
        assertEquals(MateChildFragment::class.java.simpleName, cityPage.getStringExtra("Fragment_Name"))
        assertEquals("杭州", cityPage.getStringExtra("CITY"))
        val page = MateTesting.open(CommonFragmentActivity::class.java, cityPage)
        val list = page.supportFragmentManager.findFragmentByTag(MateChildFragment::class.java.simpleName) as MateChildFragment
        // Exactly two rows, the two 杭州 mates; the 成都 one is filtered out by city.
        settle({ list.mAdapter.items.size == 2 })
        assertEquals(setOf(hz1, hz2), list.mAdapter.items.map { it.mateId }.toSet())
        assertTrue(list.mAdapter.items.none { it.mateId == cd })

        // The mainland list is city.json's cities, a city without mates too, under its letter.
        settle({ inland.mDataList.any { it.city == "石家庄" } })
        // The test needs the first row carrying the letter S to come strictly before 石家庄's row.
        val cityRows = inland.mAdapter!!.items
        assertTrue(cityRows.indexOfFirst { it.slideIndexText == "S" } < cityRows.indexOfFirst { it.city == "石家庄" })
        // A tap on a city of that list opens its page.
        tap(MateTesting.row(inland.binding.rv, cityRows.indexOfFirst { it.city == "石家庄" }))
        // 石家庄 has no mates yet still gets its own page; this Intent is read off cities, not main.
        assertEquals("石家庄", shadowOf(cities).nextStartedActivity.getStringExtra("CITY"))

        // Search: "成" finds 成都; picking it opens its page and keeps it in the history.
        tap(cities.binding.btnSearch)
        val search = MateTesting.open(SearchCityActivity::class.java, shadowOf(cities).nextStartedActivity)
        // Lets the search page finish starting before text is typed.
        settleFor(400)
        search.findViewById<EditText>(R.id.editSearch).setText("成")
        settleFor(200)
        // Each edit gets 200 ms of looper time, so the filtered rows are in the adapter before
        // they are read.
        assertEquals(listOf("成都"), search.mAdapter.items.map { it.city })
        search.findViewById<EditText>(R.id.editSearch).setText("石家")
        settleFor(200)
        assertEquals(listOf("石家庄"), search.mAdapter.items.map { it.city })
        // 成 again after 石家 replaced it, so row 0 below is 成都.
        search.findViewById<EditText>(R.id.editSearch).setText("成")
        settleFor(200)
        tap(MateTesting.row(search.findViewById<RecyclerView>(R.id.rvSearchExtend), 0))
        assertEquals("成都", shadowOf(search).nextStartedActivity.getStringExtra("CITY"))
        // The pick is written to preferences under SP_Search_City_History and also shown in the
        // history adapter as a one-entry list.
        assertTrue(PreferenceHelper.readString(search, "SP_Search_City_History", "")!!.contains("成都"))
        assertEquals(listOf("成都"), search.mHistoryAdapter.items)

        // A page that asks for the city back (RETURN_CITY, as the event home does) gets event 94.
        val got = mutableListOf<Int>()
        // A null event is recorded as -1, so it can never count as 94.
        val listener = XEventListener { got.add(it?.eventId ?: -1) }
        XEventBus.getDefault().register(listener)
        try {
            // TYPE 2 with RETURN_CITY is built by hand here; no page in this test starts this
            // mode.
            val back = MateTesting.open(CityActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CityActivity::class.java).putExtra("TYPE", 2).putExtra("RETURN_CITY", true))
            val frag: CityFragment = back.fragments[0]
            settle({ frag.mHotCityAdapter.items.isNotEmpty() })
            // Set to another city first, so the next assertion proves the tap overwrote it.
            Constant.currentCity = "上海"
            tap(MateTesting.row(frag.binding.rvGrid, frag.mHotCityAdapter.items.indexOf("成都")))
            settleFor(300)
            assertEquals("成都", Constant.currentCity)
            assertTrue(got.contains(94))
            // Return mode closes the picker instead of opening a city page.
            assertTrue(back.isFinishing)
        } finally {
            // Unregisters the listener and resets the process-wide Constant.returnCity even when
            // an assertion above fails.
            XEventBus.getDefault().unregister(listener)
            Constant.returnCity = false
        }
    }
}
