/*
 * Holds typed references to the item_create_note_image_horizontal layout: a RelativeLayout root
 * with a RelativeLayout and an ImageView inside it. inflate builds the tree and passes it to bind.
 * bind resolves both children and returns the holder, or throws naming the first of the two that
 * is missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemCreateNoteImageHorizontalBinding {
  /**
   * The root passed to bind, cast to RelativeLayout, so any other root class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final ImageView imageView;

  public ItemCreateNoteImageHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imageView = imageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateNoteImageHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only; attaching depends on the flag below.
    View root = inflater.inflate(R.layout.item_create_note_image_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateNoteImageHorizontalBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // btn_delete is checked before image_view, so when both are missing, btn_delete is the id
    // reported.
    missingId: {
      id = R.id.btn_delete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemCreateNoteImageHorizontalBinding((RelativeLayout) rootView, btnDelete,
          imageView);
    }
    // Produces the full package:type/entry name, for example one ending in id/image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
