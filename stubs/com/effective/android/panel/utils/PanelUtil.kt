// Stand-in for the panel-switch library's PanelUtil and hideSoftInput (not served by any
// registry): the last keyboard height seen (kept in preferences), and hiding the soft keyboard.
package com.effective.android.panel.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

object PanelUtil {
    private const val PREFS = "panel_switch_helper"
    private const val KEY_HEIGHT = "keyboard_height"

    /** The last keyboard height seen on this device, 0 if none yet. */
    @JvmStatic
    fun getKeyBoardHeight(context: Context?): Int =
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getInt(KEY_HEIGHT, 0) ?: 0

    internal fun setKeyBoardHeight(context: Context, height: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).apply()
    }

    internal fun showKeyboard(edit: EditText) {
        edit.requestFocus()
        (edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(edit, 0)
    }
}

/** Hides the soft keyboard from this fragment's window. */
fun Fragment.hideSoftInput() {
    val view = view ?: activity?.window?.decorView ?: return
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
