/*
 * Holds typed references to the views of a layout rooted at a RelativeLayout: two ImageViews, a
 * ShadowLayout, an EditText, two TextViews and a RoundLayout. bind searches for each of the seven
 * children by id and stops at the first one missing. It then throws a NullPointerException
 * carrying that id's resource name. When all are found, it returns a binding whose final fields
 * keep those views.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.lihang.ShadowLayout;

public final class PopupInviteCodeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView inviteTitle;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView tvComplete;

  public PopupInviteCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ShadowLayout btnComplete, @NonNull EditText editCode,
      @NonNull TextView inviteTitle, @NonNull ImageView ivAvatar,
      @NonNull RoundLayout layAvatar, @NonNull TextView tvComplete) {
    // Each field is set once here and, being final, keeps that view for the life of the binding.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.editCode = editCode;
    this.inviteTitle = inviteTitle;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public static PopupInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      // findChildViewById is generic, so its result is cast to ShadowLayout as it is assigned; a
      // view with this id but of another type throws ClassCastException here instead of taking the
      // missing-id path.
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.inviteTitle;
      TextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      return new PopupInviteCodeBinding((RelativeLayout) rootView, btnClose, btnComplete, editCode,
          inviteTitle, ivAvatar, layAvatar, tvComplete);
    }
    // Runs only after a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
