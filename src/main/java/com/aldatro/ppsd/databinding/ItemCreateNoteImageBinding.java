/*
 * Holds typed references to the item_create_note_image layout: a RelativeLayout root and twelve
 * named children. The children are ImageViews, LinearLayouts, RelativeLayouts, a FrameLayout and
 * two TextViews. inflate builds the tree from the resource and passes it to bind. bind resolves
 * all twelve ids before building the holder, and throws with the first missing id otherwise.
 * Callers then work with the public fields and getRoot directly.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemCreateNoteImageBinding {
  /**
   * The view given to bind, cast to RelativeLayout; a root of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnVideoFullScreen;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final LinearLayout layPartAlbum;

  @NonNull
  public final RelativeLayout layPhoto;

  @NonNull
  public final RelativeLayout laySelect;

  @NonNull
  public final LinearLayout layTaskPicture;

  @NonNull
  public final LinearLayout layTaskVideo;

  @NonNull
  public final FrameLayout layVideo;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final TextView tvSelectNumber;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Stores the twelve child views and the root with no checks of its own; bind performs the
   * lookups that ensure each one exists.
   */
  public ItemCreateNoteImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnVideoFullScreen, @NonNull ImageView imageView,
      @NonNull ImageView ivSelectState, @NonNull LinearLayout layPartAlbum,
      @NonNull RelativeLayout layPhoto, @NonNull RelativeLayout laySelect,
      @NonNull LinearLayout layTaskPicture, @NonNull LinearLayout layTaskVideo,
      @NonNull FrameLayout layVideo, @NonNull ImageView shadow, @NonNull TextView tvSelectNumber,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.btnVideoFullScreen = btnVideoFullScreen;
    this.imageView = imageView;
    this.ivSelectState = ivSelectState;
    this.layPartAlbum = layPartAlbum;
    this.layPhoto = layPhoto;
    this.laySelect = laySelect;
    this.layTaskPicture = layTaskPicture;
    this.layTaskVideo = layTaskVideo;
    this.layVideo = layVideo;
    this.shadow = shadow;
    this.tvSelectNumber = tvSelectNumber;
    this.tvVideoTime = tvVideoTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateNoteImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent resolves the root's layout params, but false keeps the root from being attached
    // at this point.
    View root = inflater.inflate(R.layout.item_create_note_image, parent, false);
    // Attachment happens only on request, appending the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateNoteImageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // A break leaves this block before the constructor call. Checks follow alphabetical order of
    // id name, which fixes the id reported when several views are missing.
    missingId: {
      id = R.id.btn_video_full_screen;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null for an id it cannot find.
      ImageView btnVideoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoFullScreen == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.lay_part_album;
      LinearLayout layPartAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layPartAlbum == null) {
        break missingId;
      }

      id = R.id.lay_photo;
      RelativeLayout layPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layPhoto == null) {
        break missingId;
      }

      id = R.id.lay_select;
      RelativeLayout laySelect = ViewBindings.findChildViewById(rootView, id);
      if (laySelect == null) {
        break missingId;
      }

      id = R.id.lay_task_picture;
      LinearLayout layTaskPicture = ViewBindings.findChildViewById(rootView, id);
      if (layTaskPicture == null) {
        break missingId;
      }

      id = R.id.lay_task_video;
      LinearLayout layTaskVideo = ViewBindings.findChildViewById(rootView, id);
      if (layTaskVideo == null) {
        break missingId;
      }

      id = R.id.lay_video;
      // The result is not type-checked by the lookup, so a view with this id that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout layVideo = ViewBindings.findChildViewById(rootView, id);
      if (layVideo == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv_select_number;
      TextView tvSelectNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNumber == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // Reached only once every one of the twelve lookups has returned a view.
      return new ItemCreateNoteImageBinding((RelativeLayout) rootView, btnVideoFullScreen,
          imageView, ivSelectState, layPartAlbum, layPhoto, laySelect, layTaskPicture,
          layTaskVideo, layVideo, shadow, tvSelectNumber, tvVideoTime);
    }
    // getResourceName yields the full package:type/entry name, so a missing tv_video_time produces
    // a message ending in id/tv_video_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
