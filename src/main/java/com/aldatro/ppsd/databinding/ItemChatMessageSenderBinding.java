/*
 * Holds direct references to the views of the item_chat_message_sender layout so callers can reach
 * them without repeated id lookups. inflate creates the layout without attaching it, optionally
 * adds it to the given parent, and hands the new root to bind. bind resolves each required child
 * by id in one fixed sequence. It stops at the first absent view and throws with that id's
 * resource name; otherwise it passes every view to the constructor. Every field is final and set
 * once, so a binding reflects the view tree only as it was when bind ran.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;

/**
 * Instances do nothing beyond getRoot. All their state is the public final view references, which
 * keep pointing at the same view objects even if the tree is changed later.
 */
public final class ItemChatMessageSenderBinding {
  /**
   * The layout root itself, not looked up by id: bind receives it and casts it to LinearLayout,
   * and getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as the project's RoundLayout, so the view found under this id must be that class or a
   * subclass. Otherwise the implicit cast in bind fails with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final RoundLayout btnMessageEvenJoin;

  @NonNull
  public final FrameLayout eventSpace;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMessageEmoji;

  @NonNull
  public final ImageView ivMessageError;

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
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVoiceWave;

  /**
   * Like the other RoundLinearLayout fields, this one requires the layout to declare that project
   * class, or a subclass, at the matching id.
   */
  @NonNull
  public final RoundLinearLayout layAvatar;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final RoundLinearLayout layMessageEvent;

  @NonNull
  public final RoundLinearLayout layMessageImage;

  @NonNull
  public final RoundLinearLayout layMessageLocation;

  @NonNull
  public final RoundLinearLayout layMessageNote;

  @NonNull
  public final FrameLayout layMessageRoot;

  @NonNull
  public final FrameLayout layMessageStatus;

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
  public final ProgressBar pbImageUpload;

  @NonNull
  public final ProgressBar progressSending;

  @NonNull
  public final TextView tvImageUploadProgress;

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

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoUploadProgress;

  /**
   * Typed only as View, so any kind of view carrying this id satisfies bind; the same holds for
   * viewVideoUploadMask.
   */
  @NonNull
  public final View viewImageUploadMask;

  @NonNull
  public final View viewVideoUploadMask;

