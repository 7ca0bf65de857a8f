/*
 * Seeds likes so that five authors get distinct heat, then opens the expert ranking from a
 * mate-feed banner whose url is rankingList. It then checks the podium, the list and the user's
 * own row. Each like on an author's note counts as one point of heat in the expected values.
 */
package com.aldatro.ppsd.notes

import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.post
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.home.ExpertActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B18 the expert ranking from the mate feed's banner (route rankingList): podium, list and the user's own heat. */
@RunWith(RobolectricTestRunner::class)
class ExpertTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            NotesTesting.backend()
        }
    }

    @Before
    fun start() = NotesTesting.freshStart()

    @Test
    fun b18_theRankingShowsTheHottestAuthorsAndTheUsersOwnHeat() {
        val fans = (1..5).map { user("粉丝$it") }
        val me = user("小有名气")
        // Heat: likes the authors' notes drew. 榜首 5, 次席 4, 季军 3, 第四 2, me 1.
        val authors = listOf("榜首", "次席", "季军", "第四").map { user(it) }
        for ((i, author) in authors.withIndex()) {
            val noteId = note(author, "${author.nickName}的笔记")
            // fans.take(5 - i) gives the first author 5 likes, the second 4, and so on down to 2
            // for the fourth.
            fans.take(5 - i).forEach { post("/note/like", it.token, JsonObject().apply { addProperty("noteId", noteId); addProperty("isLike", 1) }) }
        }
        val mine = note(me, "我的笔记")
        // The user's own note gets a single like, which is heat 1 and puts them last.
        post("/note/like", fans[0].token, JsonObject().apply { addProperty("noteId", mine); addProperty("isLike", 1) })
        DiscoveryTesting.banners("风尚达人" to "rankingList")
        NotesTesting.use(me)

        val main = DiscoveryTesting.mateTab()
        DiscoveryTesting.tapBanner(main, "rankingList")
        val ranking = NotesTesting.next(main, ExpertActivity::class.java)
        // The wait ends once the first podium name is shown; the other fields are then read at
        // once.
        waitFor("the ranking") { ranking.binding.firstNickName.text.toString() == "榜首" }
        assertEquals("5", ranking.binding.firstHeat.text.toString())
        assertEquals("次席", ranking.binding.secondNickName.text.toString())
        assertEquals("4", ranking.binding.secondHeat.text.toString())
        assertEquals("季军", ranking.binding.thirdNickName.text.toString())
        assertEquals("3", ranking.binding.thirdHeat.text.toString())
        // Only the places after the podium are in the adapter: the fourth author and the user.
        assertEquals(listOf("第四", "小有名气"), ranking.mAdapter.items.map { it.nickName })
        assertEquals("小有名气", ranking.binding.selfNickName.text.toString())
        assertEquals("1", ranking.binding.selfHeat.text.toString())
    }
}
