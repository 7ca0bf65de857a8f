/*
 * Exercises the mate form, CreateMateFragment inside CommonFragmentActivity, through its real
 * popups: the type sheet, the weekly date sheet, the time wheels, the album sheet, and a place
 * handed in through onActivityResult. Each private helper opens one popup, finds it as the last
 * matching view in the window, acts on it and idles, so tests chain the helpers in the order a
 * user fills the form. Tests then wait on the backend's stored mates or on the page finishing.
 * They compare what the server recorded (schedule, weekly mask, region, converted coordinates,
 * cover URLs) or the dialogs that stop a publish. Drafts, date-mode texts, profile gates and
 * server refusals each get their own test.
 */
package com.aldatro.ppsd.mate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.mate.MateTesting.longTap
import com.aldatro.ppsd.mate.MateTesting.settle
import com.aldatro.ppsd.mate.MateTesting.tap
import com.aldatro.ppsd.mate.MateTesting.settleFor
import com.aldatro.ppsd.mate.MateTesting.views
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity
import com.aldatro.ppsd.ui.activity.note.DraftNoteMateActivity
import com.aldatro.ppsd.ui.fragment.mate.CreateMateFragment
import com.aldatro.ppsd.ui.fragment.mate.MateDateSelectedListener
import com.aldatro.ppsd.ui.fragment.mate.MateDraftFragment
import com.aldatro.ppsd.view.popup.mate.MateTimePopupView
import com.aldatro.ppsd.view.popup.ImageSelectView
import com.aldatro.ppsd.view.popup.mate.MateTypeView
import com.aldatro.ppsd.view.popup.mate.SelectMateDatePopupView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ppsd.backend.MateApi
import java.io.File

