/*
 * Wraps one chat-room list item view and keeps direct references to its picture, inner layout and
 * title views. inflate builds the view tree without attaching it, optionally adds it to the
 * parent, then hands the root to bind, which looks up each child and fails fast if any is absent.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;

public final class ItemPersonalHomeChatroomBinding {
    public final ImageView chatroomPic;
    public final RelativeLayout lay;
    public final RelativeLayout rootView;
    public final TextView title;

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public ItemPersonalHomeChatroomBinding(RelativeLayout rootView, ImageView chatroomPic, RelativeLayout lay, TextView title) {
        this.rootView = rootView;
        this.chatroomPic = chatroomPic;
        this.lay = lay;
        this.title = title;
    }

    public static ItemPersonalHomeChatroomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps root as the
        // inflated view itself rather than the parent. parent must be non-null when attachToParent
        // is true, because addView is called on it.
        View root = inflater.inflate(2131493148, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPersonalHomeChatroomBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a child is not found the exception names
        // that child's ID instead of the first one.
        int id = 2131296729;
        ImageView chatroomPic = (ImageView) ViewBindings.findChildViewById(rootView, 2131296729);
        if (chatroomPic != null) {
            id = 2131297111;
            RelativeLayout lay = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131297111);
            if (lay != null) {
                id = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                if (title != null) {
                    return new ItemPersonalHomeChatroomBinding((RelativeLayout) rootView, chatroomPic, lay, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
