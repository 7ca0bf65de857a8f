/*
 * Gives typed access to the views of the item_mate_comment_first layout, so callers do not have to
 * look each one up by id. inflate builds the tree from that layout, adds it to a parent only if
 * asked, and passes the root to bind. bind finds fifteen child views by id in a fixed order and
 * gives them, with the root, to the constructor. If any id is absent, bind throws a
 * NullPointerException that names it, so a returned binding never holds a null field. Every field
 * is final and set once, so one binding stays tied to one inflated tree.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemMateCommentFirstBinding {
  /**
   * Top of the inflated tree. bind casts its argument to LinearLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Its id constant comes from com.luck.picture.lib.R, not the app's R. The lookup in bind uses
   * only the integer value.
   */
  @NonNull
  public final RelativeLayout bottomLine;

  @NonNull
  public final FlexboxLayout btnLike;

  /**
   * Declared as MentionTextView, so the view with id comment must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException, because the generic result of
   * findChildViewById is checked against the local's type.
   */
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

  public ItemMateCommentFirstBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout bottomLine, @NonNull FlexboxLayout btnLike,
      @NonNull MentionTextView comment, @NonNull ImageView commentImage, @NonNull ImageView ivLike,
      @NonNull RoundLayout layAuthor, @NonNull RelativeLayout layCommentImage,
      @NonNull RelativeLayout layLine, @NonNull TextView likeCount, @NonNull TextView name,
      @NonNull TextView reply, @NonNull TextView timeAddress, @NonNull RelativeLayout topPadding,
      @NonNull TextView tvAuthor) {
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
  }

  /**
   * Returns the same LinearLayout handed to the constructor; this is the view a caller attaches or
   * displays.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent while attach is false lets LayoutInflater build the root's layout params from
   * parent without adding the root. The add then happens only when attachToParent is true, so a
   * true flag with a null parent throws at parent.addView.
   */
  @NonNull
  public static ItemMateCommentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mate_comment_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has these ids, not only one from inflate. The first missing id
   * wins: if avatar is found but bottom_line is not, id holds the bottom_line value and no later
   * id is searched.
   */
  @NonNull
  public static ItemMateCommentFirstBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = com.luck.picture.lib.R.id.bottom_line;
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

      // Reached only after all fifteen lookups returned non-null.
      return new ItemMateCommentFirstBinding((LinearLayout) rootView, avatar, bottomLine, btnLike,
          comment, commentImage, ivLike, layAuthor, layCommentImage, layLine, likeCount, name,
          reply, timeAddress, topPadding, tvAuthor);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
