// Stand-in for the panel-switch library's LinearContentContainer (not served by any registry): the
// LinearLayout above the panels holding the content and the input field, named by app:edit_view
// (res/values/stubs_ui_attrs.xml).
package com.effective.android.panel.view.content

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.aldatro.ppsd.R

class LinearContentContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val editViewId: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LinearContentContainer)
        editViewId = a.getResourceId(R.styleable.LinearContentContainer_edit_view, View.NO_ID)
        a.recycle()
    }

    /** The input field named by app:edit_view. */
    internal val editView: EditText?
        get() = if (editViewId == View.NO_ID) null else findViewById(editViewId)
}
