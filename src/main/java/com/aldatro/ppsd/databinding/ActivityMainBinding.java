/*
 * Binds activity_main, whose root is a FrameLayout, to typed fields for a bottom navigation bar,
 * two image buttons, a drawer, content containers, and two nested bindings for the included drawer
 * and guide layouts. inflate produces the view tree and passes it to bind. bind looks up nine
 * child ids in order and builds an instance only when all are present; otherwise it throws with
 * the first missing id's name.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.PopBottomNavigationBar;

public final class ActivityMainBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PopBottomNavigationBar bottomBar;

  @NonNull
  public final ImageView btnAddJump;

  @NonNull
  public final ImageView btnMatch;

  /**
   * A descendant of the root, not the root itself; getRoot returns the enclosing FrameLayout, so
   * code that needs the drawer must use this field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout layContainer;

  @NonNull
  public final LayHomeDrawerBinding layDrawerHome;

  @NonNull
  public final LayMateGuideBinding layMateGuide;

  @NonNull
  public final RelativeLayout line;

  public ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull PopBottomNavigationBar bottomBar, @NonNull ImageView btnAddJump,
      @NonNull ImageView btnMatch, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flContainer, @NonNull RelativeLayout layContainer,
      @NonNull LayHomeDrawerBinding layDrawerHome, @NonNull LayMateGuideBinding layMateGuide,
      @NonNull RelativeLayout line) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAddJump = btnAddJump;
    this.btnMatch = btnMatch;
    this.drawerLayout = drawerLayout;
    this.flContainer = flContainer;
    this.layContainer = layContainer;
    this.layDrawerHome = layDrawerHome;
    this.layMateGuide = layMateGuide;
    this.line = line;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the root's layout_ attributes are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so the inflater returns the layout's
    // own root, not parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomBar;
      PopBottomNavigationBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnAddJump;
      ImageView btnAddJump = ViewBindings.findChildViewById(rootView, id);
      if (btnAddJump == null) {
        break missingId;
      }

      id = R.id.btnMatch;
      ImageView btnMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnMatch == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      // The DrawerLayout type comes from the variable; a view with this id of another class fails
      // with ClassCastException at this assignment rather than with the missing-view error.
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.layContainer;
      RelativeLayout layContainer = ViewBindings.findChildViewById(rootView, id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.layDrawerHome;
      View layDrawerHome = ViewBindings.findChildViewById(rootView, id);
      if (layDrawerHome == null) {
        break missingId;
      }
      // LayHomeDrawerBinding.bind receives the included view found by id layDrawerHome. Any checks
      // it makes on its own children happen before the guide and line views are looked up.
      LayHomeDrawerBinding binding_layDrawerHome = LayHomeDrawerBinding.bind(layDrawerHome);

      id = R.id.layMateGuide;
      View layMateGuide = ViewBindings.findChildViewById(rootView, id);
      if (layMateGuide == null) {
        break missingId;
      }
      LayMateGuideBinding binding_layMateGuide = LayMateGuideBinding.bind(layMateGuide);

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all nine lookups succeed.
      return new ActivityMainBinding((FrameLayout) rootView, bottomBar, btnAddJump, btnMatch,
          drawerLayout, flContainer, layContainer, binding_layDrawerHome, binding_layMateGuide,
          line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
