/*
 * Inflates the activity_chat_discuss layout, or accepts an already inflated view, and exposes each
 * required child view as a typed final field so callers need no lookups of their own. Both inflate
 * overloads end in bind, which searches for every child by resource ID, stops at the first one
 * absent and throws, so an instance returned by bind holds no null view. The view with ID
 * title_bar is not kept as a raw view but wrapped in its own LayCommonTitleBinding. Instances keep
 * no state beyond these references and do not change after construction.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.mentions.edit.MentionEditText;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

/**
 * The layout root is a FrameLayout; bind casts the view it receives to that type, so binding a
 * tree whose top view is another class fails with ClassCastException.
 */
public final class ActivityChatDiscussBinding {
    /**
     * The view bind received, stored after its cast; getRoot hands it back unchanged.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView btnAdd;

    @NonNull
    public final RoundLinearLayout btnBottomJump;

    @NonNull
    public final RoundLinearLayout btnBottomJumpNewMessage;

    @NonNull
    public final ImageView btnDiscuss;

    @NonNull
    public final ImageView btnEmojiLeft;

    @NonNull
    public final ImageView btnEmojiRight;

    @NonNull
    public final ImageView btnMore;

    @NonNull
    public final RoundLayout btnSend;

    @NonNull
    public final ImageView btnVoice;

    @NonNull
    public final LinearContentContainer contentView;

    @NonNull
    public final MentionEditText editMsg;

    @NonNull
    public final RoundLinearLayout layEdit;

    @NonNull
    public final LinearLayout layInput;

    @NonNull
    public final LinearLayout layTitle;

    @NonNull
    public final FrameLayout line;

    @NonNull
    public final PanelView panelAdd;

    @NonNull
    public final PanelContainer panelContainer;

    @NonNull
    public final PanelView panelEmotionLeft;

    @NonNull
    public final PanelView panelEmotionRight;

    @NonNull
    public final PanelSwitchLayout panelSwitchLayout;

    @NonNull
    public final RoundLayout rl;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RoundLayout scrollButton;

    /**
     * Holds the nested binding built from the view with ID title_bar rather than that view itself,
     * so the title bar's children are reached through this object.
     */
    @NonNull
    public final LayCommonTitleBinding titleBar;

    @NonNull
    public final View top;

    @NonNull
    public final TextView tvBottomJumpNewMessage;

