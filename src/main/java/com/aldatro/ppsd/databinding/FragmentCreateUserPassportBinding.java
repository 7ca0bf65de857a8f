/*
 * Holds typed references for the fragment_create_user_passport layout. The layout is a
 * RelativeLayout root with two frames, an ImageView, an EditText, a RoundLayout and two text
 * views. inflate builds the tree and passes its root to bind. bind resolves seven child ids in a
 * fixed order, and the first absent one ends the search with a NullPointerException that names it.
 * The constructor runs only when all seven are found.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class FragmentCreateUserPassportBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout whose top view is of another type fails
   * with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnShowDialog;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final FrameLayout layAvatar;

  @NonNull
  public final RoundLayout layEdit;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  public FragmentCreateUserPassportBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnShowDialog, @NonNull EditText editText, @NonNull ImageView ivAvatar,
      @NonNull FrameLayout layAvatar, @NonNull RoundLayout layEdit, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnShowDialog = btnShowDialog;
    this.editText = editText;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layEdit = layEdit;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateUserPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params here. Adding to parent happens in the
    // next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_user_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateUserPassportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Ids are checked in the order the constructor takes them, and the first failing lookup
      // decides the message. For example, with editText and tv_tip both missing, it names
      // editText.
      id = R.id.btn_show_dialog;
      FrameLayout btnShowDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDialog == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      FrameLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_edit;
      // A view under lay_edit that is not a RoundLayout throws ClassCastException at this
      // assignment, because the generic result is cast to the declared type.
      RoundLayout layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups passed to reach this point, so every argument is non-null as the
      // annotations require.
      return new FragmentCreateUserPassportBinding((RelativeLayout) rootView, btnShowDialog,
          editText, ivAvatar, layAvatar, layEdit, tvTip, tvTitle);
    }
    // For a missing tv_title the message reads "Missing required view with ID:
    // com.aldatro.ppsd:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
