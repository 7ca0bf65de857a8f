/*
 * Wraps the item_popup_select_member_head layout. `inflate` builds the view tree and passes it to
 * `bind`, which finds the `top` frame and the `tvHeadIndex` text view under the root. It stores
 * them with the root in final fields, so callers use these fields and `getRoot` instead of calling
 * `findViewById` again. A missing child makes `bind` throw instead of returning a partly filled
 * object.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemPopupSelectMemberHeadBinding {
    public final LinearLayout rootView;
    public final FrameLayout top;
    public final TextView tvHeadIndex;

    public ItemPopupSelectMemberHeadBinding(LinearLayout linearLayout, FrameLayout frameLayout, TextView textView) {
        this.rootView = linearLayout;
        this.top = frameLayout;
        this.tvHeadIndex = textView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemPopupSelectMemberHeadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_popup_select_member_head, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemPopupSelectMemberHeadBinding bind(View view) {
        // `i` is updated before each lookup, so if `top` is absent the message names `top`, and if
        // only `tvHeadIndex` is absent it names `tvHeadIndex`.
        int i = R.id.top;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.top);
        if (frameLayout != null) {
            i = R.id.tvHeadIndex;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvHeadIndex);
            if (textView != null) {
                return new ItemPopupSelectMemberHeadBinding((LinearLayout) view, frameLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
