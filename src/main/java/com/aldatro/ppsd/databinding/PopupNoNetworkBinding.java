/*
 * Gives typed access to a popup whose root is a RelativeLayout, holding a RoundLayout button and
 * two TextViews for a title and body content. bind finds the three children by ID in order and
 * throws, naming the first missing one. Otherwise it returns a holder with the cast root and the
 * three views.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupNoNetworkBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  public PopupNoNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnComplete, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public static PopupNoNetworkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after content and title were both found. The RoundLayout argument cannot be
      // misplaced because its type differs, but the two TextViews, content and title, could be
      // swapped unnoticed.
      return new PopupNoNetworkBinding((RelativeLayout) rootView, btnComplete, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
