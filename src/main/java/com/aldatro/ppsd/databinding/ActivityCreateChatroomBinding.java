/*
 * Binds the activity_create_chatroom layout and exposes its views, rooted at a LinearLayout, as
 * final typed fields. Callers either inflate the layout through an inflate overload or pass an
 * existing tree to bind; both paths end in bind, which finds each child by ID in field order,
 * wraps title_bar in a LayCommonTitleBinding and throws on the first absent ID. An instance
 * obtained this way therefore has every field set, and nothing in it changes afterwards.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

/**
 * The root must be a LinearLayout, since bind casts the view it receives to that type.
 */
public final class ActivityCreateChatroomBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundLayout btnAvatar;

    @NonNull
    public final RoundLayout btnCreate;

    @NonNull
    public final RoundLayout btnEditContent;

    @NonNull
    public final RoundLayout btnEditName;

    /**
     * Both this and editTitle are typed TextView, so only TextView methods are available without a
     * cast.
     */
    @NonNull
    public final TextView editContent;

    @NonNull
    public final TextView editTitle;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final RecyclerView rv;

    /**
     * Stores the nested binding made from the view with ID title_bar; the raw view is not kept.
     */
    @NonNull
    public final LayCommonTitleBinding titleBar;

    @NonNull
    public final TextView tvCreate;

    /**
     * Only assigns fields; nothing here checks for null, so building an instance directly skips
     * the lookup guarantees that bind gives.
     */
    public ActivityCreateChatroomBinding(@NonNull LinearLayout rootView,
            @NonNull RoundLayout btnAvatar, @NonNull RoundLayout btnCreate,
            @NonNull RoundLayout btnEditContent, @NonNull RoundLayout btnEditName,
            @NonNull TextView editContent, @NonNull TextView editTitle, @NonNull ImageView ivAvatar,
            @NonNull RecyclerView rv, @NonNull LayCommonTitleBinding titleBar,
            @NonNull TextView tvCreate) {
        this.rootView = rootView;
        this.btnAvatar = btnAvatar;
        this.btnCreate = btnCreate;
        this.btnEditContent = btnEditContent;
        this.btnEditName = btnEditName;
        this.editContent = editContent;
        this.editTitle = editTitle;
        this.ivAvatar = ivAvatar;
        this.rv = rv;
        this.titleBar = titleBar;
        this.tvCreate = tvCreate;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateChatroomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against a container and
        // the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateChatroomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout parameters while still
        // returning the layout root; addView below then attaches it, and throws if parent is null.
        View root = inflater.inflate(R.layout.activity_create_chatroom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateChatroomBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Lookups run in this fixed order; a break leaves id at the failing ID. Example: if
        // btn_create is missing, id equals R.id.btn_create at the break, and views after it are
        // never searched.
        missingId: {
            id = R.id.btn_avatar;
            RoundLayout btnAvatar = ViewBindings.findChildViewById(rootView, id);
            if (btnAvatar == null) {
                break missingId;
            }

            id = R.id.btn_create;
            RoundLayout btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.btn_edit_content;
            RoundLayout btnEditContent = ViewBindings.findChildViewById(rootView, id);
            if (btnEditContent == null) {
                break missingId;
            }

            id = R.id.btn_edit_name;
            RoundLayout btnEditName = ViewBindings.findChildViewById(rootView, id);
            if (btnEditName == null) {
                break missingId;
            }

            id = R.id.edit_content;
            TextView editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.edit_title;
            TextView editTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Built only once the view is known to be present; its own failures propagate
            // unchanged rather than through the message below.
            LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

            id = R.id.tv_create;
            TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
            if (tvCreate == null) {
                break missingId;
            }

            // Reached only if all lookups succeeded; a root that is not a LinearLayout fails at
            // this cast.
            return new ActivityCreateChatroomBinding((LinearLayout) rootView, btnAvatar, btnCreate,
                    btnEditContent, btnEditName, editContent, editTitle, ivAvatar, rv,
                    binding_titleBar, tvCreate);
        }
        // Turns the numeric id into its package:type/entry name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
