/*
 * Binds the activity_system_notice layout: a read-all button, a SmartRefreshLayout, a RecyclerView
 * and an included title bar. inflate creates the view tree and passes its root to bind. bind looks
 * the children up in a fixed order, converts the title include into a LayCommonTitleBinding and
 * returns the holder. The first child not found ends binding with a NullPointerException naming
 * its id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySystemNoticeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLinearLayout btnReadAllNotice;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  /**
   * A nested binding rather than a View; callers reach the title bar's own views through it.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivitySystemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout btnReadAllNotice, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv, @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnReadAllNotice = btnReadAllNotice;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same detached inflate as the other bindings: parent supplies layout params only, and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemNoticeBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so the throw below reports whichever id failed.
    int id;
    missingId: {
      id = R.id.btn_read_all_notice;
      RoundLinearLayout btnReadAllNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnReadAllNotice == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      // rv is found by id anywhere below the root, so it binds the same whether or not it is
      // nested inside lay_refresh.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Converted to its nested binding immediately after the null check, before the holder is
      // built.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      return new ActivitySystemNoticeBinding((LinearLayout) rootView, btnReadAllNotice, layRefresh,
          rv, binding_titleBar);
    }
    // Example: if btn_read_all_notice and lay_refresh are found but rv is not, id equals R.id.rv
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
