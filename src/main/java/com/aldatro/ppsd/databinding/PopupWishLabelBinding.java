/*
 * Binds a popup holding a ShadowLayout complete button, a HorizontalScrollView, a LinearLayout
 * named horizontalLay and a RoundLinearLayout named lay, under a RelativeLayout root. bind finds
 * the four children by id in that order and builds the binding only if all of them exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.lihang.ShadowLayout;

public final class PopupWishLabelBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final HorizontalScrollView horizontal;

  @NonNull
  public final LinearLayout horizontalLay;

  @NonNull
  public final RoundLinearLayout lay;

  public PopupWishLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull HorizontalScrollView horizontal,
      @NonNull LinearLayout horizontalLay, @NonNull RoundLinearLayout lay) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.horizontal = horizontal;
    this.horizontalLay = horizontalLay;
    this.lay = lay;
  }

  @NonNull
  public static PopupWishLabelBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the exception after a break names the failing view. With
    // horizontal absent, the message uses R.id.horizontal even if later views are missing too.
    int id;
    missingId: {
      id = R.id.btnComplete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.horizontal;
      HorizontalScrollView horizontal = ViewBindings.findChildViewById(rootView, id);
      if (horizontal == null) {
        break missingId;
      }

      id = R.id.horizontalLay;
      LinearLayout horizontalLay = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLay == null) {
        break missingId;
      }

      id = R.id.lay;
      // Here lay is a child found by R.id.lay and typed RoundLinearLayout, unlike the field of the
      // same name in PopupWishBinding, which is the root itself.
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed; a root of another
      // type throws ClassCastException at this point.
      return new PopupWishLabelBinding((RelativeLayout) rootView, btnComplete, horizontal,
          horizontalLay, lay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
