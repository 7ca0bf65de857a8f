/*
 * Binds the views of the club note card layout to typed, final fields so callers can reach them
 * without repeated lookups. The static bind method takes an already built root view, looks up each
 * required child by id in a fixed order, and passes them all to the constructor at once. The root
 * itself fills two fields, rootView and lay. If a required child is absent, bind stops at the
 * first gap and throws, so it never returns a binding that holds a null view.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;
import com.aldatro.ppsd.view.ninegrid.ImageNineGridView;

/**
 * A view binding class for the layout file {@code /res/layout/item_club_note_card.xml}.
 */
public final class ItemClubNoteCardBinding {
  @NonNull
  public final LinearLayout rootView;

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

  /**
   * The layout element that holds the views of this class.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final LinearLayout layInfo;

  @NonNull
  public final LinearLayout layUserInfo;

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

  @NonNull
  public final MentionTextView tvTitle;

  /**
   * Stores each view as passed, with no checks of its own; bind is what ensures every view is
   * present, so a direct caller must supply the same complete set. When built through bind,
   * rootView and lay receive the same object.
   */
  public ItemClubNoteCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnComment,
      @NonNull RoundLayout btnFollow, @NonNull ImageView btnLike, @NonNull ImageView btnShare,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout lay, @NonNull LinearLayout layInfo,
      @NonNull LinearLayout layUserInfo, @NonNull ImageNineGridView nineGridView,
      @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount, @NonNull TextView tvNickname,
      @NonNull TextView tvShare, @NonNull TextView tvTime, @NonNull MentionTextView tvTitle) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnFollow = btnFollow;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.ivAvatar = ivAvatar;
    this.lay = lay;
    this.layInfo = layInfo;
    this.layUserInfo = layUserInfo;
    this.nineGridView = nineGridView;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvNickname = tvNickname;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Each lookup keeps its id in id, and any null result breaks out of the labelled block, skipping
   * every later lookup and the return. Control then reaches the code after the block, which
   * throws. For example, if btn_comment and btn_follow exist but btn_like does not, id is still
   * R.id.btn_like at the break and the message names that entry. When several views are missing,
   * only the first one in this order is reported.
   */
  @NonNull
  public static ItemClubNoteCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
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

      // The root itself serves as lay instead of a child lookup, so no id is recorded here, and
      // the cast throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout lay = (LinearLayout) rootView;

      id = R.id.lay_info;
      LinearLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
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

      id = R.id.tv_commentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_likeCount;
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

      // Reached only when all fourteen lookups succeeded; the root is cast again for rootView, so
      // both fields point at the same view.
      return new ItemClubNoteCardBinding((LinearLayout) rootView, btnComment, btnFollow, btnLike,
          btnShare, ivAvatar, lay, layInfo, layUserInfo, nineGridView, tvCommentCount, tvLikeCount,
          tvNickname, tvShare, tvTime, tvTitle);
    }
    // id still holds the lookup that failed; getResourceName turns it into a readable package,
    // type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
