/*
 * Wraps a RelativeLayout root, an ImageView and two RecyclerViews found by resource id. bind
 * resolves the three ids in order and either returns the instance or throws, naming the first id
 * with no matching view.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupEventTagListBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * rv and rvTag are both RecyclerView, so only the id used in bind separates them; the
   * constructor's positional order must match too.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvTag;

  public PopupEventTagListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView rv, @NonNull RecyclerView rvTag) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rv = rv;
    this.rvTag = rvTag;
  }

  @NonNull
  public static PopupEventTagListBinding bind(@NonNull View rootView) {
    int id;
    // If rv is absent, btnClose has already been found, id equals R.id.rv, and rvTag is never
    // checked.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new PopupEventTagListBinding((RelativeLayout) rootView, btnClose, rv, rvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
