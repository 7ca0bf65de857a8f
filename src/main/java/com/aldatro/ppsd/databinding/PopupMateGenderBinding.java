/*
 * Gives typed access to a popup whose root is a RelativeLayout, containing a close ImageView, a
 * RoundLayout complete button, a ScrollSelector and a title TextView. bind searches beneath the
 * root for these four IDs in order and throws, naming the first one absent. Otherwise it casts the
 * root and builds the instance. Fields are final, so one instance refers to a single view tree for
 * its whole life.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupMateGenderBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final ScrollSelector selectGenderView;

  @NonNull
  public final TextView title;

  public PopupMateGenderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RoundLayout btnComplete, @NonNull ScrollSelector selectGenderView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.selectGenderView = selectGenderView;
    this.title = title;
  }

  /**
   * findChildViewById is generic, so each result is cast to the declared local type. A view with a
   * matching ID but another class throws ClassCastException at that assignment rather than being
   * reported as missing.
   */
  @NonNull
  public static PopupMateGenderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.selectGenderView;
      ScrollSelector selectGenderView = ViewBindings.findChildViewById(rootView, id);
      if (selectGenderView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopupMateGenderBinding((RelativeLayout) rootView, btnClose, btnComplete,
          selectGenderView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
