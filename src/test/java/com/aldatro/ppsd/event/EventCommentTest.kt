/*
 * Robolectric test of commenting on a free-form event against an in-process backend started once
 * for the class. The organizer's comment is seeded through POST /comment/create. The second
 * account then opens FreedomEventActivity, sends a reply through CommentDialogFragment and checks
 * that the new comment is prepended. It also checks that the reply button fills page.replyData and
 * that the backend's /comment/list counts both comments. The same commentType and targetId are
 * used in both requests, so both calls refer to the same event's comments.
 */
package com.aldatro.ppsd.event

import android.content.Intent
import android.widget.EditText
import com.aldatro.ppsd.R
import com.aldatro.ppsd.event.EventTestSupport.createEvent
import com.aldatro.ppsd.event.EventTestSupport.post
import com.aldatro.ppsd.event.EventTestSupport.signUp
import com.aldatro.ppsd.event.EventTestSupport.use
import com.aldatro.ppsd.event.EventTestSupport.waitFor
import com.aldatro.ppsd.ui.activity.event.FreedomEventActivity
import com.aldatro.ppsd.ui.fragment.note.CommentDialogFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsd.backend.Backend

/** C8 Comment on a free-form event: the earlier comments load, a new one goes to the top. */
@RunWith(RobolectricTestRunner::class)
class EventCommentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Test
    fun aCommentOnAFreeFormEventIsSentAndListed() {
        val organizer = signUp("自由局发起人")
        val me = signUp("评论者")
        // An eventType of -1 makes this the free-form kind of event that FreedomEventActivity
        // shows.
        val id = createEvent(organizer, "随缘散步", eventType = -1)
        post("/comment/create", organizer.token, JsonObject().apply {
            addProperty("commentType", 1)
            addProperty("targetId", id)
            addProperty("content", "有人一起吗")
        })
        // Switched only after seeding, so the page loads as the commenting account.
        use(me)

        val intent = Intent(RuntimeEnvironment.getApplication(), FreedomEventActivity::class.java).putExtra("EVENT_ID", id)
        val page = Robolectric.buildActivity(FreedomEventActivity::class.java, intent).setup().get()
        // The seeded comment is the only one expected at first.
        waitFor("the earlier comment") { page.adapter.items.size == 1 }
        assertEquals("有人一起吗", page.adapter.items[0].content)

        EventTestSupport.click(page.binding.comment.editComment)
        // The dialog is added under the tag dialogFragment and builds its view later, so the test
        // polls until that view exists before typing.
        waitFor("the comment input") { page.supportFragmentManager.findFragmentByTag("dialogFragment")?.view != null }
        val dialog = page.supportFragmentManager.findFragmentByTag("dialogFragment") as CommentDialogFragment
        dialog.requireView().findViewById<EditText>(R.id.edit_comment).setText("我来！带上水")
        EventTestSupport.click(dialog.requireView().findViewById<android.view.View>(R.id.btn_send))

        // A second item shows the sent comment has arrived, and it must be at index 0, above the
        // earlier one.
        waitFor("the new comment at the top") { page.adapter.items.size == 2 }
        assertEquals("我来！带上水", page.adapter.items[0].content)
        // 回复 in the organizer's row (the id the page listens on) answers that comment.
        page.binding.rv.scrollToPosition(1)
        waitFor("the row laid out") { EventTestSupport.idleFor(50); page.binding.rv.findViewHolderForAdapterPosition(1) != null }
        // Row 1 now holds the organizer's older comment, since the new one was prepended.
        EventTestSupport.click(page.binding.rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.reply))
        assertEquals("有人一起吗", page.replyData?.content)
        // A page size of 15 is large enough that the total is not limited by paging; the total
        // field counts every stored comment for the target.
        val stored = post("/comment/list", me.token, JsonObject().apply {
            addProperty("commentType", 1)
            addProperty("targetId", id)
            addProperty("current", 1)
            addProperty("size", 15)
        })
        assertEquals(2, stored["total"].asInt)
    }
}
