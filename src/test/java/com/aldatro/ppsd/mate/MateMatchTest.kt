/*
 * Covers matching and the echo valley. Other users are MateTesting.Device instances that call the
 * backend directly, while the signed-in user goes through the app's own API client. The match test
 * gives users overlapping labels, so the closest one is known in advance, then checks the
 * recommendation order, the exclusion of the user themself, the gender filter and the home-page
 * Intent a bubble starts. The echo-valley test enters through the banner route and builds a wish
 * through the WishView and WishLabelView popups found in the window's view tree. It then checks
 * the ranking, the note pictures on a row and the chat Intent's extras.
 */
package com.aldatro.ppsd.mate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.bean.mate.WishMatch
import com.aldatro.ppsd.mate.MateTesting.longTap
import com.aldatro.ppsd.mate.MateTesting.settle
import com.aldatro.ppsd.mate.MateTesting.tap
import com.aldatro.ppsd.mate.MateTesting.settleFor
import com.aldatro.ppsd.mate.MateTesting.views
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.activity.mate.EchoValleyActivity
import com.aldatro.ppsd.ui.activity.mate.MateMatchActivity
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.adapter.mate.EchoValleyAdapter
import com.aldatro.ppsd.view.popup.WishView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ppsd.backend.MateApi

/** F6 mate matching and F8 the echo valley. */
@RunWith(RobolectricTestRunner::class)
class MateMatchTest {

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
     * Builds an array of objects that each have one name property; labels("足球") gives
     * [{"name":"足球"}], the userLabels shape info_modify takes.
     */
    private fun labels(vararg names: String) = JsonArray().apply { names.forEach { add(JsonObject().apply { addProperty("name", it) }) } }

    @Test
    fun f6_matchingShowsTheClosestFirstFiltersByGenderAndOpensAHome() {
        val close = MateTesting.Device("13900000301", nickName = "同好小林", gender = "F")
        // Shares two labels, 桨板 and 胶片摄影, with the signed-in user below; the man shares none, so
        // this user should rank first.
        close.post("/user/info_modify", JsonObject().apply { add("userLabels", labels("桨板", "手冲咖啡", "胶片摄影")) })
        val man = MateTesting.Device("13900000302", nickName = "路人阿强", gender = "M")
        man.post("/user/info_modify", JsonObject().apply { add("userLabels", labels("足球")) })
        MateTesting.signIn("13900000303")
        // The signed-in user sets labels through the app client; blockingFirst waits for the
        // answer before the page opens.
        Constant.apiService.modifyUserInfo(mapOf("userLabels" to listOf(mapOf("name" to "桨板"), mapOf("name" to "胶片摄影")))).blockingFirst()

        val main = MateTesting.open(MainActivity::class.java)
        settleFor(1000)
        tap(main.binding.btnMatch)
        val match = MateTesting.open(MateMatchActivity::class.java, shadowOf(main).nextStartedActivity)
        // The recommend list and the bubbles fill separately, so the wait covers both.
        settle({ match.recommendList.isNotEmpty() && match.bubbleDataList.isNotEmpty() })
        assertEquals(close.userId, match.recommendList.first().userId)
        // The signed-in user never appears among their own bubbles.
        assertTrue(match.bubbleDataList.none { it.userId == Constant.loginInfo!!.userId })

        tap(match.binding.btnGenderFemale)
        // Waits for the reload after the filter: the old list may still hold a man, so no M and
        // non-empty are checked together.
        settle({ match.bubbleDataList.none { it.gender == "M" } && match.bubbleDataList.isNotEmpty() })
        assertTrue(match.bubbleDataList.all { it.gender == "F" })

        // A bubble opens that user's home page.
        tap(match.binding.bubbleArea.getChildAt(0))
        val home = shadowOf(match).nextStartedActivity
        assertEquals(PersonalHomeActivity::class.java.name, home.component!!.className)
        assertEquals(match.bubbleDataList[0].userId, home.getStringExtra("UID"))
    }

