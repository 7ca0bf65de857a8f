/*
 * Provides typed access to five views under a RelativeLayout root: three TextViews, a FrameLayout
 * and an EditText. bind finds them by id in a fixed order and returns the holder only when all are
 * present. Otherwise the first null lookup ends the search and a NullPointerException names that
 * id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupEventGroupNameBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final TextView title;

  /**
   * The EditText is handed over as the view itself; reading or writing its text is left to the
   * code that uses this binding.
   */
  @NonNull
  public final EditText value;

  public PopupEventGroupNameBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnComplete, @NonNull FrameLayout layTitle, @NonNull TextView title,
      @NonNull EditText value) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.layTitle = layTitle;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static PopupEventGroupNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.lay_title;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // For example, if value is absent, four lookups succeed, id ends as R.id.value and the
      // exception names value.
      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root of the wrong class fails with
      // ClassCastException instead.
      return new PopupEventGroupNameBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          layTitle, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
