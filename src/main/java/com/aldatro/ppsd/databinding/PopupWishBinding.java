/*
 * Binds a popup with an editable text field to typed references: ten children besides the root,
 * nine found by id and one, lay, taken from the root itself. bind checks them in order, breaks out
 * at the first null, and throws a NullPointerException with that id's resource name. getRoot
 * exposes the RelativeLayout root.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupWishBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout btnComplete;

  @NonNull
  public final TextView btnShowLabel;

  @NonNull
  public final RelativeLayout dialog;

  @NonNull
  public final TextView editCount;

  @NonNull
  public final EditText editWish;

  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final FrameLayout layEdit;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvLabel;

  /**
   * Field order here matches the argument order bind uses. Several parameters share the TextView,
   * FrameLayout or RelativeLayout types, so swapping positions compiles but mixes up views.
   */
  public PopupWishBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull FrameLayout btnComplete, @NonNull TextView btnShowLabel,
      @NonNull RelativeLayout dialog, @NonNull TextView editCount, @NonNull EditText editWish,
      @NonNull RelativeLayout lay, @NonNull FrameLayout layEdit, @NonNull TextView tvComplete,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.btnShowLabel = btnShowLabel;
    this.dialog = dialog;
    this.editCount = editCount;
    this.editWish = editWish;
    this.lay = lay;
    this.layEdit = layEdit;
    this.tvComplete = tvComplete;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWishBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the first missing
    // child. For example, it is editCount when btnClose, btnComplete, btnShowLabel and dialog are
    // present but editCount is not.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      FrameLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnShowLabel;
      TextView btnShowLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLabel == null) {
        break missingId;
      }

      id = R.id.dialog;
      RelativeLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.editCount;
      TextView editCount = ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      id = R.id.editWish;
      EditText editWish = ViewBindings.findChildViewById(rootView, id);
      if (editWish == null) {
        break missingId;
      }

      // "lay" is the root view itself
      RelativeLayout lay = (RelativeLayout) rootView;

      // The lay step just above sets no id and performs no lookup, so a missing layEdit is the
      // next failure point. A root that is not a RelativeLayout throws ClassCastException at that
      // cast, before layEdit is searched.
      id = R.id.layEdit;
      FrameLayout layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootView and lay are given the same object here, so the two fields refer to one
      // RelativeLayout.
      return new PopupWishBinding((RelativeLayout) rootView, btnClose, btnComplete, btnShowLabel,
          dialog, editCount, editWish, lay, layEdit, tvComplete, tvLabel);
    }
    // getResourceName turns the failed id into its package:type/name string, which is appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
