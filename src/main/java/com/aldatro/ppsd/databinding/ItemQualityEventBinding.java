/*
 * Holds direct references to the ten named children and the `RelativeLayout` root of the
 * item_quality_event layout. `inflate` creates the view tree from the layout and delegates to
 * `bind`. `bind` looks the children up one at a time in a fixed order and builds the object only
 * when every lookup succeeded. All fields are final and non-null once an instance exists, so a
 * caller can fill the row through them without further null checks.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemQualityEventBinding {
    public final FrameLayout barrageView;
    public final ImageView imageView;
    public final LinearLayout layAvatars;
    public final RoundLayout layImageview;
    public final LinearLayout layLocation;
    public final LinearLayout layMembers;
    public final LinearLayout layTags;
    public final TextView location;
    /**
     * Set from the view handed to `bind`; `getRoot` returns this same object.
     */
    public final RelativeLayout rootView;
    public final TextView title;
    public final TextView tvShorthanded;

    /**
     * Arguments are positional and several share a type (four `LinearLayout`s, three `TextView`s),
     * so swapping two of them still compiles but wires a field to the wrong view. `bind` passes
     * them in the order the assignments below expect.
     */
    public ItemQualityEventBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, ImageView imageView, LinearLayout linearLayout, RoundLayout roundLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = relativeLayout;
        this.barrageView = frameLayout;
        this.imageView = imageView;
        this.layAvatars = linearLayout;
        this.layImageview = roundLayout;
        this.layLocation = linearLayout2;
        this.layMembers = linearLayout3;
        this.layTags = linearLayout4;
        this.location = textView;
        this.title = textView2;
        this.tvShorthanded = textView3;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemQualityEventBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with `attachToRoot` false, so `viewGroup` only supplies layout parameters for
        // the new root; it may be null when `z` is false.
        View inflate = layoutInflater.inflate(R.layout.item_quality_event, viewGroup, false);
        // When `z` is true the view is added right away and `viewGroup` must not be null; when
        // false the caller attaches `getRoot` itself later.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemQualityEventBinding bind(View view) {
        // `i` always holds the id currently being looked up, so the exception at the end names the
        // first view that was not found. For example, if `barrageView` and `imageView` are found
        // but `layAvatars` is not, `i` equals `R.id.layAvatars` and the remaining seven lookups
        // never run.
        int i = R.id.barrageView;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.barrageView);
        if (frameLayout != null) {
            i = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView != null) {
                i = R.id.layAvatars;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layAvatars);
                if (linearLayout != null) {
                    i = R.id.layImageview;
                    // Each cast assumes the layout declares this id with this class; a view of
                    // another type under the id raises `ClassCastException` instead of the
                    // missing-view message.
                    RoundLayout roundLayout = (RoundLayout) ViewBindings.findChildViewById(view, R.id.layImageview);
                    if (roundLayout != null) {
                        i = R.id.layLocation;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layLocation);
                        if (linearLayout2 != null) {
                            i = R.id.layMembers;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layMembers);
                            if (linearLayout3 != null) {
                                i = R.id.layTags;
                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layTags);
                                if (linearLayout4 != null) {
                                    i = R.id.location;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.location);
                                    if (textView != null) {
                                        i = R.id.title;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                        if (textView2 != null) {
                                            i = R.id.tvShorthanded;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvShorthanded);
                                            if (textView3 != null) {
                                                // Reached only after all ten lookups returned
                                                // non-null; the root is cast to `RelativeLayout`
                                                // directly, without a lookup.
                                                return new ItemQualityEventBinding((RelativeLayout) view, frameLayout, imageView, linearLayout, roundLayout, linearLayout2, linearLayout3, linearLayout4, textView, textView2, textView3);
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
        // `getResourceName` turns the int id into its full resource name so the message is
        // readable; it throws its own exception if the id is not found in the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
