/*
 * Holds references to the views of a share-chat-room popup: the room's avatar, title, content,
 * type and join text, its creator's avatar and name, a content container and two rounded buttons.
 * bind builds it from an inflated root, resolving ten children in a fixed order, reporting the
 * first one not found, and casting the root to RelativeLayout last. Most IDs come from the app's R
 * class, while content and title are looked up through the R class imported from the Lottie
 * package.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupShareChatroomBinding {
    /**
     * Several fields drop their resource-name suffix: avatar is avatar_chatroom, btnComplete is
     * btn_complete_share, btnSetting is btn_setting_chatroom, layContent is lay_content_chatroom
     * and tvType is tv_type_chatroom.
     */
    public final ImageView avatar;
    public final RoundLayout btnComplete;
    public final RoundLayout btnSetting;
    public final TextView content;
    public final ImageView ivCreateUserAvatar;
    public final LinearLayout layContent;
    public final RelativeLayout rootView;
    public final TextView title;
    public final TextView tvCreateUserName;
    public final TextView tvJoin;
    public final TextView tvType;

    /**
     * The constructor does no checks or lookups, so building the binding directly with null views
     * bypasses the guarantees bind gives.
     */
    public PopupShareChatroomBinding(RelativeLayout rootView, ImageView avatar, RoundLayout btnComplete, RoundLayout btnSetting, TextView content, ImageView ivCreateUserAvatar, LinearLayout layContent, TextView title, TextView tvCreateUserName, TextView tvJoin, TextView tvType) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.btnComplete = btnComplete;
        this.btnSetting = btnSetting;
        this.content = content;
        this.ivCreateUserAvatar = ivCreateUserAvatar;
        this.layContent = layContent;
        this.title = title;
        this.tvCreateUserName = tvCreateUserName;
        this.tvJoin = tvJoin;
        this.tvType = tvType;
    }

    public static PopupShareChatroomBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress. For example, if all views up to title
        // are found and tv_create_user_name is not, the exception names tv_create_user_name.
        int id = com.aldatro.ppsd.R.id.avatar_chatroom;
        ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, com.aldatro.ppsd.R.id.avatar_chatroom);
        if (avatar != null) {
            id = com.aldatro.ppsd.R.id.btn_complete_share;
            RoundLayout btnComplete = (RoundLayout) ViewBindings.findChildViewById(rootView, com.aldatro.ppsd.R.id.btn_complete_share);
            if (btnComplete != null) {
                id = com.aldatro.ppsd.R.id.btn_setting_chatroom;
                RoundLayout btnSetting = (RoundLayout) ViewBindings.findChildViewById(rootView, com.aldatro.ppsd.R.id.btn_setting_chatroom);
                if (btnSetting != null) {
                    id = R.id.content;
                    // content and title use the IDs from the imported com.airbnb.lottie.R, so the
                    // layout's views must carry those same ID values for these lookups to succeed.
                    TextView content = (TextView) ViewBindings.findChildViewById(rootView, R.id.content);
                    if (content != null) {
                        id = com.aldatro.ppsd.R.id.iv_create_user_avatar;
                        ImageView ivCreateUserAvatar = (ImageView) ViewBindings.findChildViewById(rootView, com.aldatro.ppsd.R.id.iv_create_user_avatar);
                        if (ivCreateUserAvatar != null) {
                            id = com.aldatro.ppsd.R.id.lay_content_chatroom;
                            LinearLayout layContent = (LinearLayout) ViewBindings.findChildViewById(rootView, com.aldatro.ppsd.R.id.lay_content_chatroom);
                            if (layContent != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                if (title != null) {
                                    id = com.aldatro.ppsd.R.id.tv_create_user_name;
                                    TextView tvCreateUserName = (TextView) ViewBindings.findChildViewById(rootView, com.aldatro.ppsd.R.id.tv_create_user_name);
                                    if (tvCreateUserName != null) {
                                        id = com.aldatro.ppsd.R.id.tv_join;
                                        TextView tvJoin = (TextView) ViewBindings.findChildViewById(rootView, com.aldatro.ppsd.R.id.tv_join);
                                        if (tvJoin != null) {
                                            id = com.aldatro.ppsd.R.id.tv_type_chatroom;
                                            TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, com.aldatro.ppsd.R.id.tv_type_chatroom);
                                            if (tvType != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null, so every field of the result is
                                                // non-null. A root that is not a RelativeLayout
                                                // throws ClassCastException here.
                                                return new PopupShareChatroomBinding((RelativeLayout) rootView, avatar, btnComplete, btnSetting, content, ivCreateUserAvatar, layContent, title, tvCreateUserName, tvJoin, tvType);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
