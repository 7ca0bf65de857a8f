/*
 * Binds a popup with a ShadowLayout button and a RecyclerView under a RelativeLayout root. bind
 * finds both ids, btnComplete first, and builds the holder, or throws naming whichever one is
 * missing first.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class PopupEvaluateLabelBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final RecyclerView rv;

  public PopupEvaluateLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.rv = rv;
  }

  @NonNull
  public static PopupEvaluateLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnComplete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // This lookup is reached only when btnComplete was found, so a message naming rv means the
      // button is present.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a wrong root type raises
      // ClassCastException rather than the missing-view error.
      return new PopupEvaluateLabelBinding((RelativeLayout) rootView, btnComplete, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
