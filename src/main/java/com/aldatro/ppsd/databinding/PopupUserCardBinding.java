/*
 * Binds the user-card popup. bind takes an already inflated root and looks up thirteen child views
 * by ID, in alphabetical order of field name, throwing with the name of the first missing one.
 * Otherwise it casts the root to LinearLayout and passes every reference to the constructor. The
 * binding sets no text, images or listeners; it only holds final references that callers use to
 * fill the card.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupUserCardBinding {
    /**
     * The root, typed LinearLayout, is a different view from layRoot, which is a RelativeLayout
     * found by the lay_root ID beneath it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RoundLinearLayout btnJumpChat;

    @NonNull
    public final ImageView btnJumpHome;

    @NonNull
    public final RoundLinearLayout btnReplace;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivBackgroundPic;

    @NonNull
    public final ImageView ivGender;

    @NonNull
    public final LinearLayout layCard;

    /**
     * layLabelEmpty and layLabels are separate views; this binding holds both but does not switch
     * their visibility.
     */
    @NonNull
    public final RoundLayout layLabelEmpty;

    @NonNull
    public final LinearLayout layLabels;

    @NonNull
    public final RelativeLayout layRoot;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final TextView tvAgeLocation;

    public PopupUserCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull RoundLinearLayout btnJumpChat, @NonNull ImageView btnJumpHome,
            @NonNull RoundLinearLayout btnReplace, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivBackgroundPic, @NonNull ImageView ivGender, @NonNull LinearLayout layCard,
            @NonNull RoundLayout layLabelEmpty, @NonNull LinearLayout layLabels, @NonNull RelativeLayout layRoot,
            @NonNull TextView nickName, @NonNull TextView tvAgeLocation) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnJumpChat = btnJumpChat;
        this.btnJumpHome = btnJumpHome;
        this.btnReplace = btnReplace;
        this.ivAvatar = ivAvatar;
        this.ivBackgroundPic = ivBackgroundPic;
        this.ivGender = ivGender;
        this.layCard = layCard;
        this.layLabelEmpty = layLabelEmpty;
        this.layLabels = layLabels;
        this.layRoot = layRoot;
        this.nickName = nickName;
        this.tvAgeLocation = tvAgeLocation;
    }

    /**
     * Lookups run in the order shown and each one assigns id first, so on a null result the
     * labeled break leaves id at the failing view's ID. For example, if nick_name is absent, the
     * eleven earlier lookups succeed, id holds R.id.nick_name, and tv_age_location is never looked
     * up.
     */
    @NonNull
    public static PopupUserCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_close;
            // findChildViewById returns null when no view under the root has this ID; a view of a
            // different class would instead fail with ClassCastException at this assignment.
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_jump_chat;
            RoundLinearLayout btnJumpChat = ViewBindings.findChildViewById(rootView, id);
            if (btnJumpChat == null) {
                break missingId;
            }

            id = R.id.btn_jump_home;
            ImageView btnJumpHome = ViewBindings.findChildViewById(rootView, id);
            if (btnJumpHome == null) {
                break missingId;
            }

            id = R.id.btn_replace;
            RoundLinearLayout btnReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnReplace == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_background_pic;
            ImageView ivBackgroundPic = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundPic == null) {
                break missingId;
            }

            id = R.id.iv_gender;
            ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
            if (ivGender == null) {
                break missingId;
            }

            id = R.id.lay_card;
            LinearLayout layCard = ViewBindings.findChildViewById(rootView, id);
            if (layCard == null) {
                break missingId;
            }

            id = R.id.lay_label_empty;
            RoundLayout layLabelEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layLabelEmpty == null) {
                break missingId;
            }

            id = R.id.lay_labels;
            LinearLayout layLabels = ViewBindings.findChildViewById(rootView, id);
            if (layLabels == null) {
                break missingId;
            }

            id = R.id.lay_root;
            RelativeLayout layRoot = ViewBindings.findChildViewById(rootView, id);
            if (layRoot == null) {
                break missingId;
            }

            id = R.id.nick_name;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.tv_age_location;
            TextView tvAgeLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvAgeLocation == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups have succeeded; if the inflated root is not a
            // LinearLayout, the cast throws ClassCastException here.
            return new PopupUserCardBinding((LinearLayout) rootView, btnClose, btnJumpChat,
                    btnJumpHome, btnReplace, ivAvatar, ivBackgroundPic, ivGender, layCard,
                    layLabelEmpty, layLabels, layRoot, nickName, tvAgeLocation);
        }
        // Builds the message from the resource name of the ID that failed, so the exception
        // identifies the missing view by its layout ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
