/*
 * Holds typed references to the views of the item_chat_message_receiver layout so callers can
 * reach them without their own findViewById calls. inflate builds the view tree from that layout,
 * adds it to the parent only when asked, and then hands the root to bind. bind looks up each
 * required id among the root's descendants in a fixed order. When every lookup succeeds, it passes
 * the views in constructor order into a new instance whose final fields never change. The first
 * missing id stops the lookups and ends in an exception naming that id.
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
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;

/**
 * Only inflate and bind check that the views exist and have the right types. The constructor does
 * no lookup or check and stores exactly what it is given, so build instances through those two
 * methods.
 */
public final class ItemChatMessageReceiverBinding {
    /**
     * The layout's top-level view, also returned by getRoot. bind casts whatever view it receives
     * to LinearLayout, so a binding exists only when that root really is a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Filled from R.id.btn_message_even_join. bind assigns the lookup result to a RoundLayout
     * local, so a view with that id of any other class fails with ClassCastException rather than
     * being treated as missing.
     */
    @NonNull
    public final RoundLayout btnMessageEvenJoin;

    /**
     * Filled from R.id.event_space as a FrameLayout. A change to that view's class in the layout
     * needs the same change here, in the constructor and in bind.
     */
    @NonNull
    public final FrameLayout eventSpace;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivMate;

    @NonNull
    public final ImageView ivMessageEmoji;

    @NonNull
    public final ImageView ivMessageEventAvatar;

    @NonNull
    public final ImageView ivMessageEventCover;

    @NonNull
    public final ImageView ivMessageImage;

    @NonNull
    public final ImageView ivMessageLocation;

    @NonNull
    public final ImageView ivMessageMultiSelect;

    @NonNull
    public final ImageView ivMessageNoteAvatar;

    @NonNull
    public final ImageView ivMessageNoteCover;

    @NonNull
    public final ImageView ivMessageNoteIsVideo;

    @NonNull
    public final ImageView ivMessageUserCardAvatar;

    @NonNull
    public final ImageView ivMessageVideo;

    @NonNull
    public final ImageView ivVoiceWave;

    /**
     * Many containers here, like this one from lay_avatar, are typed RoundLinearLayout. If the
     * layout declares one of those ids as a plain LinearLayout, the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final RoundLinearLayout layAvatar;

    @NonNull
    public final LinearLayout layContent;

    @NonNull
    public final LinearLayout layMate;

    @NonNull
    public final RoundLinearLayout layMateCard;

    @NonNull
    public final RoundLinearLayout layMessageEvent;

    @NonNull
    public final RoundLinearLayout layMessageImage;

    @NonNull
    public final RoundLinearLayout layMessageLocation;

    @NonNull
    public final RoundLinearLayout layMessageNote;

    /**
     * Comes from lay_message_root and is a FrameLayout, while most lay_message_* containers are
     * RoundLinearLayout. The declared types must match the layout view for view.
     */
    @NonNull
    public final FrameLayout layMessageRoot;

    @NonNull
    public final RoundLinearLayout layMessageText;

    @NonNull
    public final RoundLinearLayout layMessageUserCard;

    @NonNull
    public final RoundLinearLayout layMessageVideo;

    @NonNull
    public final RoundLinearLayout layMessageVoice;

    @NonNull
    public final LinearLayout layName;

    @NonNull
    public final LinearLayout layNewMessage;

    @NonNull
    public final TextView tvMateTitle;

    @NonNull
    public final TextView tvMessageEventContent;

    @NonNull
    public final TextView tvMessageEventJoin;

    @NonNull
    public final TextView tvMessageEventName;

    @NonNull
    public final TextView tvMessageEventSignature;

    @NonNull
    public final TextView tvMessageEventTitle;

    @NonNull
    public final TextView tvMessageLocationAddress;

    @NonNull
    public final TextView tvMessageLocationName;

    @NonNull
    public final TextView tvMessageNoteTitle;

    @NonNull
    public final TextView tvMessageNoteUserName;

    @NonNull
    public final TextView tvMessageSystem;

    /**
     * tv_message_text is the one text view typed MentionTextView instead of TextView. Callers can
     * use that class's own methods without a cast, but the layout must declare that class or a
     * subclass.
     */
    @NonNull
    public final MentionTextView tvMessageText;

    @NonNull
    public final TextView tvMessageTime;

