/*
 * Binds the views of R.layout.activity_event_order to fields. These are five ShadowLayout status
 * buttons, the LinearLayout layTabButton, a SmartRefreshLayout, a RecyclerView and an included
 * title bar. inflate inflates the layout, optionally adds it to a parent, and hands the root to
 * bind. bind checks nine ids in the same order as the fields and builds the title binding from the
 * lay_title view. It throws NullPointerException naming the first id it cannot find.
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
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityEventOrderBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The five status buttons are looked up in alphabetical id order. A layout missing several of
   * them reports btn_status_all before btn_status_end, and so on.
   */
  @NonNull
  public final ShadowLayout btnStatusAll;

  @NonNull
  public final ShadowLayout btnStatusEnd;

  @NonNull
  public final ShadowLayout btnStatusRefund;

  @NonNull
  public final ShadowLayout btnStatusStart;

  @NonNull
  public final ShadowLayout btnStatusWaitStart;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final LinearLayout layTabButton;

  /**
   * The included title bar here is bound under the id lay_title. Renaming it in the layout means
   * changing R.id.lay_title in bind as well.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RecyclerView rv;

  public ActivityEventOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnStatusAll, @NonNull ShadowLayout btnStatusEnd,
      @NonNull ShadowLayout btnStatusRefund, @NonNull ShadowLayout btnStatusStart,
      @NonNull ShadowLayout btnStatusWaitStart, @NonNull SmartRefreshLayout layRefresh,
      @NonNull LinearLayout layTabButton, @NonNull LayCommonTitleBinding layTitle,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnStatusAll = btnStatusAll;
    this.btnStatusEnd = btnStatusEnd;
    this.btnStatusRefund = btnStatusRefund;
    this.btnStatusStart = btnStatusStart;
    this.btnStatusWaitStart = btnStatusWaitStart;
    this.layRefresh = layRefresh;
    this.layTabButton = layTabButton;
    this.layTitle = layTitle;
    this.rv = rv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params. attachToParent is handled by addView below,
   * so attaching always happens before bind runs.
   */
  @NonNull
  public static ActivityEventOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventOrderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.btn_status_all;
      ShadowLayout btnStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusAll == null) {
        break missingId;
      }

      id = R.id.btn_status_end;
      ShadowLayout btnStatusEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusEnd == null) {
        break missingId;
      }

      id = R.id.btn_status_refund;
      ShadowLayout btnStatusRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusRefund == null) {
        break missingId;
      }

      id = R.id.btn_status_start;
      ShadowLayout btnStatusStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusStart == null) {
        break missingId;
      }

      id = R.id.btn_status_wait_start;
      ShadowLayout btnStatusWaitStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusWaitStart == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.lay_tab_button;
      LinearLayout layTabButton = ViewBindings.findChildViewById(rootView, id);
      if (layTabButton == null) {
        break missingId;
      }

      id = R.id.lay_title;
      // Fetched as a plain View because only the LayCommonTitleBinding built from it is stored.
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      // rv is checked after the title include, so a layout missing both lay_title and rv reports
      // lay_title.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Otherwise ClassCastException is
      // thrown here, after every lookup has passed.
      return new ActivityEventOrderBinding((LinearLayout) rootView, btnStatusAll, btnStatusEnd,
          btnStatusRefund, btnStatusStart, btnStatusWaitStart, layRefresh, layTabButton,
          binding_layTitle, rv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
