/*
 * Binds a card popup whose root is a FrameLayout to ten child views: two RoundLayout jump
 * controls, three ImageView fields and five TextView fields. bind looks up the ten children by ID
 * in alphabetical ID order, each only after the previous one is found, and casts the root last.
 * The first absent ID stops the chain and is reported through a NullPointerException, so an
 * instance only exists when the layout supplies all ten views.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupFishCardBinding
{
    /**
     * rootView is the same object passed to bind, seen as a FrameLayout; if the inflated root is
     * any other type, bind fails at its final cast.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Both jump controls are typed RoundLayout, so the views with these IDs must be RoundLayout
     * instances or their lookups throw ClassCastException at assignment.
     */
    @NonNull
    public final RoundLayout btnJumpChat;

    @NonNull
    public final RoundLayout btnJumpPersonalHome;

    @NonNull
    public final TextView fansCount;

    @NonNull
    public final ImageView fishIcon;

    @NonNull
    public final TextView fishName;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivGender;

    @NonNull
    public final TextView likeCount;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final TextView personSignature;

    public PopupFishCardBinding(@NonNull FrameLayout rootView, @NonNull RoundLayout btnJumpChat,
                                @NonNull RoundLayout btnJumpPersonalHome, @NonNull TextView fansCount,
                                @NonNull ImageView fishIcon, @NonNull TextView fishName,
                                @NonNull ImageView ivAvatar, @NonNull ImageView ivGender,
                                @NonNull TextView likeCount, @NonNull TextView nickName,
                                @NonNull TextView personSignature)
    {
        this.rootView = rootView;
        this.btnJumpChat = btnJumpChat;
        this.btnJumpPersonalHome = btnJumpPersonalHome;
        this.fansCount = fansCount;
        this.fishIcon = fishIcon;
        this.fishName = fishName;
        this.ivAvatar = ivAvatar;
        this.ivGender = ivGender;
        this.likeCount = likeCount;
        this.nickName = nickName;
        this.personSignature = personSignature;
    }

    @NonNull
    public static PopupFishCardBinding bind(@NonNull View rootView)
    {
        // Reassigned before each lookup so that, when a null result ends the chain, it holds
        // exactly the ID that failed.
        int id;
        missingId:
        {
            // Lookup order matches both the constructor's parameter order and the IDs'
            // alphabetical order, so the first absent view in that order is the one reported; if
            // both fish_icon and nick_name are absent, only fish_icon is named.
            id = R.id.btn_jump_chat;
            RoundLayout btnJumpChat = ViewBindings.findChildViewById(rootView, id);
            if (btnJumpChat != null)
            {
                id = R.id.btn_jump_personal_home;
                RoundLayout btnJumpPersonalHome = ViewBindings.findChildViewById(rootView, id);
                if (btnJumpPersonalHome != null)
                {
                    id = R.id.fans_count;
                    TextView fansCount = ViewBindings.findChildViewById(rootView, id);
                    if (fansCount != null)
                    {
                        id = R.id.fish_icon;
                        // Because lookups search only below rootView, an ID that sits on the root
                        // itself would not be found here.
                        ImageView fishIcon = ViewBindings.findChildViewById(rootView, id);
                        if (fishIcon != null)
                        {
                            id = R.id.fish_name;
                            TextView fishName = ViewBindings.findChildViewById(rootView, id);
                            if (fishName != null)
                            {
                                id = R.id.iv_avatar;
                                ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
                                if (ivAvatar != null)
                                {
                                    id = R.id.iv_gender;
                                    ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
                                    if (ivGender != null)
                                    {
                                        id = R.id.like_count;
                                        TextView likeCount = ViewBindings.findChildViewById(rootView, id);
                                        if (likeCount != null)
                                        {
                                            id = R.id.nick_name;
                                            TextView nickName = ViewBindings.findChildViewById(rootView, id);
                                            if (nickName != null)
                                            {
                                                id = R.id.person_signature;
                                                TextView personSignature = ViewBindings.findChildViewById(rootView, id);
                                                if (personSignature != null)
                                                {
                                                    // Reached only when all ten lookups returned views;
                                                    // the cast to FrameLayout happens here, after them.
                                                    return new PopupFishCardBinding((FrameLayout) rootView,
                                                                                    btnJumpChat,
                                                                                    btnJumpPersonalHome,
                                                                                    fansCount,
                                                                                    fishIcon,
                                                                                    fishName,
                                                                                    ivAvatar,
                                                                                    ivGender,
                                                                                    likeCount,
                                                                                    nickName,
                                                                                    personSignature);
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
        // Converts the failing int ID to its resource name, for instance package:id/like_count
        // when like_count is the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no partly bound object escapes; a caller that catches it gets no
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
