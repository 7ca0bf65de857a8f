/*
 * Binds the item_chatroom_type layout, whose root is a RoundLayout and must contain a TextView
 * with ID title. The root doubles as the lay field, so only one lookup is needed.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemChatroomTypeBinding {

    @NonNull
    public final RoundLayout rootView;

    /**
     * Refers to the same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final RoundLayout lay;
    @NonNull
    public final TextView title;

    public ItemChatroomTypeBinding(@NonNull RoundLayout rootView, @NonNull RoundLayout lay, @NonNull TextView title) {
        this.rootView = rootView;
        this.lay = lay;
        this.title = title;
    }

    @NonNull
    public RoundLayout getRoot() {
        return rootView;
    }

    /**
     * Only the parented form exists. attachToParent true needs a non-null parent, and attachToRoot
     * stays false so bind receives the layout root.
     */
    @NonNull
    public static ItemChatroomTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chatroom_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatroomTypeBinding bind(@NonNull View rootView) {
        // The root is used directly because findChildViewById searches only children and could
        // never return the root itself; a root of another class throws ClassCastException here,
        // before title is checked.
        RoundLayout lay = (RoundLayout) rootView;

        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            // getResourceName gives the id's package:id/entry form for the message.
            String missingId = rootView.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemChatroomTypeBinding((RoundLayout) rootView, lay, title);
    }
}
