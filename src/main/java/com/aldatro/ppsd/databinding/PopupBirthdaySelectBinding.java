/*
 * Binds a RelativeLayout popup made of two text buttons, a title, a Switch, five layout groups and
 * nine ScrollSelector views. The selectors form a set of selectYearView, selectMonthView,
 * selectDayView, selectHhView and selectMmView, plus selectEnd counterparts for all of these
 * except the year. bind looks up all eighteen children by id in one fixed order and builds the
 * binding only after every lookup has succeeded. The first lookup that returns null ends the
 * search and becomes an exception naming that id. The binding only keeps references and adds no
 * behavior of its own.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupBirthdaySelectBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final RelativeLayout layDatePicker;

  @NonNull
  public final LinearLayout layHhMm;

  @NonNull
  public final LinearLayout layMmDdHhMm;

  @NonNull
  public final LinearLayout layShowHide;

  @NonNull
  public final LinearLayout layYyMmDd;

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
  public final Switch switchVisible;

  @NonNull
  public final TextView tvTitle;

  public PopupBirthdaySelectBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnComplete, @NonNull RelativeLayout layDatePicker,
      @NonNull LinearLayout layHhMm, @NonNull LinearLayout layMmDdHhMm,
      @NonNull LinearLayout layShowHide, @NonNull LinearLayout layYyMmDd,
      @NonNull ScrollSelector selectDayView, @NonNull ScrollSelector selectEndDayView,
      @NonNull ScrollSelector selectEndHhView, @NonNull ScrollSelector selectEndMmView,
      @NonNull ScrollSelector selectEndMonthView, @NonNull ScrollSelector selectHhView,
      @NonNull ScrollSelector selectMmView, @NonNull ScrollSelector selectMonthView,
      @NonNull ScrollSelector selectYearView, @NonNull Switch switchVisible,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.layDatePicker = layDatePicker;
    this.layHhMm = layHhMm;
    this.layMmDdHhMm = layMmDdHhMm;
    this.layShowHide = layShowHide;
    this.layYyMmDd = layYyMmDd;
    this.selectDayView = selectDayView;
    this.selectEndDayView = selectEndDayView;
    this.selectEndHhView = selectEndHhView;
    this.selectEndMmView = selectEndMmView;
    this.selectEndMonthView = selectEndMonthView;
    this.selectHhView = selectHhView;
    this.selectMmView = selectMmView;
    this.selectMonthView = selectMonthView;
    this.selectYearView = selectYearView;
    this.switchVisible = switchVisible;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupBirthdaySelectBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that its last assigned value survives a break and can
    // be used to build the error message.
    int id;
    missingId: {
      // Resource ids mix camelCase (btnCancel, tvTitle) and snake_case (btn_complete, lay_yyMMdd),
      // and each field name is the camelCase form, e.g. lay_yyMMdd becomes layYyMmDd. A view
      // renamed in the layout must be renamed here as well.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.lay_date_picker;
      RelativeLayout layDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (layDatePicker == null) {
        break missingId;
      }

      id = R.id.lay_hhmm;
      LinearLayout layHhMm = ViewBindings.findChildViewById(rootView, id);
      if (layHhMm == null) {
        break missingId;
      }

      id = R.id.lay_mmddhhmm;
      LinearLayout layMmDdHhMm = ViewBindings.findChildViewById(rootView, id);
      if (layMmDdHhMm == null) {
        break missingId;
      }

      id = R.id.lay_show_hide;
      LinearLayout layShowHide = ViewBindings.findChildViewById(rootView, id);
      if (layShowHide == null) {
        break missingId;
      }

      id = R.id.lay_yyMMdd;
      LinearLayout layYyMmDd = ViewBindings.findChildViewById(rootView, id);
      if (layYyMmDd == null) {
        break missingId;
      }

      // The nine ScrollSelector lookups run in alphabetical order of id, with start and End
      // entries interleaved rather than grouped by set. Only the first missing one is reported,
      // even if several are absent.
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

      // The result is checked against android.widget.Switch at this assignment. A view under
      // switch_visible of an unrelated class throws ClassCastException here rather than reaching
      // the null check.
      id = R.id.switch_visible;
      Switch switchVisible = ViewBindings.findChildViewById(rootView, id);
      if (switchVisible == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the root passed in is not a RelativeLayout.
      return new PopupBirthdaySelectBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          layDatePicker, layHhMm, layMmDdHhMm, layShowHide, layYyMmDd, selectDayView,
          selectEndDayView, selectEndHhView, selectEndMmView, selectEndMonthView, selectHhView,
          selectMmView, selectMonthView, selectYearView, switchVisible, tvTitle);
    }
    // Example: if every view up to lay_show_hide exists but lay_yyMMdd is missing, id equals
    // R.id.lay_yyMMdd, and getResourceName yields a package:id/lay_yyMMdd string that ends the
    // message. The local named missingId shares its name with the label, which Java keeps in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
