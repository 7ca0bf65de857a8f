/*
 * Listener whose onSingleClick body is empty, so delivered clicks do nothing.
 */
package com.aldatro.ppsd.ui.activity.club

import android.view.View
import com.aldatro.ppsd.utils.OnSingleClickListener

internal class InitView6ClickListener : OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
    }
}
