/*
 * Holds references to the views of a chat-room card: a join button with its label, a joined
 * marker, an image inside a rounded frame, and title and content text. inflate creates the view
 * tree detached, optionally attaches it, and passes the root to bind. bind resolves the seven
 * children in a fixed order and builds the binding only when every one is found, so each public
 * field is non-null once bind returns.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.Text;
import com.lihang.ShadowLayout;

public final class ItemQuelityChatroomBinding {
    public final ShadowLayout btnJoin;
    public final TextView content;
    public final ImageView imageView;
    public final RoundLayout layImageview;
    public final RoundLayout layJoined;
    public final LinearLayout rootView;
    public final Text title;
    public final TextView tvJoin;

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public ItemQuelityChatroomBinding(LinearLayout rootView, ShadowLayout btnJoin, TextView content, ImageView imageView, RoundLayout layImageview, RoundLayout layJoined, Text title, TextView tvJoin) {
        this.rootView = rootView;
        this.btnJoin = btnJoin;
        this.content = content;
        this.imageView = imageView;
        this.layImageview = layImageview;
        this.layJoined = layJoined;
        this.title = title;
        this.tvJoin = tvJoin;
    }

    public static ItemQuelityChatroomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView separately keeps root bound to the inflated view
        // rather than to parent, which bind needs. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(2131493155, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemQuelityChatroomBinding bind(View rootView) {
        // Lookups run in the order btnJoin, content, imageView, layImageview, layJoined, title,
        // tvJoin, and id tracks the current one. For example, if imageView is absent, the
        // exception carries the ID assigned on the imageView step.
        int id = 2131296568;
        ShadowLayout btnJoin = (ShadowLayout) ViewBindings.findChildViewById(rootView, 2131296568);
        if (btnJoin != null) {
            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, R.id.content);
            if (content != null) {
                id = 2131296972;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131296972);
                if (imageView != null) {
                    id = 2131297230;
                    RoundLayout layImageview = (RoundLayout) ViewBindings.findChildViewById(rootView, 2131297230);
                    if (layImageview != null) {
                        id = 2131297243;
                        RoundLayout layJoined = (RoundLayout) ViewBindings.findChildViewById(rootView, 2131297243);
                        if (layJoined != null) {
                            id = R.id.title;
                            // title is cast to the app's Text view type, so the matching child
                            // must be a Text or a subclass, or the cast throws ClassCastException.
                            Text title = (Text) ViewBindings.findChildViewById(rootView, R.id.title);
                            if (title != null) {
                                id = 2131298007;
                                TextView tvJoin = (TextView) ViewBindings.findChildViewById(rootView, 2131298007);
                                if (tvJoin != null) {
                                    return new ItemQuelityChatroomBinding((LinearLayout) rootView, btnJoin, content, imageView, layImageview, layJoined, title, tvJoin);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
