/*
 * Collects seventeen child views of a RelativeLayout root into one immutable holder: two
 * RoundLayout views, five layout containers, nine ScrollSelector instances and a title TextView.
 * bind resolves each id under the root in the order shown, which is alphabetical by id name, and
 * returns a filled instance only after the last lookup succeeds. The first lookup that returns
 * null stops the sequence, so later views are never searched and the exception names only that
 * first gap. The constructor stores its arguments as given with no checks, so only bind guarantees
 * that the fields are non-null.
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

public final class PopupEventDateTimeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final RoundLayout btnFreeTime;

  @NonNull
  public final RelativeLayout layDatePicker;

  @NonNull
  public final LinearLayout layHhMm;

  @NonNull
  public final LinearLayout layMmDdHhMm;

  @NonNull
  public final LinearLayout layYyMmDd;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final ScrollSelector selectDayView;

  /**
   * The End selectors have their own ids, distinct from their counterparts, so a layout that lacks
   * only select_end_day_view still fails bind even when select_day_view is present.
   */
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

  public PopupEventDateTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnComplete, @NonNull RoundLayout btnFreeTime,
      @NonNull RelativeLayout layDatePicker, @NonNull LinearLayout layHhMm,
      @NonNull LinearLayout layMmDdHhMm, @NonNull LinearLayout layYyMmDd,
      @NonNull RelativeLayout line, @NonNull ScrollSelector selectDayView,
      @NonNull ScrollSelector selectEndDayView, @NonNull ScrollSelector selectEndHhView,
      @NonNull ScrollSelector selectEndMmView, @NonNull ScrollSelector selectEndMonthView,
      @NonNull ScrollSelector selectHhView, @NonNull ScrollSelector selectMmView,
      @NonNull ScrollSelector selectMonthView, @NonNull ScrollSelector selectYearView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnFreeTime = btnFreeTime;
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
  public static PopupEventDateTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_complete;
      // The lookup is by id alone, and the generic result takes its type from the assignment, so a
      // view with this id but of another class throws ClassCastException here instead of reaching
      // the null check.
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_free_time;
      RoundLayout btnFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTime == null) {
        break missingId;
      }

      id = R.id.lay_date_picker;
      RelativeLayout layDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (layDatePicker == null) {
        break missingId;
      }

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

      id = R.id.lay_yy_mm_dd;
      LinearLayout layYyMmDd = ViewBindings.findChildViewById(rootView, id);
      if (layYyMmDd == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Nine ScrollSelector lookups follow. A failure at, say, select_end_hh_view leaves
      // selectDayView and selectEndDayView found but discarded, since nothing is built until the
      // end.
      id = R.id.select_day_view;
      ScrollSelector selectDayView = ViewBindings.findChildViewById(rootView, id);
      if (selectDayView == null) {
        break missingId;
      }

      id = R.id.select_end_day_view;
      ScrollSelector selectEndDayView = ViewBindings.findChildViewById(rootView, id);
      if (selectEndDayView == null) {
        break missingId;
      }

      id = R.id.select_end_hh_view;
      ScrollSelector selectEndHhView = ViewBindings.findChildViewById(rootView, id);
      if (selectEndHhView == null) {
        break missingId;
      }

      id = R.id.select_end_mm_view;
      ScrollSelector selectEndMmView = ViewBindings.findChildViewById(rootView, id);
      if (selectEndMmView == null) {
        break missingId;
      }

      id = R.id.select_end_month_view;
      ScrollSelector selectEndMonthView = ViewBindings.findChildViewById(rootView, id);
      if (selectEndMonthView == null) {
        break missingId;
      }

      id = R.id.select_hh_view;
      ScrollSelector selectHhView = ViewBindings.findChildViewById(rootView, id);
      if (selectHhView == null) {
        break missingId;
      }

      id = R.id.select_mm_view;
      ScrollSelector selectMmView = ViewBindings.findChildViewById(rootView, id);
      if (selectMmView == null) {
        break missingId;
      }

      id = R.id.select_month_view;
      ScrollSelector selectMonthView = ViewBindings.findChildViewById(rootView, id);
      if (selectMonthView == null) {
        break missingId;
      }

      id = R.id.select_year_view;
      ScrollSelector selectYearView = ViewBindings.findChildViewById(rootView, id);
      if (selectYearView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast only here, after all seventeen lookups, so a root that is not a
      // RelativeLayout surfaces as ClassCastException rather than as the missing-view message.
      return new PopupEventDateTimeBinding((RelativeLayout) rootView, btnComplete, btnFreeTime,
          layDatePicker, layHhMm, layMmDdHhMm, layYyMmDd, line, selectDayView, selectEndDayView,
          selectEndHhView, selectEndMmView, selectEndMonthView, selectHhView, selectMmView,
          selectMonthView, selectYearView, title);
    }
    // id still holds the failed lookup, so the message reads like "Missing required view with ID:
    // com.aldatro.ppsd:id/lay_hh_mm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
