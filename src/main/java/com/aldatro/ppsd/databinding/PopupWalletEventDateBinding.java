/*
 * Binds a date-picking popup layout: a close ImageView, a RoundLayout complete button, two
 * container layouts, a RoundLinearLayout named line, and three ScrollSelector views named for day,
 * month and year. bind resolves the eight children by id in field order and throws a
 * NullPointerException naming the first one that is absent. Otherwise it casts the root to
 * RelativeLayout and builds the binding, and getRoot returns that same root.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupWalletEventDateBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final RelativeLayout layDatePicker;

  @NonNull
  public final LinearLayout layYyMmDd;

  @NonNull
  public final RoundLinearLayout line;

  @NonNull
  public final ScrollSelector selectDayView;

  @NonNull
  public final ScrollSelector selectMonthView;

  @NonNull
  public final ScrollSelector selectYearView;

  public PopupWalletEventDateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RoundLayout btnComplete, @NonNull RelativeLayout layDatePicker,
      @NonNull LinearLayout layYyMmDd, @NonNull RoundLinearLayout line,
      @NonNull ScrollSelector selectDayView, @NonNull ScrollSelector selectMonthView,
      @NonNull ScrollSelector selectYearView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.layDatePicker = layDatePicker;
    this.layYyMmDd = layYyMmDd;
    this.line = line;
    this.selectDayView = selectDayView;
    this.selectMonthView = selectMonthView;
    this.selectYearView = selectYearView;
  }

  /**
   * Returns the rootView field, which bind fills with the same object it received as a View.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWalletEventDateBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup returns null and control breaks out, it still
    // holds the failed id. For example, if selectDayView is found but selectMonthView is not, the
    // message reports selectMonthView.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.layDatePicker;
      RelativeLayout layDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (layDatePicker == null) {
        break missingId;
      }

      id = R.id.layYyMmDd;
      LinearLayout layYyMmDd = ViewBindings.findChildViewById(rootView, id);
      if (layYyMmDd == null) {
        break missingId;
      }

      id = R.id.line;
      RoundLinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The three ScrollSelector lookups run day, then month, then year; when more than one is
      // absent, only the first in this order is reported.
      id = R.id.selectDayView;
      ScrollSelector selectDayView = ViewBindings.findChildViewById(rootView, id);
      if (selectDayView == null) {
        break missingId;
      }

      id = R.id.selectMonthView;
      ScrollSelector selectMonthView = ViewBindings.findChildViewById(rootView, id);
      if (selectMonthView == null) {
        break missingId;
      }

      id = R.id.selectYearView;
      ScrollSelector selectYearView = ViewBindings.findChildViewById(rootView, id);
      if (selectYearView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups succeed, so a root of
      // another type throws ClassCastException here rather than reaching the missing-view path.
      return new PopupWalletEventDateBinding((RelativeLayout) rootView, btnClose, btnComplete,
          layDatePicker, layYyMmDd, line, selectDayView, selectMonthView, selectYearView);
    }
    // The id resolves to package:type/name form, which the NullPointerException carries after its
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
