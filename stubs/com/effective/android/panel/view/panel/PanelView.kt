// Stand-in for the panel-switch library's PanelView (not served by any registry): a FrameLayout
// panel (emoji, add, ...) inside a PanelContainer. Attributes (res/values/stubs_ui_attrs.xml):
// app:panel_trigger, the id of the view whose click opens it; app:panel_layout, a layout inflated
// into it (or its children in the layout).
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.aldatro.ppsd.R

class PanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IPanelView {
    private val triggerViewId: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PanelView)
        triggerViewId = a.getResourceId(R.styleable.PanelView_panel_trigger, View.NO_ID)
        val layout = a.getResourceId(R.styleable.PanelView_panel_layout, 0)
        a.recycle()
        if (layout != 0) LayoutInflater.from(context).inflate(layout, this, true)
    }

    override fun getBindingTriggerViewId(): Int = triggerViewId
}
