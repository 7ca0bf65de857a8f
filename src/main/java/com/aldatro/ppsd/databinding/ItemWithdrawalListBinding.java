/*
 * Binds the item_withdrawal_list layout: a `LinearLayout` root with text views for amount, time,
 * an error tip and a status, plus a `RoundLayout` wrapping the status. `inflate` creates the tree
 * and defers to `bind`. `bind` resolves the five children in order and builds the object only when
 * all exist, otherwise throwing with the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemWithdrawalListBinding {
    public final TextView amount;
    public final RoundLayout layStatus;
    public final LinearLayout rootView;
    public final TextView time;
    public final TextView tipError;
    public final TextView tvStatus;

    /**
     * The constructor takes the root first, then the children in lookup order. Four are
     * `TextView`s, so exchanging two of them, such as `tipError` and `tvStatus`, compiles but
     * shows text in the wrong place.
     */
    public ItemWithdrawalListBinding(LinearLayout linearLayout, TextView textView, RoundLayout roundLayout, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.amount = textView;
        this.layStatus = roundLayout;
        this.time = textView2;
        this.tipError = textView3;
        this.tvStatus = textView4;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemWithdrawalListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_withdrawal_list, viewGroup, false);
        // When `z` is true the view is attached at once and `viewGroup` must be non-null; when
        // false `viewGroup` only lends its layout parameters.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemWithdrawalListBinding bind(View view) {
        // `i` follows each lookup. For example, if `amount` and `layStatus` resolve but `time`
        // does not, `i` is `R.id.time` and the exception names it, while `tipError` and `tvStatus`
        // are never checked.
        int i = R.id.amount;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.amount);
        if (textView != null) {
            i = R.id.layStatus;
            RoundLayout roundLayout = (RoundLayout) ViewBindings.findChildViewById(view, R.id.layStatus);
            if (roundLayout != null) {
                i = R.id.time;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.time);
                if (textView2 != null) {
                    i = R.id.tipError;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tipError);
                    if (textView3 != null) {
                        i = R.id.tvStatus;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tvStatus);
                        if (textView4 != null) {
                            return new ItemWithdrawalListBinding((LinearLayout) view, textView, roundLayout, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        // Only the first missing id is reported; views later in the order are not examined once
        // one lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
