/*
 * Binds the fragment_search_result layout, whose LinearLayout root holds a SmartRefreshLayout and
 * a RecyclerView found by id. inflate builds the tree and passes its root to bind, which checks
 * both children and throws with the first missing id; the constructor only stores references.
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

public final class FragmentSearchResultBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the root view itself, the same object as rootView, because bind casts rootView for
   * it instead of looking up a child.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  public FragmentSearchResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lay,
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
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Taken before any lookup, so a root that is not a LinearLayout fails here with
    // ClassCastException before any id is checked.
    LinearLayout lay = (LinearLayout) rootView;

    int id;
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

      return new FragmentSearchResultBinding((LinearLayout) rootView, lay, layRefresh, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
