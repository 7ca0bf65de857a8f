/*
 * Binds the two required LinearLayout children of a FrameLayout-rooted view to final fields. No
 * inflate method is defined here, so the caller must inflate the layout and pass its root to bind.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class LayEventStateBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnToEventInfo;

  @NonNull
  public final LinearLayout btnToEventShare;

  public LayEventStateBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnToEventInfo, @NonNull LinearLayout btnToEventShare) {
    this.rootView = rootView;
    this.btnToEventInfo = btnToEventInfo;
    this.btnToEventShare = btnToEventShare;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayEventStateBinding bind(@NonNull View rootView) {
    int id;
    // The first id not found ends the search and is the one named in the NullPointerException
    // below. If btn_to_event_info is absent, btn_to_event_share is never looked up.
    missingId: {
      id = R.id.btn_to_event_info;
      LinearLayout btnToEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnToEventInfo == null) {
        break missingId;
      }

      id = R.id.btn_to_event_share;
      LinearLayout btnToEventShare = ViewBindings.findChildViewById(rootView, id);
      if (btnToEventShare == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new LayEventStateBinding((FrameLayout) rootView, btnToEventInfo, btnToEventShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
