/*
 * Wraps the item_city_head layout: a LinearLayout root holding a FrameLayout and a TextView.
 * inflate builds the tree without attaching it and hands it to bind. bind looks up the two views
 * in order and throws, naming the first absent id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.R;

public final class ItemCityHeadBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final TextView tvHeadIndex;

  public ItemCityHeadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout top,
      @NonNull TextView tvHeadIndex) {
    this.rootView = rootView;
    this.top = top;
    this.tvHeadIndex = tvHeadIndex;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The app's R is named in full here because the imported R in this file is the Material
    // Components one. attachToRoot is false so the LinearLayout root is returned, and parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(com.aldatro.ppsd.R.layout.item_city_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id constant comes from the imported Material Components R class, while tvHeadIndex
      // below uses the app's own R.
      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // If this lookup returns null, id already holds tvHeadIndex's id, so the exception names it
      // rather than top.
      id = com.aldatro.ppsd.R.id.tvHeadIndex;
      TextView tvHeadIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadIndex == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once both views are found, so a missing view is
      // reported first.
      return new ItemCityHeadBinding((LinearLayout) rootView, top, tvHeadIndex);
    }
    // getResourceName yields the full resource name of whichever id caused the break, giving a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
