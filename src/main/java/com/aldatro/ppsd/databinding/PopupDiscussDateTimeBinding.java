/*
 * Binds a date and time popup under a RelativeLayout root: a RoundLayout button, a RelativeLayout
 * picker area, three LinearLayout rows, a RelativeLayout named line, nine ScrollSelector views and
 * a title text. bind resolves all sixteen ids in the order the fields are declared and passes them
 * by position to the constructor. It returns the holder only when every lookup succeeds. The first
 * id that fails stops the walk and is thrown as a NullPointerException with its resource name, so
 * one call reports at most one missing view.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.ScrollSelector;

/**
 * Every field is public and final. Nine of them are ScrollSelectors that only their ids tell
 * apart, so each must keep a distinct id in the layout.
 */
public final class PopupDiscussDateTimeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final RelativeLayout layDatePicker;

  @NonNull
  public final LinearLayout layHhMm;

  @NonNull
  public final LinearLayout layMmDdHhMm;

  @NonNull
  public final LinearLayout layYyMmDd;

  /**
   * line is typed RelativeLayout, so the layout must declare it as one or as a subclass. A view of
   * another type with this id fails the implicit cast in bind.
   */
  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final ScrollSelector selectDayView;

  @NonNull
  public final ScrollSelector selectEndDayView;

  @NonNull
  public final ScrollSelector selectEndHhView;

  @NonNull
  public final ScrollSelector selectEndMmView;

  @NonNull
  public final ScrollSelector selectEndMonthView;

  @NonNull
  public final ScrollSelector selectHhView;

  @NonNull
  public final ScrollSelector selectMmView;

  @NonNull
  public final ScrollSelector selectMonthView;

  @NonNull
  public final ScrollSelector selectYearView;

  @NonNull
  public final TextView title;

  /**
   * This constructor has seventeen parameters, nine of them of one type. Their order must match
   * bind's argument list exactly, because a swap among the ScrollSelector arguments compiles and
   * silently binds the wrong selector.
   */
  public PopupDiscussDateTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnComplete, @NonNull RelativeLayout layDatePicker,
      @NonNull LinearLayout layHhMm, @NonNull LinearLayout layMmDdHhMm,
      @NonNull LinearLayout layYyMmDd, @NonNull RelativeLayout line,
      @NonNull ScrollSelector selectDayView, @NonNull ScrollSelector selectEndDayView,
      @NonNull ScrollSelector selectEndHhView, @NonNull ScrollSelector selectEndMmView,
      @NonNull ScrollSelector selectEndMonthView, @NonNull ScrollSelector selectHhView,
      @NonNull ScrollSelector selectMmView, @NonNull ScrollSelector selectMonthView,
      @NonNull ScrollSelector selectYearView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.layDatePicker = layDatePicker;
    this.layHhMm = layHhMm;
    this.layMmDdHhMm = layMmDdHhMm;
    this.layYyMmDd = layYyMmDd;
    this.line = line;
    this.selectDayView = selectDayView;
    this.selectEndDayView = selectEndDayView;
    this.selectEndHhView = selectEndHhView;
    this.selectEndMmView = selectEndMmView;
    this.selectEndMonthView = selectEndMonthView;
    this.selectHhView = selectHhView;
    this.selectMmView = selectMmView;
    this.selectMonthView = selectMonthView;
    this.selectYearView = selectYearView;
    this.title = title;
  }

  @NonNull
  public static PopupDiscussDateTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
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

      // lay_hh_mm and lay_mm_dd_hh_mm are underscored ids, while layYyMmDd is not. The field names
      // are camel case either way, so each id must be kept exactly as spelled here.
      id = R.id.lay_hh_mm;
      LinearLayout layHhMm = ViewBindings.findChildViewById(rootView, id);
      if (layHhMm == null) {
        break missingId;
      }

      id = R.id.lay_mm_dd_hh_mm;
      LinearLayout layMmDdHhMm = ViewBindings.findChildViewById(rootView, id);
      if (layMmDdHhMm == null) {
        break missingId;
      }

      id = R.id.layYyMmDd;
      LinearLayout layYyMmDd = ViewBindings.findChildViewById(rootView, id);
      if (layYyMmDd == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The nine ScrollSelector lookups run back to back. If selectEndMmView is absent, the three
      // selectors before it have already been found, and the five after it, plus title, are never
      // tried.
      id = R.id.selectDayView;
      ScrollSelector selectDayView = ViewBindings.findChildViewById(rootView, id);
      if (selectDayView == null) {
        break missingId;
      }

      id = R.id.selectEndDayView;
      ScrollSelector selectEndDayView = ViewBindings.findChildViewById(rootView, id);
      if (selectEndDayView == null) {
        break missingId;
      }

      id = R.id.selectEndHhView;
      ScrollSelector selectEndHhView = ViewBindings.findChildViewById(rootView, id);
      if (selectEndHhView == null) {
        break missingId;
      }

      id = R.id.selectEndMmView;
      ScrollSelector selectEndMmView = ViewBindings.findChildViewById(rootView, id);
      if (selectEndMmView == null) {
        break missingId;
      }

      id = R.id.selectEndMonthView;
      ScrollSelector selectEndMonthView = ViewBindings.findChildViewById(rootView, id);
      if (selectEndMonthView == null) {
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

      // title is the only id here taken from com.airbnb.lottie's R class. It is the last lookup,
      // so a missing title is seen only once all fifteen other views are found.
      id = com.airbnb.lottie.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All sixteen found views, plus the root cast to RelativeLayout, go in by position. A root
      // of another type throws ClassCastException here.
      return new PopupDiscussDateTimeBinding((RelativeLayout) rootView, btnComplete, layDatePicker,
          layHhMm, layMmDdHhMm, layYyMmDd, line, selectDayView, selectEndDayView, selectEndHhView,
          selectEndMmView, selectEndMonthView, selectHhView, selectMmView, selectMonthView,
          selectYearView, title);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
