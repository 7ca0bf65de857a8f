/*
 * Binds the item_history_head layout, whose FrameLayout root holds one required TextView,
 * tvHeadIndex. inflate builds the tree and passes its root to bind, which returns the binding or
 * throws if tvHeadIndex is missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemHistoryHeadBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvHeadIndex;

  public ItemHistoryHeadBinding(@NonNull FrameLayout rootView, @NonNull TextView tvHeadIndex) {
    this.rootView = rootView;
    this.tvHeadIndex = tvHeadIndex;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind expects; the
    // root is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvHeadIndex;
      TextView tvHeadIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadIndex == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ItemHistoryHeadBinding((FrameLayout) rootView, tvHeadIndex);
    }
    // Only reachable when tvHeadIndex was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
