/*
 * Binds the history layout: a LinearLayout root holding a refresh layout and a RecyclerView.
 * inflate builds the tree and optionally attaches it. bind then finds the two children by id and
 * throws a NullPointerException naming the first one that is missing.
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

public final class FragmentHistoryBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * lay points to the same LinearLayout object as rootView, so both fields give the root.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  public FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lay,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.lay = lay;
    this.layRefresh = layRefresh;
    this.rv = rv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // lay is the root itself, not a looked-up child, so it can never cause a break. A root that
      // is not a LinearLayout throws ClassCastException here, before any child lookup runs.
      LinearLayout lay = (LinearLayout) rootView;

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

      return new FragmentHistoryBinding((LinearLayout) rootView, lay, layRefresh, rv);
    }
    // getResourceName gives the failed id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