    @NonNull
    public final TextView tvMessageUserCardContent;

    @NonNull
    public final TextView tvMessageUserCardFansCount;

    @NonNull
    public final TextView tvMessageUserCardName;

    @NonNull
    public final TextView tvMessageUserCardNoteCount;

    @NonNull
    public final TextView tvMessageVoice;

    /**
     * The last field. Field order matches constructor parameter order and the argument order in
     * bind, which keeps the three lists easy to compare by eye.
     */
    @NonNull
    public final TextView tvName;

    /**
     * Takes the root plus fifty child views, all by position. Many neighbouring parameters share a
     * type, such as fourteen ImageViews and nineteen TextView-typed views. Two swapped same-typed
     * arguments still compile but silently bind the wrong views, so keep bind's argument list in
     * exactly this order.
     */
    public ItemChatMessageReceiverBinding(@NonNull LinearLayout rootView,
            @NonNull RoundLayout btnMessageEvenJoin, @NonNull FrameLayout eventSpace,
            @NonNull ImageView ivAvatar, @NonNull ImageView ivMate,
            @NonNull ImageView ivMessageEmoji, @NonNull ImageView ivMessageEventAvatar,
            @NonNull ImageView ivMessageEventCover, @NonNull ImageView ivMessageImage,
            @NonNull ImageView ivMessageLocation, @NonNull ImageView ivMessageMultiSelect,
            @NonNull ImageView ivMessageNoteAvatar, @NonNull ImageView ivMessageNoteCover,
            @NonNull ImageView ivMessageNoteIsVideo, @NonNull ImageView ivMessageUserCardAvatar,
            @NonNull ImageView ivMessageVideo, @NonNull ImageView ivVoiceWave,
            @NonNull RoundLinearLayout layAvatar, @NonNull LinearLayout layContent,
            @NonNull LinearLayout layMate, @NonNull RoundLinearLayout layMateCard,
            @NonNull RoundLinearLayout layMessageEvent, @NonNull RoundLinearLayout layMessageImage,
            @NonNull RoundLinearLayout layMessageLocation, @NonNull RoundLinearLayout layMessageNote,
            @NonNull FrameLayout layMessageRoot, @NonNull RoundLinearLayout layMessageText,
            @NonNull RoundLinearLayout layMessageUserCard, @NonNull RoundLinearLayout layMessageVideo,
            @NonNull RoundLinearLayout layMessageVoice, @NonNull LinearLayout layName,
            @NonNull LinearLayout layNewMessage, @NonNull TextView tvMateTitle,
            @NonNull TextView tvMessageEventContent, @NonNull TextView tvMessageEventJoin,
            @NonNull TextView tvMessageEventName, @NonNull TextView tvMessageEventSignature,
            @NonNull TextView tvMessageEventTitle, @NonNull TextView tvMessageLocationAddress,
            @NonNull TextView tvMessageLocationName, @NonNull TextView tvMessageNoteTitle,
            @NonNull TextView tvMessageNoteUserName, @NonNull TextView tvMessageSystem,
            @NonNull MentionTextView tvMessageText, @NonNull TextView tvMessageTime,
            @NonNull TextView tvMessageUserCardContent, @NonNull TextView tvMessageUserCardFansCount,
            @NonNull TextView tvMessageUserCardName, @NonNull TextView tvMessageUserCardNoteCount,
            @NonNull TextView tvMessageVoice, @NonNull TextView tvName) {
        // Nothing here checks for null. The @NonNull annotations only guide tools, so a direct
        // caller that passes null stores it, and the fault surfaces only later, when a field is
        // used.
        this.rootView = rootView;
        this.btnMessageEvenJoin = btnMessageEvenJoin;
        this.eventSpace = eventSpace;
        this.ivAvatar = ivAvatar;
        this.ivMate = ivMate;
        this.ivMessageEmoji = ivMessageEmoji;
        this.ivMessageEventAvatar = ivMessageEventAvatar;
        this.ivMessageEventCover = ivMessageEventCover;
        this.ivMessageImage = ivMessageImage;
        this.ivMessageLocation = ivMessageLocation;
        this.ivMessageMultiSelect = ivMessageMultiSelect;
        this.ivMessageNoteAvatar = ivMessageNoteAvatar;
        this.ivMessageNoteCover = ivMessageNoteCover;
        this.ivMessageNoteIsVideo = ivMessageNoteIsVideo;
        this.ivMessageUserCardAvatar = ivMessageUserCardAvatar;
        this.ivMessageVideo = ivMessageVideo;
        this.ivVoiceWave = ivVoiceWave;
        this.layAvatar = layAvatar;
        this.layContent = layContent;
        this.layMate = layMate;
        this.layMateCard = layMateCard;
        this.layMessageEvent = layMessageEvent;
        this.layMessageImage = layMessageImage;
        this.layMessageLocation = layMessageLocation;
        this.layMessageNote = layMessageNote;
        this.layMessageRoot = layMessageRoot;
        this.layMessageText = layMessageText;
        this.layMessageUserCard = layMessageUserCard;
        this.layMessageVideo = layMessageVideo;
        this.layMessageVoice = layMessageVoice;
        this.layName = layName;
        this.layNewMessage = layNewMessage;
        this.tvMateTitle = tvMateTitle;
        this.tvMessageEventContent = tvMessageEventContent;
        this.tvMessageEventJoin = tvMessageEventJoin;
        this.tvMessageEventName = tvMessageEventName;
        this.tvMessageEventSignature = tvMessageEventSignature;
        this.tvMessageEventTitle = tvMessageEventTitle;
        this.tvMessageLocationAddress = tvMessageLocationAddress;
        this.tvMessageLocationName = tvMessageLocationName;
        this.tvMessageNoteTitle = tvMessageNoteTitle;
        this.tvMessageNoteUserName = tvMessageNoteUserName;
        this.tvMessageSystem = tvMessageSystem;
        this.tvMessageText = tvMessageText;
        this.tvMessageTime = tvMessageTime;
        this.tvMessageUserCardContent = tvMessageUserCardContent;
        this.tvMessageUserCardFansCount = tvMessageUserCardFansCount;
        this.tvMessageUserCardName = tvMessageUserCardName;
        this.tvMessageUserCardNoteCount = tvMessageUserCardNoteCount;
        this.tvMessageVoice = tvMessageVoice;
        this.tvName = tvName;
    }

