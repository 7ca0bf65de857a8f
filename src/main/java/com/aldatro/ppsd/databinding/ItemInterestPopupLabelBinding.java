/*
 * Binds a FrameLayout-rooted label item containing a ShadowLayout button and a label TextView.
 * inflate builds the layout and calls bind, which finds the button, then the text view, and
 * constructs the binding only when both are present.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class ItemInterestPopupLabelBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowLayout btnLabel;

  @NonNull
  public final TextView tvLabel;

  public ItemInterestPopupLabelBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout btnLabel, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestPopupLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558722, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestPopupLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // If btnLabel is missing, the block exits with id set to its id and tvLabel is never searched.
    // The error reports only the first absent view, even when both are missing.
    missingId: {
      id = 2131362195;
      ShadowLayout btnLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnLabel == null) {
        break missingId;
      }

      id = 2131363832;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is another view type.
      return new ItemInterestPopupLabelBinding((FrameLayout) rootView, btnLabel, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
