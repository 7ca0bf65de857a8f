/*
 * Keeps a RelativeLayout root and four children found by id in final fields: two RoundLayout
 * views, a RecyclerView and a TextView. bind looks them up in sequence and builds the holder only
 * when none is null. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupEventFilterBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final RoundLayout btnReset;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCompleteStatus;

  /**
   * Takes views that are already resolved and assigns them without checks, so it is bind that
   * enforces the non-null contract the annotations describe.
   */
  public PopupEventFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnComplete, @NonNull RoundLayout btnReset, @NonNull RecyclerView rv,
      @NonNull TextView tvCompleteStatus) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnReset = btnReset;
    this.rv = rv;
    this.tvCompleteStatus = tvCompleteStatus;
  }

  @NonNull
  public static PopupEventFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      RoundLayout btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means all four ids resolved; a failure
      // here reports tv_complete_status and discards the three views found before it.
      id = R.id.tv_complete_status;
      TextView tvCompleteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteStatus == null) {
        break missingId;
      }

      return new PopupEventFilterBinding((RelativeLayout) rootView, btnComplete, btnReset, rv,
          tvCompleteStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
