/*
 * Maps the common-note notice list item, a LinearLayout root, to typed fields for its fifteen
 * named children, three of which are ShadowLayout containers. inflate creates the tree from
 * item_notice_common_note and delegates to bind. bind checks each ID in turn and constructs the
 * binding only once all fifteen are found. If an ID is absent, lookup stops there and a
 * NullPointerException carrying that ID's resource name is thrown, so no partly filled binding is
 * ever produced by bind.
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
import com.lihang.ShadowLayout;

public final class ItemNoticeCommonNoteBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * One of three ShadowLayout fields; bind's assignment cast means the layout must use
   * ShadowLayout or a subclass for this ID.
   */
  @NonNull
  public final ShadowLayout btnFollow;

  @NonNull
  public final ShadowLayout btnPass;

  @NonNull
  public final ShadowLayout btnStatus;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSmallType;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLayout layCover;

  @NonNull
  public final RoundLayout layIsAllFollow;

  @NonNull
  public final RoundLayout layIsFriend;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvStatus;

  /**
   * Stores every argument as given; nothing here checks for null, so only instances built through
   * bind are known to be complete.
   */
  public ItemNoticeCommonNoteBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnFollow, @NonNull ShadowLayout btnPass,
      @NonNull ShadowLayout btnStatus, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull ImageView ivSmallType, @NonNull RoundLayout layAvatar, @NonNull RoundLayout layCover,
      @NonNull RoundLayout layIsAllFollow, @NonNull RoundLayout layIsFriend,
      @NonNull TextView tvFollow, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull TextView tvPass, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnPass = btnPass;
    this.btnStatus = btnStatus;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivSmallType = ivSmallType;
    this.layAvatar = layAvatar;
    this.layCover = layCover;
    this.layIsAllFollow = layIsAllFollow;
    this.layIsFriend = layIsFriend;
    this.tvFollow = tvFollow;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvPass = tvPass;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeCommonNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while keeping control of when it is added.
    View root = inflater.inflate(R.layout.item_notice_common_note, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeCommonNoteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Because id is assigned immediately before each search, a break leaves it pointing at the
    // failing view. For example, if only lay_cover is missing, the first seven lookups succeed and
    // id ends as R.id.lay_cover.
    missingId: {
      id = R.id.btn_follow;
      // A view that has this ID but is not a ShadowLayout fails the implicit cast with
      // ClassCastException, which is not routed through the missing-ID message.
      ShadowLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_pass;
      ShadowLayout btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.btn_status;
      ShadowLayout btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_small_type;
      ImageView ivSmallType = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallType == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_cover;
      RoundLayout layCover = ViewBindings.findChildViewById(rootView, id);
      if (layCover == null) {
        break missingId;
      }

      id = R.id.lay_is_all_follow;
      RoundLayout layIsAllFollow = ViewBindings.findChildViewById(rootView, id);
      if (layIsAllFollow == null) {
        break missingId;
      }

      id = R.id.lay_is_friend;
      RoundLayout layIsFriend = ViewBindings.findChildViewById(rootView, id);
      if (layIsFriend == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemNoticeCommonNoteBinding((LinearLayout) rootView, btnFollow, btnPass, btnStatus,
          ivAvatar, ivCover, ivSmallType, layAvatar, layCover, layIsAllFollow, layIsFriend,
          tvFollow, tvMessage, tvName, tvPass, tvStatus);
    }
    // Only reached via break; getResourceName converts the numeric ID into the full resource name
    // so the error identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException, so callers that recover from a mismatched layout
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
