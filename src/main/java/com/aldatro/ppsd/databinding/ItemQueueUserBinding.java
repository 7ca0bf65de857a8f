/*
 * Binds the item_queue_user layout: a `LinearLayout` root holding an avatar image, a `RoundLayout`
 * around the remark, and text views for nickname, remark and position. `inflate` builds the tree
 * and calls `bind`, which resolves the five children in order and builds the object only if all
 * exist. Otherwise it throws with the id of the first child it could not find.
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
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemQueueUserBinding {
    public final ImageView ivAvatar;
    public final RoundLayout layRemark;
    public final TextView nickName;
    public final TextView remark;
    public final LinearLayout rootView;
    public final TextView tvPosition;

    public ItemQueueUserBinding(LinearLayout linearLayout, ImageView imageView, RoundLayout roundLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.ivAvatar = imageView;
        this.layRemark = roundLayout;
        this.nickName = textView;
        this.remark = textView2;
        this.tvPosition = textView3;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * `viewGroup` is used for layout parameters even when `z` is false; it must be non-null only
     * when `z` asks for the view to be added.
     */
    public static ItemQueueUserBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_queue_user, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemQueueUserBinding bind(View view) {
        // `i` tracks the lookup in progress. For example, if `ivAvatar` and `layRemark` exist but
        // `nickName` does not, `i` is left at `R.id.nickName` and the thrown message names
        // `nickName`.
        int i = R.id.ivAvatar;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAvatar);
        if (imageView != null) {
            i = R.id.layRemark;
            RoundLayout roundLayout = (RoundLayout) ViewBindings.findChildViewById(view, R.id.layRemark);
            if (roundLayout != null) {
                i = R.id.nickName;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.nickName);
                if (textView != null) {
                    i = R.id.remark;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.remark);
                    if (textView2 != null) {
                        i = R.id.tvPosition;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvPosition);
                        if (textView3 != null) {
                            // Three of the arguments are `TextView`s (`nickName`, `remark`,
                            // `tvPosition`), so the positional order here is the only thing tying
                            // each to its field.
                            return new ItemQueueUserBinding((LinearLayout) view, imageView, roundLayout, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Only one id is reported even if several views are missing, because the search stops at
        // the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
