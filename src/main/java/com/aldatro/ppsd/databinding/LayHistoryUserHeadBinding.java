/*
 * Wraps the lay_history_user_head layout, whose FrameLayout root is its only bound view, so
 * inflate and bind just create the tree and wrap that root.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldatro.ppsd.R;

public final class LayHistoryUserHeadBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayHistoryUserHeadBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayHistoryUserHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; it must be non-null when attachToParent is true or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.lay_history_user_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayHistoryUserHeadBinding bind(@NonNull View rootView) {
    // With no child lookups here, this explicit check is what rejects a null root, with the
    // message "rootView"; a cast alone would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not a FrameLayout throws ClassCastException here.
    return new LayHistoryUserHeadBinding((FrameLayout) rootView);
  }
}
