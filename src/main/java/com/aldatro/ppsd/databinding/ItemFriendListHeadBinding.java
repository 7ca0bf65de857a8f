/*
 * Binds the item_friend_list_head layout: a LinearLayout root holding a FrameLayout top and a
 * TextView tvHeadIndex. inflate builds the tree and passes its root to bind, which requires both
 * children and throws naming the first one it cannot find.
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

import com.aldatro.ppsd.R;

public final class ItemFriendListHeadBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final TextView tvHeadIndex;

  public ItemFriendListHeadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout top, @NonNull TextView tvHeadIndex) {
    this.rootView = rootView;
    this.top = top;
    this.tvHeadIndex = tvHeadIndex;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is left to the attachToParent
    // branch, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_friend_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendListHeadBinding bind(@NonNull View rootView) {
    int id;
    // top is checked before tvHeadIndex, so if both are absent the error names top.
    missingId: {
      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvHeadIndex;
      TextView tvHeadIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadIndex == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemFriendListHeadBinding((LinearLayout) rootView, top, tvHeadIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
