package com.aldatro.ppsd.mine

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.ui.adapter.user.CollectionNoteAdapter
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.mine.MineSupport.find
import com.aldatro.ppsd.mine.MineSupport.login
import com.aldatro.ppsd.mine.MineSupport.start
import com.aldatro.ppsd.mine.MineSupport.store
import com.aldatro.ppsd.mine.MineSupport.texts
import com.aldatro.ppsd.mine.MineSupport.waitUntil
import com.aldatro.ppsd.notes.NotesTesting
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.mine.HistoryActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeFollowActivity
import com.aldatro.ppsd.ui.activity.mine.QRCodeActivity
import com.aldatro.ppsd.ui.activity.mine.setting.SettingActivity
import com.aldatro.ppsd.ui.fragment.user.FollowListFragment
import com.aldatro.ppsd.ui.fragment.user.HistoryUserFragment
import com.aldatro.ppsd.ui.fragment.user.PersonalHomeFragment
import com.aldatro.ppsd.ui.fragment.user.UserNoteFragment
import ppsd.backend.ApiError
import ppsd.backend.Backend
import ppsd.backend.MineApi
import ppsd.backend.NotesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** G1 my home page, G2 another user's page, G8 browsing history, G11 follow / fan lists. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            MineSupport.backend()
        }
    }

    /**
     * G1: the mine tab shows the signed-in user's page from the server, with its three tabs; the
     * box (宝盒) lists the notes the user liked, and under 收藏 those collected.
     */
    @Test
    fun mineTabShowsMyHomePage() {
        login("阿泡")
        fun note(title: String) = Constant.apiService.createNote(mapOf("title" to title, "pics" to "a.png")).blockingFirst().content!!.noteId!!
        val liked = note("周末徒步路线")
        val collected = note("城市骑行地图")
        val me = login("小苏打")
        Constant.apiService.likeNote(mutableMapOf<String, Any>("noteId" to liked, "isLike" to 1)).blockingFirst()
        Constant.apiService.collectionNote(mutableMapOf<String, Any>("noteId" to collected, "isCollection" to 1)).blockingFirst()

        val main = start(MainActivity::class.java)
        MineSupport.click(main.binding.bottomBar.findViewById<View>(R.id.btnMine))
        waitUntil("the mine tab") { main.supportFragmentManager.fragments.any { it is PersonalHomeFragment } }
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<PersonalHomeFragment>().single()
        waitUntil("the home page") { fragment.view?.findViewById<TextView>(R.id.pid)?.text == "@${me.identifier}" }
        assertEquals("小苏打", fragment.requireView().findViewById<TextView>(R.id.nick_name_big).text.toString())
        assertTrue(texts(main).containsAll(listOf("笔记", "搭子", "宝盒")))
        // The top bar's 二维码 and 设置 open their pages.
        MineSupport.click(fragment.requireView().findViewById(R.id.btn_qr_code))
        assertEquals(QRCodeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        MineSupport.click(fragment.requireView().findViewById(R.id.btn_setting))
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The box's first row on the page in view (the pager's page at the screen's left edge),
        // laid out where a user can tap it (the header scrolls away as the user scrolls to it).
        fun boxNote(): Long? {
            val list = boxLists(main).firstOrNull {
                val at = IntArray(2)
                it.getLocationOnScreen(at)
                at[0] in 0 until it.rootView.width
            } ?: return null
            val row = list.findViewHolderForAdapterPosition(0) ?: return null
            LoginSupport.requireTappable(row.itemView)
            return (list.adapter as CollectionNoteAdapter).items[0].noteId
        }
        MineSupport.clickText(main, "宝盒")
        waitUntil("the liked note") { boxNote() == liked }
        MineSupport.clickText(main, "收藏")
        waitUntil("the collected note") { boxNote() == collected }
    }

    /** The box's lists (liked, collected) shown in the activity's window. */
    private fun boxLists(main: android.app.Activity): List<RecyclerView> {
        val out = mutableListOf<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView && v.isShown && v.adapter is CollectionNoteAdapter) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(main.window.decorView)
        return out
    }

    /** G2: another user's box (宝盒) still lists the notes they liked after their page is re-created (a rotation). */
    @Test
    fun anotherUsersBoxComesBackWithARecreatedPage() {
        login("阿泡")
        val liked = Constant.apiService.createNote(mapOf("title" to "周末徒步路线", "pics" to "a.png")).blockingFirst().content!!.noteId!!
        val other = login("阿苏")
        Constant.apiService.likeNote(mutableMapOf<String, Any>("noteId" to liked, "isLike" to 1)).blockingFirst()
        login("小苏打")
        val page = Robolectric.buildActivity(PersonalHomeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity::class.java).putExtra("UID", other.userId)).setup()
        fun boxShows() = boxLists(page.get()).any { (it.adapter as CollectionNoteAdapter).items.any { n -> n.noteId == liked } }
        waitUntil("the page") { texts(page.get()).contains("阿苏") }
        MineSupport.clickText(page.get(), "宝盒")
        waitUntil("the liked note") { boxShows() }
        page.recreate()
        waitUntil("the page again") { texts(page.get()).contains("阿苏") }
        MineSupport.clickText(page.get(), "宝盒")
        waitUntil("the liked note again") { boxShows() }
    }

    /** G2: another user's page opened by Constant.jumpPersonalHome; following them and liking their note are stored; 更多 opens the share sheet. */
    @Test
    fun followFromAnotherUsersPage() {
        val other = login("阿泡")
        val noteId = Constant.apiService.createNote(mapOf("title" to "周末徒步路线", "pics" to "a.png")).blockingFirst().content!!.noteId!!
        val me = login("小苏打")
        val main = start(MainActivity::class.java)
        Constant.jumpPersonalHome(other.userId)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PersonalHomeActivity::class.java.name, intent.component!!.className)
        val page = start(PersonalHomeActivity::class.java, intent)
        waitUntil("the page") { texts(page).contains("阿泡") }
        MineSupport.click(page.binding.btnFollow)
        waitUntil("the follow") { store { it.follows(me.userId, other.userId) } }
        waitUntil("the button") { page.binding.tvFollow.text == "取消关注" }
        val notes = (page.fragments[0] as UserNoteFragment).binding.rv
        waitUntil("the note row") { notes.findViewHolderForAdapterPosition(0) != null }
        MineSupport.click(notes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btn_like))
        waitUntil("the like") { store { NotesApi.note(noteId).likes.contains(me.userId) } }
        MineSupport.click(page.binding.btnMoreBlackBg)
        waitUntil("the share sheet") { find<View>(page, R.id.btn_cancel).isShown }
    }

    /** G8: a visited page is in the user history, a read note in the note history under its day's header; 清空 clears a tab. */
    @Test
    fun visitedUserIsInHistory() {
        val other = login("阿泡")
        val noteId = Constant.apiService.createNote(mapOf("title" to "周末徒步路线", "pics" to "a.png")).blockingFirst().content!!.noteId!!
        login("小苏打")
        Constant.apiService.noteInfo(mutableMapOf<String, Any>("noteId" to noteId)).blockingFirst()
        val page = start(PersonalHomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity::class.java).putExtra("UID", other.userId))
        waitUntil("the page") { texts(page).contains("阿泡") }
        val history = start(HistoryActivity::class.java)
        val users = history.fragments[0]
        waitUntil("the history") { users.mAdapter.items.any { it.userId == other.userId } }
        val notes = history.fragments[1]
        waitUntil("the note history") { notes.mAdapter.items.any { it.noteId == noteId } }
        // The day's header row (its text in a FrameLayout, whose params the adapter sets) is laid out.
        waitUntil("the header row") { notes.mAdapter.recyclerView.findViewHolderForAdapterPosition(0) != null }
        MineSupport.click(history.binding.btnDelete)
        MineSupport.confirmDialog()
        waitUntil("cleared") { users.mAdapter.items.isEmpty() }
    }

    /** G8: both history tabs come back with their records when the screen is re-created (a rotation), and 清空 clears the one shown. */
    @Test
    fun historyComesBackWithARecreatedScreen() {
        val other = login("阿泡")
        login("小苏打")
        Constant.apiService.homePageInfo(mutableMapOf<String, Any>("friendId" to other.userId!!)).blockingFirst()
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        waitUntil("the history") { history.get().fragments[0].mAdapter.items.any { it.userId == other.userId } }
        history.recreate()
        val pages = history.get().supportFragmentManager.fragments.filterIsInstance<HistoryUserFragment>()
        assertEquals(setOf(HistoryUserFragment.PageType.USER, HistoryUserFragment.PageType.NOTE), pages.map { it.pageType }.toSet())
        val users = pages.single { it.pageType == HistoryUserFragment.PageType.USER }
        waitUntil("the history again") { users.mAdapter.items.any { it.userId == other.userId } }
        // 清空 then clears the tab on screen.
        MineSupport.click(history.get().binding.btnDelete)
        MineSupport.confirmDialog()
        waitUntil("cleared") { users.mAdapter.items.isEmpty() }
    }

    /** G11: a fan shows on the fans tab; following them back makes friends. */
    @Test
    fun fansListFollowBack() {
        val fan = login("阿粉")
        val me = login("小苏打")
        store { ppsd.backend.Store.setOf(it.follows, fan.userId).add(me.userId) }
        val lists = start(PersonalHomeFollowActivity::class.java)
        waitUntil("the fan") { texts(lists).contains("阿粉") }
        // 取消 shows only while the search box holds text.
        assertTrue(!texts(lists).contains("取消"))
        MineSupport.click(find<View>(lists, R.id.btnFollow))
        waitUntil("friends") { store { it.areFriends(me.userId, fan.userId) } }
        assertTrue(store { it.follows(me.userId, fan.userId) })
    }

    /** The fans tab of the lists page. */
    private fun fansTab(lists: PersonalHomeFollowActivity) =
        lists.supportFragmentManager.fragments.filterIsInstance<FollowListFragment>().single { it.pageType == FollowListFragment.PageType.Fans }

    /**
     * The next follow-list request fails (a dropped connection); the ones after it are answered.
     * Returns whether the failure was sent.
     */
    private fun failNextListRequest(): () -> Boolean {
        val answer = MineApi::class.java.getDeclaredMethod("relationship", ppsd.backend.Call::class.java).apply { isAccessible = true }
        var failed = false
        Backend.route("/interact/relationship") { c ->
            if (failed) answer.invoke(null, c) else { failed = true; throw ApiError(ApiError.BAD_REQUEST, "网络不给力") }
        }
        return { failed }
    }

    private fun loadMoreEnabled(fans: FollowListFragment): Boolean = MineSupport.field(fans.binding.layRefresh, "mEnableLoadMore")

    /** G11: a fan search that finds nobody empties the list and its count. */
    @Test
    fun fansSearchFindingNobodyEmptiesTheList() {
        val fan = login("阿粉")
        val me = login("小苏打")
        store { ppsd.backend.Store.setOf(it.follows, fan.userId).add(me.userId) }
        val lists = start(PersonalHomeFollowActivity::class.java)
        waitUntil("the fan") { texts(lists).contains("阿粉") }
        val fans = fansTab(lists)
        fans.binding.editSearch.setText("阿泡")
        fans.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil("the empty list", 5000) { !texts(lists).contains("阿粉") }
        assertTrue(texts(lists).none { it.startsWith("我的粉丝") })
    }

    /** G11: a failed pull-up, or a failed search, leaves the next pull-up loading the following page. */
    @Test
    fun fansListLoadsMoreAfterAFailedRequest() {
        val me = login("小苏打")
        store { s -> repeat(41) { s.newUser(null, 1).also { u -> u.info.addProperty("nickName", "粉丝$it"); ppsd.backend.Store.setOf(s.follows, u.id).add(me.userId) } } }
        val lists = start(PersonalHomeFollowActivity::class.java)
        val fans = fansTab(lists)
        val rows = fans.binding.rv.adapter as FollowListFragment.FollowAdapter
        waitUntil("the first page") { rows.items.size == 40 }
        val failedPullUp = failNextListRequest()
        NotesTesting.loadMore(fans.binding.layRefresh)
        waitUntil("the failed pull-up") { failedPullUp() }
        MineSupport.settle()
        assertTrue(loadMoreEnabled(fans))
        NotesTesting.loadMore(fans.binding.layRefresh)
        waitUntil("the second page", 5000) { rows.items.size == 41 }
        val failedSearch = failNextListRequest()
        fans.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil("the failed search") { failedSearch() }
        MineSupport.settle()
        fans.binding.editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil("the first page again") { rows.items.size == 40 }
        assertTrue(loadMoreEnabled(fans))
    }

    /** G11: the lists page re-created by the system (a rotation) shows the same tab's list. */
    @Test
    fun fansListSurvivesRecreation() {
        val fan = login("阿粉")
        val me = login("小苏打")
        store { ppsd.backend.Store.setOf(it.follows, fan.userId).add(me.userId) }
        val controller = Robolectric.buildActivity(PersonalHomeFollowActivity::class.java).setup()
        waitUntil("the fan") { texts(controller.get()).contains("阿粉") }
        controller.recreate()
        waitUntil("the fan again") { texts(controller.get()).contains("阿粉") }
    }
}
