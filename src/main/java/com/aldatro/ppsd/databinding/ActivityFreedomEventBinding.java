/*
 * Binds the activity_freedom_event layout, which has the most views of these bindings. inflate
 * creates the tree and passes its root to bind. bind resolves each required child by id in
 * alphabetical field order, then hands them all to the constructor, which keeps them in public
 * final fields. Two children, comment and title_bar, are not stored as views but wrapped in their
 * own nested bindings, LayCommentInputTextBinding and LayCommonTitleBinding. Views from outside
 * libraries, such as MagicIndicator, SmartRefreshLayout, ViewPager2 and NestedScrollView, are
 * found the same way as platform widgets. The first id not found ends binding with an exception,
 * and no instance is built.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFreedomEventBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnLocationInfo;

  @NonNull
  public final ImageView btnMore;

  /**
   * Nested binding made from the view with id comment, so callers reach that area's children
   * through this object rather than through a raw view.
   */
  @NonNull
  public final LayCommentInputTextBinding comment;

  @NonNull
  public final TextView eventLocation;

  @NonNull
  public final TextView eventSummary;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final ImageView ivEventLocation;

  @NonNull
  public final RelativeLayout layCollectionHeadPics;

  @NonNull
  public final LinearLayout layCollectionLine;

  @NonNull
  public final MagicIndicator layIndicator;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout title;

  /**
   * Nested binding for the view with id title_bar, built by LayCommonTitleBinding.bind during
   * bind.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView titleTimeDay;

  @NonNull
  public final TextView titleTimeMonth;

  @NonNull
  public final TextView titleTimeYear;

  @NonNull
  public final TextView titleTip;

  @NonNull
  public final TextView tvCollectionCount;

  @NonNull
  public final TextView tvCommentCount;

  /**
   * Takes the views already resolved by bind, in the same order as the lookups there, and keeps
   * them as given without further checks.
   */
  public ActivityFreedomEventBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnLocationInfo, @NonNull ImageView btnMore,
      @NonNull LayCommentInputTextBinding comment, @NonNull TextView eventLocation,
      @NonNull TextView eventSummary, @NonNull TextView eventTime, @NonNull TextView eventTitle,
      @NonNull ViewPager2 imageViewPager, @NonNull ImageView ivEventLocation,
      @NonNull RelativeLayout layCollectionHeadPics, @NonNull LinearLayout layCollectionLine,
      @NonNull MagicIndicator layIndicator, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv, @NonNull NestedScrollView scrollView, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView titleTimeDay,
      @NonNull TextView titleTimeMonth, @NonNull TextView titleTimeYear,
      @NonNull TextView titleTip, @NonNull TextView tvCollectionCount,
      @NonNull TextView tvCommentCount) {
    this.rootView = rootView;
    this.btnLocationInfo = btnLocationInfo;
    this.btnMore = btnMore;
    this.comment = comment;
    this.eventLocation = eventLocation;
    this.eventSummary = eventSummary;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.imageViewPager = imageViewPager;
    this.ivEventLocation = ivEventLocation;
    this.layCollectionHeadPics = layCollectionHeadPics;
    this.layCollectionLine = layCollectionLine;
    this.layIndicator = layIndicator;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.scrollView = scrollView;
    this.title = title;
    this.titleBar = titleBar;
    this.titleTimeDay = titleTimeDay;
    this.titleTimeMonth = titleTimeMonth;
    this.titleTimeYear = titleTimeYear;
    this.titleTip = titleTip;
    this.tvCollectionCount = tvCollectionCount;
    this.tvCommentCount = tvCommentCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreedomEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreedomEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent, when given, only provides layout parameters; attaching is
    // done afterwards by addView, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_freedom_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreedomEventBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Before each search, id is set to the id being searched, so breaking out of this labeled
    // block leaves the failing id behind for the error message. Lookups stop at the first miss;
    // for example, if event_time is absent, btn_location_info through event_summary bind, the
    // block exits at event_time, and nothing after it is searched.
    missingId: {
      id = R.id.btn_location_info;
      LinearLayout btnLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationInfo == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.comment;
      // Looked up as a plain View because only LayCommentInputTextBinding.bind, called next, needs
      // it, and that binding rather than the view is kept.
      View comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }
      LayCommentInputTextBinding binding_comment = LayCommentInputTextBinding.bind(comment);

      id = R.id.event_location;
      TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.event_summary;
      TextView eventSummary = ViewBindings.findChildViewById(rootView, id);
      if (eventSummary == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.iv_event_location;
      ImageView ivEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivEventLocation == null) {
        break missingId;
      }

      id = R.id.lay_collection_head_pics;
      RelativeLayout layCollectionHeadPics = ViewBindings.findChildViewById(rootView, id);
      if (layCollectionHeadPics == null) {
        break missingId;
      }

      id = R.id.lay_collection_line;
      LinearLayout layCollectionLine = ViewBindings.findChildViewById(rootView, id);
      if (layCollectionLine == null) {
        break missingId;
      }

      id = R.id.lay_indicator;
      // findChildViewById returns whatever type the receiving variable asks for, so a view with
      // this id but another class fails here with ClassCastException rather than with the
      // missing-view error below.
      MagicIndicator layIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layIndicator == null) {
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

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.title_time_day;
      TextView titleTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (titleTimeDay == null) {
        break missingId;
      }

      id = R.id.title_time_month;
      TextView titleTimeMonth = ViewBindings.findChildViewById(rootView, id);
      if (titleTimeMonth == null) {
        break missingId;
      }

      id = R.id.title_time_year;
      TextView titleTimeYear = ViewBindings.findChildViewById(rootView, id);
      if (titleTimeYear == null) {
        break missingId;
      }

      id = R.id.title_tip;
      TextView titleTip = ViewBindings.findChildViewById(rootView, id);
      if (titleTip == null) {
        break missingId;
      }

      id = R.id.tv_collection_count;
      TextView tvCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a root of another type throws ClassCastException
      // even after every child has bound.
      return new ActivityFreedomEventBinding((LinearLayout) rootView, btnLocationInfo, btnMore,
          binding_comment, eventLocation, eventSummary, eventTime, eventTitle, imageViewPager,
          ivEventLocation, layCollectionHeadPics, layCollectionLine, layIndicator, layRefresh, rv,
          scrollView, title, binding_titleBar, titleTimeDay, titleTimeMonth, titleTimeYear,
          titleTip, tvCollectionCount, tvCommentCount);
    }
    // Only reached through a break; getResourceName turns the numeric id into a package:type/entry
    // name, so the message ends in id/ and the missing entry, such as id/event_time in the example
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
