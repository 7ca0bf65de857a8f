/*
 * Binds the fragment_square layout: a FrameLayout root holding a search ImageView, an included
 * kid-mode layout, a MagicIndicator and a ViewPager2. bind checks the children in a fixed order
 * and throws with the first missing id. The included layout is wrapped in its own binding before
 * the remaining lookups run. inflate inflates, attaches only on request, then binds.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSquareBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Holds the nested binding for the included layout, not the included view; that binding is built
   * from the view found under lay_kid_mode.
   */
  @NonNull
  public final LayKidModeBinding layKidMode;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentSquareBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnSearch,
      @NonNull LayKidModeBinding layKidMode, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.layKidMode = layKidMode;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.lay_kid_mode;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by LayKidModeBinding.bind.
      View layKidMode = ViewBindings.findChildViewById(rootView, id);
      if (layKidMode == null) {
        break missingId;
      }
      // Runs before magic_indicator and view_pager are checked, so if the nested bind throws, it
      // does so before those ids are looked up.
      LayKidModeBinding binding_layKidMode = LayKidModeBinding.bind(layKidMode);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentSquareBinding((FrameLayout) rootView, btnSearch, binding_layKidMode,
          magicIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
