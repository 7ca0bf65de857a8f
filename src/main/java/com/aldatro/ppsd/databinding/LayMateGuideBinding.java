/*
 * Binds a guide overlay with a FrameLayout root holding a RoundLayout under
 * btn_jump_request_location and a TextView under btn_skip. bind looks both up in that order and
 * throws on the first one absent; otherwise it builds the binding, and getRoot returns its root.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class LayMateGuideBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundLayout btnJumpRequestLocation;

  @NonNull
  public final TextView btnSkip;

  public LayMateGuideBinding(@NonNull FrameLayout rootView,
      @NonNull RoundLayout btnJumpRequestLocation, @NonNull TextView btnSkip) {
    this.rootView = rootView;
    this.btnJumpRequestLocation = btnJumpRequestLocation;
    this.btnSkip = btnSkip;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayMateGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_jump_request_location;
      // Typed as the app's RoundLayout; a view of another class under this id throws
      // ClassCastException rather than taking the missing-view path.
      RoundLayout btnJumpRequestLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpRequestLocation == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // Both children were found; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new LayMateGuideBinding((FrameLayout) rootView, btnJumpRequestLocation, btnSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
