/*
 * Binds a picker popup: a RelativeLayout root with cancel and complete texts, a container layout,
 * and two ScrollSelector views (the app's own selector class) for city and region. bind finds
 * these five children in a fixed order and returns them with the root. If one is absent, it throws
 * naming that id, so no binding is built with a missing selector.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupAreaSelectBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final RelativeLayout layDatePicker;

  /**
   * ScrollSelector is the app's own view; select_city_view and select_region_view must be declared
   * with that class, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScrollSelector selectCityView;

  @NonNull
  public final ScrollSelector selectRegionView;

  public PopupAreaSelectBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnComplete, @NonNull RelativeLayout layDatePicker,
      @NonNull ScrollSelector selectCityView, @NonNull ScrollSelector selectRegionView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.layDatePicker = layDatePicker;
    this.selectCityView = selectCityView;
    this.selectRegionView = selectRegionView;
  }

  /**
   * Looks up btn_cancel, btn_complete, lay_date_picker, select_city_view and select_region_view in
   * that order. If lay_date_picker is absent, the message names it and neither selector is
   * searched.
   */
  @NonNull
  public static PopupAreaSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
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

      id = R.id.lay_date_picker;
      RelativeLayout layDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (layDatePicker == null) {
        break missingId;
      }

      id = R.id.select_city_view;
      ScrollSelector selectCityView = ViewBindings.findChildViewById(rootView, id);
      if (selectCityView == null) {
        break missingId;
      }

      id = R.id.select_region_view;
      ScrollSelector selectRegionView = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a RelativeLayout for this
      // cast.
      return new PopupAreaSelectBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          layDatePicker, selectCityView, selectRegionView);
    }
    // Throws instead of returning null, so callers of bind never receive a binding they would have
    // to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
