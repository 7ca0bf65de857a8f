/*
 * Holds typed references to the views of a layout rooted at a RelativeLayout: two TextViews, two
 * ImageViews, two LinearLayouts and two RecyclerViews. bind looks up each of the eight children by
 * id in a fixed order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first missing id. The binding only holds the views and sets no
 * adapters, layout managers or listeners on them.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupImageSelectViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final ImageView ivDownArrow;

  @NonNull
  public final LinearLayout layAlbum;

  @NonNull
  public final LinearLayout layAlbumTitle;

  /**
   * rv and rvAlbum share a type, so bind tells them apart only by the ids R.id.rv and
   * R.id.rvAlbum; swapping those ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvAlbum;

  public PopupImageSelectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView albumName, @NonNull ImageView btnClose, @NonNull TextView btnComplete,
      @NonNull ImageView ivDownArrow, @NonNull LinearLayout layAlbum,
      @NonNull LinearLayout layAlbumTitle, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvAlbum) {
    this.rootView = rootView;
    this.albumName = albumName;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.ivDownArrow = ivDownArrow;
    this.layAlbum = layAlbum;
    this.layAlbumTitle = layAlbumTitle;
    this.rv = rv;
    this.rvAlbum = rvAlbum;
  }

  @NonNull
  public static PopupImageSelectViewBinding bind(@NonNull View rootView) {
    // Holds the id being searched; because the assignment precedes each lookup, a break leaves it
    // at the failing id.
    int id;
    missingId: {
      id = R.id.albumName;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.ivDownArrow;
      ImageView ivDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDownArrow == null) {
        break missingId;
      }

      id = R.id.layAlbum;
      LinearLayout layAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layAlbum == null) {
        break missingId;
      }

      id = R.id.layAlbumTitle;
      LinearLayout layAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (layAlbumTitle == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: with both rv and rvAlbum absent, the message
      // names rv, since the search stops at the first null.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvAlbum;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      // Reached only with all eight views found; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new PopupImageSelectViewBinding((RelativeLayout) rootView, albumName, btnClose,
          btnComplete, ivDownArrow, layAlbum, layAlbumTitle, rv, rvAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
