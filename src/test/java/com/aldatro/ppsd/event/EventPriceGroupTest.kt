/*
 * Builds a paid event's price groups in CreateEventActivity. The draft in Constant.eventDraft is
 * preset with everything but the groups. Group sizes and prices go in through the popup keypad
 * with keypad(), a second group is added and renamed, and a third is added and removed. Completing
 * needs a price for every group once there are two. The final teams are read from the new event's
 * page after the preview.
 */
package com.aldatro.ppsd.event

import android.view.View
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.CreateEventData
import com.aldatro.ppsd.event.EventTestSupport.click
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ppsd.backend.Backend

/** C6 Create an event: the price groups (a price by the keypad, a second group with its size, price and name, a group removed). */
@RunWith(RobolectricTestRunner::class)
class EventPriceGroupTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Test
    fun anEventIsCreatedWithTwoPricedGroups() {
        val organizer = signUp("分组主理人")
        EventTestSupport.certify(organizer) // a paid event needs a certified organizer
        use(organizer)
        EventTestSupport.loadConfig()
        // The app under the editor (the new event's page opens from it once the editor is gone).
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The start is 30 hours ahead and the end 3 hours after it.
        val start = System.currentTimeMillis() + 30 * 3600_000L
        // Prefilling the shared draft lets the editor open with the other fields set, so only the
        // groups are entered through the screen.
        Constant.eventDraft = CreateEventData().apply {
            title = "周六下午的城市骑行分组活动"
            summary = "沿着滨江骑行二十公里，成人组和亲子组分开出发。"
            coverImages = EventTestSupport.cover()
            eventType = 1
            startTime = start
            endTime = start + 3 * 3600_000L
            building = "滨江公园"
            latitude = 31.2
            longitude = 121.5
        }
        val page = Robolectric.buildActivity(CreateEventActivity::class.java).setup().get()
        // Gives the editor a second to finish building its views from the draft.
        EventTestSupport.idleFor(1000)
        fun <T : View> popup(id: Int) = EventTestSupport.shown<T>(page, id)
        fun group(i: Int) = page.binding.layPriceGroup.getChildAt(i)
        // Opens a field's keypad and waits for its title. It taps the keys, completes, then waits
        // until btn1 is gone, so the next lookup cannot find a stale keypad.
        fun keypad(field: TextView, title: String, keys: List<Int>) {
            click(field)
            waitFor("the keypad $title") { popup<TextView>(R.id.title)?.text?.toString() == title }
            keys.forEach { click(popup(it)!!) }
            click(popup(R.id.btnComplete)!!)
            waitFor("the keypad closed") { popup<View>(R.id.btn1) == null }
        }

        // The first group: 10 people, ¥25.5 each (the price keypad has the point).
        keypad(group(0).findViewById(R.id.tvGroupPeopleNumber), "设置活动人数", listOf(R.id.btn1, R.id.btn0))
        // Keys 2, 5, point, 5 make 25.5; it is stored as 2550 in the fee's units.
        keypad(group(0).findViewById(R.id.tvGroupPrice), "设置活动价格", listOf(R.id.btn2, R.id.btn5, R.id.btnDecimal, R.id.btn5))
        assertEquals("每人¥25.50元", group(0).findViewById<TextView>(R.id.tvGroupPrice).text.toString())

        // 添加价格分组: a second group; with two, each shows its name.
        click(page.binding.btnAddPriceGroup)
        assertEquals(2, page.binding.layPriceGroup.childCount)
        assertEquals("第二组", group(1).findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        assertEquals(View.VISIBLE, group(0).findViewById<View>(R.id.layPriceGroupTitle).visibility)
        // The second group gets 6 places but no price yet, which is what the check below needs.
        keypad(group(1).findViewById(R.id.tvGroupPeopleNumber), "设置活动人数", listOf(R.id.btn6))
        // With two groups each needs a price: no preview yet.
        click(page.binding.btnComplete)
        assertEquals("请选择活动价格", ShadowToast.getTextOfLatestToast())
        // The preview's lay_event never appeared, so the toast blocked completion.
        assertNull(page.window.decorView.findViewById<View>(R.id.lay_event))
        // Keys 8, 8 make 88, stored as 8800.
        keypad(group(1).findViewById(R.id.tvGroupPrice), "设置活动价格", listOf(R.id.btn8, R.id.btn8))
        // Its name, by the row's pen.
        click(group(1).findViewById(R.id.btnEditName))
        waitFor("the name field") { popup<TextView>(R.id.title)?.text?.toString() == "设置分组名称" }
        // Sets the name field's text directly, with no typing.
        popup<TextView>(R.id.value)!!.text = "亲子组"
        click(popup(R.id.btn_complete)!!)
        waitFor("the name") { group(1).findViewById<TextView>(R.id.tvGroupTitle).text.toString() == "亲子组" }

        // A third group, taken off again by its row's remove.
        click(page.binding.btnAddPriceGroup)
        assertEquals("第三组", group(2).findViewById<TextView>(R.id.tvGroupTitle).text.toString())
        click(group(2).findViewById(R.id.btnRemove))
        // Removing the third group leaves the draft with the renamed second group in place.
        assertEquals(listOf("第一组", "亲子组"), Constant.eventDraft!!.teamList!!.map { it.teamName })

        EventTestSupport.completeThroughThePreview(page)
        val teams = EventTestSupport.theNewEventsPage().teamList!!
        assertEquals(listOf("第一组", "亲子组"), teams.map { it.teamName })
        assertEquals(listOf(10, 6), teams.map { it.teamPeopleCount })
        // 25.5 and 88 each come back in units a hundred times the shown yuan.
        assertEquals(listOf(2550, 8800), teams.map { it.teamFee })
    }
}
