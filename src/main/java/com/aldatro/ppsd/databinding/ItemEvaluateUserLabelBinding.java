/*
 * Binds the item_evaluate_user_label layout, whose FrameLayout root holds two ShadowLayout views
 * and one TextView. inflate builds the tree and defers to bind for the lookups. bind fills the
 * three final child fields in a fixed order, then calls the constructor. A missing child stops the
 * lookups and raises an exception that names that child's resource.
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

public final class ItemEvaluateUserLabelBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowLayout btnLabel;

  /**
   * Looked up separately from btnLabel by its own ID, and required just as strictly.
   */
  @NonNull
  public final ShadowLayout btnLabelMore;

  @NonNull
  public final TextView tvEvaluate;

  public ItemEvaluateUserLabelBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout btnLabel, @NonNull ShadowLayout btnLabelMore,
      @NonNull TextView tvEvaluate) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.btnLabelMore = btnLabelMore;
    this.tvEvaluate = tvEvaluate;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvaluateUserLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView after inflating keeps the value given to bind the item root
    // itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_evaluate_user_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluateUserLabelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order matters for error reporting: with btnLabel present but btnLabelMore missing, the break
    // leaves id set to the btnLabelMore ID and tvEvaluate is never searched.
    missingId: {
      id = R.id.btnLabel;
      ShadowLayout btnLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.btnLabelMore;
      ShadowLayout btnLabelMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLabelMore == null) {
        break missingId;
      }

      id = R.id.tvEvaluate;
      TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate == null) {
        break missingId;
      }

      return new ItemEvaluateUserLabelBinding((FrameLayout) rootView, btnLabel, btnLabelMore,
          tvEvaluate);
    }
    // Only reached through a break, so id always holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
