/*
 * Binds activity_coupon, a FrameLayout layout containing a MagicIndicator, a ViewPager2, a
 * RelativeLayout title area, a nested title-bar binding and a TextView named btnNotUseCoupon.
 * inflate and bind follow the same flow as the other bindings: inflate without attaching,
 * optionally call addView, then look up five children and throw on the first missing one.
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

public final class ActivityCouponBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnNotUseCoupon;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * The title field is a RelativeLayout separate from titleBar, and its id comes from the Lottie
   * library's R class.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityCouponBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNotUseCoupon,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNotUseCoupon = btnNotUseCoupon;
    this.magicIndicator = magicIndicator;
    this.title = title;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so layout params come from parent while addView does the attaching;
    // passing attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view last sought, which is what the error path after the block reports.
    missingId: {
      id = R.id.btn_not_use_coupon;
      TextView btnNotUseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnNotUseCoupon == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = com.airbnb.lottie.R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built before view_pager is checked, so it is discarded if the pager
      // is missing.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once all five children are found.
      return new ActivityCouponBinding((FrameLayout) rootView, btnNotUseCoupon, magicIndicator,
          title, binding_titleBar, viewPager);
    }
    // Example message: "Missing required view with ID: com.aldatro.ppsd:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
