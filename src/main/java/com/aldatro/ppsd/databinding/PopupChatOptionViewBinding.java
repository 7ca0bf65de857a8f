/*
 * Gives typed access to a RelativeLayout popup that holds two LinearLayout entries, btn_add_pop
 * and btn_scan. bind checks both ids under the root in that order. It returns a binding, or throws
 * a NullPointerException naming the first id it could not find.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupChatOptionViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAddPop;

  @NonNull
  public final LinearLayout btnScan;

  public PopupChatOptionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAddPop, @NonNull LinearLayout btnScan) {
    this.rootView = rootView;
    this.btnAddPop = btnAddPop;
    this.btnScan = btnScan;
  }

  @NonNull
  public static PopupChatOptionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_pop;
      LinearLayout btnAddPop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPop == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      // Both children were found. The root must itself be a RelativeLayout, or this cast throws
      // before any binding exists.
      return new PopupChatOptionViewBinding((RelativeLayout) rootView, btnAddPop, btnScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