    /**
     * Returns the same LinearLayout the binding was built from, not a copy. After inflate with
     * attachToParent true it already has a parent, and Android's addView rejects a view that still
     * has one.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. With a null parent, the root's
     * layout_* attributes cannot be turned into LayoutParams by the inflater.
     */
    @NonNull
    public static ItemChatMessageReceiverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create LayoutParams for the
        // root from parent. It leaves attaching to the next step. With false, inflate also returns
        // the inflated root itself rather than parent, so bind receives the item's own root.
        View root = inflater.inflate(R.layout.item_chat_message_receiver, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws NullPointerException
            // before any binding is made.
            parent.addView(root);
        }
        // If bind throws here after an addView, the root stays attached to parent with no binding
        // returned.
        return bind(root);
    }

    /**
     * Can also wrap a view inflated elsewhere from this layout, such as an existing item view.
     * rootView must be a LinearLayout and must contain every id looked up below. The lookups run
     * in a fixed order, and the first failure ends them.
     */
    @NonNull
    public static ItemChatMessageReceiverBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup just failed, which the code after the block turns into the error message.
        int id;
        // The labeled block gives a single failure path. Each break skips the remaining lookups
        // and the return and lands on the code after the block. The only normal way out of this
        // method is the return at its end.
        missingId: {
            id = R.id.btn_message_even_join;
            // ViewBindings.findChildViewById searches rootView's descendants but not rootView
            // itself, and returns null when nothing matches. Its generic result is cast to the
            // local's type on assignment, so a wrong class throws ClassCastException instead of
            // taking the missing-id path.
            RoundLayout btnMessageEvenJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnMessageEvenJoin == null) {
                break missingId;
            }

            // The order of lookups decides which id is reported when several are absent. For
            // example, if both event_space and tv_name are missing, the break fires here first, so
            // the message names event_space and tv_name is never checked.
            id = R.id.event_space;
            FrameLayout eventSpace = ViewBindings.findChildViewById(rootView, id);
            if (eventSpace == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_mate;
            ImageView ivMate = ViewBindings.findChildViewById(rootView, id);
            if (ivMate == null) {
                break missingId;
            }

            id = R.id.iv_message_emoji;
            ImageView ivMessageEmoji = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageEmoji == null) {
                break missingId;
            }

            id = R.id.iv_message_event_avatar;
            ImageView ivMessageEventAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageEventAvatar == null) {
                break missingId;
            }

            id = R.id.iv_message_event_cover;
            ImageView ivMessageEventCover = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageEventCover == null) {
                break missingId;
            }

            id = R.id.iv_message_image;
            ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageImage == null) {
                break missingId;
            }

            id = R.id.iv_message_location;
            ImageView ivMessageLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageLocation == null) {
                break missingId;
            }

            id = R.id.iv_message_multi_select;
            ImageView ivMessageMultiSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageMultiSelect == null) {
                break missingId;
            }

            id = R.id.iv_message_note_avatar;
            ImageView ivMessageNoteAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageNoteAvatar == null) {
                break missingId;
            }

            id = R.id.iv_message_note_cover;
            ImageView ivMessageNoteCover = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageNoteCover == null) {
                break missingId;
            }

            id = R.id.iv_message_note_is_video;
            ImageView ivMessageNoteIsVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageNoteIsVideo == null) {
                break missingId;
            }

            id = R.id.iv_message_user_card_avatar;
            ImageView ivMessageUserCardAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageUserCardAvatar == null) {
                break missingId;
            }

            id = R.id.iv_message_video;
            ImageView ivMessageVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageVideo == null) {
                break missingId;
            }

            id = R.id.iv_voice_wave;
            ImageView ivVoiceWave = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceWave == null) {
                break missingId;
            }

            // The containers are found the same way. Each search covers the whole subtree of every
            // child of rootView, so ids nested inside other bound containers are still found.
            id = R.id.lay_avatar;
            RoundLinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
            if (layAvatar == null) {
                break missingId;
            }

            id = R.id.lay_content;
            LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.lay_mate;
            LinearLayout layMate = ViewBindings.findChildViewById(rootView, id);
            if (layMate == null) {
                break missingId;
            }

            id = R.id.lay_mate_card;
            RoundLinearLayout layMateCard = ViewBindings.findChildViewById(rootView, id);
            if (layMateCard == null) {
                break missingId;
            }

            id = R.id.lay_message_event;
            RoundLinearLayout layMessageEvent = ViewBindings.findChildViewById(rootView, id);
            if (layMessageEvent == null) {
                break missingId;
            }

            id = R.id.lay_message_image;
            RoundLinearLayout layMessageImage = ViewBindings.findChildViewById(rootView, id);
            if (layMessageImage == null) {
                break missingId;
            }

            id = R.id.lay_message_location;
            RoundLinearLayout layMessageLocation = ViewBindings.findChildViewById(rootView, id);
            if (layMessageLocation == null) {
                break missingId;
            }

            id = R.id.lay_message_note;
            RoundLinearLayout layMessageNote = ViewBindings.findChildViewById(rootView, id);
            if (layMessageNote == null) {
                break missingId;
            }

            // lay_message_root is assigned to a FrameLayout local, so the layout must declare that
            // view as a FrameLayout or subclass.
            id = R.id.lay_message_root;
            FrameLayout layMessageRoot = ViewBindings.findChildViewById(rootView, id);
            if (layMessageRoot == null) {
                break missingId;
            }

            id = R.id.lay_message_text;
            RoundLinearLayout layMessageText = ViewBindings.findChildViewById(rootView, id);
            if (layMessageText == null) {
                break missingId;
            }

            id = R.id.lay_message_user_card;
            RoundLinearLayout layMessageUserCard = ViewBindings.findChildViewById(rootView, id);
            if (layMessageUserCard == null) {
                break missingId;
            }

            id = R.id.lay_message_video;
            RoundLinearLayout layMessageVideo = ViewBindings.findChildViewById(rootView, id);
            if (layMessageVideo == null) {
                break missingId;
            }

            id = R.id.lay_message_voice;
            RoundLinearLayout layMessageVoice = ViewBindings.findChildViewById(rootView, id);
            if (layMessageVoice == null) {
                break missingId;
            }

            id = R.id.lay_name;
            LinearLayout layName = ViewBindings.findChildViewById(rootView, id);
            if (layName == null) {
                break missingId;
            }

            id = R.id.lay_new_message;
            LinearLayout layNewMessage = ViewBindings.findChildViewById(rootView, id);
            if (layNewMessage == null) {
                break missingId;
            }

            id = R.id.tv_mate_title;
            TextView tvMateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMateTitle == null) {
                break missingId;
            }

            id = R.id.tv_message_event_content;
            TextView tvMessageEventContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageEventContent == null) {
                break missingId;
            }

            id = R.id.tv_message_event_join;
            TextView tvMessageEventJoin = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageEventJoin == null) {
                break missingId;
            }

            id = R.id.tv_message_event_name;
            TextView tvMessageEventName = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageEventName == null) {
                break missingId;
            }

            id = R.id.tv_message_event_signature;
            TextView tvMessageEventSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageEventSignature == null) {
                break missingId;
            }

            id = R.id.tv_message_event_title;
            TextView tvMessageEventTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageEventTitle == null) {
                break missingId;
            }

            id = R.id.tv_message_location_address;
            TextView tvMessageLocationAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageLocationAddress == null) {
                break missingId;
            }

            id = R.id.tv_message_location_name;
            TextView tvMessageLocationName = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageLocationName == null) {
                break missingId;
            }

            id = R.id.tv_message_note_title;
            TextView tvMessageNoteTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageNoteTitle == null) {
                break missingId;
            }

            id = R.id.tv_message_note_user_name;
            TextView tvMessageNoteUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageNoteUserName == null) {
                break missingId;
            }

            id = R.id.tv_message_system;
            TextView tvMessageSystem = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageSystem == null) {
                break missingId;
            }

            // The lookup for tv_message_text must yield a MentionTextView. A plain TextView under
            // this id would throw ClassCastException on this assignment.
            id = R.id.tv_message_text;
            MentionTextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageText == null) {
                break missingId;
            }

            id = R.id.tv_message_time;
            TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageTime == null) {
                break missingId;
            }

            id = R.id.tv_message_user_card_content;
            TextView tvMessageUserCardContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageUserCardContent == null) {
                break missingId;
            }

            id = R.id.tv_message_user_card_fans_count;
            TextView tvMessageUserCardFansCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageUserCardFansCount == null) {
                break missingId;
            }

            id = R.id.tv_message_user_card_name;
            TextView tvMessageUserCardName = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageUserCardName == null) {
                break missingId;
            }

            id = R.id.tv_message_user_card_note_count;
            TextView tvMessageUserCardNoteCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageUserCardNoteCount == null) {
                break missingId;
            }

            id = R.id.tv_message_voice;
            TextView tvMessageVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageVoice == null) {
                break missingId;
            }

            // The last lookup. Control reaches the constructor call only after every one of the
            // fifty locals above has been checked and is non-null.
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The root cast comes only after
            // all child lookups succeed, so a layout with a non-LinearLayout root passes every
            // check and then throws ClassCastException here.
            return new ItemChatMessageReceiverBinding((LinearLayout) rootView, btnMessageEvenJoin,
                    eventSpace, ivAvatar, ivMate, ivMessageEmoji, ivMessageEventAvatar,
                    ivMessageEventCover, ivMessageImage, ivMessageLocation, ivMessageMultiSelect,
                    ivMessageNoteAvatar, ivMessageNoteCover, ivMessageNoteIsVideo,
                    ivMessageUserCardAvatar, ivMessageVideo, ivVoiceWave, layAvatar, layContent,
                    layMate, layMateCard, layMessageEvent, layMessageImage, layMessageLocation,
                    layMessageNote, layMessageRoot, layMessageText, layMessageUserCard,
                    layMessageVideo, layMessageVoice, layName, layNewMessage, tvMateTitle,
                    tvMessageEventContent, tvMessageEventJoin, tvMessageEventName,
                    tvMessageEventSignature, tvMessageEventTitle, tvMessageLocationAddress,
                    tvMessageLocationName, tvMessageNoteTitle, tvMessageNoteUserName,
                    tvMessageSystem, tvMessageText, tvMessageTime, tvMessageUserCardContent,
                    tvMessageUserCardFansCount, tvMessageUserCardName, tvMessageUserCardNoteCount,
                    tvMessageVoice, tvName);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name of the form package:id/entry, so for a missing tv_name the message ends in
        // ":id/tv_name".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a half-filled binding. The
        // exception is a NullPointerException, so that is the type a caller must catch to handle a
        // layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
