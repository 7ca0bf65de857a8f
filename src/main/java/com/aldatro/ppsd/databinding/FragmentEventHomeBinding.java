/*
 * Holds typed references to the views of the event home layout, with a FrameLayout root. The
 * layout includes an app bar section with a collapsing toolbar, a banner pager with its indicator,
 * a status-bar toolbar and its background, four RoundLinearLayout filter controls each paired with
 * a TextView, a tab-style indicator and a ViewPager2. inflate creates the tree and hands it to
 * bind, or a caller passes an existing tree to bind directly. bind resolves nineteen children by
 * id, one after another, and only a complete set produces an instance. The first absent id aborts
 * with an exception naming it.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public final class FragmentEventHomeBinding {
  /**
   * Same object as the view passed to bind. The constructor call in bind casts it to FrameLayout,
   * so any other root type fails there.
   */
  public final FrameLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * Banner 指示器
   */
  public final IndicatorView bannerIndicatorView;

  /**
   * Banner
   */
  public final BannerViewPager bannerView;

  /**
   * 状态条背景
   */
  public final LinearLayout bgToolBar;

  /**
   * Each of the four btnFilter fields has a tvFilter TextView with the same suffix. bind looks up
   * all eight separately, so dropping any one from the layout makes bind throw.
   */
  public final RoundLinearLayout btnFilterCity;

  public final RoundLinearLayout btnFilterFee;

  public final RoundLinearLayout btnFilterTime;

  public final RoundLinearLayout btnFilterType;

  public final CollapsingToolbarLayout collapseToolbar;

  public final LinearLayout layBanner;

  public final LinearLayout layFilter;

  /**
   * 状态条
   */
  public final Toolbar layStatusBar;

  /**
   * Plain FrameLayout inside the root, distinct from rootView even though both have the same type.
   */
  public final FrameLayout layTop;

  public final MagicIndicator magicIndicator;

  public final TextView tvFilterCity;

  public final TextView tvFilterFee;

  public final TextView tvFilterTime;

  public final TextView tvFilterType;

  /**
   * 内容容器
   */
  public final ViewPager2 viewPager;

  /**
   * Assigns references without validation. bind supplies only non-null views, but a direct caller
   * could pass nulls that would surface later at use.
   */
  public FragmentEventHomeBinding(FrameLayout rootView,
      AppBarLayout appBarLayout, IndicatorView bannerIndicatorView,
      BannerViewPager bannerView, LinearLayout bgToolBar,
      RoundLinearLayout btnFilterCity, RoundLinearLayout btnFilterFee,
      RoundLinearLayout btnFilterTime, RoundLinearLayout btnFilterType,
      CollapsingToolbarLayout collapseToolbar, LinearLayout layBanner,
      LinearLayout layFilter, Toolbar layStatusBar, FrameLayout layTop,
      MagicIndicator magicIndicator, TextView tvFilterCity,
      TextView tvFilterFee, TextView tvFilterTime, TextView tvFilterType,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerIndicatorView = bannerIndicatorView;
    this.bannerView = bannerView;
    this.bgToolBar = bgToolBar;
    this.btnFilterCity = btnFilterCity;
    this.btnFilterFee = btnFilterFee;
    this.btnFilterTime = btnFilterTime;
    this.btnFilterType = btnFilterType;
    this.collapseToolbar = collapseToolbar;
    this.layBanner = layBanner;
    this.layFilter = layFilter;
    this.layStatusBar = layStatusBar;
    this.layTop = layTop;
    this.magicIndicator = magicIndicator;
    this.tvFilterCity = tvFilterCity;
    this.tvFilterFee = tvFilterFee;
    this.tvFilterTime = tvFilterTime;
    this.tvFilterType = tvFilterType;
    this.viewPager = viewPager;
  }

  /**
   * Always returns the root stored at construction, never a child.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView dereferences
   * it.
   */
  public static FragmentEventHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed through. The layout is inflated detached, and
    // attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.fragment_event_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same tree whether or not it was attached, so the outcome of the lookups does
    // not depend on attachToParent.
    return bind(root);
  }

  /**
   * Every child is required. There is no optional view here, so a layout variant without one of
   * these ids cannot be bound by this class.
   */
  public static FragmentEventHomeBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Order matters only for error reporting: when several views are missing, the one checked
      // first, starting with appBarLayout, is the one named.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bannerIndicatorView;
      IndicatorView bannerIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicatorView == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bgToolBar;
      LinearLayout bgToolBar = ViewBindings.findChildViewById(rootView, id);
      if (bgToolBar == null) {
        break missingId;
      }

      id = R.id.btnFilterCity;
      RoundLinearLayout btnFilterCity = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterCity == null) {
        break missingId;
      }

      id = R.id.btnFilterFee;
      RoundLinearLayout btnFilterFee = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterFee == null) {
        break missingId;
      }

      id = R.id.btnFilterTime;
      RoundLinearLayout btnFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterTime == null) {
        break missingId;
      }

      id = R.id.btnFilterType;
      RoundLinearLayout btnFilterType = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterType == null) {
        break missingId;
      }

      id = R.id.collapseToolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.layBanner;
      LinearLayout layBanner = ViewBindings.findChildViewById(rootView, id);
      if (layBanner == null) {
        break missingId;
      }

      id = R.id.layFilter;
      LinearLayout layFilter = ViewBindings.findChildViewById(rootView, id);
      if (layFilter == null) {
        break missingId;
      }

      id = R.id.layStatusBar;
      Toolbar layStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (layStatusBar == null) {
        break missingId;
      }

      id = R.id.layTop;
      FrameLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tvFilterCity;
      TextView tvFilterCity = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCity == null) {
        break missingId;
      }

      id = R.id.tvFilterFee;
      TextView tvFilterFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterFee == null) {
        break missingId;
      }

      id = R.id.tvFilterTime;
      TextView tvFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTime == null) {
        break missingId;
      }

      id = R.id.tvFilterType;
      TextView tvFilterType = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterType == null) {
        break missingId;
      }

      // viewPager is checked last, so it is named only when every other child was found.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed. The cast to FrameLayout is the one unchecked
      // assumption about the root itself.
      return new FragmentEventHomeBinding((FrameLayout) rootView, appBarLayout, bannerIndicatorView,
          bannerView, bgToolBar, btnFilterCity, btnFilterFee, btnFilterTime, btnFilterType,
          collapseToolbar, layBanner, layFilter, layStatusBar, layTop, magicIndicator, tvFilterCity,
          tvFilterFee, tvFilterTime, tvFilterType, viewPager);
    }
    // Converts the id that caused the break into its resource name, such as package:id/viewPager,
    // to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
