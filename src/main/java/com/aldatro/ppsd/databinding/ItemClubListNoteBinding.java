/*
 * Gathers the twenty-two named children of the item_club_list_note layout into final fields under
 * a LinearLayout root. inflate creates the view tree and delegates to bind. bind finds each child
 * by id in a fixed order, stops at the first one that is absent, and throws with its resource
 * name; otherwise it builds the binding through the constructor. The object holds no state beyond
 * these references, so one binding serves exactly one inflated root.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;
import com.aldatro.ppsd.view.ninegrid.ImageNineGridView;

public final class ItemClubListNoteBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomLine2c;

  @NonNull
  public final FrameLayout bottomLineF5;

  @NonNull
  public final FrameLayout bottomMargin;

  @NonNull
  public final RoundLayout btnAuditAgree;

  @NonNull
  public final RoundLayout btnAuditRefuse;

  @NonNull
  public final ImageView btnComment;

  @NonNull
  public final RoundLayout btnFollow;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final LinearLayout layBtnAudit;

  @NonNull
  public final LinearLayout layInfo;

  @NonNull
  public final RelativeLayout layLikeComment;

  @NonNull
  public final LinearLayout layUserInfo;

  /**
   * Its layout id is nineGridView in camel case, unlike the other ids, and bind looks it up under
   * exactly that name.
   */
  @NonNull
  public final ImageNineGridView nineGridView;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTime;

  /**
   * The view with id tv_title must really be a MentionTextView. The lookup result is cast when
   * assigned in bind, so any other class throws ClassCastException there rather than being
   * reported as missing.
   */
  @NonNull
  public final MentionTextView tvTitle;

  /**
   * Takes the root followed by the twenty-two children in the order bind finds them. Several
   * arguments share a type, such as three FrameLayouts, four RoundLayouts, four ImageViews and
   * five TextViews. Swapping two of the same type still compiles but would wire a field to the
   * wrong view.
   */
  public ItemClubListNoteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomLine2c, @NonNull FrameLayout bottomLineF5,
      @NonNull FrameLayout bottomMargin, @NonNull RoundLayout btnAuditAgree,
      @NonNull RoundLayout btnAuditRefuse, @NonNull ImageView btnComment,
      @NonNull RoundLayout btnFollow, @NonNull ImageView btnLike, @NonNull ImageView btnShare,
      @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar,
      @NonNull LinearLayout layBtnAudit, @NonNull LinearLayout layInfo,
      @NonNull RelativeLayout layLikeComment, @NonNull LinearLayout layUserInfo,
      @NonNull ImageNineGridView nineGridView, @NonNull TextView tvCommentCount,
      @NonNull TextView tvLikeCount, @NonNull TextView tvNickname, @NonNull TextView tvShare,
      @NonNull TextView tvTime, @NonNull MentionTextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine2c = bottomLine2c;
    this.bottomLineF5 = bottomLineF5;
    this.bottomMargin = bottomMargin;
    this.btnAuditAgree = btnAuditAgree;
    this.btnAuditRefuse = btnAuditRefuse;
    this.btnComment = btnComment;
    this.btnFollow = btnFollow;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layBtnAudit = layBtnAudit;
    this.layInfo = layInfo;
    this.layLikeComment = layLikeComment;
    this.layUserInfo = layUserInfo;
    this.nineGridView = nineGridView;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvNickname = tvNickname;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubListNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. parent is used only for layout params, so
    // the returned root is always the item's own LinearLayout.
    View root = inflater.inflate(R.layout.item_club_list_note, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubListNoteBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each null result leaves the labelled block with id naming that view. For example, if
    // everything up to btn_like is found but btn_share is not, id is R.id.btn_share at the break,
    // and tv_title is never looked up.
    missingId: {
      id = R.id.bottom_line_2c;
      FrameLayout bottomLine2c = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine2c == null) {
        break missingId;
      }

      id = R.id.bottom_line_f5;
      FrameLayout bottomLineF5 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineF5 == null) {
        break missingId;
      }

      id = R.id.bottom_margin;
      FrameLayout bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.btn_audit_agree;
      RoundLayout btnAuditAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAuditAgree == null) {
        break missingId;
      }

      id = R.id.btn_audit_refuse;
      RoundLayout btnAuditRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnAuditRefuse == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      ImageView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      RoundLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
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

      id = R.id.lay_btn_audit;
      LinearLayout layBtnAudit = ViewBindings.findChildViewById(rootView, id);
      if (layBtnAudit == null) {
        break missingId;
      }

      id = R.id.lay_info;
      LinearLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.lay_like_comment;
      RelativeLayout layLikeComment = ViewBindings.findChildViewById(rootView, id);
      if (layLikeComment == null) {
        break missingId;
      }

      id = R.id.lay_user_info;
      LinearLayout layUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layUserInfo == null) {
        break missingId;
      }

      id = R.id.nineGridView;
      ImageNineGridView nineGridView = ViewBindings.findChildViewById(rootView, id);
      if (nineGridView == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MentionTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. Casting rootView to LinearLayout
      // throws ClassCastException if the layout's root is some other class.
      return new ItemClubListNoteBinding((LinearLayout) rootView, bottomLine2c, bottomLineF5,
          bottomMargin, btnAuditAgree, btnAuditRefuse, btnComment, btnFollow, btnLike, btnShare,
          ivAvatar, layAvatar, layBtnAudit, layInfo, layLikeComment, layUserInfo, nineGridView,
          tvCommentCount, tvLikeCount, tvNickname, tvShare, tvTime, tvTitle);
    }
    // Converts the id into its readable package:type/entry name, such as one ending in
    // id/btn_share for the case above, so the NullPointerException message identifies the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
