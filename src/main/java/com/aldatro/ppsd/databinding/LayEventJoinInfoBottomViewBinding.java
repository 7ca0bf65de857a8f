/*
 * Wraps a layout whose root is a LinearLayout and which exposes no child views, so binding only
 * stores the root.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldatro.ppsd.R;

import java.util.Objects;

public final class LayEventJoinInfoBottomViewBinding {
    public final LinearLayout rootView;

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public LayEventJoinInfoBottomViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static LayEventJoinInfoBottomViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lay_event_join_info_bottom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayEventJoinInfoBottomViewBinding bind(View rootView) {
        // A null rootView throws NullPointerException with the message "rootView". A non-null root
        // of any type other than LinearLayout fails the cast below.
        Objects.requireNonNull(rootView, "rootView");
        return new LayEventJoinInfoBottomViewBinding((LinearLayout) rootView);
    }
}
