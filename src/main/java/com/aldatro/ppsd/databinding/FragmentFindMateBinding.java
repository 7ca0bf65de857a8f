/*
 * Binds the find-mate screen. inflate builds the layout and hands it to bind, which looks up seven
 * child views by id in a fixed order and stores them in final fields: a banner pager with its
 * indicator and rounded holder, a refresh layout, a RecyclerView, an empty overlay, and an
 * included section wrapped in its own EmptyMateLocationBinding. The object cannot change once
 * built. A failed lookup stops construction with a NullPointerException that names the first id
 * not found.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public final class FragmentFindMateBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final IndicatorView bannerIndicatorView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final RoundLayout layBanner;

  @NonNull
  public final FrameLayout layBlackEmpty;

  /**
   * The included section is stored as a binding rather than a View, so callers reach its children
   * through that binding's fields.
   */
  @NonNull
  public final EmptyMateLocationBinding layEmptyLocation;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  public FragmentFindMateBinding(@NonNull RelativeLayout rootView,
      @NonNull IndicatorView bannerIndicatorView, @NonNull BannerViewPager bannerView,
      @NonNull RoundLayout layBanner, @NonNull FrameLayout layBlackEmpty,
      @NonNull EmptyMateLocationBinding layEmptyLocation, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.bannerIndicatorView = bannerIndicatorView;
    this.bannerView = bannerView;
    this.layBanner = layBanner;
    this.layBlackEmpty = layBlackEmpty;
    this.layEmptyLocation = layEmptyLocation;
    this.layRefresh = layRefresh;
    this.rv = rv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is never attached here; a non-null parent still supplies
    // layout parameters, and attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_find_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindMateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id in id before it searches, so a break reports exactly that view. For
    // example, if lay_refresh is absent, the banner, black-empty and included lookups have already
    // succeeded, and the exception names lay_refresh.
    missingId: {
      id = R.id.banner_indicator_view;
      IndicatorView bannerIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicatorView == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.lay_banner;
      RoundLayout layBanner = ViewBindings.findChildViewById(rootView, id);
      if (layBanner == null) {
        break missingId;
      }

      id = R.id.lay_black_empty;
      FrameLayout layBlackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layBlackEmpty == null) {
        break missingId;
      }

      id = R.id.lay_empty_location;
      View layEmptyLocation = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyLocation == null) {
        break missingId;
      }
      // The included view is first found as a plain View, so its null check runs before it is
      // wrapped in its own binding.
      EmptyMateLocationBinding binding_layEmptyLocation = EmptyMateLocationBinding.bind(layEmptyLocation);

      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentFindMateBinding((RelativeLayout) rootView, bannerIndicatorView,
          bannerView, layBanner, layBlackEmpty, binding_layEmptyLocation, layRefresh, rv);
    }
    // getResourceName gives the id in package:type/entry form, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
