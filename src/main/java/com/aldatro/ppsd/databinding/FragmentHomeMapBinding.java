/*
 * Binds the map home screen: a RelativeLayout root with a top bar, three image buttons, a tab
 * RecyclerView, a container FrameLayout, an empty FrameLayout, and an included section wrapped in
 * EmptyMateLocationBinding. bind looks up the eight children by id in a fixed order and throws a
 * NullPointerException naming the first id not found. inflate builds the tree and delegates to
 * bind.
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

public final class FragmentHomeMapBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnJumpSelf;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSetting;

  /**
   * This field's id comes from the Material Components library's R class rather than the app's,
   * unlike every other field here.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout layEmpty;

  /**
   * The included section is exposed as its own binding, so its children are reached through that
   * binding's fields.
   */
  @NonNull
  public final EmptyMateLocationBinding layEmptyLocation;

  @NonNull
  public final FrameLayout layTop;

  @NonNull
  public final RecyclerView tabRv;

  public FragmentHomeMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnJumpSelf,
      @NonNull ImageView btnSearch, @NonNull ImageView btnSetting,
      @NonNull FrameLayout container, @NonNull FrameLayout layEmpty,
      @NonNull EmptyMateLocationBinding layEmptyLocation, @NonNull FrameLayout layTop,
      @NonNull RecyclerView tabRv) {
    this.rootView = rootView;
    this.btnJumpSelf = btnJumpSelf;
    this.btnSearch = btnSearch;
    this.btnSetting = btnSetting;
    this.container = container;
    this.layEmpty = layEmpty;
    this.layEmptyLocation = layEmptyLocation;
    this.layTop = layTop;
    this.tabRv = tabRv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the branch below; a non-null parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_home_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      // This id is taken from com.google.android.material.R. If it is missing, the message reports
      // that library id's resource name.
      id = com.google.android.material.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lay_empty;
      FrameLayout layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      id = R.id.lay_empty_location;
      View layEmptyLocation = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyLocation == null) {
        break missingId;
      }
      // The null check on the plain View runs first, so the included view is wrapped in its
      // binding only when it exists.
      EmptyMateLocationBinding binding_layEmptyLocation = EmptyMateLocationBinding.bind(layEmptyLocation);

      id = R.id.lay_top;
      FrameLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.tab_rv;
      RecyclerView tabRv = ViewBindings.findChildViewById(rootView, id);
      if (tabRv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all eight
      // lookups.
      return new FragmentHomeMapBinding((RelativeLayout) rootView, btnJumpSelf, btnSearch,
          btnSetting, container, layEmpty, binding_layEmptyLocation, layTop, tabRv);
    }
    // getResourceName gives the failed id in package:type/entry form to finish the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
