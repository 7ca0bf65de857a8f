/*
 * Binds the city layout, rooted in a FrameLayout, to thirteen typed references: the root plus
 * twelve views found by id, among them two RecyclerViews, a NestedScrollView and the app's
 * SideIndexBar. inflate builds the tree from R.layout.fragment_city and passes it to bind. bind
 * resolves every id in a fixed order and then does one of two things: it returns a binding whose
 * fields are all filled, or it throws naming the first id it could not find. The fields are final
 * and set only in the constructor, so a binding keeps the views it was built with.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.SideIndexBar;

/** FragmentCityBinding 的视图绑定类。 */
public final class FragmentCityBinding {
  /**
   * The same view that bind received, kept as the root's own class so getRoot needs no cast.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomTip;

  @NonNull
  public final LinearLayout btnCurrentLocation;

  @NonNull
  public final LinearLayout btnGetLocation;

  @NonNull
  public final TextView currentLocation;

  @NonNull
  public final RelativeLayout laySideBar;

  @NonNull
  public final RelativeLayout laySideIndexText;

  @NonNull
  public final LinearLayout layTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvGrid;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as the app's own SideIndexBar, so the layout must declare that class or a subclass under
   * side_index_bar; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SideIndexBar sideIndexBar;

  @NonNull
  public final TextView sideIndexBarText;

  public FragmentCityBinding(
      @NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomTip,
      @NonNull LinearLayout btnCurrentLocation,
      @NonNull LinearLayout btnGetLocation,
      @NonNull TextView currentLocation,
      @NonNull RelativeLayout laySideBar,
      @NonNull RelativeLayout laySideIndexText,
      @NonNull LinearLayout layTop,
      @NonNull RecyclerView rv,
      @NonNull RecyclerView rvGrid,
      @NonNull NestedScrollView scrollView,
      @NonNull SideIndexBar sideIndexBar,
      @NonNull TextView sideIndexBarText) {
    // Stores the references without checking them; @NonNull is a hint for tools, not a runtime
    // check, so a null passed straight to this constructor is not caught here.
    this.rootView = rootView;
    this.bottomTip = bottomTip;
    this.btnCurrentLocation = btnCurrentLocation;
    this.btnGetLocation = btnGetLocation;
    this.currentLocation = currentLocation;
    this.laySideBar = laySideBar;
    this.laySideIndexText = laySideIndexText;
    this.layTop = layTop;
    this.rv = rv;
    this.rvGrid = rvGrid;
    this.scrollView = scrollView;
    this.sideIndexBar = sideIndexBar;
    this.sideIndexBarText = sideIndexBarText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params for the root, while attachToRoot
    // false keeps it detached. The addView below does the attaching, and it throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view.
    // Views are checked from bottom_tip through side_index_bar_text, and only the first one
    // missing is reported.
    missingId: {
      id = R.id.bottom_tip;
      LinearLayout bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.btn_current_location;
      LinearLayout btnCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentLocation == null) {
        break missingId;
      }

      id = R.id.btn_get_location;
      LinearLayout btnGetLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnGetLocation == null) {
        break missingId;
      }

      id = R.id.current_location;
      TextView currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.lay_side_bar;
      RelativeLayout laySideBar = ViewBindings.findChildViewById(rootView, id);
      if (laySideBar == null) {
        break missingId;
      }

      id = R.id.lay_side_index_text;
      RelativeLayout laySideIndexText = ViewBindings.findChildViewById(rootView, id);
      if (laySideIndexText == null) {
        break missingId;
      }

      id = R.id.lay_top;
      LinearLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the rv id, which other layouts also
      // use, resolves to this layout's own list.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_grid;
      RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvGrid == null) {
        break missingId;
      }

      // The generic lookup returns whatever class sits under scroll_view; assigning it to
      // NestedScrollView throws ClassCastException if the layout uses a different class there.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.side_index_bar;
      SideIndexBar sideIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexBar == null) {
        break missingId;
      }

      id = R.id.side_index_bar_text;
      TextView sideIndexBarText = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexBarText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentCityBinding((FrameLayout) rootView, bottomTip, btnCurrentLocation,
          btnGetLocation, currentLocation, laySideBar, laySideIndexText, layTop, rv, rvGrid,
          scrollView, sideIndexBar, sideIndexBarText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
