/*
 * Binds a RelativeLayout root to two ShadowLayout children and one LinearLayout, each found by id
 * below the root. bind returns a populated instance only when all three lookups succeed, and
 * otherwise throws a NullPointerException naming the first id not found.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class PopupEventEditTeamBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout btnCancel;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final LinearLayout lays;

  /**
   * Stores the views exactly as given, with no checks of its own.
   */
  public PopupEventEditTeamBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowLayout btnCancel, @NonNull ShadowLayout btnComplete,
      @NonNull LinearLayout lays) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.lays = lays;
  }

  @NonNull
  public static PopupEventEditTeamBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ShadowLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // Example: if btn_cancel and btn_complete are found but lays is not, id holds R.id.lays at
      // the break and the message names lays, while the two found views are dropped.
      id = R.id.lays;
      LinearLayout lays = ViewBindings.findChildViewById(rootView, id);
      if (lays == null) {
        break missingId;
      }

      return new PopupEventEditTeamBinding((RelativeLayout) rootView, btnCancel, btnComplete, lays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
