/*
 * Holds direct references to the views of a popup layout: a RelativeLayout root, four TextViews, a
 * LinearLayout and four ScrollSelector views, all in final fields. bind looks up each child by id
 * in field order. Only when every lookup succeeds does it cast the root and build the holder. The
 * first missing id ends the search and becomes an exception naming that resource. Callers must
 * pass a view whose root is a RelativeLayout.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupUserPassportSelectBinding {
  /**
   * The view given to bind, cast to RelativeLayout; every other field is a child found beneath it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnVisibleType;

  @NonNull
  public final LinearLayout cityView;

  @NonNull
  public final ScrollSelector selectCityView;

  @NonNull
  public final ScrollSelector selectJobView;

  @NonNull
  public final ScrollSelector selectRegionView;

  @NonNull
  public final ScrollSelector selectYearView;

  @NonNull
  public final TextView title;

  /**
   * Stores the given views as they are and checks none of them for null; bind is the path that
   * finds each view and stops if one is missing.
   */
  public PopupUserPassportSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnComplete, @NonNull TextView btnVisibleType,
      @NonNull LinearLayout cityView, @NonNull ScrollSelector selectCityView,
      @NonNull ScrollSelector selectJobView, @NonNull ScrollSelector selectRegionView,
      @NonNull ScrollSelector selectYearView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.btnVisibleType = btnVisibleType;
    this.cityView = cityView;
    this.selectCityView = selectCityView;
    this.selectJobView = selectJobView;
    this.selectRegionView = selectRegionView;
    this.selectYearView = selectYearView;
    this.title = title;
  }

  /**
   * Returns a holder only if all nine child ids resolve; otherwise it throws, so callers never get
   * a partly filled binding.
   */
  @NonNull
  public static PopupUserPassportSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still holding the id that failed.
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

      id = R.id.btn_visible_type;
      TextView btnVisibleType = ViewBindings.findChildViewById(rootView, id);
      if (btnVisibleType == null) {
        break missingId;
      }

      id = R.id.city_view;
      LinearLayout cityView = ViewBindings.findChildViewById(rootView, id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.select_city_view;
      ScrollSelector selectCityView = ViewBindings.findChildViewById(rootView, id);
      if (selectCityView == null) {
        break missingId;
      }

      id = R.id.select_job_view;
      ScrollSelector selectJobView = ViewBindings.findChildViewById(rootView, id);
      if (selectJobView == null) {
        break missingId;
      }

      id = R.id.select_region_view;
      ScrollSelector selectRegionView = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionView == null) {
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

      // The root itself is never looked up by id, so a root that is not a RelativeLayout fails
      // here with a ClassCastException instead.
      return new PopupUserPassportSelectBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          btnVisibleType, cityView, selectCityView, selectJobView, selectRegionView,
          selectYearView, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because views after it in the order are never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
