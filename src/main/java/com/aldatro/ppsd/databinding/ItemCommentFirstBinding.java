/*
 * Holds typed references to the sixteen named child views of the item_comment_first layout, whose
 * root is a LinearLayout. The children include a MentionTextView, a FlexboxLayout, a RoundLayout,
 * several RelativeLayouts, ImageViews and TextViews. inflate creates the tree from the layout
 * resource and hands it to bind. bind resolves every id and builds the holder only when all
 * sixteen are found. Otherwise it throws, naming the first missing id. The resulting public final
 * fields and getRoot give direct access to the views with no further lookups.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemCommentFirstBinding {
  /**
   * The object passed to bind, cast to LinearLayout, so the layout's root must be a LinearLayout
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout bottomLine;

  @NonNull
  public final FlexboxLayout btnLike;

  @NonNull
  public final MentionTextView comment;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final RoundLayout layAuthor;

  @NonNull
  public final RelativeLayout layCommentImage;

  @NonNull
  public final RelativeLayout layLine;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView timeAddress;

  @NonNull
  public final RelativeLayout topPadding;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvLoadMore;

  /**
   * Stores the given views as they are, without any checks; bind is the path that confirms each
   * view exists before calling this.
   */
  public ItemCommentFirstBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout bottomLine, @NonNull FlexboxLayout btnLike,
      @NonNull MentionTextView comment, @NonNull ImageView commentImage, @NonNull ImageView ivLike,
      @NonNull RoundLayout layAuthor, @NonNull RelativeLayout layCommentImage,
      @NonNull RelativeLayout layLine, @NonNull TextView likeCount, @NonNull TextView name,
      @NonNull TextView reply, @NonNull TextView timeAddress, @NonNull RelativeLayout topPadding,
      @NonNull TextView tvAuthor, @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomLine = bottomLine;
    this.btnLike = btnLike;
    this.comment = comment;
    this.commentImage = commentImage;
    this.ivLike = ivLike;
    this.layAuthor = layAuthor;
    this.layCommentImage = layCommentImage;
    this.layLine = layLine;
    this.likeCount = likeCount;
    this.name = name;
    this.reply = reply;
    this.timeAddress = timeAddress;
    this.topPadding = topPadding;
    this.tvAuthor = tvAuthor;
    this.tvLoadMore = tvLoadMore;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false for attach gives the root the parent's layout params
    // while leaving it detached.
    View root = inflater.inflate(R.layout.item_comment_first, parent, false);
    // When attachToParent is true, the root is appended as the parent's last child; when it is
    // false, the caller decides whether and where to add it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentFirstBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // A break out of this block skips the constructor call and falls through to the error path.
    // The lookups run in alphabetical order of id name, so when several views are missing, only
    // the first in that order is reported.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when nothing matches or the root is not a ViewGroup.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      RelativeLayout bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_like;
      FlexboxLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.comment;
      // The lookup does not check the view's class; a view with this id that is not a
      // MentionTextView fails here with ClassCastException instead of breaking out.
      MentionTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_image;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.lay_author;
      RoundLayout layAuthor = ViewBindings.findChildViewById(rootView, id);
      if (layAuthor == null) {
        break missingId;
      }

      id = R.id.lay_comment_image;
      RelativeLayout layCommentImage = ViewBindings.findChildViewById(rootView, id);
      if (layCommentImage == null) {
        break missingId;
      }

      id = R.id.lay_line;
      RelativeLayout layLine = ViewBindings.findChildViewById(rootView, id);
      if (layLine == null) {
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

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.time_address;
      TextView timeAddress = ViewBindings.findChildViewById(rootView, id);
      if (timeAddress == null) {
        break missingId;
      }

      id = R.id.top_padding;
      RelativeLayout topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_load_more;
      TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have returned non-null views.
      return new ItemCommentFirstBinding((LinearLayout) rootView, avatar, bottomLine, btnLike,
          comment, commentImage, ivLike, layAuthor, layCommentImage, layLine, likeCount, name,
          reply, timeAddress, topPadding, tvAuthor, tvLoadMore);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing tv_load_more
    // yields a name ending in id/tv_load_more, so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is not caught here; it propagates to whoever called bind or
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
