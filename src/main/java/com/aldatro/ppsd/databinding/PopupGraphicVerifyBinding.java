/*
 * Holds typed references to the views of a layout rooted at a RelativeLayout: two ImageViews, a
 * ShadowLayout, an EditText, a RoundLinearLayout and a TextView. bind finds each of the six
 * children by id in order. It breaks out at the first absent one and throws a NullPointerException
 * naming it. Otherwise it builds the binding with every field set.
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
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.lihang.ShadowLayout;

public final class PopupGraphicVerifyBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ShadowLayout btnVerify;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final ImageView ivGraphicVerify;

  /**
   * Unlike the lay field in the freedom-question and kid-safety bindings, this one is a child
   * found by its own id, not the root view.
   */
  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final TextView tvVerify;

  public PopupGraphicVerifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCancel,
      @NonNull ShadowLayout btnVerify, @NonNull EditText editCode,
      @NonNull ImageView ivGraphicVerify, @NonNull RoundLinearLayout lay,
      @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnVerify = btnVerify;
    this.editCode = editCode;
    this.ivGraphicVerify = ivGraphicVerify;
    this.lay = lay;
    this.tvVerify = tvVerify;
  }

  @NonNull
  public static PopupGraphicVerifyBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it holds the failing id whenever control breaks out of the
    // block.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      ShadowLayout btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.ivGraphicVerify;
      ImageView ivGraphicVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivGraphicVerify == null) {
        break missingId;
      }

      id = R.id.lay;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.tvVerify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      return new PopupGraphicVerifyBinding((RelativeLayout) rootView, btnCancel, btnVerify, editCode,
          ivGraphicVerify, lay, tvVerify);
    }
    // getResourceName turns the stored integer into a name of the form package:id/entry, for
    // example one ending in id/editCode when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
