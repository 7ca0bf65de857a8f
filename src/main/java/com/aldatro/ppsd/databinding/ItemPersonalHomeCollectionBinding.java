/*
 * Binds the item_personal_home_collection layout, a RoundLayout root holding one required
 * ImageView, imageView. inflate builds the tree and passes its root to bind, which returns the
 * binding or throws naming imageView if it is missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemPersonalHomeCollectionBinding {
  @NonNull
  public final RoundLayout rootView;

  @NonNull
  public final ImageView imageView;

  public ItemPersonalHomeCollectionBinding(@NonNull RoundLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalHomeCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalHomeCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs; parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.item_personal_home_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalHomeCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a RoundLayout or this cast throws ClassCastException.
      return new ItemPersonalHomeCollectionBinding((RoundLayout) rootView, imageView);
    }
    // Reached only when the imageView lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
