/*
 * Binds the item_evaluate_popup_label layout: a FrameLayout root holding a ShadowLayout and a
 * TextView. inflate creates the tree and passes its root to bind. bind finds both children by ID
 * and builds an instance whose final fields never change, or throws with the name of the first
 * child it could not find.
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

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class ItemEvaluatePopupLabelBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowLayout btnLabel;

  @NonNull
  public final TextView tvEvaluate;

  public ItemEvaluatePopupLabelBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout btnLabel, @NonNull TextView tvEvaluate) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.tvEvaluate = tvEvaluate;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvaluatePopupLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent afterwards, so bind receives the item's
    // FrameLayout and not parent, which an attaching inflate would have returned.
    View root = inflater.inflate(R.layout.item_evaluate_popup_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluatePopupLabelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // btnLabel is checked before tvEvaluate, so when both are missing the exception names
    // btnLabel.
    missingId: {
      id = R.id.btnLabel;
      ShadowLayout btnLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.tvEvaluate;
      TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate == null) {
        break missingId;
      }

      // The FrameLayout cast happens only once both children are found.
      return new ItemEvaluatePopupLabelBinding((FrameLayout) rootView, btnLabel, tvEvaluate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
