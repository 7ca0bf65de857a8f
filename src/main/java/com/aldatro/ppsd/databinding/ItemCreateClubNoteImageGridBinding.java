/*
 * Binds the views of the create club note image grid item layout to typed fields. inflate builds
 * the layout and passes its root to bind. bind finds five required children by id and wraps them,
 * with the RelativeLayout root, in a holder of final fields. A missing child makes bind throw a
 * NullPointerException naming its id.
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

/**
 * A view binding class for the layout file {@code /res/layout/item_create_club_note_image_grid.xml}.
 */
public final class ItemCreateClubNoteImageGridBinding {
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

  public ItemCreateClubNoteImageGridBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Inflates with attachToParent false so the inflater returns the layout's own root and uses
   * parent only for layout parameters; the root is added to parent by hand if asked.
   */
  @NonNull
  public static ItemCreateClubNoteImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_club_note_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved in the order btn_add, btn_delete, imageView, iv_isVideo, lay_image. A
   * root lacking only iv_isVideo throws with that id, after the first three succeed and before
   * lay_image is tried.
   */
  @NonNull
  public static ItemCreateClubNoteImageGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add;
      ShadowRelativeLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_isVideo;
      ImageView ivIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVideo == null) {
        break missingId;
      }

      id = R.id.lay_image;
      RoundLayout layImage = ViewBindings.findChildViewById(rootView, id);
      if (layImage == null) {
        break missingId;
      }

      // All five lookups succeeded; the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new ItemCreateClubNoteImageGridBinding((RelativeLayout) rootView, btnAdd, btnDelete,
          imageView, ivIsVideo, layImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
