/*
 * Wraps a RelativeLayout root and five descendant views found by resource id: two TextViews, a
 * RoundLinearLayout, a FrameLayout and a RecyclerView. bind resolves the ids in a fixed order and
 * returns a fully populated instance, or throws naming the first id with no matching view.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupEventRefundBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final RecyclerView rv;

  /**
   * btnCancel and btnComplete are both TextView parameters, so swapping them compiles; argument
   * order must follow the field order.
   */
  public PopupEventRefundBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnComplete, @NonNull RoundLinearLayout lay, @NonNull FrameLayout layTitle,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.lay = lay;
    this.layTitle = layTitle;
    this.rv = rv;
  }

  @NonNull
  public static PopupEventRefundBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id left at the id tried; if lay is missing, both buttons
    // were already found and layTitle and rv are never looked up.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.lay;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.layTitle;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root must be a RelativeLayout for this cast.
      return new PopupEventRefundBinding((RelativeLayout) rootView, btnCancel, btnComplete, lay,
          layTitle, rv);
    }
    // getResourceName gives the full name, of the form package:id/lay, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
