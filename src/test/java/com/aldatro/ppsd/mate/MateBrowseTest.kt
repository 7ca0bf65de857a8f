/*
 * Robolectric tests of the mate features against a backend prepared once for the class. They cover
 * opening my mates from the drawer and deleting from the list and the detail page, refresh and
 * load-more including a failed page request, and comments with reply, like, delete and report on
 * the detail page. They also cover the feed and the nearby list ordered by distance, a recommended
 * mate with follow and chat, and search by word and by type. Data is created either as the
 * signed-in user through Constant.apiService or as another user through MateTesting.Device, and
 * pages are then opened with MateTesting.open and polled with settle or settleFor. Started
 * activities are read from the shadow's nextStartedActivity, and that queue is cleared before any
 * check that must not see an earlier start.
 */
package com.aldatro.ppsd.mate

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.mate.MateTesting.longTap
import com.aldatro.ppsd.mate.MateTesting.settle
import com.aldatro.ppsd.mate.MateTesting.tap
import com.aldatro.ppsd.mate.MateTesting.settleFor
import com.aldatro.ppsd.mate.MateTesting.views
import com.aldatro.ppsd.notes.NotesTesting
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.mate.MateDetailActivity
import com.aldatro.ppsd.ui.activity.mate.RecommendMateActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.search.LocationInfoActivity
import com.aldatro.ppsd.ui.activity.search.SearchMateActivity
import com.aldatro.ppsd.ui.activity.search.SearchMateTypeActivity
import com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
import com.aldatro.ppsd.ui.fragment.mate.MateMineFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.ApiError
import ppsd.backend.Backend
import ppsd.backend.MateApi

/** F3 my mates, F4 mate detail, F5 the mate tab's feed and nearby, F9 recommended mate, F10 search. */
@RunWith(RobolectricTestRunner::class)
class MateBrowseTest {

    @org.junit.After
    fun closeActivities() {
        // This runs after every test, so activities opened by one test are closed before the next
        // one starts.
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
     * A getter, so the current application is read on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The topmost view with this text (a popup's over the page's), clicked through the nearest
     * ancestor that takes clicks.
     */
    private fun clickText(root: View, prefix: String) {
        // last() throws NoSuchElementException when no shown TextView starts with the prefix,
        // which fails the test.
        var v: View? = views(root).filter { it.isShown }.filterIsInstance<android.widget.TextView>()
            .last { it.text.toString().startsWith(prefix) }
        // Text usually sits inside a clickable container, so the loop climbs parents until one has
        // a listener. If none has one, v ends as null and tap(v!!) throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        tap(v!!)
        settleFor(400)
    }

    private fun detail(mateId: Long): MateDetailActivity {
        // The detail page takes its mate through the "target_ID" extra, and settleFor(800) gives
        // it time to load.
        val d = MateTesting.open(MateDetailActivity::class.java, Intent(app, MateDetailActivity::class.java).putExtra("target_ID", mateId))
        settleFor(800)
        return d
    }

    @Test
    fun f3_myMatesFromTheDrawerOpenAndDeleteFromTheDetail() {
        val type = MateApi.addType("徒步", null)
        val me = MateTesting.signIn("13900000201")
        // content of the create response is the new mate's id. It is loosely typed, so it is later
        // read as a Number and turned into a Long.
        val first = Constant.apiService.createMate(mapOf("content" to "周六去爬莫干山，徒步二十公里", "mateType" to type, "scheduleType" to 3)).blockingFirst().content
        val second = Constant.apiService.createMate(mapOf("content" to "周日去西湖边徒步，慢慢走", "mateType" to type, "scheduleType" to 3)).blockingFirst().content
        val main = MateTesting.open(MainActivity::class.java)
        settleFor(1000)
        // The drawer opens with a swipe from the left edge.
        val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10f, 600f, 0)
        val move = android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 200f, 600f, 0)
        main.handleEdgeSwipe(down, main.binding.drawerLayout)
        main.handleEdgeSwipe(move, main.binding.drawerLayout)
        // Robolectric draws no frames, so the slide the swipe started is finished at once.
        settleFor(300)
        // If the swipe has not left the drawer open, it is opened without animation, so the rest
        // of the test does not depend on the gesture.
        if (!main.binding.drawerLayout.isDrawerOpen(android.view.Gravity.LEFT)) main.binding.drawerLayout.openDrawer(android.view.Gravity.LEFT, false)
        settle({ main.binding.drawerLayout.isDrawerOpen(android.view.Gravity.LEFT) })
        tap(main.binding.layDrawerHome.btnMineMate)
        settleFor(400)
        // The drawer button only records an intent, and here that intent is opened for real.
        val page = MateTesting.open(CommonFragmentActivity::class.java, shadowOf(main).nextStartedActivity)
        val mine = page.supportFragmentManager.findFragmentByTag(MateMineFragment::class.java.simpleName) as MateMineFragment
        settle({ mine.mAdapter.items.size == 2 })
        // The newest mate is listed first, and every row belongs to the signed-in user.
        assertEquals(listOf("周日去西湖边徒步，慢慢走", "周六去爬莫干山，徒步二十公里"), mine.mAdapter.items.map { it.content })
        assertTrue(mine.mAdapter.items.all { it.createUserId == me.userId })
        // Back from dark mode, the rebound rows take the light colours again.
        mine.mAdapter.updateDarkMode(true)
        mine.mAdapter.notifyDataSetChanged()
        settleFor(100)
        mine.mAdapter.updateDarkMode(false)
        mine.mAdapter.notifyDataSetChanged()
        settleFor(100)
        assertEquals(Color.parseColor("#222222"), MateTesting.row(mine.binding.rv, 0).findViewById<android.widget.TextView>(R.id.content).currentTextColor)

