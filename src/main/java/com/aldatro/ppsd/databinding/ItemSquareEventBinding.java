/*
 * Binds the item_square_event layout: a `RelativeLayout` root with a join button, event name,
 * event type icon, like count and title. `inflate` creates the tree and defers to `bind`, which
 * finds each child in a fixed order. `bind` returns an object whose final fields are all non-null,
 * or throws naming the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemSquareEventBinding {
    /**
     * Typed as a `TextView` and looked up under the id `btn_join`, not an id named like the field.
     */
    public final TextView btnJoin;
    public final TextView eventName;
    public final ImageView ivEventType;
    public final TextView likeCount;
    public final RelativeLayout rootView;
    public final TextView title;

    public ItemSquareEventBinding(RelativeLayout relativeLayout, TextView textView, TextView textView2, ImageView imageView, TextView textView3, TextView textView4) {
        this.rootView = relativeLayout;
        this.btnJoin = textView;
        this.eventName = textView2;
        this.ivEventType = imageView;
        this.likeCount = textView3;
        this.title = textView4;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemSquareEventBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_square_event, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemSquareEventBinding bind(View view) {
        // Renaming `btn_join` in the layout must be matched in this line and the lookup below; the
        // field name `btnJoin` does not drive the lookup.
        int i = R.id.btn_join;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btn_join);
        if (textView != null) {
            i = R.id.eventName;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.eventName);
            if (textView2 != null) {
                i = R.id.ivEventType;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivEventType);
                if (imageView != null) {
                    i = R.id.likeCount;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.likeCount);
                    if (textView3 != null) {
                        i = R.id.title;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (textView4 != null) {
                            // Four of the five children are `TextView`s, so swapping `textView`
                            // through `textView4` here compiles but binds, for example, the title
                            // into `btnJoin`.
                            return new ItemSquareEventBinding((RelativeLayout) view, textView, textView2, imageView, textView3, textView4);
                        }
                    }
                }
            }
        }
        // If `eventName` is missing, `i` still holds `R.id.eventName` from its assignment, and the
        // message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
