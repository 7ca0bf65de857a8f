/*
 * Binds the activity_select_event_link layout to an object holding its root LinearLayout and six
 * views: a RoundLinearLayout confirm button, a ShadowFrameLayout, a SmartRefreshLayout, a
 * RecyclerView, a SkeletonLayout and a nested title-bar binding. inflate loads the layout and
 * passes the root to bind. bind checks each id in declaration order and either returns a fully
 * populated binding or throws naming the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySelectEventLinkBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLinearLayout btnConfirm;

  @NonNull
  public final ShadowFrameLayout layConfirm;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  /**
   * Unlike the other ids here, this one is camel-case, so it is read as R.id.skeletonLayout.
   */
  @NonNull
  public final SkeletonLayout skeletonLayout;

  /**
   * Exposed as a binding so callers reach the title bar's children through LayCommonTitleBinding
   * rather than by searching for them again.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivitySelectEventLinkBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout btnConfirm, @NonNull ShadowFrameLayout layConfirm,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv,
      @NonNull SkeletonLayout skeletonLayout, @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.layConfirm = layConfirm;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.skeletonLayout = skeletonLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectEventLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectEventLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params suited to parent; the add
    // below happens only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_select_event_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectEventLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves id naming the first missing view;
    // with btn_confirm and rv both absent, the message names btn_confirm.
    missingId: {
      id = R.id.btn_confirm;
      RoundLinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.lay_confirm;
      ShadowFrameLayout layConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layConfirm == null) {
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

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs only after every other lookup has passed, and it may throw on a
      // missing child of the included title bar.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // The cast of rootView throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySelectEventLinkBinding((LinearLayout) rootView, btnConfirm, layConfirm,
          layRefresh, rv, skeletonLayout, binding_titleBar);
    }
    // getResourceName yields the full package:type/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
