/*
 * Holds typed references to the views of one layout whose root is a RelativeLayout: two TextViews,
 * a RelativeLayout, three LinearLayouts, a RoundLinearLayout and nine ScrollSelector views. The
 * static bind method looks up each of these sixteen children by its R.id in a fixed order. It
 * stops at the first one it cannot find and throws a NullPointerException naming that id. Only
 * when all are found does it build the object, whose final fields callers then read directly, with
 * the root reached through getRoot.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupDateTimeSelectBinding {
  /**
   * Root of the bound layout; bind fills it by casting the view it was given, and getRoot returns
   * it unchanged.
   */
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
  public final LinearLayout layYyMmDd;

  @NonNull
  public final RoundLinearLayout line;

  /**
   * The nine ScrollSelector fields form an unprefixed set (Year, Month, Day, Hh, Mm) and an
   * End-prefixed set (Month, Day, Hh, Mm); the binding only stores them and sets no values on
   * them.
   */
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

  /**
   * Stores each argument as given into the matching final field; bind calls it only with views it
   * has already checked are non-null.
   */
  public PopupDateTimeSelectBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnComplete, @NonNull RelativeLayout layDatePicker,
      @NonNull LinearLayout layHhMm, @NonNull LinearLayout layMmDdHhMm,
      @NonNull LinearLayout layYyMmDd, @NonNull RoundLinearLayout line,
      @NonNull ScrollSelector selectDayView, @NonNull ScrollSelector selectEndDayView,
      @NonNull ScrollSelector selectEndHhView, @NonNull ScrollSelector selectEndMmView,
      @NonNull ScrollSelector selectEndMonthView, @NonNull ScrollSelector selectHhView,
      @NonNull ScrollSelector selectMmView, @NonNull ScrollSelector selectMonthView,
      @NonNull ScrollSelector selectYearView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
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
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout rather than View.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast: the first missing child ends the search, so a layout lacking several ids reports
   * only the earliest in lookup order; if selectHhView and selectYearView were both absent, the
   * message names selectHhView, which is looked up first.
   */
  @NonNull
  public static PopupDateTimeSelectBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that was not
    // found, for the error message below.
    int id;
    // A break from this labelled block skips the return and falls through to the throw; the label
    // and the later local String share a name without clashing, because Java keeps labels apart
    // from variables.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById returns null rather than throwing when no child has this id, which is
      // why every lookup is followed by a null check.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.layDatePicker;
      RelativeLayout layDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (layDatePicker == null) {
        break missingId;
      }

      id = R.id.layHhMm;
      LinearLayout layHhMm = ViewBindings.findChildViewById(rootView, id);
      if (layHhMm == null) {
        break missingId;
      }

      id = R.id.layMmDdHhMm;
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
      RoundLinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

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

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // view passed in is not a RelativeLayout, so bind must be given this layout's root.
      return new PopupDateTimeSelectBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          layDatePicker, layHhMm, layMmDdHhMm, layYyMmDd, line, selectDayView, selectEndDayView,
          selectEndHhView, selectEndMmView, selectEndMonthView, selectHhView, selectMmView,
          selectMonthView, selectYearView);
    }
    // Turns the numeric id into a name such as "com.aldatro.ppsd:id/selectYearView", so the message
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch this exception can read the missing resource name from its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
