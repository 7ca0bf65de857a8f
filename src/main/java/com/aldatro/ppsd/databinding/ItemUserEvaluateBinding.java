/*
 * Holds typed references to the fifteen named children of the item_user_evaluate layout and its
 * `LinearLayout` root. These include two shadow containers from different classes, a custom
 * `EvaluateView` and a `RecyclerView`. `inflate` creates the tree and passes it to `bind`. `bind`
 * walks the children in a fixed order, casting each to the class the layout must declare, and
 * builds the object only when every one was found. Callers then show or fill the views through the
 * final fields; nothing here sets data, listeners or adapters.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.EvaluateView;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;
import com.lihang.ShadowLayout;

public final class ItemUserEvaluateBinding {
    /**
     * Typed as the `com.lihang` `ShadowLayout`, while `layExpand` uses the app's own
     * `ShadowLinearLayout`; the layout must use exactly these classes for the casts in `bind` to
     * succeed.
     */
    public final ShadowLayout btnEvaluate;
    public final EvaluateView evaluateUserView;
    public final ImageView ivAvatar;
    public final ImageView ivUserAvatar;
    public final RoundLayout layAvatar;
    public final LinearLayout layCollapse;
    public final ShadowLinearLayout layExpand;
    public final RelativeLayout line;
    public final TextView message;
    public final TextView name;
    public final RecyclerView rvEvaluateLabel;
    /**
     * Set from the view passed to `bind` and returned unchanged by `getRoot`.
     */
    public final LinearLayout rootView;
    public final TextView tvEvaluate;
    public final TextView tvUserEvaluateTitle;
    public final TextView tvUserSignature;
    public final TextView tvUsername;

    /**
     * Takes the root first, then the children in the order `bind` finds them, which differs from
     * the field declaration order. Six `TextView`s and two `ImageView`s share types, so a swap
     * among them compiles silently and binds the wrong view.
     */
    public ItemUserEvaluateBinding(LinearLayout linearLayout, ShadowLayout shadowLayout, EvaluateView evaluateView, ImageView imageView, ImageView imageView2, RoundLayout roundLayout, LinearLayout linearLayout2, ShadowLinearLayout shadowLinearLayout, RelativeLayout relativeLayout, TextView textView, TextView textView2, RecyclerView recyclerView, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = linearLayout;
        this.btnEvaluate = shadowLayout;
        this.evaluateUserView = evaluateView;
        this.ivAvatar = imageView;
        this.ivUserAvatar = imageView2;
        this.layAvatar = roundLayout;
        this.layCollapse = linearLayout2;
        this.layExpand = shadowLinearLayout;
        this.line = relativeLayout;
        this.message = textView;
        this.name = textView2;
        this.rvEvaluateLabel = recyclerView;
        this.tvEvaluate = textView3;
        this.tvUserEvaluateTitle = textView4;
        this.tvUserSignature = textView5;
        this.tvUsername = textView6;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemUserEvaluateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // `attachToRoot` is false so that `viewGroup` only provides layout parameters; adding
        // happens below and only when `z` is true, which requires a non-null `viewGroup`.
        View inflate = layoutInflater.inflate(R.layout.item_user_evaluate, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemUserEvaluateBinding bind(View view) {
        // `i` is reassigned before every lookup, so the exception names the first child not found.
        // For example, if the first ten children resolve but `rvEvaluateLabel` is absent, `i`
        // equals `R.id.rvEvaluateLabel` and the last four ids are never looked up.
        int i = R.id.btnEvaluate;
        ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(view, R.id.btnEvaluate);
        if (shadowLayout != null) {
            i = R.id.evaluateUserView;
            EvaluateView evaluateView = (EvaluateView) ViewBindings.findChildViewById(view, R.id.evaluateUserView);
            if (evaluateView != null) {
                i = R.id.ivAvatar;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAvatar);
                if (imageView != null) {
                    i = R.id.ivUserAvatar;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivUserAvatar);
                    if (imageView2 != null) {
                        i = R.id.layAvatar;
                        RoundLayout roundLayout = (RoundLayout) ViewBindings.findChildViewById(view, R.id.layAvatar);
                        if (roundLayout != null) {
                            i = R.id.layCollapse;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layCollapse);
                            if (linearLayout != null) {
                                i = R.id.layExpand;
                                // A view under `layExpand` that is not this app's
                                // `ShadowLinearLayout` fails this cast with `ClassCastException`,
                                // which is separate from the missing-view error.
                                ShadowLinearLayout shadowLinearLayout = (ShadowLinearLayout) ViewBindings.findChildViewById(view, R.id.layExpand);
                                if (shadowLinearLayout != null) {
                                    i = R.id.line;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.line);
                                    if (relativeLayout != null) {
                                        i = R.id.message;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.message);
                                        if (textView != null) {
                                            i = R.id.name;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                                            if (textView2 != null) {
                                                i = R.id.rvEvaluateLabel;
                                                // Only located here: no adapter or layout manager is
                                                // set, so the caller must configure this list before
                                                // it can show items.
                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvEvaluateLabel);
                                                if (recyclerView != null) {
                                                    i = R.id.tvEvaluate;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvEvaluate);
                                                    if (textView3 != null) {
                                                        i = R.id.tvUserEvaluateTitle;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUserEvaluateTitle);
                                                        if (textView4 != null) {
                                                            i = R.id.tvUserSignature;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUserSignature);
                                                            if (textView5 != null) {
                                                                i = R.id.tvUsername;
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tvUsername);
                                                                if (textView6 != null) {
                                                                    // Reached only after all fifteen lookups succeeded,
                                                                    // so every field of the new object is non-null; the
                                                                    // root is cast to `LinearLayout` without a lookup.
                                                                    return new ItemUserEvaluateBinding((LinearLayout) view, shadowLayout, evaluateView, imageView, imageView2, roundLayout, linearLayout, shadowLinearLayout, relativeLayout, textView, textView2, recyclerView, textView3, textView4, textView5, textView6);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `getResourceName` converts `i` to the view's full resource name for the message, and
        // throws its own exception if the id is not among the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
