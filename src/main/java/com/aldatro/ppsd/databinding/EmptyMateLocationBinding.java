/*
 * Wraps an already inflated view holding a request-location button and a text view. There are no
 * inflate methods, so the caller supplies the view. bind requires both children and a LinearLayout
 * root, and reports a missing child by its resource name in a NullPointerException.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class EmptyMateLocationBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnRequestLocation;

  @NonNull
  public final TextView emptyContent;

  public EmptyMateLocationBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnRequestLocation, @NonNull TextView emptyContent) {
    this.rootView = rootView;
    this.btnRequestLocation = btnRequestLocation;
    this.emptyContent = emptyContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already contain btn_request_location and empty_content. The
   * LinearLayout cast runs only after both are found, so a missing child is reported before a
   * wrong root type.
   */
  @NonNull
  public static EmptyMateLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_request_location;
      RoundLayout btnRequestLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestLocation == null) {
        break missingId;
      }

      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      return new EmptyMateLocationBinding((LinearLayout) rootView, btnRequestLocation, emptyContent);
    }
    // For example, when the text view is absent, the name ends in id/empty_content and is appended
    // to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
