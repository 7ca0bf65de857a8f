/*
 * Binds a dialog popup with two RoundLayout buttons and two text views under a RelativeLayout
 * root. bind looks up btnCancel, btnComplete, content and title in that order and builds the
 * holder only when every one is found. Any gap raises a NullPointerException with the resource
 * name of the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupCommonVerticalBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnCancel;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  public PopupCommonVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnCancel, @NonNull RoundLayout btnComplete,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public static PopupCommonVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      RoundLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // Both content and title take their ids from the com.airbnb.lottie R class, not the app's.
      // The lookup and the error naming still go through the root's own resources.
      id = com.airbnb.lottie.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.airbnb.lottie.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens last, after all lookups have passed. A wrong root type
      // therefore shows up as ClassCastException, not as a missing view.
      return new PopupCommonVerticalBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
