/*
 * Binds the item_withdrawal_detail layout: a `LinearLayout` root with an avatar image and text
 * views for amount, team name, time and title. `inflate` builds the tree and calls `bind`, which
 * finds the five children in a fixed order. `bind` returns an object whose final fields are all
 * non-null, or throws naming the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemWithdrawalDetailBinding {
    public final TextView amount;
    public final ImageView ivAvatar;
    public final LinearLayout rootView;
    public final TextView teamName;
    public final TextView time;
    public final TextView title;

    /**
     * Four of the five children are `TextView`s, so the positional order of `textView` through
     * `textView4` is the only thing keeping `amount`, `teamName`, `time` and `title` apart.
     */
    public ItemWithdrawalDetailBinding(LinearLayout linearLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.amount = textView;
        this.ivAvatar = imageView;
        this.teamName = textView2;
        this.time = textView3;
        this.title = textView4;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemWithdrawalDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_withdrawal_detail, viewGroup, false);
        // `viewGroup` must be non-null when `z` is true; when false it may be null and the caller
        // attaches `getRoot` later.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemWithdrawalDetailBinding bind(View view) {
        // `i` tracks the lookup in progress. For example, with `amount`, `ivAvatar` and `teamName`
        // present but `time` absent, `i` is `R.id.time`, `title` is never looked up, and the
        // message names `time`.
        int i = R.id.amount;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.amount);
        if (textView != null) {
            i = R.id.ivAvatar;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAvatar);
            if (imageView != null) {
                i = R.id.teamName;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.teamName);
                if (textView2 != null) {
                    i = R.id.time;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.time);
                    if (textView3 != null) {
                        i = R.id.title;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (textView4 != null) {
                            // The root itself is not looked up; casting it to `LinearLayout` fails
                            // with `ClassCastException` if the layout's root is another type.
                            return new ItemWithdrawalDetailBinding((LinearLayout) view, textView, imageView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
