/*
 * Holds typed references for the R.layout.activity_pop_friend layout, whose root is a
 * LinearLayout. They cover a ViewPager2, a MagicIndicator, a SideIndexBar, a TextView, a
 * RelativeLayout, an ImageView and a nested LayCommonTitleBinding for the included title bar.
 * inflate builds the tree and passes its root to bind. bind finds each view by ID in field order
 * and throws a NullPointerException naming the first one absent. The fields are final and set only
 * by the constructor.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.SideIndexBar;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPopFriendBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RelativeLayout laySideIndexText;

  /**
   * Typed as the MagicIndicator class under com.aldatro.ppsd.view.net, so bind's lookup for
   * R.id.magicIndicator casts to that class specifically.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SideIndexBar sideIndexBar;

  @NonNull
  public final TextView sideIndexBarText;

  /**
   * Holds the binding of the included title bar, not its View, so the title's child views are
   * reached through this binding.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityPopFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSearch,
      @NonNull RelativeLayout laySideIndexText, @NonNull MagicIndicator magicIndicator,
      @NonNull SideIndexBar sideIndexBar, @NonNull TextView sideIndexBarText,
      @NonNull LayCommonTitleBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.laySideIndexText = laySideIndexText;
    this.magicIndicator = magicIndicator;
    this.sideIndexBar = sideIndexBar;
    this.sideIndexBarText = sideIndexBarText;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only supplies layout params. The
    // root is added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pop_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopFriendBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that after any break it still holds the ID that failed,
    // which the message after the block reports.
    int id;
    missingId: {
      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.laySideIndexText;
      RelativeLayout laySideIndexText = ViewBindings.findChildViewById(rootView, id);
      if (laySideIndexText == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.sideIndexBar;
      SideIndexBar sideIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexBar == null) {
        break missingId;
      }

      id = R.id.sideIndexBarText;
      TextView sideIndexBarText = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexBarText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is found as a plain View and wrapped by LayCommonTitleBinding.bind. Any
      // exception from that call comes before viewPager is looked up.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.viewPager;
      // Cast to ViewPager2, so a view of another class under R.id.viewPager throws
      // ClassCastException instead of breaking out.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires rootView to be a LinearLayout.
      return new ActivityPopFriendBinding((LinearLayout) rootView, btnSearch, laySideIndexText,
          magicIndicator, sideIndexBar, sideIndexBarText, binding_titleBar, viewPager);
    }
    // Reached only after a break. getResourceName turns the failing int ID into its resource name
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