  public ItemChatMessageSenderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnMessageEvenJoin, @NonNull FrameLayout eventSpace,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivMessageEmoji,
      @NonNull ImageView ivMessageError, @NonNull ImageView ivMessageEventAvatar,
      @NonNull ImageView ivMessageEventCover, @NonNull ImageView ivMessageImage,
      @NonNull ImageView ivMessageLocation, @NonNull ImageView ivMessageMultiSelect,
      @NonNull ImageView ivMessageNoteAvatar, @NonNull ImageView ivMessageNoteCover,
      @NonNull ImageView ivMessageNoteIsVideo, @NonNull ImageView ivMessageUserCardAvatar,
      @NonNull ImageView ivMessageVideo, @NonNull ImageView ivVideoPlay,
      @NonNull ImageView ivVoiceWave, @NonNull RoundLinearLayout layAvatar,
      @NonNull LinearLayout layContent, @NonNull RoundLinearLayout layMessageEvent,
      @NonNull RoundLinearLayout layMessageImage, @NonNull RoundLinearLayout layMessageLocation,
      @NonNull RoundLinearLayout layMessageNote, @NonNull FrameLayout layMessageRoot,
      @NonNull FrameLayout layMessageStatus, @NonNull RoundLinearLayout layMessageText,
      @NonNull RoundLinearLayout layMessageUserCard, @NonNull RoundLinearLayout layMessageVideo,
      @NonNull RoundLinearLayout layMessageVoice, @NonNull LinearLayout layName,
      @NonNull ProgressBar pbImageUpload, @NonNull ProgressBar progressSending,
      @NonNull TextView tvImageUploadProgress, @NonNull TextView tvMessageEventContent,
      @NonNull TextView tvMessageEventJoin, @NonNull TextView tvMessageEventName,
      @NonNull TextView tvMessageEventSignature, @NonNull TextView tvMessageEventTitle,
      @NonNull TextView tvMessageLocationAddress, @NonNull TextView tvMessageLocationName,
      @NonNull TextView tvMessageNoteTitle, @NonNull TextView tvMessageNoteUserName,
      @NonNull TextView tvMessageSystem, @NonNull MentionTextView tvMessageText,
      @NonNull TextView tvMessageTime, @NonNull TextView tvMessageUserCardContent,
      @NonNull TextView tvMessageUserCardFansCount, @NonNull TextView tvMessageUserCardName,
      @NonNull TextView tvMessageUserCardNoteCount, @NonNull TextView tvMessageVoice,
      @NonNull TextView tvName, @NonNull TextView tvVideoUploadProgress,
      @NonNull View viewImageUploadMask, @NonNull View viewVideoUploadMask) {
    // Each assignment mirrors one parameter with no copying or wrapping, so the fields share the
    // very view objects that sit in the tree.
    this.rootView = rootView;
    this.btnMessageEvenJoin = btnMessageEvenJoin;
    this.eventSpace = eventSpace;
    this.ivAvatar = ivAvatar;
    this.ivMessageEmoji = ivMessageEmoji;
    this.ivMessageError = ivMessageError;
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
    this.ivVideoPlay = ivVideoPlay;
    this.ivVoiceWave = ivVoiceWave;
    this.layAvatar = layAvatar;
    this.layContent = layContent;
    this.layMessageEvent = layMessageEvent;
    this.layMessageImage = layMessageImage;
    this.layMessageLocation = layMessageLocation;
    this.layMessageNote = layMessageNote;
    this.layMessageRoot = layMessageRoot;
    this.layMessageStatus = layMessageStatus;
    this.layMessageText = layMessageText;
    this.layMessageUserCard = layMessageUserCard;
    this.layMessageVideo = layMessageVideo;
    this.layMessageVoice = layMessageVoice;
    this.layName = layName;
    this.pbImageUpload = pbImageUpload;
    this.progressSending = progressSending;
    this.tvImageUploadProgress = tvImageUploadProgress;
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
    this.tvVideoUploadProgress = tvVideoUploadProgress;
    this.viewImageUploadMask = viewImageUploadMask;
    this.viewVideoUploadMask = viewVideoUploadMask;
  }

  /**
   * Returns the rootView passed at construction, the same instance on every call; every other
   * field is a descendant of it as found by bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a binding when no view exists yet. parent is nullable, but it must be non-null when
   * attachToParent is true because addView is called on it. For example, inflate(inflater, parent,
   * false) returns a detached binding whose root took its layout params from parent.
   */
  @NonNull
  public static ItemChatMessageSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than parent. bind needs that root for its LinearLayout cast and its child lookups,
    // and parent still supplies layout params when non-null.
    View root = inflater.inflate(R.layout.item_chat_message_sender, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, appending the root as parent's last child.
      parent.addView(root);
    }
    // bind is the only place that resolves ids, so inflate and a direct bind call on the same tree
    // produce equivalent bindings.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere. The LinearLayout cast on the root happens only
   * after every lookup succeeds, so a tree lacking a view reports the missing id even if its root
   * is also the wrong type.
   */
  @NonNull
  public static ItemChatMessageSenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block acts as a forward jump. Every break skips the return and lands at the
    // error code below, while falling through to the return means all lookups succeeded.
    missingId: {
      // id is assigned before each lookup so that, on break, it still names the view that was not
      // found.
      id = R.id.btnMessageEvenJoin;
      // findChildViewById is generic and searches beneath rootView. Its result is cast to the
      // declared type on assignment, so a view of the wrong class throws ClassCastException here
      // rather than reaching the null check.
      RoundLayout btnMessageEvenJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnMessageEvenJoin == null) {
        break missingId;
      }

      id = R.id.eventSpace;
      FrameLayout eventSpace = ViewBindings.findChildViewById(rootView, id);
      if (eventSpace == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // Worked trace: if the layout has btnMessageEvenJoin and eventSpace but no ivAvatar, this
      // returns null. The break fires with id equal to R.id.ivAvatar, and the exception message
      // ends with that id's resource name.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMessageEmoji;
      ImageView ivMessageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageEmoji == null) {
        break missingId;
      }

      id = R.id.ivMessageError;
      ImageView ivMessageError = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageError == null) {
        break missingId;
      }

      id = R.id.ivMessageEventAvatar;
      ImageView ivMessageEventAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageEventAvatar == null) {
        break missingId;
      }

      id = R.id.ivMessageEventCover;
      ImageView ivMessageEventCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageEventCover == null) {
        break missingId;
      }

      id = R.id.ivMessageImage;
      ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.ivMessageLocation;
      ImageView ivMessageLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageLocation == null) {
        break missingId;
      }

      id = R.id.ivMessageMultiSelect;
      ImageView ivMessageMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageMultiSelect == null) {
        break missingId;
      }

      id = R.id.ivMessageNoteAvatar;
      ImageView ivMessageNoteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNoteAvatar == null) {
        break missingId;
      }

      id = R.id.ivMessageNoteCover;
      ImageView ivMessageNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNoteCover == null) {
        break missingId;
      }

      id = R.id.ivMessageNoteIsVideo;
      ImageView ivMessageNoteIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNoteIsVideo == null) {
        break missingId;
      }

      id = R.id.ivMessageUserCardAvatar;
      ImageView ivMessageUserCardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageUserCardAvatar == null) {
        break missingId;
      }

      id = R.id.ivMessageVideo;
      ImageView ivMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageVideo == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.ivVoiceWave;
      ImageView ivVoiceWave = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceWave == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      // Typed as a plain LinearLayout, unlike the neighbouring RoundLinearLayout lookups, so any
      // LinearLayout subclass at this id passes.
      id = R.id.layContent;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.layMessageEvent;
      RoundLinearLayout layMessageEvent = ViewBindings.findChildViewById(rootView, id);
      if (layMessageEvent == null) {
        break missingId;
      }

      id = R.id.layMessageImage;
      RoundLinearLayout layMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (layMessageImage == null) {
        break missingId;
      }

      id = R.id.layMessageLocation;
      RoundLinearLayout layMessageLocation = ViewBindings.findChildViewById(rootView, id);
      if (layMessageLocation == null) {
        break missingId;
      }

      id = R.id.layMessageNote;
      RoundLinearLayout layMessageNote = ViewBindings.findChildViewById(rootView, id);
      if (layMessageNote == null) {
        break missingId;
      }

      id = R.id.layMessageRoot;
      // The order of lookups only decides which id is reported when several are absent; it does
      // not change the result when all are present.
      FrameLayout layMessageRoot = ViewBindings.findChildViewById(rootView, id);
      if (layMessageRoot == null) {
        break missingId;
      }

      id = R.id.layMessageStatus;
      FrameLayout layMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (layMessageStatus == null) {
        break missingId;
      }

      id = R.id.layMessageText;
      RoundLinearLayout layMessageText = ViewBindings.findChildViewById(rootView, id);
      if (layMessageText == null) {
        break missingId;
      }

      id = R.id.layMessageUserCard;
      RoundLinearLayout layMessageUserCard = ViewBindings.findChildViewById(rootView, id);
      if (layMessageUserCard == null) {
        break missingId;
      }

      id = R.id.layMessageVideo;
      RoundLinearLayout layMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (layMessageVideo == null) {
        break missingId;
      }

      id = R.id.layMessageVoice;
      RoundLinearLayout layMessageVoice = ViewBindings.findChildViewById(rootView, id);
      if (layMessageVoice == null) {
        break missingId;
      }

      id = R.id.layName;
      LinearLayout layName = ViewBindings.findChildViewById(rootView, id);
      if (layName == null) {
        break missingId;
      }

      id = R.id.pbImageUpload;
      // Every id checked here must exist in the layout, whatever kind of content the row later
      // shows. An absent view is fatal even if the caller never touches it.
      ProgressBar pbImageUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbImageUpload == null) {
        break missingId;
      }

      id = R.id.progressSending;
      ProgressBar progressSending = ViewBindings.findChildViewById(rootView, id);
      if (progressSending == null) {
        break missingId;
      }

      id = R.id.tvImageUploadProgress;
      TextView tvImageUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvImageUploadProgress == null) {
        break missingId;
      }

      id = R.id.tvMessageEventContent;
      TextView tvMessageEventContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageEventContent == null) {
        break missingId;
      }

      id = R.id.tvMessageEventJoin;
      TextView tvMessageEventJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageEventJoin == null) {
        break missingId;
      }

      id = R.id.tvMessageEventName;
      TextView tvMessageEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageEventName == null) {
        break missingId;
      }

      id = R.id.tvMessageEventSignature;
      TextView tvMessageEventSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageEventSignature == null) {
        break missingId;
      }

      id = R.id.tvMessageEventTitle;
      TextView tvMessageEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageEventTitle == null) {
        break missingId;
      }

      id = R.id.tvMessageLocationAddress;
      TextView tvMessageLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLocationAddress == null) {
        break missingId;
      }

      id = R.id.tvMessageLocationName;
      TextView tvMessageLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLocationName == null) {
        break missingId;
      }

      id = R.id.tvMessageNoteTitle;
      TextView tvMessageNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNoteTitle == null) {
        break missingId;
      }

      id = R.id.tvMessageNoteUserName;
      TextView tvMessageNoteUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNoteUserName == null) {
        break missingId;
      }

      id = R.id.tvMessageSystem;
      TextView tvMessageSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSystem == null) {
        break missingId;
      }

      id = R.id.tvMessageText;
      // The layout must place a MentionTextView, or a subclass, at this id. A plain TextView would
      // be non-null yet fail the cast on assignment.
      MentionTextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageText == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tvMessageUserCardContent;
      TextView tvMessageUserCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageUserCardContent == null) {
        break missingId;
      }

      id = R.id.tvMessageUserCardFansCount;
      TextView tvMessageUserCardFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageUserCardFansCount == null) {
        break missingId;
      }

      id = R.id.tvMessageUserCardName;
      TextView tvMessageUserCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageUserCardName == null) {
        break missingId;
      }

      id = R.id.tvMessageUserCardNoteCount;
      TextView tvMessageUserCardNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageUserCardNoteCount == null) {
        break missingId;
      }

      id = R.id.tvMessageVoice;
      TextView tvMessageVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageVoice == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVideoUploadProgress;
      TextView tvVideoUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUploadProgress == null) {
        break missingId;
      }

      id = R.id.viewImageUploadMask;
      // The target type is plain View, so any widget at this id passes and this lookup can fail
      // only by absence.
      View viewImageUploadMask = ViewBindings.findChildViewById(rootView, id);
      if (viewImageUploadMask == null) {
        break missingId;
      }

      id = R.id.viewVideoUploadMask;
      // This is the last lookup; only after it returns non-null does control reach the constructor
      // call.
      View viewVideoUploadMask = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoUploadMask == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, mostly ImageView and TextView. Swapping
      // two of them would still compile but wire a field to the wrong view, so this order must
      // match the constructor's parameter list exactly.
      return new ItemChatMessageSenderBinding((LinearLayout) rootView, btnMessageEvenJoin,
          eventSpace, ivAvatar, ivMessageEmoji, ivMessageError, ivMessageEventAvatar,
          ivMessageEventCover, ivMessageImage, ivMessageLocation, ivMessageMultiSelect,
          ivMessageNoteAvatar, ivMessageNoteCover, ivMessageNoteIsVideo, ivMessageUserCardAvatar,
          ivMessageVideo, ivVideoPlay, ivVoiceWave, layAvatar, layContent, layMessageEvent,
          layMessageImage, layMessageLocation, layMessageNote, layMessageRoot, layMessageStatus,
          layMessageText, layMessageUserCard, layMessageVideo, layMessageVoice, layName,
          pbImageUpload, progressSending, tvImageUploadProgress, tvMessageEventContent,
          tvMessageEventJoin, tvMessageEventName, tvMessageEventSignature, tvMessageEventTitle,
          tvMessageLocationAddress, tvMessageLocationName, tvMessageNoteTitle,
          tvMessageNoteUserName, tvMessageSystem, tvMessageText, tvMessageTime,
          tvMessageUserCardContent, tvMessageUserCardFansCount, tvMessageUserCardName,
          tvMessageUserCardNoteCount, tvMessageVoice, tvName, tvVideoUploadProgress,
          viewImageUploadMask, viewVideoUploadMask);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message identifies the missing view instead of printing a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a handler that catches only other exception types will
    // not intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
