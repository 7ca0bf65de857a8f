/*
 * Maps the activity_draft_note_mate layout, rooted in a FrameLayout, to typed fields: a
 * ShadowLayout, a MagicIndicator, a RelativeLayout, a TextView, a ViewPager2 and the included
 * title bar. Either inflate overload ends in bind. bind resolves six ids in sequence, binds
 * title_bar through LayCommonTitleBinding, and throws a NullPointerException carrying the resource
 * name of the first id it cannot find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.lihang.ShadowLayout;

public final class ActivityDraftNoteMateBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * ShadowLayout from com.lihang, found under btn_select; tvSelect is looked up separately by its
   * own id.
   */
  @NonNull
  public final ShadowLayout btnSelect;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout title;

  /**
   * Included title layout, exposed through its binding.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvSelect;

  /**
   * ViewPager2 from AndroidX, found under view_pager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public ActivityDraftNoteMateBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout btnSelect, @NonNull MagicIndicator magicIndicator,
      @NonNull RelativeLayout title, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvSelect, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.magicIndicator = magicIndicator;
    this.title = title;
    this.titleBar = titleBar;
    this.tvSelect = tvSelect;
    this.viewPager = viewPager;
  }

  /**
   * Returns the FrameLayout root passed to bind.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftNoteMateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftNoteMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives root the parent's layout params
    // without adding it.
    View root = inflater.inflate(R.layout.activity_draft_note_mate, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftNoteMateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_select;
      ShadowLayout btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The title id is read from com.airbnb.lottie.R, not the app's R.
      id = com.airbnb.lottie.R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The in-call assignment records title_bar in id before the null check.
      View titleBar = ViewBindings.findChildViewById(rootView, id = R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after all six lookups and the nested bind succeed.
      return new ActivityDraftNoteMateBinding((FrameLayout) rootView, btnSelect, magicIndicator,
          title, binding_titleBar, tvSelect, viewPager);
    }
    // For example, if tv_select is missing, id was last set to R.id.tv_select after title_bar was
    // bound, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
