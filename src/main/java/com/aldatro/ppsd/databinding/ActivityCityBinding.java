/*
 * Holds typed references to the views of the activity_city layout, so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and passes its root to bind. bind
 * finds each required child by id in a fixed order, wraps the included title bar in a
 * LayCommonTitleBinding and builds the holder. The first id not found makes bind throw a
 * NullPointerException naming that resource. All fields are final and set once in the constructor.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCityBinding {
  /**
   * Root of the inflated layout; it is a FrameLayout because bind casts the root view to that
   * type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout title;

  /**
   * The included title layout, held as its own binding object rather than a plain View.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityCityBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnSearch,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.magicIndicator = magicIndicator;
    this.title = title;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same view bind was given, so the whole hierarchy can be attached or shown as one
   * unit.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent's layout params apply to
    // root without adding it yet. When attachToParent is true, parent must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_search;
      // ViewBindings.findChildViewById looks beneath rootView and returns null when no view
      // matches, and that null drives the break below.
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // This title id is read from com.airbnb.lottie.R, not from the app's R class.
      id = com.airbnb.lottie.R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The assignment inside the call records title_bar in id before the null check, so a miss
      // reports this id.
      View titleBar = ViewBindings.findChildViewById(rootView, id = R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding, so its children are reachable through
      // titleBar.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ActivityCityBinding((FrameLayout) rootView, btnSearch, magicIndicator, title,
          binding_titleBar, viewPager);
    }
    // Reached only by a break. For example, if only view_pager is absent, id still holds
    // R.id.view_pager, and getResourceName turns it into its full package:id/view_pager name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
