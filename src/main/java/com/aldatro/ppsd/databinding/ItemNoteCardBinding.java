/*
 * Wraps one inflated note-card layout and exposes each of its named child views as a final field,
 * so callers reach them without repeated lookups. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind resolves every child by ID and passes them all to the
 * constructor. bind stops at the first ID it cannot find and throws, so a binding returned by bind
 * exists only when every field was located. The root must be a FrameLayout, and it is stored both
 * as rootView and as lay.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemNoteCardBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnCollection;

  @NonNull
  public final ImageView btnComment;

  @NonNull
  public final RoundLayout btnFollow;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final RoundLinearLayout btnLocationInfo;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final MentionTextView content;

  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final TextView indicatorCount;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivIsVideo;

  /**
   * Not looked up by ID: bind assigns the root FrameLayout here, so lay and rootView are one view.
   */
  @NonNull
  public final FrameLayout lay;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final FlexboxLayout layFlex;

  @NonNull
  public final RoundLayout layImages;

  @NonNull
  public final RoundLayout layIndicator;

  @NonNull
  public final RelativeLayout layInfo;

  @NonNull
  public final FrameLayout layTitle10Dp;

  /**
   * Declared as plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View layMate;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  @NonNull
  public final MentionTextView title;

  @NonNull
  public final TextView tvLocationDistance;

  @NonNull
  public final TextView tvLocationName;

  /**
   * Stores each argument unchanged with no checks; bind is the path that guarantees every
   * reference is non-null, so direct callers take on that duty themselves.
   */
  public ItemNoteCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnCollection,
      @NonNull ImageView btnComment, @NonNull RoundLayout btnFollow, @NonNull ImageView btnLike,
      @NonNull RoundLinearLayout btnLocationInfo, @NonNull ImageView btnShare,
      @NonNull TextView commentCount, @NonNull MentionTextView content,
      @NonNull ViewPager2 imageViewPager, @NonNull TextView indicatorCount,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivIsVideo, @NonNull FrameLayout lay,
      @NonNull RoundLayout layAvatar, @NonNull FlexboxLayout layFlex,
      @NonNull RoundLayout layImages, @NonNull RoundLayout layIndicator,
      @NonNull RelativeLayout layInfo, @NonNull FrameLayout layTitle10Dp, @NonNull View layMate,
      @NonNull TextView likeCount,
      @NonNull TextView name, @NonNull TextView shareCount, @NonNull TextView state,
      @NonNull TextView time, @NonNull MentionTextView title, @NonNull TextView tvLocationDistance,
      @NonNull TextView tvLocationName) {
    this.rootView = rootView;
    this.btnCollection = btnCollection;
    this.btnComment = btnComment;
    this.btnFollow = btnFollow;
    this.btnLike = btnLike;
    this.btnLocationInfo = btnLocationInfo;
    this.btnShare = btnShare;
    this.commentCount = commentCount;
    this.content = content;
    this.imageViewPager = imageViewPager;
    this.indicatorCount = indicatorCount;
    this.ivAvatar = ivAvatar;
    this.ivIsVideo = ivIsVideo;
    this.lay = lay;
    this.layAvatar = layAvatar;
    this.layFlex = layFlex;
    this.layImages = layImages;
    this.layIndicator = layIndicator;
    this.layInfo = layInfo;
    this.layTitle10Dp = layTitle10Dp;
    this.layMate = layMate;
    this.likeCount = likeCount;
    this.name = name;
    this.shareCount = shareCount;
    this.state = state;
    this.time = time;
    this.title = title;
    this.tvLocationDistance = tvLocationDistance;
    this.tvLocationName = tvLocationName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the new tree detached.
    View root = inflater.inflate(R.layout.item_note_card, parent, false);
    // Attachment is done here by hand instead of by the inflater; a true flag with a null parent
    // makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups and the root type check all happen in bind.
    return bind(root);
  }

  @NonNull
  public static ItemNoteCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view that was
    // missing. For example, if btn_collection is found but btn_comment is not, the block exits
    // with id equal to R.id.btn_comment, and the later message names that ID.
    missingId: {
      id = R.id.btn_collection;
      // The result type comes from the local variable, so a view that has this ID but a different
      // class causes a ClassCastException here rather than the missing-view error.
      ImageView btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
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

      id = R.id.btn_location_info;
      RoundLinearLayout btnLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationInfo == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.content;
      // content and title are MentionTextView rather than TextView, so the layout must use that
      // class for both IDs or the assignment cast fails.
      MentionTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.indicator_count;
      TextView indicatorCount = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCount == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_is_video;
      ImageView ivIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVideo == null) {
        break missingId;
      }

      // lay is the root itself rather than a descendant, so it is taken by cast without a lookup.
      // A root of any other class throws ClassCastException at this point, before the remaining
      // IDs are checked.
      FrameLayout lay = (FrameLayout) rootView;

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_flex;
      FlexboxLayout layFlex = ViewBindings.findChildViewById(rootView, id);
      if (layFlex == null) {
        break missingId;
      }

      id = R.id.lay_images;
      RoundLayout layImages = ViewBindings.findChildViewById(rootView, id);
      if (layImages == null) {
        break missingId;
      }

      id = R.id.lay_indicator;
      RoundLayout layIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layIndicator == null) {
        break missingId;
      }

      id = R.id.lay_info;
      RelativeLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.lay_title_10dp;
      FrameLayout layTitle10Dp = ViewBindings.findChildViewById(rootView, id);
      if (layTitle10Dp == null) {
        break missingId;
      }

      id = R.id.lay_mate;
      // Any view class satisfies this lookup, since the target type is View.
      View layMate = ViewBindings.findChildViewById(rootView, id);
      if (layMate == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      MentionTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_location_distance;
      TextView tvLocationDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDistance == null) {
        break missingId;
      }

      // Final lookup; control reaches the constructor only after all 27 ID lookups have returned a
      // view.
      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field, so the constructor receives the
      // same FrameLayout twice, once as rootView and once as lay.
      return new ItemNoteCardBinding((FrameLayout) rootView, btnCollection, btnComment, btnFollow,
          btnLike, btnLocationInfo, btnShare, commentCount, content, imageViewPager,
          indicatorCount, ivAvatar, ivIsVideo, lay, layAvatar, layFlex, layImages, layIndicator,
          layInfo, layTitle10Dp, layMate, likeCount, name, shareCount, state, time, title, tvLocationDistance,
          tvLocationName);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its full
    // package-qualified resource name for the message, so the error names the layout entry rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException, so code that wants to recover from a
    // layout mismatch has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
