/*
 * Binds the fragment_user_collection_child layout, whose root is itself a SmartRefreshLayout, to
 * typed fields. inflate builds that tree and hands the root to bind. bind takes the refresh layout
 * from the root, looks up the single required RecyclerView, and builds the instance.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUserCollectionChildBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns both from the root view.
   */
  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  public FragmentUserCollectionChildBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.layRefresh = layRefresh;
    this.rv = rv;
  }

  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCollectionChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_collection_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCollectionChildBinding bind(@NonNull View rootView) {
    // The refresh layout is the root, so it is taken by a cast rather than by lookup, since
    // findChildViewById searches only descendants. A root of another type throws a
    // ClassCastException here, before the RecyclerView lookup.
    SmartRefreshLayout layRefresh = (SmartRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentUserCollectionChildBinding((SmartRefreshLayout) rootView, layRefresh, rv);
    }
    // This is reached only when the rv lookup returns null, so the message always names the rv id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
