/*
 * Gives typed access to the activity_location_info views: a navigation image button, a frame
 * container, address and title text, and the included title bar as a nested binding. inflate
 * creates the tree and passes its root to bind. bind checks five ids in a fixed order and
 * constructs an instance only when all of them are found.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityLocationInfoBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnNavigation;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView locationTitle;

  /**
   * Binding of the included title layout, built from the view with id titleBar rather than holding
   * that view itself.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivityLocationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnNavigation, @NonNull FrameLayout container,
      @NonNull TextView locationAddress, @NonNull TextView locationTitle,
      @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnNavigation = btnNavigation;
    this.container = container;
    this.locationAddress = locationAddress;
    this.locationTitle = locationTitle;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_location_info; when attachToParent is true the root is added as the last
   * child of parent.
   */
  @NonNull
  public static ActivityLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnNavigation;
      ImageView btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      // This id comes from the Material Components library's R class instead of the app's, so the
      // layout's container view must use that library-declared id for the lookup to succeed.
      id = com.google.android.material.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.locationAddress;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.locationTitle;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      // The title bar is checked last, so when several views are absent the reported id follows
      // this order: btnNavigation, container, locationAddress, locationTitle, titleBar.
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      return new ActivityLocationInfoBinding((LinearLayout) rootView, btnNavigation, container,
          locationAddress, locationTitle, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