        // The newest opens its detail; "more" there deletes it and the list drops it.
        tap(MateTesting.row(mine.binding.rv, 0))
        // Tapping row 0 opens the newest mate, which is second.
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(MateDetailActivity::class.java.name, opened.component!!.className)
        assertEquals((second as Number).toLong(), opened.getLongExtra("target_ID", -1))
        val d = MateTesting.open(MateDetailActivity::class.java, opened)
        settleFor(800)
        tap(d.binding.btnMore)
        settleFor(300)
        clickText(d.window.decorView, "删除找搭子")
        // The detail page finishes after the delete. The extra settle lets the list drop the row,
        // and the backend keeps the record flagged as deleted.
        settle({ d.isFinishing })
        settleFor(300)
        assertEquals(listOf("周六去爬莫干山，徒步二十公里"), mine.mAdapter.items.map { it.content })
        assertTrue(MateApi.mate((second as Number).toLong())["deleted"].asBoolean)
        assertTrue(!MateApi.mate((first as Number).toLong())["deleted"].asBoolean)

        // The row's own buttons: 私信 opens the chat, "more" deletes it from the list.
        MateTesting.destroyFinished()
        shadowOf(page).clearNextStartedActivities()
        tap(MateTesting.row(mine.binding.rv, 0).findViewById(R.id.applyMateBtn))
        val chat = shadowOf(page).nextStartedActivity
        assertEquals(ChatMessageActivity::class.java.name, chat.component!!.className)
        // The chat id is the writer's user id, which here is the signed-in user's own id.
        assertEquals(me.userId, (chat.getSerializableExtra("CHAT_INFO") as RMChatModel).chatId)
        tap(MateTesting.row(mine.binding.rv, 0).findViewById(R.id.more))
        clickText(page.window.decorView, "删除找搭子")
        settle({ mine.mAdapter.items.isEmpty() })
        assertTrue(MateApi.mate((first as Number).toLong())["deleted"].asBoolean)
    }

    /** My mates page as the drawer's 我的搭子 opens it. */
    private fun myMates(): MateMineFragment {
        val page = MateTesting.open(CommonFragmentActivity::class.java,
            Intent(app, CommonFragmentActivity::class.java).putExtra("Fragment_Name", MateMineFragment::class.java.simpleName))
        return page.supportFragmentManager.findFragmentByTag(MateMineFragment::class.java.simpleName) as MateMineFragment
    }

    @Test
    fun f3_myMatesPullDownAfterTheLastWasDeletedElsewhereEmptiesTheList() {
        val type = MateApi.addType("骑行", null)
        MateTesting.signIn("13900000204")
        val mateId = Constant.apiService.createMate(mapOf("content" to "周六环湖骑行", "mateType" to type, "scheduleType" to 3)).blockingFirst().content
        val mine = myMates()
        settle({ mine.mAdapter.items.size == 1 })
        // The delete goes through the API, not the page, so the list still shows the row until the
        // pull-down refresh.
        Constant.apiService.deleteMate(mapOf("mateId" to mateId!!)).blockingFirst()
        NotesTesting.refresh(mine.binding.layRefresh)
        // Allows up to 5 seconds for the refresh to empty the list.
        settle({ mine.mAdapter.items.isEmpty() }, java.time.Duration.ofSeconds(5))
    }

    @Test
    fun f3_myMatesPullUpAfterAFailedOneLoadsTheNextPage() {
        val type = MateApi.addType("飞盘", null)
        MateTesting.signIn("13900000205")
        // Sixteen mates and a first page of 15 leave exactly one for the next page.
        repeat(16) { Constant.apiService.createMate(mapOf("content" to "周末飞盘第${it + 1}场", "mateType" to type, "scheduleType" to 3)).blockingFirst() }
        val mine = myMates()
        settle({ mine.mAdapter.items.size == 15 })
        // The next page request fails once (a dropped connection); the ones after it are answered.
        val answer = MateApi::class.java.getDeclaredMethod("page", ppsd.backend.Call::class.java).apply { isAccessible = true }
        var failed = false
        // The first request to /mate/page after this route is set throws BAD_REQUEST and sets
        // failed. Every later request goes to the real handler.
        Backend.route("/mate/page") { c -> if (failed) answer.invoke(null, c) else { failed = true; throw ApiError(ApiError.BAD_REQUEST, "网络不给力") } }
        NotesTesting.loadMore(mine.binding.layRefresh)
        // The first load-more is the one that fails. The second one, after a short settle, must
        // still bring in the 16th mate.
        settle({ failed })
        settleFor(300)
        NotesTesting.loadMore(mine.binding.layRefresh)
        settle({ mine.mAdapter.items.size == 16 }, java.time.Duration.ofSeconds(5))
    }

    @Test
    fun f4_detailCommentsReplyLikeDeleteReportChatAndPlace() {
        val type = MateApi.addType("看展", null)
        val other = MateTesting.Device("13900000211", nickName = "阿青")
        // Device acts as another user. publish returns the new mate's id, which the comment below
        // targets.
        val mateId = other.publish("周末一起去看莫奈展，有票", type)
        val first = other.post("/comment/create", JsonObject().apply {
            addProperty("commentType", 4); addProperty("targetId", mateId); addProperty("content", "还有一张票")
        }).getAsJsonObject("content")["commentId"].asLong
        MateTesting.signIn("13900000212")
        val d = detail(mateId)
        assertEquals("周末一起去看莫奈展，有票", d.binding.content.text.toString())
        assertEquals("阿青", d.binding.nickName.text.toString())
        // Before the signed-in user writes anything, the only comment is the other user's.
        assertEquals(1, d.adapter.items.size)

        // Comment.
        tap(d.binding.btnComment)
        settleFor(400)
        // The input is a dialog fragment tagged "dialogFragment". The reply below looks it up
        // again because a new one is shown each time.
        var input = d.supportFragmentManager.findFragmentByTag("dialogFragment") as DialogFragment
        input.requireView().findViewById<EditText>(R.id.edit_comment).setText("我也想去")
        tap(input.requireView().findViewById<View>(R.id.btn_send))
        settle({ d.adapter.items.size == 2 })
        // A new comment goes to the top, and the count label reads 2.
        assertEquals("我也想去", d.adapter.items[0].content)
        assertEquals("共2条评论", d.binding.tvCommentCount.text.toString())

        // Reply to the other's comment (long press: 回复), then like it.
        val theirs = d.adapter.items.indexOfFirst { it.commentId == first }
        longTap(MateTesting.row(d.binding.rv, theirs))
        settleFor(300)
        clickText(d.window.decorView, "回复")
        input = d.supportFragmentManager.findFragmentByTag("dialogFragment") as DialogFragment
        input.requireView().findViewById<EditText>(R.id.edit_comment).setText("我要了")
        tap(input.requireView().findViewById<View>(R.id.btn_send))
        settle({ d.adapter.items.any { it.replyCommentId == first } })
        val reply = d.adapter.items.first { it.replyCommentId == first }
        // A reply is placed directly below the comment it answers.
        assertEquals(d.adapter.items.indexOf(reply), d.adapter.items.indexOfFirst { it.commentId == first } + 1)

        val likeAt = d.adapter.items.indexOfFirst { it.commentId == first }
        tap(MateTesting.row(d.binding.rv, likeAt).findViewById<View>(R.id.btn_like))
        settleFor(500)
        // Like and reply counts are checked on the backend's list, using the token stored in
        // preferences.
        val listed = MateTesting.call("/comment/list", JsonObject().apply {
            addProperty("commentType", 4); addProperty("targetId", mateId)
        }, com.aldatro.ppsd.utils.PreferenceHelper.readString(app, "token"))
        val firstRecord = listed.getAsJsonObject("content").getAsJsonArray("records").map { it.asJsonObject }.first { it["commentId"].asLong == first }
        assertEquals(1, firstRecord["isLike"].asInt)
        // commentCount 1 is the reply written above.
        assertEquals(1, firstRecord["commentCount"].asInt)

        // Delete my reply (long press on my own: 删除); it stays as a deleted row.
        longTap(MateTesting.row(d.binding.rv, d.adapter.items.indexOf(reply)))
        settleFor(300)
        clickText(d.window.decorView, "删除")
        settleFor(500)
        // reply is the adapter's own item, so the delete shows up as isDelete = 1 on the same
        // object while the row stays in the list.
        assertEquals(1, reply.isDelete)

        // Report the other's comment: the feedback page for a comment.
        longTap(MateTesting.row(d.binding.rv, d.adapter.items.indexOfFirst { it.commentId == first }))
        settleFor(300)
        clickText(d.window.decorView, "举报")
        val report = shadowOf(d).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, report.component!!.className)
        // The feedback page gets the comment type in TYPE_NAME and the comment id as a String in
        // TARGET_ID.
        assertEquals(FeedbackActivity.Type.Comment.value, report.getIntExtra("TYPE_NAME", -1))
        assertEquals(first.toString(), report.getStringExtra("TARGET_ID"))

        // Report the mate itself (more: 举报).
        tap(d.binding.btnMore)
        settleFor(300)
        clickText(d.window.decorView, "举报")
        val mateReport = shadowOf(d).nextStartedActivity
        // From the "more" menu the report uses the Mate type and the mate's id.
        assertEquals(FeedbackActivity.Type.Mate.value, mateReport.getIntExtra("TYPE_NAME", -1))
        assertEquals(mateId.toString(), mateReport.getStringExtra("TARGET_ID"))

        // Chat with the writer, and the place.
        tap(d.binding.btnJumpChat)
        val chat = shadowOf(d).nextStartedActivity
        assertEquals(ChatMessageActivity::class.java.name, chat.component!!.className)
        // The chat opened from the detail page is with the writer, so chatId is the other user's
        // id.
        assertEquals(other.userId, (chat.getSerializableExtra("CHAT_INFO") as RMChatModel).chatId)
        tap(d.binding.btnLocationInfo)
        assertEquals(LocationInfoActivity::class.java.name, shadowOf(d).nextStartedActivity.component!!.className)
    }

    @Test
    fun f5_theMateTabListsOthersMatesAndNearbyGoesByDistance() {
        val type = MateApi.addType("飞盘", null)
        val near = MateTesting.Device("13900000221").publish("人民广场飞盘，来两个人", type, lat = 31.2305, lng = 121.4740)
        val far = MateTesting.Device("13900000222").publish("徐汇滨江飞盘，周六下午", type, lat = 31.1800, lng = 121.4600)
        MateTesting.signIn("13900000223")
        // Fine location is granted before MainActivity opens, so the feed and the nearby list can
        // use the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = MateTesting.open(MainActivity::class.java)
        settleFor(1500)
        // The mate tab's first child fragment is the feed that lists other users' mates.
        val feed = main.mateFragment!!.fragments[0] as MateChildFragment
        settle({ feed.mAdapter.items.any { it.mateId == near } })
        assertTrue(feed.mAdapter.items.any { it.mateId == far })
        val at = feed.mAdapter.items.indexOfFirst { it.mateId == near }
        tap(MateTesting.row(feed.binding.rv, at))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MateDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(near, opened.getLongExtra("target_ID", -1))

        // Nearby (the banner route mateNearbyList): nearest first, with the distance on the card.
        assertTrue(Constant.jumpAdbBanner("mateNearbyList"))
        val page = MateTesting.open(CommonFragmentActivity::class.java, shadowOf(main).nextStartedActivity)
        val list = page.supportFragmentManager.findFragmentByTag(MateChildFragment::class.java.simpleName) as MateChildFragment
        settle({ list.mAdapter.items.size >= 2 })
        val ids = list.mAdapter.items.map { it.mateId }
        assertTrue(ids.indexOf(near) < ids.indexOf(far))
        // Both mates must carry a distance, and the one listed first has the smaller value.
        assertTrue(list.mAdapter.items.first { it.mateId == near }.distance!! < list.mAdapter.items.first { it.mateId == far }.distance!!)
    }

    @Test
    fun f9_aRecommendedMateOpensFromItsIntentFollowAndChat() {
        val type = MateApi.addType("露营", null)
        val other = MateTesting.Device("13900000231", nickName = "露营阿北")
        val mateId = other.publish("国庆去安吉露营，装备齐全", type)
        MateTesting.signIn("13900000232")
        // The recommended page takes its mate through the "mate_id" extra.
        val page = MateTesting.open(RecommendMateActivity::class.java, Intent(app, RecommendMateActivity::class.java).putExtra("mate_id", mateId))
        settleFor(800)
        assertTrue(MateTesting.texts(page.window.decorView).contains("国庆去安吉露营，装备齐全"))
        assertEquals("露营阿北", page.findViewById<android.widget.TextView>(R.id.nick_name).text.toString())
        assertEquals("露营", page.findViewById<android.widget.TextView>(R.id.tv_mate_name).text.toString())
        tap(page.findViewById<View>(R.id.btn_follow))
        settleFor(500)
        // Following hides the follow button. The backend's store, read under its lock, confirms
        // the follow.
        assertEquals(View.GONE, page.findViewById<View>(R.id.btn_follow).visibility)
        assertTrue(Backend.locked { Backend.store().follows(Constant.loginInfo!!.userId!!, other.userId) })
        tap(page.findViewById<View>(R.id.btn_jump_chat))
        val chat = shadowOf(page).nextStartedActivity
        assertEquals(ChatMessageActivity::class.java.name, chat.component!!.className)
        // From this page the chat gets the mate in MATE_DATA rather than a CHAT_INFO model.
        assertEquals(mateId, (chat.getSerializableExtra("MATE_DATA") as MateData.RecordsDTO).mateId)
    }

    @Test
    fun f10_searchFromTheMateTabAndByType() {
        val type = MateApi.addType("徒步", null)
        val other = MateTesting.Device("13900000241")
        val hit = other.publish("周六一起走九溪十八涧", type)
        other.publish("周末爬山看日出", MateApi.addType("登山", null))
        MateTesting.signIn("13900000242")
        val main = MateTesting.open(MainActivity::class.java)
        settleFor(1000)
        tap(main.mateFragment!!.binding.btnSearch)
        val search = MateTesting.open(SearchMateActivity::class.java, shadowOf(main).nextStartedActivity)
        settleFor(500)
        val box = search.findViewById<EditText>(R.id.edit_search)
        box.setText("徒步")
        // The IME done action starts the search with the typed word.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val results = search.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_mate)
        val adapter = results.adapter as com.aldatro.ppsd.ui.adapter.mate.MateAdapter
        settle({ adapter.items.isNotEmpty() })
        // Only the mate of type 徒步 matches, because the second mate has another type and its text
        // lacks the word. These search items are keyed by id, not mateId.
        assertEquals(listOf(hit), adapter.items.map { it.id })
        val row = MateTesting.row(results, 0)
        assertTrue(MateTesting.texts(row).contains("周六一起走九溪十八涧"))
        tap(row)
        assertEquals(hit, shadowOf(search).nextStartedActivity.getLongExtra("target_ID", -1))
        // The word is now a hot key.
        val hot = Constant.apiService.searchHotKey().blockingFirst().content!!
        assertTrue(hot.contains("徒步"))

        // By type: a card's type on the mate tab opens that type's mates.
        val feed = main.mateFragment!!.fragments[0] as MateChildFragment
        settle({ feed.mAdapter.items.any { it.mateId == hit } })
        // The start queue is emptied so the type tap's intent is the one read next.
        shadowOf(main).clearNextStartedActivities()
        tap(MateTesting.row(feed.binding.rv, feed.mAdapter.items.indexOfFirst { it.mateId == hit }).findViewById(R.id.layMateType))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SearchMateTypeActivity::class.java.name, opened.component!!.className)
        val byType = MateTesting.open(SearchMateTypeActivity::class.java, opened)
        settleFor(800)
        // The type page shows the type's name after "#" as the search box hint.
        assertEquals("#徒步", byType.findViewById<EditText>(R.id.edit_search).hint.toString())
        val typedList = byType.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_mate)
        val typed = typedList.adapter as com.aldatro.ppsd.ui.adapter.mate.MateAdapter
        settle({ typed.items.isNotEmpty() })
        assertEquals(listOf(hit), typed.items.map { it.mateId })
        assertTrue(MateTesting.texts(MateTesting.row(typedList, 0)).contains("周六一起走九溪十八涧"))
        // Its card's 私信 (write_private_chat, around the word) opens a chat with the writer.
        tap(MateTesting.row(typedList, 0).findViewById(R.id.write_private_chat))
        // This start is read through LoginSupport.started rather than from the page's shadow, and
        // chatId must be the writer's user id.
        assertEquals(other.userId, (com.aldatro.ppsd.login.LoginSupport.started(ChatMessageActivity::class.java)!!
            .getSerializableExtra("CHAT_INFO") as RMChatModel).chatId)
    }
}
