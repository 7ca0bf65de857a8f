/*
 * Holds a typed reference to the single ImageView inside the item_emoji layout, whose root is a
 * RoundLayout. inflate creates the tree and passes it to bind, which finds that child or throws
 * with its resource name.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemEmojiBinding {
  /**
   * Same instance bind received, cast to RoundLayout; a root of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RoundLayout rootView;

  @NonNull
  public final ImageView imageView;

  public ItemEmojiBinding(@NonNull RoundLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.image_view;
      // Searches only the root's children and their subtrees, so an image_view id placed on the
      // root itself is not found.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemEmojiBinding((RoundLayout) rootView, imageView);
    }
    // The message carries the full package:type/entry name, ending in id/image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