    @Test
    fun f8_aWishSortsTheEchoValleyAndAPrivateMessageCarriesTheWish() {
        // Tag ids from the backend; the wishes below send them back in their tags arrays.
        val hike = MateApi.addWishTag("徒步")
        val photo = MateApi.addWishTag("摄影")
        val food = MateApi.addWishTag("美食")
        val near = MateTesting.Device("13900000311", nickName = "山野")
        near.post("/wish/create", JsonObject().apply {
            addProperty("content", "想找人一起去徒步拍风景照片")
            add("tags", JsonArray().apply { add(hike); add(photo) })
        })
        near.post("/note/create", JsonObject().apply {
            // Two picture URLs joined by |||, which later show up as two children of layPics on
            // this user's row.
            addProperty("title", "九溪徒步"); addProperty("content", "走了一整天"); addProperty("pics", "http://127.0.0.1/a.png|||http://127.0.0.1/b.png")
        })
        // far's only tag is 美食, which matches none of the tags the signed-in user picks.
        val far = MateTesting.Device("13900000312", nickName = "吃货")
        far.post("/wish/create", JsonObject().apply {
            addProperty("content", "想找人一起去吃遍街边的小店")
            add("tags", JsonArray().apply { add(JsonPrimitive(food)) })
        })
        MateTesting.signIn("13900000313")
        val main = MateTesting.open(MainActivity::class.java)
        settleFor(1000)
        // The banner route of the echo valley.
        assertTrue(Constant.jumpAdbBanner("telepathyList"))
        val valley = MateTesting.open(EchoValleyActivity::class.java, shadowOf(main).nextStartedActivity)
        val rv = valley.findViewById<RecyclerView>(R.id.rv)
        val adapter = rv.adapter as EchoValleyAdapter
        // Both near and far must be listed before the wish is made, so the re-sort below is
        // observable.
        settle({ adapter.items.size >= 2 })

        // Make the wish: text and two tags, picked by a tap on each tag in the tag sheet, then done.
        tap(valley.findViewById<View>(R.id.btnCreateWish))
        settleFor(600)
        // The popup sits in the window's view tree; the last WishView in traversal order is the
        // one just opened.
        val wish = views(valley.window.decorView).filterIsInstance<WishView>().last()
        settle({ wish.wishLabels.isNotEmpty() })
        wish.binding.editWish.setText("周末想去徒步，顺便拍拍照片")
        tap(wish.binding.btnShowLabel)
        val tags = views(valley.window.decorView).filterIsInstance<com.aldatro.ppsd.view.popup.WishLabelView>().last()
        // Each tag's clickable cell is the parent of the TextView that shows its name.
        listOf("徒步", "摄影").forEach { tap(MateTesting.textView(tags, it)!!.parent as View) }
        tap(tags.findViewById<View>(R.id.btnComplete))
        // Each picked tag is shown as # plus its name plus two spaces, in tap order.
        assertEquals("#徒步  #摄影  ", wish.binding.tvLabel.text.toString())
        // selectIds keeps the tag ids in that same tap order.
        assertEquals(listOf(hike, photo), wish.selectIds)
        tap(wish.binding.btnComplete)
        // Waits until the backend holds the wish before expecting the list to re-sort.
        settle({ MateApi.wish(Constant.loginInfo!!.userId) != null })
        settle({ adapter.items.firstOrNull()?.userId == near.userId })
        // near's tags are exactly the two picked, which gives a score of 100%.
        assertEquals("100%", adapter.items.first().score)
        // A user row shows the pictures of that user's notes.
        settleFor(300)
        // Two children, one per URL in the note's pics string.
        assertEquals(2, MateTesting.row(rv, 0).findViewById<android.widget.LinearLayout>(R.id.layPics).childCount)

        // A private message opens the chat with the wish record as its card.
        tap(MateTesting.row(rv, 0).findViewById<View>(R.id.btnJumpChat))
        val chat = shadowOf(valley).nextStartedActivity
        assertEquals(ChatMessageActivity::class.java.name, chat.component!!.className)
        // The chat id is the other user's id, and WISH_DATA carries that user's wish record as the
        // card.
        assertEquals(near.userId, (chat.getSerializableExtra("CHAT_INFO") as RMChatModel).chatId)
        assertEquals(near.userId, (chat.getSerializableExtra("WISH_DATA") as WishMatch.Record).userId)
    }
}
