/*
 * Holds typed references for the fragment_club_event layout, whose root is itself a
 * SmartRefreshLayout holding a MagicIndicator and a RecyclerView. inflate builds the tree and
 * passes its root to bind. bind casts the root, then looks up the two children in order and throws
 * a NullPointerException naming the first absent id.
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
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentClubEventBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * rootView and layRefresh are the same object, since both are set from the root in bind.
   */
  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rv;

  public FragmentClubEventBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout layRefresh, @NonNull MagicIndicator magicIndicator,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.layRefresh = layRefresh;
    this.magicIndicator = magicIndicator;
    this.rv = rv;
  }

  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so a caller always supplies a parent (possibly
   * null) and whether to attach. When attach is true, the parent must be non-null.
   */
  @NonNull
  public static FragmentClubEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_club_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubEventBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    SmartRefreshLayout layRefresh = (SmartRefreshLayout) rootView;

    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The cast above runs before any lookup, so a root of another type fails with
    // ClassCastException before any id is checked.
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // rv is checked after magic_indicator, so it is reported only when the indicator was found.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentClubEventBinding((SmartRefreshLayout) rootView, layRefresh,
          magicIndicator, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
