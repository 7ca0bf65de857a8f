/*
 * Binds the mate screen: a FrameLayout root with search and debug image buttons, a guide-test
 * button, a location-select layout, a city text, a debug text, a MagicIndicator, a ViewPager2, and
 * an included kid-mode section wrapped in LayKidModeBinding. bind looks up nine children by id in
 * a fixed order and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing id. inflate builds the tree and delegates to bind.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMateBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnDebug;

  @NonNull
  public final RoundLayout btnGuideTest;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RoundLinearLayout btnSelectLocation;

  /**
   * The included kid-mode section is held as its own binding, so its children are reached through
   * that binding's fields.
   */
  @NonNull
  public final LayKidModeBinding layKidMode;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDebugTest;

  /**
   * viewPager and magicIndicator are separate fields, and nothing in this binding links them, so
   * the caller must connect paging to the indicator.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public FragmentMateBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDebug,
      @NonNull RoundLayout btnGuideTest, @NonNull ImageView btnSearch,
      @NonNull RoundLinearLayout btnSelectLocation, @NonNull LayKidModeBinding layKidMode,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView tvCity,
      @NonNull TextView tvDebugTest, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.btnGuideTest = btnGuideTest;
    this.btnSearch = btnSearch;
    this.btnSelectLocation = btnSelectLocation;
    this.layKidMode = layKidMode;
    this.magicIndicator = magicIndicator;
    this.tvCity = tvCity;
    this.tvDebugTest = tvDebugTest;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here while a non-null parent still supplies layout parameters;
    // attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go from btn_debug to view_pager. For example, if btn_select_location and tv_city
    // were both absent, the first three lookups succeed, the break at btn_select_location comes
    // first, and only that id is reported.
    missingId: {
      id = R.id.btn_debug;
      ImageView btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btn_guide_test;
      RoundLayout btnGuideTest = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideTest == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_select_location;
      RoundLinearLayout btnSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectLocation == null) {
        break missingId;
      }

      id = R.id.lay_kid_mode;
      View layKidMode = ViewBindings.findChildViewById(rootView, id);
      if (layKidMode == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included view handed to
      // LayKidModeBinding.bind is never null.
      LayKidModeBinding binding_layKidMode = LayKidModeBinding.bind(layKidMode);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDebugTest;
      TextView tvDebugTest = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugTest == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even after all nine
      // children were found.
      return new FragmentMateBinding((FrameLayout) rootView, btnDebug, btnGuideTest, btnSearch,
          btnSelectLocation, binding_layKidMode, magicIndicator, tvCity, tvDebugTest, viewPager);
    }
    // The failed id's resource name, in package:type/entry form, ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
