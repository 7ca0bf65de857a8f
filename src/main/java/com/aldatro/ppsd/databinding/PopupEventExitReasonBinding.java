/*
 * Gathers six child views of a RelativeLayout root into final fields so callers can read them
 * directly: an ImageView, a ShadowLayout, a RecyclerView and three TextViews. bind resolves them
 * in a fixed order and returns an instance only when all six exist. The first missing view aborts
 * it with a NullPointerException that names it.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class PopupEventExitReasonBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ShadowLayout btnComplete;

  /**
   * Only the RecyclerView itself is held; this class sets no adapter and adds no items.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleTip;

  @NonNull
  public final TextView tvComplete;

  public PopupEventExitReasonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ShadowLayout btnComplete, @NonNull RecyclerView rv, @NonNull TextView title,
      @NonNull TextView titleTip, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.rv = rv;
    this.title = title;
    this.titleTip = titleTip;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public static PopupEventExitReasonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // The lookup is by id alone, with the type fixed by the assignment, so a view with id rv
      // that is not a RecyclerView throws ClassCastException here instead of reaching the null
      // check.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_tip;
      TextView titleTip = ViewBindings.findChildViewById(rootView, id);
      if (titleTip == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // The root is cast only now, so it must be a RelativeLayout; otherwise this line throws
      // ClassCastException.
      return new PopupEventExitReasonBinding((RelativeLayout) rootView, btnClose, btnComplete, rv,
          title, titleTip, tvComplete);
    }
    // id keeps the value of the failed lookup, for example "Missing required view with ID:
    // com.aldatro.ppsd:id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
