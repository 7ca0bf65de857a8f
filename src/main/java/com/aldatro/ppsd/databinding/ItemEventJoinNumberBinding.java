/*
 * Binds the item_event_join_number layout, whose root is a LinearLayout, by looking up four child
 * views by ID in bind. bind builds the object through the constructor, or throws naming the first
 * missing ID. Only the three-argument inflate exists, so callers always supply a parent argument,
 * which may be null when not attaching.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

/**
 * Fields are final and set once, so a binding stays tied to one inflated tree.
 */
public final class ItemEventJoinNumberBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final RoundLayout layAvatar;
    @NonNull
    public final TextView nickName;

    public ItemEventJoinNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
            @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar, @NonNull TextView nickName) {
        this.rootView = rootView;
        this.content = content;
        this.ivAvatar = ivAvatar;
        this.layAvatar = layAvatar;
        this.nickName = nickName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent; attachToRoot stays false so bind receives
     * the layout root, not the parent.
     */
    @NonNull
    public static ItemEventJoinNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_event_join_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is absent, bind throws after root was already added to parent when
        // attaching.
        return bind(root);
    }

    @NonNull
    public static ItemEventJoinNumberBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds its ID.
        int id;
        // id is set before each lookup; e.g. if content and iv_avatar are found but lay_avatar is
        // not, the break leaves id equal to R.id.lay_avatar.
        missingId: {
            id = R.id.content;
            // findChildViewById never matches the root itself; a view of the wrong class throws
            // ClassCastException at this assignment instead of breaking.
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.lay_avatar;
            RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
            if (layAvatar == null) {
                break missingId;
            }

            id = R.id.nick_name;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all four lookups succeed, so a root of another
            // type fails here with ClassCastException.
            return new ItemEventJoinNumberBinding((LinearLayout) rootView, content, ivAvatar, layAvatar, nickName);
        }
        // getResourceName gives the package:id/entry form and throws Resources.NotFoundException
        // for an id with no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
