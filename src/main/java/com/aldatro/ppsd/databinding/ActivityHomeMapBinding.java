/*
 * Binds the views of activity_home_map to final fields: five image buttons, a rounded home button,
 * a FrameLayout container, a top bar and a RecyclerView of tabs. Callers inflate through either
 * inflate method, both of which end in bind, or call bind on an existing root. bind checks nine
 * ids in a fixed order, and none of them is an included layout, so every field is a view. It
 * throws on the first id missing and requires the root to be a RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ActivityHomeMapBinding {
  /**
   * Typed RelativeLayout because bind casts the view it receives; a root of another type makes
   * bind throw a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBlock;

  /**
   * The only button field that is not an ImageView; its lookup in bind expects a
   * RoundLinearLayout, and a view of another type there throws a ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout btnJumpHome;

  @NonNull
  public final ImageView btnJumpSelf;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout layTop;

  @NonNull
  public final RecyclerView tabRv;

  /**
   * Does no null checks; bind reaches this only once all nine lookups have returned views.
   */
  public ActivityHomeMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnBlock, @NonNull RoundLinearLayout btnJumpHome,
      @NonNull ImageView btnJumpSelf, @NonNull ImageView btnSearch, @NonNull ImageView btnSetting,
      @NonNull FrameLayout container, @NonNull RelativeLayout layTop,
      @NonNull RecyclerView tabRv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBlock = btnBlock;
    this.btnJumpHome = btnJumpHome;
    this.btnJumpSelf = btnJumpSelf;
    this.btnSearch = btnSearch;
    this.btnSetting = btnSetting;
    this.container = container;
    this.layTop = layTop;
    this.tabRv = tabRv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and without a parent's layout params; the caller places it
   * afterwards.
   */
  @NonNull
  public static ActivityHomeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; when attachToParent is true the root is added with
   * addView instead, so parent must not be null in that case.
   */
  @NonNull
  public static ActivityHomeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches beneath rootView and returns null for an absent id; each null
   * breaks out of the labeled block with id still set to the failed lookup.
   */
  @NonNull
  public static ActivityHomeMapBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_block;
      ImageView btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_jump_home;
      RoundLinearLayout btnJumpHome = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpHome == null) {
        break missingId;
      }

      id = R.id.btn_jump_self;
      ImageView btnJumpSelf = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpSelf == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // The FrameLayout under R.id.container is required like the rest; being empty is fine, but a
      // missing one stops the binding.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lay_top;
      RelativeLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.tab_rv;
      RecyclerView tabRv = ViewBindings.findChildViewById(rootView, id);
      if (tabRv == null) {
        break missingId;
      }

      // Only reached when every check passes; the root cast comes last, so a missing id is
      // reported ahead of a wrong root type.
      return new ActivityHomeMapBinding((RelativeLayout) rootView, btnBack, btnBlock, btnJumpHome,
          btnJumpSelf, btnSearch, btnSetting, container, layTop, tabRv);
    }
    // Example: if container and tab_rv are both absent, container is checked first, so its name is
    // the one reported and tab_rv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so handlers for a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
