/*
 * Binds the item_interest_list_child_label layout, whose LinearLayout root holds a ShadowLayout
 * button, a label text and a logo image. inflate creates the tree, bind finds all three children
 * by id or fails, and the constructor stores them in final fields for callers to read.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class ItemInterestListChildLabelBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnLabel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ImageView tvLogo;

  public ItemInterestListChildLabelBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnLabel, @NonNull TextView tvLabel, @NonNull ImageView tvLogo) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.tvLabel = tvLabel;
    this.tvLogo = tvLogo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestListChildLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make matching layout params; adding is done
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_interest_list_child_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestListChildLabelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btnLabel;
      ShadowLayout btnLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      // The found view is cast to ImageView on assignment, so a view of another type under this id
      // throws ClassCastException instead of reaching the missing-id report.
      ImageView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      return new ItemInterestListChildLabelBinding((LinearLayout) rootView, btnLabel, tvLabel,
          tvLogo);
    }
    // Only a break gets here, and id is whichever lookup failed first: if btnLabel is found but
    // tvLabel is not, the message names tvLabel's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
