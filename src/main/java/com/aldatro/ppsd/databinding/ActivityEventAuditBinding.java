/*
 * Holds typed references to the views of the activity_event_audit layout: a LinearLayout root with
 * a SmartRefreshLayout, a RecyclerView and an included title bar. The inflate overloads build the
 * view tree from the layout and hand its root to bind. bind looks up each required child by id and
 * throws if one is missing. The constructor only stores what bind found.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityEventAuditBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivityEventAuditBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv,
      @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; the addView below does the attaching, so attachToParent may be true
    // only when parent is non-null.
    View root = inflater.inflate(R.layout.activity_event_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventAuditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first missing view, leaving id set to that view's id so the
    // code after the block can name it; for example, if lay_refresh is found but rv is not, the
    // exception names the rv resource.
    missingId: {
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

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityEventAuditBinding((LinearLayout) rootView, layRefresh, rv, binding_titleBar
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