/** F1 publish / edit a mate, F2 mate drafts, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class MatePublishTest {

    @org.junit.After
    fun closeActivities() {
        MateTesting.closeAll()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            MateTesting.backend()
        }
    }

    /**
     * Defaults to a fresh form with no DATA extra, which is create mode; passing an Intent instead
     * hosts what another page started.
     */
    private fun createPage(intent: Intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommonFragmentActivity::class.java)
        .putExtra("Fragment_Name", CreateMateFragment::class.java.simpleName)): Pair<CommonFragmentActivity, CreateMateFragment> {
        val page = MateTesting.open(CommonFragmentActivity::class.java, intent)
        // Past the fake clock's first half second, so the form's single-click guards take a first tap.
        settleFor(600)
        // The fragment is added under its simple class name, the same string the Fragment_Name
        // extra carries.
        val f = page.supportFragmentManager.findFragmentByTag(CreateMateFragment::class.java.simpleName) as CreateMateFragment
        return page to f
    }

    /**
     * views lists parents before children in child order, so the last match of type T is the popup
     * attached most recently.
     */
    private inline fun <reified T : View> popup(activity: Activity): T =
        views(activity.window.decorView).filterIsInstance<T>().last()

    /** Taps the type's cell in the mate type sheet. */
    private fun pickType(page: Activity, f: CreateMateFragment, name: String) {
        tap(f.binding.layMateType)
        settleFor(300)
        val sheet = popup<MateTypeView>(page)
        // Types come from Constant.mateTypeList, which callers wait on before picking.
        val position = sheet.mAdapter.items.indexOfFirst { it.name == name }
        tap(MateTesting.row(sheet.binding.rv, position))
        settleFor(300)
    }

    /** Weekly: Monday and Wednesday instead of the weekend the sheet ticks first. */
    private fun pickMondayAndWednesday(page: Activity, f: CreateMateFragment) {
        tap(f.binding.layMateDate)
        settleFor(300)
        val sheet = popup<SelectMateDatePopupView>(page)
        tap(sheet.findViewById<View>(R.id.btn_mode_weekly))
        // The sheet starts with Saturday and Sunday ticked; tapping 6 and 7 clears them, then 1
        // and 3 tick Monday and Wednesday.
        listOf(R.id.tv_week_6, R.id.tv_week_7, R.id.tv_week_1, R.id.tv_week_3).forEach { tap(sheet.findViewById<View>(it)) }
        tap(sheet.findViewById<View>(R.id.btn_confirm))
        settleFor(300)
    }

    private fun pickTime(page: Activity, f: CreateMateFragment, hour: Int, minute: Int) {
        tap(f.binding.layMateTime)
        settleFor(300)
        val sheet = popup<MateTimePopupView>(page)
        // Indices map straight to values here: 19 and 30 give 19:30, as f1 and f2 check.
        sheet.findViewById<com.aldatro.ppsd.view.ScrollSelector>(R.id.selectHhView).setSelectedIndex(hour)
        sheet.findViewById<com.aldatro.ppsd.view.ScrollSelector>(R.id.selectMmView).setSelectedIndex(minute)
        tap(sheet.findViewById<View>(R.id.btn_complete))
        settleFor(300)
    }

    /**
     * Writes a real 40x30 green PNG under a unique name in the cache dir, so the upload has a
     * readable file and f1 can check afterwards that it still exists.
     */
    private fun picked(page: Activity): String {
        val file = File(page.cacheDir, "picked_${System.nanoTime()}.png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .let { b -> file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return file.path
    }

    /** A tap on the add cell (添加图片), the picture ticked in the album sheet, then 完成; the cell shows it with 删除. */
    private fun pickPicture(page: Activity, f: CreateMateFragment, path: String) {
        // The add cell is the row whose entry in coverImagePathList is null; indexOf(null) finds
        // it.
        tap(MateTesting.row(f.binding.rv, f.coverImagePathList.indexOf(null)).findViewById(R.id.btnAddCover))
        val album = com.aldatro.ppsd.login.LoginSupport.popup(page, ImageSelectView::class.java)!!
        // The picture is added to the album's data and resubmitted, so it becomes a row that can
        // be ticked.
        val picture = LocalMedia().apply { id = 71; this.path = path; realPath = path; mimeType = "image/png"; width = 40; height = 30 }
        album.mData.add(picture)
        album.adapter.submitList(album.mData.toMutableList())
        tap(MateTesting.row(album.binding.rv, album.adapter.items.indexOf(picture)))
        tap(album.binding.btnComplete)
        // The picked path becomes the first entry, ahead of the add cell.
        settle({ f.coverImagePathList.first() == path })
        val cell = MateTesting.row(f.binding.rv, 0)
        com.aldatro.ppsd.login.LoginSupport.requireTappable(cell.findViewById(R.id.ivImage))
        com.aldatro.ppsd.login.LoginSupport.requireTappable(cell.findViewById(R.id.btnDelete))
    }

    /** An already uploaded picture put before the add cell (as openAlbum puts a picked one). */
    private fun addPicture(f: CreateMateFragment, path: String) {
        // Keeps the list's shape of pictures first and one null for the add cell last; [null]
        // becomes [path, null].
        f.coverImagePathList.removeAll { it == null }
        f.coverImagePathList.add(path)
        f.coverImagePathList.add(null)
        f.coverImageAdapter?.notifyDataSetChanged()
    }

    /**
     * A Shanghai place in AMap's GCJ-02 coordinates; f1 expects the stored mate to hold them
     * converted by gcj2WGS.
     */
    private val pearl = PoiItem("B001", LatLonPoint(31.239703, 121.499718), "东方明珠", "世纪大道1号").apply {
        provinceName = "上海市"; cityName = "上海市"; adName = "浦东新区"
    }

    @Test
    fun f1_publishFromTheMateTabThenEdit() {
        val type = MateApi.addType("骑行", null)
        MateTesting.signIn("13900000101")
        val main = MateTesting.open(MainActivity::class.java)
        settleFor(1000)
        tap(main.binding.btnAddJump)
        // The + button starts the form; createPage hosts exactly that Intent.
        val (page, f) = createPage(shadowOf(main).nextStartedActivity)
        // Types load asynchronously, and pickType needs them in the sheet.
        settle({ Constant.mateTypeList.isNotEmpty() })

        f.binding.editContent.setText("周末一起去滨江骑行吧，有没有同好")
        val original = picked(page)
        pickPicture(page, f, original)
        pickType(page, f, "骑行")
        pickMondayAndWednesday(page, f)
        assertEquals("每周一、三", f.binding.tvMateDate.text.toString())
        pickTime(page, f, 19, 30)
        // Request code 2000 with resultLocationInfo is how the form receives a place; the test
        // delivers it directly instead of opening the map.
        f.onActivityResult(2000, Activity.RESULT_OK, Intent().putExtra("resultLocationInfo", pearl))
        // AI polish: the answer keeps to the 20 characters the form counts; publishing sends it.
        tap(f.binding.btnAiPolish)
        // Polishing is over once the revoke button shows and the text field is enabled again.
        settle({ f.binding.btnRevokeContent.visibility == View.VISIBLE && f.binding.editContent.isEnabled })
        val polished = f.binding.editContent.text.toString()
        assertTrue(polished, polished != "周末一起去滨江骑行吧，有没有同好" && polished.length <= 20)
        // The counter reads length/20; a 16-character answer shows 16/20.
        assertTrue(f.binding.contentCount.text.toString(), f.binding.contentCount.text.toString() == "${polished.length}/20")
        tap(f.binding.btnComplete)
        settle({ MateApi.mates().any { it["content"].asString == polished } })
        // The answer closes the form.
        settle({ page.isFinishing })

        val mate = MateApi.mates().single { it["content"].asString == polished }
        // isAi is 1 because the sent text came from the polish.
        assertEquals(1, mate["isAi"].asInt)
        assertEquals("19:30", mate["startTimeStr"].asString)
        assertEquals(type, mate["mateType"].asLong)
        // The weekly mode picked above is stored as scheduleType 2.
        assertEquals(2, mate["scheduleType"].asInt)
        // Monday and Wednesday set bits 0 and 2: 0b101, which is 5.
        assertEquals(0b101, mate["weeklyMask"].asInt)
        assertEquals("上海市", mate["region"].asString)
        // region keeps provinceName as is, while city drops the 市 of cityName: 上海市 becomes 上海.
        assertEquals("上海", mate["city"].asString)
        assertEquals("浦东新区", mate["district"].asString)
        val wgs = CoordinateConvert.gcj2WGS(31.239703, 121.499718)
        assertEquals(wgs[0], mate["targetLatitude"].asDouble, 1e-7)
        // The picture was uploaded, so the stored cover is a backend URL rather than the local
        // path.
        assertTrue(mate["coverImages"].asString.startsWith(ppsd.backend.Backend.baseUrl()))
        // The picked original stays on the device (isDelete is false for an unedited path).
        assertTrue(File(original).exists())

        // Edit it, as the mate's "编辑" option opens it: text changes, images and place stay as they were.
        val record = Constant.apiService.mateDetail(mapOf("mateId" to mate["mateId"].asLong)).blockingFirst().content!!
        val (editPage, edit) = createPage(Intent(page, CommonFragmentActivity::class.java)
            .putExtra("Fragment_Name", CreateMateFragment::class.java.simpleName).putExtra("DATA", record))
        settleFor(700)
        // DATA switches the form to edit mode, whose button reads 保存.
        assertEquals("保存", edit.binding.tvComplete.text.toString())
        edit.binding.editContent.setText("改到周日：一起去滨江骑行，有没有同好")
        tap(edit.binding.btnComplete)
        settle({ MateApi.mate(mate["mateId"].asLong)["content"].asString.startsWith("改到") })
        settle({ editPage.isFinishing })

        val edited = MateApi.mate(mate["mateId"].asLong)
        // Unchanged pictures keep the same URL, and the coordinates still equal the single
        // conversion, within 1e-6.
        assertEquals(mate["coverImages"].asString, edited["coverImages"].asString)
        assertEquals(wgs[0], edited["targetLatitude"].asDouble, 1e-6)
        assertEquals(wgs[1], edited["targetLongitude"].asDouble, 1e-6)
        assertEquals("上海市", edited["region"].asString)
    }

    @Test
    fun f2_aDraftKeepsTimeAndWeeklyDaysAndReopensFromTheDrafts() {
        MateApi.addType("羽毛球", null)
        MateTesting.signIn("13900000102")
        val (page, f) = createPage()
        settle({ Constant.mateTypeList.isNotEmpty() })
        f.binding.editContent.setText("周一周三晚上打羽毛球")
        pickType(page, f, "羽毛球")
        pickMondayAndWednesday(page, f)
        pickTime(page, f, 19, 30)
        assertEquals("19:30", f.binding.tvMateTime.text.toString())

        // Back: keep it as a draft.
        @Suppress("DEPRECATION") page.onBackPressed()
        settleFor(300)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById<View>(R.id.determine_lay))
        settleFor(300)
        assertTrue(page.isFinishing)

        // The drafts page lists it; tapping it opens the form with everything back.
        val drafts = MateTesting.open(DraftNoteMateActivity::class.java)
        settleFor(500)
        // The drafts page hosts exactly one MateDraftFragment.
        val list = drafts.supportFragmentManager.fragments.filterIsInstance<MateDraftFragment>().single()
        assertEquals(1, list.mAdapter.items.size)
        tap(MateTesting.row(list.binding.rv, 0))
        // Tapping the draft starts the same form; createPage hosts that Intent so the draft's
        // fields can be read back.
        val (_, again) = createPage(shadowOf(drafts).nextStartedActivity)
        settleFor(700)
        assertEquals("周一周三晚上打羽毛球", again.binding.editContent.text.toString())
        assertEquals("19:30", again.binding.tvMateTime.text.toString())
        assertEquals("每周一、三", again.binding.tvMateDate.text.toString())
        val draft = list.mAdapter.items[0]
        assertEquals(2, draft.scheduleType)
        // The draft stores the same weekly mask as a published mate: 0b101 for Monday and
        // Wednesday.
        assertEquals(0b101, draft.weeklyMask)
    }

    /** The date modes' texts: custom range, one day, labour day (a range), weekly days, long term. */
    @Test
    fun dateModesGiveTheirTexts() {
        MateTesting.signIn("13900000103")
        val (_, f) = createPage()
        // Calls the fragment's date listener directly, skipping the sheet, to check each mode's
        // text.
        fun apply(result: SelectMateDatePopupView.SelectMateDateResult) {
            MateDateSelectedListener(f).invoke(result)
        }
        // A fixed day at local midnight, so the shown day is not shifted by the time zone; may5 is
        // exactly two days later.
        val may3 = java.time.LocalDate.of(2031, 5, 3).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        val may5 = may3 + 2 * 24 * 3600 * 1000L
        apply(SelectMateDatePopupView.SelectMateDateResult(SelectMateDatePopupView.Mode.custom, null, may3, may5))
        assertEquals("05.03 - 05.05", f.binding.tvMateDate.text.toString())
        apply(SelectMateDatePopupView.SelectMateDateResult(SelectMateDatePopupView.Mode.custom, null, may3, null))
        assertEquals("05.03", f.binding.tvMateDate.text.toString())
        apply(SelectMateDatePopupView.SelectMateDateResult(SelectMateDatePopupView.Mode.laborDay, null, may3, may5))
        assertEquals("05.03 - 05.05", f.binding.tvMateDate.text.toString())
        // All seven days collapse to 每天; "7,2" is shown as 每周二、日, so day 7 is Sunday and is listed
        // last.
        apply(SelectMateDatePopupView.SelectMateDateResult(SelectMateDatePopupView.Mode.weekly, "1,2,3,4,5,6,7"))
        assertEquals("每天", f.binding.tvMateDate.text.toString())
        apply(SelectMateDatePopupView.SelectMateDateResult(SelectMateDatePopupView.Mode.weekly, "7,2"))
        assertEquals("每周二、日", f.binding.tvMateDate.text.toString())
        apply(SelectMateDatePopupView.SelectMateDateResult(SelectMateDatePopupView.Mode.longTerm, "长期局"))
        assertEquals("长期局", f.binding.tvMateDate.text.toString())
    }

    /** Publishing asks for a complete profile: a default nickname (泡泡 + 10 letters), no gender or no birthdate stop it. */
    @Test
    fun anIncompleteProfileCannotPublish() {
        val me = MateTesting.signIn("13900000104")
        val main = MateTesting.open(MainActivity::class.java)
        settleFor(1000)
        // Each lambda breaks one field; the Gson round trip makes a separate copy of me, so the
        // real login can be restored after the loop.
        for (broken in listOf<(com.aldatro.ppsd.bean.login.LoginInfo) -> Unit>(
            { it.nickName = "泡泡a1b2c3d4e5" }, { it.gender = null }, { it.birthdate = "" })) {
            Constant.loginInfo = com.google.gson.Gson().fromJson(com.google.gson.Gson().toJson(me), me.javaClass).also(broken)
            // Cleared so that a page started in an earlier pass cannot satisfy the null check
            // below.
            shadowOf(main).clearNextStartedActivities()
            tap(main.binding.btnAddJump)
            settleFor(600)
            // The gate shows a dialog instead of starting the form.
            assertEquals(null, shadowOf(main).nextStartedActivity)
            val dialog = ShadowDialog.getLatestDialog()
            val shown = views(dialog.window!!.decorView).filterIsInstance<android.widget.TextView>().map { it.text.toString() }
            assertTrue(shown.toString(), shown.contains("您的资料完成度未达到搭子要求，快去完善一下吧～"))
            tap(dialog.findViewById<View>(R.id.determine_lay))
            // Confirming the gate's dialog leads to the profile settings page.
            assertEquals(PersonalProfileSettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            dialog.dismiss()
        }
        Constant.loginInfo = me
        tap(main.binding.btnAddJump)
        settleFor(600)
        assertNotNull(shadowOf(main).nextStartedActivity)
        assertFalse(Constant.checkPersonalInfoIntegrity())
    }

    /** Private messages closed: publishing asks to open them; 开启 opens them and publishes with the picked picture. */
    @Test
    fun openingPrivateMessagesPublishesThePickedPicture() {
        MateApi.addType("徒步", null)
        MateTesting.signIn("13900000107")
        // isClose 1 closes private messages; loginInfo is replaced with the server's answer so the
        // form reads the closed state.
        Constant.loginInfo = Constant.apiService.modifyUserInfo(mapOf("isClose" to 1)).blockingFirst().content!!
        val (page, f) = createPage()
        settle({ Constant.mateTypeList.isNotEmpty() })
        f.binding.editContent.setText("周六一起去莫干山徒步，有没有同好")
        pickPicture(page, f, picked(page))
        pickType(page, f, "徒步")
        pickMondayAndWednesday(page, f)
        f.onActivityResult(2000, Activity.RESULT_OK, Intent().putExtra("resultLocationInfo", pearl))
        tap(f.binding.btnComplete)
        settleFor(300)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // With messages closed, publishing first asks this question.
        assertTrue(MateTesting.texts(dialog.window!!.decorView).contains("正常使用找搭子，需要开启私信，是否同意？"))
        // Confirming opens messages and carries on with the same publish.
        tap(dialog.findViewById<View>(R.id.determine_lay))
        settle({ MateApi.mates().any { it["content"].asString == "周六一起去莫干山徒步，有没有同好" } })
        settle({ page.isFinishing })

        val mate = MateApi.mates().single { it["content"].asString == "周六一起去莫干山徒步，有没有同好" }
        assertTrue(mate["coverImages"].asString, mate["coverImages"].asString.startsWith(ppsd.backend.Backend.baseUrl()))
        // The local login now shows messages open again.
        assertEquals(0, Constant.loginInfo!!.isClose)
    }

    /** The server's answers that stop a publish: 2072 (same text again) shows the tip, 2063 (under 18) the protection sheet. */
    @Test
    fun duplicateTextAndUnderAgeAreRefused() {
        MateApi.addType("桌游", null)
        // This birthdate makes the user under 18, so the server answers 2063 and the form shows
        // KidSafetyProtectionView.
        MateTesting.signIn("13900000105", birthdate = "2012-01-01")
        val (page, f) = createPage()
        settle({ Constant.mateTypeList.isNotEmpty() })
        f.binding.editContent.setText("今晚一起玩桌游，三缺一")
        // An http path counts as already uploaded, so no album or upload step is needed.
        addPicture(f, "http://127.0.0.1/already.png")
        pickType(page, f, "桌游")
        pickMondayAndWednesday(page, f)
        f.onActivityResult(2000, Activity.RESULT_OK, Intent().putExtra("resultLocationInfo", pearl))
        tap(f.binding.btnComplete)
        settle({ views(page.window.decorView).any { it is com.aldatro.ppsd.view.popup.KidSafetyProtectionView } })
        // Nothing is stored for the refused publish.
        assertTrue(MateApi.mates().none { it["content"].asString == "今晚一起玩桌游，三缺一" })

        // A second user, of age, publishes the same text successfully and then tries it again.
        MateTesting.signIn("13900000106")
        val (page2, g) = createPage()
        settle({ Constant.mateTypeList.isNotEmpty() })
        g.binding.editContent.setText("今晚一起玩桌游，三缺一")
        addPicture(g, "http://127.0.0.1/already.png")
        pickType(page2, g, "桌游")
        pickMondayAndWednesday(page2, g)
        g.onActivityResult(2000, Activity.RESULT_OK, Intent().putExtra("resultLocationInfo", pearl))
        tap(g.binding.btnComplete)
        settle({ MateApi.mates().any { it["content"].asString == "今晚一起玩桌游，三缺一" } })
        settle({ page2.isFinishing })
        // Waits out the delays the finished page leaves pending before a new form opens.
        settleFor(1200)
        // No wait on mateTypeList here, because the previous form already filled it.
        val (page3, h) = createPage()
        h.binding.editContent.setText("今晚一起玩桌游，三缺一")
        addPicture(h, "http://127.0.0.1/already.png")
        pickType(page3, h, "桌游")
        pickMondayAndWednesday(page3, h)
        h.onActivityResult(2000, Activity.RESULT_OK, Intent().putExtra("resultLocationInfo", pearl))
        tap(h.binding.btnComplete)
        // 2072 shows a 温馨提示 dialog; the latest dialog is checked for both showing and that text,
        // since an earlier dialog may still be tracked.
        settle({ ShadowDialog.getLatestDialog()?.isShowing == true && MateTesting.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("温馨提示") })
        // The second try stored nothing, so the text still has exactly one mate.
        assertEquals(1, MateApi.mates().count { it["content"].asString == "今晚一起玩桌游，三缺一" })
    }
}
