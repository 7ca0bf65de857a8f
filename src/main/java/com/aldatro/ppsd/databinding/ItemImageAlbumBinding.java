/*
 * Binds the item_image_album layout: a LinearLayout root with an ImageView albumCover and
 * TextViews count and title. inflate builds the view tree and hands its root to bind. bind finds
 * the three children by id and throws naming the first one missing, so a returned binding never
 * has a null field.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemImageAlbumBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView albumCover;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView title;

  public ItemImageAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumCover, @NonNull TextView count, @NonNull TextView title) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.count = count;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params that match parent while
    // keeping the root, not parent, as the returned view; attaching happens below only on request.
    View root = inflater.inflate(R.layout.item_image_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run albumCover, count, title; if several are missing, only the first in that order
    // is reported.
    missingId: {
      id = R.id.albumCover;
      ImageView albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemImageAlbumBinding((LinearLayout) rootView, albumCover, count, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
