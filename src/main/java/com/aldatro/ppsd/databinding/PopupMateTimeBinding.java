/*
 * Gives typed access to a popup whose root is a RelativeLayout: a close button, a complete button,
 * three container layouts, two ScrollSelector views named for hours and minutes, and a title. bind
 * resolves eight child IDs in a fixed order and stops at the first one absent, throwing with its
 * resource name. Otherwise it casts the root and returns the filled holder.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupMateTimeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final RelativeLayout layDatePicker;

  @NonNull
  public final LinearLayout layHhMm;

  @NonNull
  public final FrameLayout layTitle;

  /**
   * selectHhView and selectMmView share the ScrollSelector type, so swapping their IDs in the
   * layout would still bind without error; only the IDs used in bind tell them apart.
   */
  @NonNull
  public final ScrollSelector selectHhView;

  @NonNull
  public final ScrollSelector selectMmView;

  @NonNull
  public final TextView title;

  public PopupMateTimeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RoundLayout btnComplete, @NonNull RelativeLayout layDatePicker,
      @NonNull LinearLayout layHhMm, @NonNull FrameLayout layTitle,
      @NonNull ScrollSelector selectHhView, @NonNull ScrollSelector selectMmView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.layDatePicker = layDatePicker;
    this.layHhMm = layHhMm;
    this.layTitle = layTitle;
    this.selectHhView = selectHhView;
    this.selectMmView = selectMmView;
    this.title = title;
  }

  /**
   * Because the lookups follow field order, a layout missing both lay_hhMm and title reports only
   * lay_hhMm; the title lookup never runs.
   */
  @NonNull
  public static PopupMateTimeBinding bind(@NonNull View rootView) {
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

      id = R.id.lay_datePicker;
      RelativeLayout layDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (layDatePicker == null) {
        break missingId;
      }

      id = R.id.lay_hhMm;
      LinearLayout layHhMm = ViewBindings.findChildViewById(rootView, id);
      if (layHhMm == null) {
        break missingId;
      }

      id = R.id.lay_title;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.selectHhView;
      ScrollSelector selectHhView = ViewBindings.findChildViewById(rootView, id);
      if (selectHhView == null) {
        break missingId;
      }

      id = R.id.selectMmView;
      ScrollSelector selectMmView = ViewBindings.findChildViewById(rootView, id);
      if (selectMmView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopupMateTimeBinding((RelativeLayout) rootView, btnClose, btnComplete,
          layDatePicker, layHhMm, layTitle, selectHhView, selectMmView, title);
    }
    // The ID is converted back to a name only on failure, so a successful bind does no Resources
    // lookup at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
