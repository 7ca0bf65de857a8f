/*
 * Binds a popup form with EditTexts for a phone number and a code, a code button, a clear button,
 * an image, and text views for area code, completion label and error tip, under a RelativeLayout
 * root. Its completion button is a ShadowLayout from the com.lihang library. bind finds all nine
 * children under the root in a fixed order and hands them, with the root, to the constructor. The
 * first missing child stops the search with an exception naming its id.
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
import com.lihang.ShadowLayout;

public final class PopupAccountBindBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCode;

  /**
   * A ShadowLayout rather than a plain view, so the layout must use that class at btn_complete.
   */
  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final ImageView btnEtClear;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final ImageView ivBindType;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * Assigns without checks; only bind verifies that each view exists.
   */
  public PopupAccountBindBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCode,
      @NonNull ShadowLayout btnComplete, @NonNull ImageView btnEtClear,
      @NonNull EditText editCode, @NonNull EditText editPhoneNumber,
      @NonNull ImageView ivBindType, @NonNull TextView tvAreaCode, @NonNull TextView tvComplete,
      @NonNull TextView tvErrorTip) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.btnComplete = btnComplete;
    this.btnEtClear = btnEtClear;
    this.editCode = editCode;
    this.editPhoneNumber = editPhoneNumber;
    this.ivBindType = ivBindType;
    this.tvAreaCode = tvAreaCode;
    this.tvComplete = tvComplete;
    this.tvErrorTip = tvErrorTip;
  }

  /**
   * Lookup order is btn_code, btn_complete, btn_et_clear, edit_code, edit_phone_number,
   * iv_bind_type, tv_area_code, tv_complete, tv_error_tip. If edit_code and tv_error_tip are both
   * absent, the message names edit_code because the block is left at that step.
   */
  @NonNull
  public static PopupAccountBindBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_code;
      TextView btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_et_clear;
      ImageView btnEtClear = ViewBindings.findChildViewById(rootView, id);
      if (btnEtClear == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_phone_number;
      EditText editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_bind_type;
      ImageView ivBindType = ViewBindings.findChildViewById(rootView, id);
      if (ivBindType == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      // All nine children were found; the root must be a RelativeLayout for this cast to succeed.
      return new PopupAccountBindBinding((RelativeLayout) rootView, btnCode, btnComplete, btnEtClear,
          editCode, editPhoneNumber, ivBindType, tvAreaCode, tvComplete, tvErrorTip);
    }
    // Throws instead of returning null, so bind never hands back a binding with an unset field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
