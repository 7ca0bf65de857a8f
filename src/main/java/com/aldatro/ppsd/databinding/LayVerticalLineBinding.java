/*
 * Binds a layout whose only named view is its own RelativeLayout root, so bind does no child
 * lookups and cannot fail on a missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldatro.ppsd.R;

public final class LayVerticalLineBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The same object as rootView: bind assigns the root itself here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout lay;

  public LayVerticalLineBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lay) {
    this.rootView = rootView;
    this.lay = lay;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayVerticalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lay_vertical_line, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayVerticalLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because lay is the root itself; a root of another class fails here with
    // ClassCastException.
    RelativeLayout lay = (RelativeLayout) rootView;

    return new LayVerticalLineBinding((RelativeLayout) rootView, lay);
  }
}
