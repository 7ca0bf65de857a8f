/*
 * Binds the fragment_square_discover layout, whose RelativeLayout root holds a banner pager, its
 * IndicatorView, a ShadowRelativeLayout, a SmartRefreshLayout, a RecyclerView and a
 * SkeletonLayout. inflate uses parent only for layout params, attaches when asked, then calls
 * bind. bind finds the six children in a fixed order and throws on the first one missing, so a
 * returned binding has every field filled. The constructor only stores the references.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public final class FragmentSquareDiscoverBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * bannerIndicatorView and bannerView are separate fields; this class does not connect the
   * indicator to the banner, so that link is up to the caller.
   */
  @NonNull
  public final IndicatorView bannerIndicatorView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final ShadowRelativeLayout layBanner;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  /**
   * Found under the camelCase id skeletonLayout, unlike the snake_case ids used for the other
   * children, so the layout must keep that exact id.
   */
  @NonNull
  public final SkeletonLayout skeletonLayout;

  public FragmentSquareDiscoverBinding(@NonNull RelativeLayout rootView,
      @NonNull IndicatorView bannerIndicatorView, @NonNull BannerViewPager bannerView,
      @NonNull ShadowRelativeLayout layBanner, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv, @NonNull SkeletonLayout skeletonLayout) {
    this.rootView = rootView;
    this.bannerIndicatorView = bannerIndicatorView;
    this.bannerView = bannerView;
    this.layBanner = layBanner;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.skeletonLayout = skeletonLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_square_discover, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup: if it fails, none of the later ids are checked and only
      // banner_indicator_view appears in the message.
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
      ShadowRelativeLayout layBanner = ViewBindings.findChildViewById(rootView, id);
      if (layBanner == null) {
        break missingId;
      }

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

      id = R.id.skeletonLayout;
      SkeletonLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all six lookups succeed, so a root of another
      // class throws ClassCastException instead of the missing-id error.
      return new FragmentSquareDiscoverBinding((RelativeLayout) rootView, bannerIndicatorView,
          bannerView, layBanner, layRefresh, rv, skeletonLayout);
    }
    // For example, a missing banner_view gives "com.aldatro.ppsd:id/banner_view" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
