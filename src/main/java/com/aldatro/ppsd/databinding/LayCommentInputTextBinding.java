/*
 * Gives typed access to a comment input bar: three ImageView buttons and a TextView for the
 * comment text, all under a RelativeLayout root. bind is the only factory, so the caller supplies
 * an already inflated root. It checks each child in turn and returns the binding only when all
 * four are present; otherwise it throws, naming the first absent id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class LayCommentInputTextBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAt;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final ImageView btnImage;

  /**
   * Typed as TextView, so callers see only TextView members through this field; a subclass such as
   * EditText would need a cast.
   */
  @NonNull
  public final TextView editComment;

  /**
   * Stores the root and the four children without checking them.
   */
  public LayCommentInputTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAt,
      @NonNull ImageView btnEmoji, @NonNull ImageView btnImage, @NonNull TextView editComment) {
    this.rootView = rootView;
    this.btnAt = btnAt;
    this.btnEmoji = btnEmoji;
    this.btnImage = btnImage;
    this.editComment = editComment;
  }

  @NonNull
  public static LayCommentInputTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id before searching, so the failure path always reports the view that was
      // just searched for.
      id = R.id.btn_at;
      ImageView btnAt = ViewBindings.findChildViewById(rootView, id);
      if (btnAt == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      ImageView btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_image;
      ImageView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      TextView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new LayCommentInputTextBinding((RelativeLayout) rootView, btnAt, btnEmoji, btnImage,
          editComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
