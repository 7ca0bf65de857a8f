/*
 * Builds a MentionEditText on an AppCompat-themed context and types into it with the type
 * extension. Plain text is appended at the end, mixed with insert calls for mentions. Each test
 * reads both the shown text and formatCharSequence, the form sent to the server, so the two views
 * of one edit can be compared. The first test feeds the sent form back through MentionTextParser
 * and expects the shown text again. The others check that deletion and cursor placement treat a
 * mention as one unit.
 */
package com.aldatro.ppsd.view.mentions

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import com.aldatro.ppsd.bean.note.AtUser
import com.aldatro.ppsd.bean.note.AtUserData
import com.aldatro.ppsd.bean.note.EventLink
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.view.mentions.edit.MentionEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * What a user types in the note / comment input (text, an @user, an event link) is sent in the
 * format the server stores, and that text shows again as typed through MentionTextParser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MentionFormatTest {

    private fun editor() = MentionEditText(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    )

    private fun MentionEditText.type(text: String) {
        // The cursor moves to the end first, so each piece is appended in order wherever the last
        // insert left it.
        setSelection(length())
        getText()!!.insert(selectionStart, text)
    }

    @Test
    fun typedMentionsAreSentInTheStoredFormatAndShowAgainAsTyped() {
        val edit = editor()
        edit.type("周末一起")
        edit.insert(AtUser("42", "Ann"))
        edit.type("去")
        edit.insert(EventLink("7", "徒步"))
        edit.type("!")

        val sent = edit.formatCharSequence.toString()
        // The @user becomes [@id] and the event link [&id], while plain text is sent as typed.
        assertEquals("周末一起[@42]去[&7]!", sent)

        // The parser is given the same user name and id pair and the event title, so it can
        // rebuild the shown mentions from the ids alone.
        val shown = MentionTextParser(listOf(AtUserData("Ann", "42")), "徒步").convert(sent)
        assertEquals(edit.text.toString(), shown.toString())
    }

    @Test
    fun deleteAtTheEndOfAMentionRemovesItWhole() {
        val edit = editor()
        edit.type("hi")
        edit.insert(AtUser("42", "Ann"))
        edit.type("there")
        // In "hi @Ann there" the mention spans characters 2 to 8, so 2 plus the length of " @Ann "
        // (6) puts the cursor right after it.
        edit.setSelection(2 + " @Ann ".length)

        // One DEL at that spot removes all six characters of the mention, not just the trailing
        // space.
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))

        assertEquals("hithere", edit.text.toString())
        assertEquals("hithere", edit.formatCharSequence.toString())
    }

    @Test
    fun theCursorCannotStopInsideAMention() {
        val edit = editor()
        edit.insert(AtUser("42", "Ann"))
        edit.type(" ok")

        // inside " @Ann ": the cursor goes to the nearer edge, so typing keeps the mention whole
        edit.setSelection(4)
        assertEquals(" @Ann ".length, edit.selectionStart)
        edit.getText()!!.insert(edit.selectionStart, "x")

        // The x lands after the mention, so the sent form keeps [@42] whole, followed by the typed
        // text.
        assertEquals("[@42]x ok", edit.formatCharSequence.toString())
    }
}
