/*
 * Binds a title bar whose RelativeLayout root holds a back image, a back container, a right-side
 * text and a title text. bind looks up each child by id and returns a binding whose rootView and
 * lay fields are the same object, and getRoot returns that root. A missing child makes bind throw
 * a NullPointerException that names the first absent id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class LayCommonTitleBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout ivBack;

  /**
   * Refers to the same view as rootView, so changes made through either field, such as visibility
   * or padding, affect the whole bar.
   */
  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final TextView tvBackRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor does not check that lay is rootView; only bind guarantees that.
   */
  public LayCommonTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout ivBack, @NonNull RelativeLayout lay, @NonNull TextView tvBackRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.ivBack = ivBack;
    this.lay = lay;
    this.tvBackRight = tvBackRight;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root, which is also the object held in lay.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCommonTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root view itself is the "lay" view.
      RelativeLayout lay = (RelativeLayout) rootView;

      // lay is cast before this lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before tv_back_right or tv_title are checked.
      id = R.id.tv_back_right;
      TextView tvBackRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBackRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast repeats the one already done for lay on the same object, so it cannot fail once
      // execution gets here.
      return new LayCommonTitleBinding((RelativeLayout) rootView, back, ivBack, lay, tvBackRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
