/*
 * Each test signs up users against the backend, publishes a note for one of them through its API,
 * logs another user in as the app's login and opens the note from the discover feed with
 * NotesTesting.openCard. Assertions read the detail page's binding. NotesTesting.store reads the
 * backend's data under its lock to prove that taps reached the server. waitFor runs the main
 * looper until the app's answers arrive, so every check after a tap waits rather than asserting at
 * once.
 */
package com.aldatro.ppsd.notes

import android.view.View
import com.aldatro.ppsd.notes.NotesTesting.click
import com.aldatro.ppsd.notes.NotesTesting.note
import com.aldatro.ppsd.notes.NotesTesting.post
import com.aldatro.ppsd.notes.NotesTesting.store
import com.aldatro.ppsd.notes.NotesTesting.user
import com.aldatro.ppsd.notes.NotesTesting.waitFor
import com.aldatro.ppsd.ui.activity.mine.PersonalHomeActivity
import com.aldatro.ppsd.ui.activity.note.NoteDetailActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ppsd.backend.NotesApi

/**
 * B3 viewing a note (pictures, mention, topic, place, following the author) and B4 liking and
 * collecting it; the rules under them: a note its author made private shows the no-permission
 * layer (3016), and authors can't like their own notes.
 */
@RunWith(RobolectricTestRunner::class)
class NoteDetailTest {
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
    fun aNoteShowsItsPicturesMentionTopicAndPlaceAndItsAuthorCanBeFollowed() {
        val friend = user("小林")
        val author = user("阿南")
        // The content holds the friend's id in [@id] form. The page is expected to show it as @
        // followed by the nickname, which the first waitFor checks.
        val id = note(author, "滨江骑行", "和 [@${friend.userId}] 一起骑了二十公里", listOf("城市漫步")) {
            // Two picture URLs are joined by |||, so the pager below has two pages.
            addProperty("pics", "${ppsd.backend.Backend.baseUrl()}/ppsd/note/a.png|||${ppsd.backend.Backend.baseUrl()}/ppsd/note/b.png")
            addProperty("building", "人民广场"); addProperty("city", "上海市")
            addProperty("latitude", 31.2304); addProperty("longitude", 121.4737)
        }
        val me = user("看笔记的")
        NotesTesting.use(me)

        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, id, NoteDetailActivity::class.java)
        val body = detail.binding.body
        waitFor("the note from the server") { body.content.text.toString().contains("@小林") }
        assertEquals("滨江骑行", body.title.text.toString())
        assertEquals(2, body.imageViewPager.adapter!!.itemCount)
        // The first child of the flex layout is the topic, shown with a leading #.
        assertEquals("#城市漫步", (body.layFlex.getChildAt(0) as android.widget.TextView).text.toString())
        assertEquals("人民广场", body.tvLocationName.text.toString())
        // The reader does not follow the author yet, so the follow button is visible.
        assertEquals(View.VISIBLE, body.btnFollow.visibility)

        // Tapping the mention opens the friend's page.
        val mention = (body.content.text as android.text.Spanned).let { t -> t.getSpans(0, t.length, android.text.style.ClickableSpan::class.java).single() }
        // The span's onClick is called directly, so the view is first checked to be tappable as a
        // finger would need.
        com.aldatro.ppsd.login.LoginSupport.requireTappable(body.content)
        mention.onClick(body.content)
        var home: android.content.Intent? = null
        waitFor("the friend's page") {
            // The detail page's started Intents are drained until one targets
            // PersonalHomeActivity; any taken off the queue before it are dropped.
            generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component?.className == PersonalHomeActivity::class.java.name }?.also { home = it } != null
        }
        // The friend's page is opened with the friend's id under the UID extra.
        assertEquals(friend.userId, home!!.getStringExtra("UID"))

        click(body.btnFollow)
        // The stored follow and the hidden button are waited on separately.
        waitFor("the follow stored") { store { it.follows(me.userId, author.userId) } }
        waitFor("the follow button hides") { body.btnFollow.visibility == View.GONE }
    }

    @Test
    fun likeAndCollectAreStoredAndShown() {
        val author = user("做饭的")
        val id = note(author, "番茄牛腩")
        val me = user("馋猫")
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, id, NoteDetailActivity::class.java)
        val body = detail.binding.body
        waitFor("the note") { body.title.text.toString() == "番茄牛腩" }

        click(body.btnLike)
        // The like is checked in both places: the store's like list and the shown count, which
        // goes from 0 to 1.
        waitFor("the like") { store { NotesApi.note(id).likes.contains(me.userId) } && body.likeCount.text.toString() == "1" }
        click(body.btnCollection)
        waitFor("the collection") { store { NotesApi.note(id).collections.contains(me.userId) } }
        // A second tap on the same button takes the like back, and the count returns to 0.
        click(body.btnLike)
        waitFor("the like taken back") { store { !NotesApi.note(id).likes.contains(me.userId) } && body.likeCount.text.toString() == "0" }
    }

    @Test
    fun authorsCannotLikeTheirOwnNote() {
        val me = user("自恋的")
        val id = note(me, "我的自拍")
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()
        val detail = NotesTesting.openCard(main, discover, id, NoteDetailActivity::class.java)
        waitFor("the note") { detail.binding.body.title.text.toString() == "我的自拍" }
        click(detail.binding.body.btnLike)
        // No server answer is awaited here; half a second of looper time lets the toast show.
        NotesTesting.idle(500)
        assertEquals("泡泡也为你点赞，但是程序员不允许自己给自己点赞！", ShadowToast.getTextOfLatestToast())
        // The refused like never reaches the store's like list.
        assertTrue(store { NotesApi.note(id).likes.isEmpty() })
    }

    @Test
    fun aNoteMadePrivateShowsTheNoPermissionLayer() {
        val author = user("改主意的")
        val id = note(author, "昨天的心情")
        val me = user("路人")
        NotesTesting.use(me)
        val (main, discover) = NotesTesting.noteTab()
        // Between the feed and the tap, the author makes the note visible to themselves only.
        post("/note/modify", author.token, JsonObject().apply { addProperty("noteId", id); addProperty("visibleType", 3) })
        val detail = NotesTesting.openCard(main, discover, id, NoteDetailActivity::class.java)
        waitFor("the no-permission layer") { detail.binding.layNoPermission.visibility == View.VISIBLE }
        // The more button hides along with the layer. The body text, which by default contains 正文
        // from NotesTesting.note, is not shown.
        assertEquals(View.GONE, detail.binding.btnMore.visibility)
        assertFalse(detail.binding.body.content.text.toString().contains("正文"))
    }
}
