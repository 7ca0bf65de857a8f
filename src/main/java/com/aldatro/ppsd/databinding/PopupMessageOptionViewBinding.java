/*
 * Gives typed access to a popup whose root is a RelativeLayout, with four LinearLayout option rows
 * named copy, delete, revoke and select, two triangle ImageViews named for top and bottom, and a
 * ShadowLayout from the com.lihang library. bind finds all seven children in order and throws on
 * the first absent one. Otherwise it builds the holder from them and the cast root.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class PopupMessageOptionViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnRevoke;

  @NonNull
  public final LinearLayout btnSelect;

  /**
   * Top and bottom triangles are separate fields; nothing here sets which one is visible, so that
   * is left to the code using the binding.
   */
  @NonNull
  public final ImageView isBottomTriangle;

  @NonNull
  public final ImageView isTopTriangle;

  /**
   * A third-party view type; it is looked up last, so its absence is reported only when all six
   * earlier children exist.
   */
  @NonNull
  public final ShadowLayout lay;

  public PopupMessageOptionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnCopy, @NonNull LinearLayout btnDelete,
      @NonNull LinearLayout btnRevoke, @NonNull LinearLayout btnSelect,
      @NonNull ImageView isBottomTriangle, @NonNull ImageView isTopTriangle,
      @NonNull ShadowLayout lay) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnRevoke = btnRevoke;
    this.btnSelect = btnSelect;
    this.isBottomTriangle = isBottomTriangle;
    this.isTopTriangle = isTopTriangle;
    this.lay = lay;
  }

  /**
   * Example: a layout lacking btn_revoke and lay breaks at btn_revoke, leaving btn_select, the
   * triangles and lay unsearched, and the message names btn_revoke only.
   */
  @NonNull
  public static PopupMessageOptionViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_copy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_revoke;
      LinearLayout btnRevoke = ViewBindings.findChildViewById(rootView, id);
      if (btnRevoke == null) {
        break missingId;
      }

      id = R.id.btn_select;
      LinearLayout btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.isBottomTriangle;
      ImageView isBottomTriangle = ViewBindings.findChildViewById(rootView, id);
      if (isBottomTriangle == null) {
        break missingId;
      }

      id = R.id.isTopTriangle;
      ImageView isTopTriangle = ViewBindings.findChildViewById(rootView, id);
      if (isTopTriangle == null) {
        break missingId;
      }

      id = R.id.lay;
      ShadowLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      // Four LinearLayout arguments in a row can be transposed without a compile error, so this
      // order must match the constructor's parameter order exactly.
      return new PopupMessageOptionViewBinding((RelativeLayout) rootView, btnCopy, btnDelete,
          btnRevoke, btnSelect, isBottomTriangle, isTopTriangle, lay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