    /**
     * Stores the references as given with no checks; bind is the path that ensures each was found.
     * Parameter order matches the argument order in bind, so adding a view means editing the
     * field, this list and that call together.
     */
    public ActivityChatDiscussBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAdd,
            @NonNull RoundLinearLayout btnBottomJump,
            @NonNull RoundLinearLayout btnBottomJumpNewMessage, @NonNull ImageView btnDiscuss,
            @NonNull ImageView btnEmojiLeft, @NonNull ImageView btnEmojiRight,
            @NonNull ImageView btnMore, @NonNull RoundLayout btnSend, @NonNull ImageView btnVoice,
            @NonNull LinearContentContainer contentView, @NonNull MentionEditText editMsg,
            @NonNull RoundLinearLayout layEdit, @NonNull LinearLayout layInput,
            @NonNull LinearLayout layTitle, @NonNull FrameLayout line, @NonNull PanelView panelAdd,
            @NonNull PanelContainer panelContainer, @NonNull PanelView panelEmotionLeft,
            @NonNull PanelView panelEmotionRight, @NonNull PanelSwitchLayout panelSwitchLayout,
            @NonNull RoundLayout rl, @NonNull RecyclerView rv, @NonNull RoundLayout scrollButton,
            @NonNull LayCommonTitleBinding titleBar, @NonNull View top,
            @NonNull TextView tvBottomJumpNewMessage) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnBottomJump = btnBottomJump;
        this.btnBottomJumpNewMessage = btnBottomJumpNewMessage;
        this.btnDiscuss = btnDiscuss;
        this.btnEmojiLeft = btnEmojiLeft;
        this.btnEmojiRight = btnEmojiRight;
        this.btnMore = btnMore;
        this.btnSend = btnSend;
        this.btnVoice = btnVoice;
        this.contentView = contentView;
        this.editMsg = editMsg;
        this.layEdit = layEdit;
        this.layInput = layInput;
        this.layTitle = layTitle;
        this.line = line;
        this.panelAdd = panelAdd;
        this.panelContainer = panelContainer;
        this.panelEmotionLeft = panelEmotionLeft;
        this.panelEmotionRight = panelEmotionRight;
        this.panelSwitchLayout = panelSwitchLayout;
        this.rl = rl;
        this.rv = rv;
        this.scrollButton = scrollButton;
        this.titleBar = titleBar;
        this.top = top;
        this.tvBottomJumpNewMessage = tvBottomJumpNewMessage;
    }

    /**
     * Typed as FrameLayout rather than View, so callers can use FrameLayout methods on the root
     * without a cast.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container and the result is attached nowhere.
     */
    @NonNull
    public static ActivityChatDiscussBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityChatDiscussBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply layout parameters; attachToRoot is always
        // false so the inflater returns the layout's own root rather than the parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.activity_chat_discuss, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the returned root the layout view whether or
            // not it was added.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates nothing, so it also works on a tree built elsewhere as long as the expected IDs are
     * present. Example: if edit_msg is absent but every view checked before it exists, the
     * exception names edit_msg even when later views such as rv are missing too.
     */
    @NonNull
    public static ActivityChatDiscussBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Every failed lookup breaks out of this labeled block with id still set to the ID being
        // checked; only the success path returns from inside, so any code after the block runs
        // only when a view was missing.
        missingId: {
            // id is reassigned before each lookup so that, at any break, it names exactly the view
            // that was not found.
            id = R.id.btn_add;
            ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_bottom_jump;
            RoundLinearLayout btnBottomJump = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomJump == null) {
                break missingId;
            }

            id = R.id.btn_bottom_jump_new_message;
            RoundLinearLayout btnBottomJumpNewMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomJumpNewMessage == null) {
                break missingId;
            }

            id = R.id.btn_discuss;
            ImageView btnDiscuss = ViewBindings.findChildViewById(rootView, id);
            if (btnDiscuss == null) {
                break missingId;
            }

            id = R.id.btn_emoji_left;
            ImageView btnEmojiLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnEmojiLeft == null) {
                break missingId;
            }

            id = R.id.btn_emoji_right;
            ImageView btnEmojiRight = ViewBindings.findChildViewById(rootView, id);
            if (btnEmojiRight == null) {
                break missingId;
            }

            id = R.id.btn_more;
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.btn_send;
            RoundLayout btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btn_voice;
            ImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnVoice == null) {
                break missingId;
            }

            id = R.id.content_view;
            LinearContentContainer contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.edit_msg;
            MentionEditText editMsg = ViewBindings.findChildViewById(rootView, id);
            if (editMsg == null) {
                break missingId;
            }

            id = R.id.lay_edit;
            RoundLinearLayout layEdit = ViewBindings.findChildViewById(rootView, id);
            if (layEdit == null) {
                break missingId;
            }

            id = R.id.lay_input;
            LinearLayout layInput = ViewBindings.findChildViewById(rootView, id);
            if (layInput == null) {
                break missingId;
            }

            id = R.id.lay_title;
            LinearLayout layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }

            id = R.id.line;
            FrameLayout line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.panel_add;
            PanelView panelAdd = ViewBindings.findChildViewById(rootView, id);
            if (panelAdd == null) {
                break missingId;
            }

            id = R.id.panel_container;
            PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }

            id = R.id.panel_emotion_left;
            PanelView panelEmotionLeft = ViewBindings.findChildViewById(rootView, id);
            if (panelEmotionLeft == null) {
                break missingId;
            }

            id = R.id.panel_emotion_right;
            PanelView panelEmotionRight = ViewBindings.findChildViewById(rootView, id);
            if (panelEmotionRight == null) {
                break missingId;
            }

            id = R.id.panel_switch_layout;
            PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelSwitchLayout == null) {
                break missingId;
            }

            id = R.id.rl;
            RoundLayout rl = ViewBindings.findChildViewById(rootView, id);
            if (rl == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.scroll_button;
            RoundLayout scrollButton = ViewBindings.findChildViewById(rootView, id);
            if (scrollButton == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // Looked up as a plain View, since only the nested binding built from it is stored.
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Built only after the null check, so the nested bind never receives null; any
            // exception it raises propagates directly and does not go through the missing-ID
            // message below.
            LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

            id = R.id.top;
            View top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.tv_bottom_jump_new_message;
            TextView tvBottomJumpNewMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomJumpNewMessage == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast is where a root of the wrong
            // class would fail.
            return new ActivityChatDiscussBinding((FrameLayout) rootView, btnAdd, btnBottomJump,
                    btnBottomJumpNewMessage, btnDiscuss, btnEmojiLeft, btnEmojiRight, btnMore,
                    btnSend, btnVoice, contentView, editMsg, layEdit, layInput, layTitle, line,
                    panelAdd, panelContainer, panelEmotionLeft, panelEmotionRight, panelSwitchLayout,
                    rl, rv, scrollButton, binding_titleBar, top, tvBottomJumpNewMessage);
        }
        // getResourceName gives the full package:type/entry form, so the message identifies the
        // exact view resource rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that catch this must catch NullPointerException; no layout-specific exception
        // type is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
