/*
 * Wraps the FrameLayout root of the refresh footer layout; the binding exposes only that root.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldatro.ppsd.R;

public final class LayRefreshFooterBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayRefreshFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind sees a detached root; when attachToParent is true the
    // view is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.lay_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayRefreshFooterBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, hence the explicit check; a root that is
    // not a FrameLayout still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayRefreshFooterBinding((FrameLayout) rootView);
  }
}
