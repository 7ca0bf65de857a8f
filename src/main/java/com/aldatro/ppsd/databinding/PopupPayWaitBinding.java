/*
 * Wraps a popup layout that binds no child views. bind only rejects a null root with a
 * NullPointerException named rootView, then casts the root to RelativeLayout, which throws
 * ClassCastException for any other view type.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class PopupPayWaitBinding {
  @NonNull
  public final RelativeLayout rootView;

  public PopupPayWaitBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static PopupPayWaitBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopupPayWaitBinding((RelativeLayout) rootView);
  }
}
