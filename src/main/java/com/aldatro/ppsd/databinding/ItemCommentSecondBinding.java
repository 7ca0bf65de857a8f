/*
 * Holds typed references to the item_comment_second layout: a LinearLayout root and fifteen named
 * children. The children are the same set as in the item_comment_first holder, minus top_padding.
 * inflate creates the tree and passes it to bind. bind checks every id in turn and returns a
 * holder only if all fifteen resolve. Otherwise it throws with the resource name of the first one
 * missing. Callers then use the public final fields and getRoot instead of searching the tree.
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

public final class ItemCommentSecondBinding {
  /**
   * Same instance bind received; the cast in bind requires the layout's root to be a LinearLayout.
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
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvLoadMore;

  /**
   * Takes the views exactly as given, with no null or type checks; bind supplies only views it has
   * already found.
   */
  public ItemCommentSecondBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout bottomLine, @NonNull FlexboxLayout btnLike,
      @NonNull MentionTextView comment, @NonNull ImageView commentImage, @NonNull ImageView ivLike,
      @NonNull RoundLayout layAuthor, @NonNull RelativeLayout layCommentImage,
      @NonNull RelativeLayout layLine, @NonNull TextView likeCount, @NonNull TextView name,
      @NonNull TextView reply, @NonNull TextView timeAddress, @NonNull TextView tvAuthor,
      @NonNull TextView tvLoadMore) {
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
    this.tvAuthor = tvAuthor;
    this.tvLoadMore = tvLoadMore;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentSecondBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the new root detached while still using the parent to resolve its layout params.
    View root = inflater.inflate(R.layout.item_comment_second, parent, false);
    // Only when the flag is set is the root appended to the parent, as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentSecondBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Breaking out of this block bypasses the constructor call below. The alphabetical order of
    // the checks decides which id appears in the error when more than one view is absent.
    missingId: {
      id = R.id.avatar;
      // findChildViewById looks through the root's children and their subtrees, skipping the root
      // itself, and returns null when no view matches.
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
      // The lookup returns its result unchecked, so a view with this id of another class raises
      // ClassCastException on this assignment.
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

      // Runs only after all fifteen lookups succeed; no top_padding view is looked up or stored.
      return new ItemCommentSecondBinding((LinearLayout) rootView, avatar, bottomLine, btnLike,
          comment, commentImage, ivLike, layAuthor, layCommentImage, layLine, likeCount, name,
          reply, timeAddress, tvAuthor, tvLoadMore);
    }
    // Converts the stored id into its full package:type/entry name, so a missing reply view gives
    // a message ending in id/reply.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so a layout missing any of the fifteen ids fails at the bind or inflate
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
