/*
 * Binds the item_square_follow_head_space layout: a `FrameLayout` root holding two `FrameLayout`
 * children under the ids `max` and `min`. `inflate` builds the tree and calls `bind`, which finds
 * both children. If either is absent, `bind` throws and no binding is built.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemSquareFollowHeadSpaceBinding {
    public final FrameLayout max;
    public final FrameLayout min;
    public final FrameLayout rootView;

    public ItemSquareFollowHeadSpaceBinding(FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3) {
        this.rootView = frameLayout;
        this.max = frameLayout2;
        this.min = frameLayout3;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemSquareFollowHeadSpaceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_square_follow_head_space, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemSquareFollowHeadSpaceBinding bind(View view) {
        // `max` is looked up before `min`, so `i` names `max` when both are absent and names `min`
        // only when `max` was found.
        int i = R.id.max;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.max);
        if (frameLayout != null) {
            i = R.id.min;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.min);
            if (frameLayout2 != null) {
                // The root and both children share the type `FrameLayout`, so the positional order
                // alone decides which view becomes `max` and which becomes `min`.
                return new ItemSquareFollowHeadSpaceBinding((FrameLayout) view, frameLayout, frameLayout2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
