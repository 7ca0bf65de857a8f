/*
 * Holds typed references to the item_create_note_image_grid layout: a RelativeLayout root and five
 * named children. The children are a ShadowRelativeLayout, a RelativeLayout, two ImageViews and a
 * RoundLayout. inflate creates the tree and passes it to bind. bind looks up all five ids and
 * returns the holder only if every one is found; otherwise it throws, naming the first missing id.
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
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;

public final class ItemCreateNoteImageGridBinding {
  /**
   * The object bind received, cast to RelativeLayout; this fails with ClassCastException if the
   * layout's root has another class.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowRelativeLayout btnAdd;

  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivIsVideo;

  @NonNull
  public final RoundLayout layImage;

  public ItemCreateNoteImageGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowRelativeLayout btnAdd, @NonNull RelativeLayout btnDelete,
      @NonNull ImageView imageView, @NonNull ImageView ivIsVideo, @NonNull RoundLayout layImage) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.imageView = imageView;
    this.ivIsVideo = ivIsVideo;
    this.layImage = layImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateNoteImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout params but does not attach, leaving that to the flag.
    View root = inflater.inflate(R.layout.item_create_note_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateNoteImageGridBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Breaking out skips construction and goes to the error path. Because lookups run in
    // alphabetical order of id name, btn_add is reported first if it and any later view are both
    // missing.
    missingId: {
      id = R.id.btn_add;
      // The lookup searches only the root's children and their subtrees; a view with this id that
      // is not a ShadowRelativeLayout throws ClassCastException on assignment.
      ShadowRelativeLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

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

      id = R.id.iv_is_video;
      ImageView ivIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVideo == null) {
        break missingId;
      }

      id = R.id.lay_image;
      RoundLayout layImage = ViewBindings.findChildViewById(rootView, id);
      if (layImage == null) {
        break missingId;
      }

      return new ItemCreateNoteImageGridBinding((RelativeLayout) rootView, btnAdd, btnDelete,
          imageView, ivIsVideo, layImage);
    }
    // Turns the id into its package:type/entry name for the message, for example one ending in
    // id/lay_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
