/*
 * Subclasses Material's BottomSheetBehavior so sheets can get this type in code or from a layout,
 * and gives it its own callback base class. from() returns the behaviour already on a
 * CoordinatorLayout child when it is of this class, and otherwise makes a new one.
 */
package com.aldatro.ppsd.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheets of the picture preview, video and place-search screens: Material's
 * BottomSheetBehavior, attached to the sheet view by [from] when the layout did not set one.
 */
class ViewBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Told when the sheet moves or settles; slideOffset runs from 0 (collapsed) to 1 (expanded). */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        /**
         * The sheet behaviour of [view]. A view in a CoordinatorLayout gets one attached if it has
         * none yet; a view elsewhere gets one that only keeps its state.
         */
        @JvmStatic
        fun <V : View> from(view: V): ViewBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
            // Generic types are erased at runtime, so the cast checks only the class, not V.
            @Suppress("UNCHECKED_CAST")
            (params?.behavior as? ViewBottomSheetBehavior<V>)?.let { return it }
            val behavior = ViewBottomSheetBehavior<V>()
            // Replaces any other behaviour already on the params, including a plain
            // BottomSheetBehavior.
            params?.behavior = behavior
            return behavior
        }
    }
}
